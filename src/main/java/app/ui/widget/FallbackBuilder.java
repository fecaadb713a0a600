/*
 * Handles an element whose type is blank or default, in any letter case, by parsing it as a screen
 * with no parent container. Any other type yields null, so the caller gets no widget.
 */
package app.ui.widget;

import cn.brinelin.msm.ui.text.StringUtils;
import org.dom4j.Element;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;

public class FallbackBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, Element xml) {
        String type = xml.attributeValue("type");
        if (StringUtils.isBlank(type)) {
            type = "default";
        }
        if ("default".equalsIgnoreCase(type)) {
            return new ScreenBuilder().parse(page, null, xml);
        }
        return null;
    }
}
