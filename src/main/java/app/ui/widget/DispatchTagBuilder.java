/*
 * Picks which slideshow-style builder handles the element from its type attribute and returns that
 * builder's widget, which is built with a null parent.
 */
package app.ui.widget;

import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;

import cn.brinelin.msm.ui.text.StringUtils;
import org.dom4j.Element;

/**
 * dispatch
 */
public class DispatchTagBuilder extends WidgetBuilder {

    @Override
    public BaseWidget parse(PageController pc, ChildContainer parent,
            Element widget) {
        BaseWidget component;
        String type = widget.attributeValue("type");
        // A missing or blank type becomes gallery, which, like every value other than animate
        // (matched ignoring case), falls through to ImageSliderBuilder.
        if (StringUtils.isBlank(type))
            type = "gallery";
        if ("animate".equalsIgnoreCase(type))
            component = new SlideShowBuilder().parse(pc, null, widget);
        else
            component = new ImageSliderBuilder().parse(
                    pc, null, widget);
        return component;
    }

}
