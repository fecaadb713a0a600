/*
 * Builds a popup menu from an element whose item children become menu entries, each of which may
 * hold further widgets. parse creates the menu and hands every item element to addPopMenuItem,
 * which builds the entry and its children before adding it to the menu.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsPopMenu;
import cn.brinelin.msm.javascript.JsPopMenuItem;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.PopupMenuElement;
import cn.brinelin.msm.ui.PageBodyParser;

import org.dom4j.Element;
import app.media.ViewHelper;
import app.media.WidgetFactory;

import java.util.List;

public class PopMenuTagBuilder extends WidgetBuilder {
    /**
     * The entry is created on the menu's host controller and linked back to the menu; its id
     * attribute goes to setUrl and its child elements are built with the entry as parent.
     */
    private void addPopMenuItem(PopupMenuElement popMenu, Element widget) {
        PageBodyParser item = (PageBodyParser) ViewHelper.createComponent(popMenu.getHost(), "PopMenuItem", JsPopMenuItem.class);
        item.setPopup(popMenu);
        item.setTag(widget.getName());
        item.setUrl(widget.attributeValue("id"));
        item.setName(widget.attributeValue("name"));
        item.initAttributes(widget.attributeValue("style"));
        item.setOnClick(widget.attributeValue("onclick"));
        List<Element> children = widget.elements();
        for (Element e : children) {
            item.addChild(WidgetFactory.createWidget(popMenu.getHost(), item, e));
        }
        popMenu.addItem(item);

    }

    @Override
    public BaseWidget parse(PageController pc, ChildContainer parent,
            Element widget) {
        PopupMenuElement popMenu = (PopupMenuElement) ViewHelper.createComponent(pc, "PopMenu", JsPopMenu.class);
        applyCommonAttributes(popMenu, parent, widget);
        List<Element> children = widget.elements();
        for (Element e : children) {
            // Child elements with any other name are skipped.
            if ("item".equals(e.getName())) {
                addPopMenuItem(popMenu, e);
            }
        }
        return popMenu;
    }
}
