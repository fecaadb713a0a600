package app.ui.widget;

import cn.brinelin.msm.javascript.JsTabBar;
import cn.brinelin.msm.javascript.JsTabBarItem;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ComponentListener;
import cn.brinelin.msm.ui.HorizontalMenu;
import cn.brinelin.msm.ui.MenuItem2;
import cn.brinelin.msm.ui.PageContext;
import xml.XmlElement;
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
	 * Builds one tab. Its children are created with the tab as parent, then the tab is added to
	 * the bar and linked back to it.
	 */
	private void buildTabItem(HorizontalMenu group, XmlElement element, int idx) {
		MenuItem2 item = (MenuItem2) ViewHelper.createComponent(group.getHost(),
				"TabBarItem", JsTabBarItem.class);
		item.setUrl(element.getAttribute("id"));
		item.setName(element.getAttribute("name"));
		item.initAttributes(element.getAttribute("style"));
		item.setOnClickScript(element.getAttribute("onclick"));
		for (Iterator<XmlElement> i = element.getChildren().iterator(); i.hasNext();) {
			XmlElement e = i.next();
			BaseWidget child = WidgetFactory.createWidget(group.getHost(), item, e);
			item.addChild(child);
		}
		group.addItem(item);
		// The back-link to the bar is set only after the item has been added to the bar.
		item.setMenu(group);
	}

	@Override
	public BaseWidget parse(PageContext context, ComponentListener listener,
			XmlElement element) {
		HorizontalMenu group = (HorizontalMenu) ViewHelper.createComponent(
				context, "TabBar", JsTabBar.class);
		// The icons and column count are set before the common attributes, so "style" is applied
		// after them.
		group.setLeftImage(element.getAttribute("leftIcon"));
		group.setRightImage(element.getAttribute("rightIcon"));
		group.setColumnCount(element.getAttribute("shownum"));
		applyCommonAttributes(group, listener, element);
		List children = element.getChildren();
		// Only "item" children become tabs, in document order. Other children are skipped.
		for (int i = 0; i < children.size(); i++) {
			XmlElement c = (XmlElement) children.get(i);
			if (c.getTagName().equals("item")) {
				buildTabItem(group, c, i);
			}
		}
		// The layout is built once, after every tab has been added. Tabs added later would not be
		// laid out by this call.
		group.buildLayout();
		return group;
	}
}
