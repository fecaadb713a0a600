/*
 * Builds a container view and recursively fills it with one widget per direct child element, each
 * created by WidgetFactory.
 */
package app.ui.widget;

import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.ContainerView;
import cn.brinelin.msm.ui.PageController;

import org.dom4j.Element;
import app.media.WidgetFactory;

import java.util.List;

public class PanelTagBuilder extends WidgetBuilder {

    @Override
    public BaseWidget parse(PageController pc, ChildContainer parent,
            Element widget) {
        ContainerView panel = new ContainerView(pc);
        applyCommonAttributes(panel, parent, widget);
        List<Element> children = widget.elements();
        // Children are added in document order, and nested elements are handled by whichever
        // builder WidgetFactory picks for them.
        for (Element e : children) {
            panel.addChild(WidgetFactory.createWidget(pc,e));
        }
        return panel;
    }
}
