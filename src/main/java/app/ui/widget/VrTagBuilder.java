/*
 * Builds a divider widget from an element; apart from the shared attributes, no attribute or child
 * of the element is read.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsVr;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.DividerItem;
import cn.brinelin.msm.ui.PageController;

import org.dom4j.Element;
import app.media.ViewHelper;

/**
 * <p>
 * Create a dividing line
 */
public class VrTagBuilder extends WidgetBuilder {

    @Override
    public BaseWidget parse(PageController pc, ChildContainer parent,
            Element widget) {
        // The component comes from ViewHelper with the Vr name and JsVr binding.
        DividerItem vr = (DividerItem) ViewHelper.createComponent(pc, "Vr", JsVr.class);
        applyCommonAttributes(vr,parent,widget);
        return vr;
    }
}
