/*
 * Builds a single grid item directly from an XML element. It sets the same attributes as the grid
 * builder's item step and builds each child element into it with the item as parent. Unlike that
 * step, the item is created against the page rather than a grid's host, gets no grid callback, and
 * is returned instead of being added to a grid.
 */
package app.ui.widget;

import app.media.ViewHelper;
import app.media.WidgetFactory;
import org.dom4j.Element;
import cn.brinelin.msm.javascript.JsGridItem;
import cn.brinelin.msm.ui.BadgeView;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;

import java.util.List;

public class GridItemBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, Element xml) {
        // applyCommonAttributes is not called, so the parent container is unused; tag, id and
        // style are set here instead.
        BadgeView item = (BadgeView) ViewHelper.createComponent(page, "GridItem", JsGridItem.class);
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
            item.addChild(WidgetFactory.createWidget(page, item, child));
        }
        return item;
    }
}
