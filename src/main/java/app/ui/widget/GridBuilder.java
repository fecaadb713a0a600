/*
 * Builds a grid from an XML element. Each item child becomes a grid item: its attributes are set,
 * its own children are built into it, and it is then added to the grid. Children with any other
 * name are skipped.
 */
package app.ui.widget;

import app.media.ViewHelper;
import app.media.WidgetFactory;
import org.dom4j.Element;
import cn.brinelin.msm.javascript.JsGrid;
import cn.brinelin.msm.javascript.JsGridItem;
import cn.brinelin.msm.ui.BadgeView;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.GridWidget;
import cn.brinelin.msm.ui.PageController;

import java.util.List;

public class GridBuilder extends WidgetBuilder {
    /**
     * Creates an item against the grid's host and sets the grid as its callback, which the
     * standalone grid item builder does not do. Each child element of the item, whatever its name,
     * is built as a widget with the item as parent.
     */
    private void addGridItem(GridWidget grid, Element xml) {
        BadgeView item = (BadgeView) ViewHelper.createComponent(grid.getHost(), "GridItem", JsGridItem.class);
        item.setCallback(grid);
        item.setTag(xml.getName());
        item.setUrl(xml.attributeValue("id"));
        item.setName(xml.attributeValue("name"));
        item.initAttributes(xml.attributeValue("style"));
        item.setImages(xml.attributeValue("icon"));
        item.setHref(xml.attributeValue("href"));
        item.setExtraData(xml.attributeValue("animation"));
        item.setTargetWindow(xml.attributeValue("target"));
        item.setConfirmMessage(xml.attributeValue("confirm"));
        item.setClickHandler(xml.attributeValue("onclick"));
        item.setAlias(xml.attributeValue("onlongclick"));
        item.setBadgeText(xml.attributeValue("badge"));
        for (Element child : (List<Element>) xml.elements()) {
            item.addChild(WidgetFactory.createWidget(grid.getHost(), item, child));
        }
        // The item is added to the grid only after all of its children are built.
        grid.addItem(item);
    }

    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, Element xml) {
        GridWidget grid = (GridWidget) ViewHelper.createComponent(page, "Grid", JsGrid.class);
        applyCommonAttributes(grid, parent, xml);
        // cols is passed on as a raw string, null when absent.
        grid.setNumColumns(xml.attributeValue("cols"));
        for (Element child : (List<Element>) xml.elements()) {
            // The name test is case-sensitive, and items are not passed through
            // applyCommonAttributes; their attributes are set one by one in addGridItem.
            if ("item".equals(child.getName())) {
                addGridItem(grid, child);
            }
        }
        return grid;
    }
}
