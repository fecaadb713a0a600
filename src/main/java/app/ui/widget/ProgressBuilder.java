/*
 * Builds a loading spinner from an XML element. Beyond the common attributes it reads nothing, so
 * child elements and text are ignored.
 */
package app.ui.widget;

import app.media.ViewHelper;
import org.dom4j.Element;
import cn.brinelin.msm.javascript.JsProgress;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.LoadingSpinnerWidget;
import cn.brinelin.msm.ui.PageController;

public class ProgressBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, Element xml) {
        LoadingSpinnerWidget spinner = (LoadingSpinnerWidget) ViewHelper.createComponent(page, "Progress", JsProgress.class);
        applyCommonAttributes(spinner, parent, xml);
        return spinner;
    }
}
