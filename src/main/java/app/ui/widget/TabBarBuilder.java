/*
 * Builds a tab bar from a markup element: the bar takes icons and a column count, then each item
 * child becomes a tab whose child elements are built into widgets inside it. Layout is built once,
 * after all tabs have been added.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsTabBar;
import cn.brinelin.msm.javascript.JsTabBarItem;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.HorizontalMenu;
import cn.brinelin.msm.ui.MenuItem2;
import cn.brinelin.msm.ui.PageController;
import org.dom4j.Element;
import app.media.ViewHelper;
import app.media.WidgetFactory;

import java.util.Iterator;
import java.util.List;

/**
 * 标签导航栏构建器
 * 
 */
public class TabBarBuilder extends WidgetBuilder {

	/**
	 * Creates one tab from an item element and builds each of its child elements with the tab as
	 * container; the tab is added to the bar and then given the bar as its menu.
	 */
	private void buildTabItem(HorizontalMenu group, Element element, int idx) {
		MenuItem2 item = (MenuItem2) ViewHelper.createComponent(group.getHost(),
				"TabBarItem", JsTabBarItem.class);
		item.setUrl(element.attributeValue("id"));
		item.setName(element.attributeValue("name"));
		item.initAttributes(element.attributeValue("style"));
		item.setOnClickScript(element.attributeValue("onclick"));
		for (Iterator<Element> i = element.elements().iterator(); i.hasNext();) {
			Element e = i.next();
			BaseWidget child = WidgetFactory.createWidget(group.getHost(), item, e);
			item.addChild(child);
		}
		group.addItem(item);
		item.setMenu(group);
	}

	@Override
	public BaseWidget parse(PageController context, ChildContainer listener,
			Element element) {
		HorizontalMenu group = (HorizontalMenu) ViewHelper.createComponent(
				context, "TabBar", JsTabBar.class);
		// Left icon, right icon and shownum are set before applyCommonAttributes applies the style
		// and other shared attributes.
		group.setLeftImage(element.attributeValue("leftIcon"));
		group.setRightImage(element.attributeValue("rightIcon"));
		group.setColumnCount(element.attributeValue("shownum"));
		applyCommonAttributes(group, listener, element);
		List children = element.elements();
		for (int i = 0; i < children.size(); i++) {
			Element c = (Element) children.get(i);
			if (c.getName().equals("item")) {
				buildTabItem(group, c, i);
			}
		}
		group.buildLayout();
		return group;
	}
}
