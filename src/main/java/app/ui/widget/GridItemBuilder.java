package app.ui.widget;

import app.media.ViewHelper;
import app.media.WidgetFactory;
import app.xml.XmlElement;
import cn.brinelin.msm.javascript.JsGridItem;
import cn.brinelin.msm.ui.BadgeView;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;

import java.util.List;

/**
 * Builds a standalone GridItem with the same attributes as the items GridBuilder makes. It is
 * created on the given page and has no grid callback.
 */
public class GridItemBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, XmlElement xml) {
        BadgeView item = (BadgeView) ViewHelper.createComponent(page, "GridItem", JsGridItem.class);
        // No common attributes are applied, and the parent argument is unused.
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
        for (XmlElement child : (List<XmlElement>) xml.getChildren()) {
            // Nested elements become widgets inside this item.
            item.addChild(WidgetFactory.createWidget(page, item, child));
        }
        return item;
    }
}
