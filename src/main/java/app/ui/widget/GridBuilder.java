package app.ui.widget;

import app.media.ViewHelper;
import app.media.WidgetFactory;
import app.xml.XmlElement;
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
     * Builds one GridItem on the grid's host page and sets the grid as its callback.
     */
    private void addGridItem(GridWidget grid, XmlElement xml) {
        BadgeView item = (BadgeView) ViewHelper.createComponent(grid.getHost(), "GridItem", JsGridItem.class);
        item.setCallback(grid);
        item.setTag(xml.getTagName());
        item.setUrl(xml.getAttribute("id"));
        item.setName(xml.getAttribute("name"));
        item.initAttributes(xml.getAttribute("style"));
        item.setImages(xml.getAttribute("icon"));
        item.setUrl2(xml.getAttribute("href"));
        item.setExtraData(xml.getAttribute("animation"));
        item.setTargetWindow(xml.getAttribute("target"));
        item.setConfirmMessage(xml.getAttribute("confirm"));
        item.setClickHandler(xml.getAttribute("onclick"));
        item.setAlias(xml.getAttribute("onlongclick"));
        item.setBadgeText(xml.getAttribute("badge"));
        // Nested elements become widgets inside this item, not inside the grid.
        for (XmlElement child : (List<XmlElement>) xml.getChildren()) {
            item.addChild(WidgetFactory.createWidget(grid.getHost(), item, child));
        }
        grid.addItem(item);
    }

    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, XmlElement xml) {
        GridWidget grid = (GridWidget) ViewHelper.createComponent(page, "Grid", JsGrid.class);
        applyCommonAttributes(grid, parent, xml);
        // cols is passed on as a raw string.
        grid.setNumColumns(xml.getAttribute("cols"));
        for (XmlElement child : (List<XmlElement>) xml.getChildren()) {
            // Only <item> children become grid items. Other child elements are skipped without
            // notice.
            if ("item".equals(child.getTagName())) {
                addGridItem(grid, child);
            }
        }
        return grid;
    }
}
