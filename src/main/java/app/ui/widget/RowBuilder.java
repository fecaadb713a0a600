/*
 * Builds a row container from an XML element and adds a widget for every child element, in
 * document order, with the row as parent. Child names are not filtered.
 */
package app.ui.widget;

import app.media.ViewHelper;
import app.media.WidgetFactory;
import org.dom4j.Element;
import cn.brinelin.msm.javascript.JsRow;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.ColumnLayout;

import java.util.List;

public class RowBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, Element xml) {
        ColumnLayout row = (ColumnLayout) ViewHelper.createComponent(page, "Row", JsRow.class);
        applyCommonAttributes(row, parent, xml);
        for (Element child : (List<Element>) xml.elements()) {
            row.addChild(WidgetFactory.createWidget(page, row, child));
        }
        return row;
    }
}
