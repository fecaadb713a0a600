/*
 * Builds a tab bar item from an XML element: it sets the id, name, style and click script and
 * builds each child element into it with the item as parent. No common attributes are applied, and
 * the parent container is not used.
 */
package app.ui.widget;

import app.media.ViewHelper;
import app.media.WidgetFactory;
import org.dom4j.Element;
import cn.brinelin.msm.javascript.JsTabBarItem;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.MenuItem2;
import cn.brinelin.msm.ui.PageController;

import java.util.List;

public class TabBarItemBuilder extends WidgetBuilder {
    @Override
    public BaseWidget parse(PageController page, ChildContainer parent, Element xml) {
        MenuItem2 menuItem = (MenuItem2) ViewHelper.createComponent(page, "TabBarItem", JsTabBarItem.class);
        menuItem.setUrl(xml.attributeValue("id"));
        menuItem.setName(xml.attributeValue("name"));
        menuItem.initAttributes(xml.attributeValue("style"));
        menuItem.setOnClickScript(xml.attributeValue("onclick"));
        for (Element child : (List<Element>) xml.elements()) {
            menuItem.addChild(WidgetFactory.createWidget(page, menuItem, child));
        }
        return menuItem;
    }
}
