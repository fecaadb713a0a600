package app.ui.widget;

import app.media.ViewHelper;
import app.media.WidgetFactory;
import app.xml.XmlElement;
import cn.brinelin.msm.javascript.JsRow;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.RowWidget;

import java.util.List;

/**
 * Builds a Row container.
 */
public class RowBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, XmlElement xml) {
        RowWidget row = (RowWidget) ViewHelper.createComponent(page, "Row", JsRow.class);
        applyCommonAttributes(row, parent, xml);
        // Every child element becomes a widget with the row as its parent, kept in document order.
        for (XmlElement child : (List<XmlElement>) xml.getChildren()) {
            row.addChild(WidgetFactory.createWidget(page, row, child));
        }
        return row;
    }
}
