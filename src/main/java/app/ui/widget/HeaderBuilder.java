/*
 * Builds a header container from an XML element and fills it with a widget for every child
 * element, in document order, each created with the header as its parent. No child name is
 * filtered out.
 */
package app.ui.widget;

import app.media.ViewHelper;
import app.media.WidgetFactory;
import org.dom4j.Element;
import cn.brinelin.msm.javascript.JsHeader;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.BlankWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;

import java.util.List;

public class HeaderBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, Element xml) {
        BlankWidget header = (BlankWidget) ViewHelper.createComponent(page, "Header", JsHeader.class);
        applyCommonAttributes(header, parent, xml);
        for (Element child : (List<Element>) xml.elements()) {
            header.addChild(WidgetFactory.createWidget(page, header, child));
        }
        return header;
    }
}
