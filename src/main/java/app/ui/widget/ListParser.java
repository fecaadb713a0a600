package app.ui.widget;

import android.util.Log;

import cn.brinelin.msm.javascript.JsListItem;
import cn.brinelin.msm.javascript.JsListItemColumn;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ButtonItem;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.LinkButton;
import cn.brinelin.msm.ui.ListItem;
import cn.brinelin.msm.ui.PageController;

import text.StringUtils;

import xml.XmlElement;

import app.media.ViewHelper;
import app.media.WidgetFactory;

import java.util.Iterator;
import java.util.List;

/**
 * Builds a tree of ListItems from a list element, where nested item elements become sub-items
 * recursively.
 */
public class ListParser extends WidgetBuilder {

	private void addRoleWidgets(ListItem item, XmlElement obj) {
		List accessories = obj.selectElements("*[@role]");
		for (Iterator iterator = accessories.iterator(); iterator.hasNext();) {
			XmlElement accessory = (XmlElement) iterator.next();
			// Logs the build time of each role widget separately.
			long startTime = System.currentTimeMillis();
			BaseWidget accessoryWidget = WidgetFactory.createWidget(
					item.getHost(), item, accessory);
			long endTime = System.currentTimeMillis();
			Log.i("parseRoleWidget", "time:" + (endTime - startTime));
			item.addAccessory(accessoryWidget,
					accessory.getAttribute("role"));
		}
	}

	/**
	 * 为列表项添加列
	 */
	private void addListColumns(ListItem item, List columns) {
		for (int i = 0; i < columns.size(); i++) {
			LinkButton column = (LinkButton) ViewHelper.createComponent(
					item.getHost(), "ListItemColumn", JsListItemColumn.class);
			XmlElement element = (XmlElement) columns.get(i);
			column.setUrl(element.getAttribute("id"));
			column.initAttributes(element.getAttribute("style"));
			column.setParent(item);
			column.setIndex(i);
			column.setUrl3(element.getAttribute("href"));
			column.setTarget(element.getAttribute("target"));
			column.setParams(element.getAttribute("animation"));
			column.setConfirmMessage(element.getAttribute("confirm"));
			column.setOnClickScript(element.getAttribute("onclick"));
			List children = element.getChildren();
			for (Iterator iterator = children.iterator(); iterator.hasNext();) {
				XmlElement element2 = (XmlElement) iterator.next();
				column.addChild(WidgetFactory.createWidget(item
						.getHost(), column, element2));
 			}
			item.addCell(column);
		}

		item.attachCells();

	}

	private void addChildWidgets(ListItem item, XmlElement element1) {
		List<XmlElement> list2 = element1.getChildren();
		for (int i = 0; i < list2.size(); i++) {
			XmlElement element2 = list2.get(i);
			BaseWidget widget = WidgetFactory.createWidget(item.getHost(), item,
					element2);
			if (widget instanceof ButtonItem
					&& ((ButtonItem) widget).getTitle() != null) {

			} else {
				item.addChild(widget);
			}
		}
	}

	/**
	 * Builds one sub-item under parentItem and then recurses into its own item children; tag is
	 * the element's position among all children, not among items only.
	 */
	private void addListItem(PageController page, XmlElement obj, int tag,
			ListItem parentItem) {
		ListItem item = (ListItem) ViewHelper.createComponent(page, "ListItem",
				JsListItem.class);
		// The parent row is used as a ChildContainer, so ListItem must implement it.
		item.setListener((ChildContainer) parentItem);
		item.setTag(obj.getTagName());
		item.setUrl(obj.getAttribute("id"));
		item.setName(obj.getAttribute("name"));
		item.setIndex(tag);
		item.setInitiallyExpanded(obj.getAttribute("collapse"));
		item.setImage(obj.getAttribute("icon"));
		item.setClickTarget(obj.getAttribute("href"));
		item.setTarget(obj.getAttribute("animation"));
		item.setClickFrame(obj.getAttribute("target"));
		item.setConfirmMessage(obj.getAttribute("confirm"));
		item.setOnClickHandler(obj.getAttribute("onclick"));
		item.setExtraData(obj.getAttribute("onlongclick"));
		item.setAccessory(obj.getAttribute("accessory"));
		item.setCheckedValue(obj.getAttribute("checked"));
		item.setKey(obj.getAttribute("value"));

		// Indent accumulates down the tree: a parent padding of 10 and indent="5" give 15. With an
		// empty parent padding the result is 0 and this element's indent is ignored. Both values
		// must parse as integers, or a NumberFormatException is thrown.
		int padding = 0;
		String parent = parentItem.getPaddingValue();
		if (StringUtils.isNotEmpty(parent)) {
			padding = Integer.parseInt(parent);
			parent = obj.getAttribute("indent");
			if (StringUtils.isNotEmpty(parent)) {
				padding += Integer.parseInt(parent);
			}
		}
		item.setPaddingValue(String.valueOf(padding));
		item.setGradientEnabled(obj.getAttribute("selectable"));
		addRoleWidgets(item, obj);
		// col elements force layout "t"; otherwise the layout is always "y", because the layout
		// attribute is not read in this class.
		List treeItems = obj.selectElements("col");
		if (treeItems.size() > 0) {
			item.setLayoutType("t");
			addListColumns(item, treeItems);
		} else {
			item.setLayoutType("y");
			addChildWidgets(item, obj);
		}
		item.initAttributes(obj.getAttribute("style"));
		// Added to the parent before its own sub-items are built, so the tree is attached
		// top-down.
		parentItem.addSubItem(item);
		List subItems = obj.getChildren();
		for (int k = 0; k < subItems.size(); k++) {
			XmlElement subItem = (XmlElement) subItems.get(k);
			if (subItem.getTagName().equals("item"))
				addListItem(page, subItem, k, item);
		}
		item.setAccessory(obj.getAttribute("accessory"));
	}

	// list tag builder
	@Override
	public BaseWidget parse(PageController page, ChildContainer parent, XmlElement obj) {
		// The root row keeps its indent attribute as given, and that value starts the padding
		// chain for its sub-items.
		ListItem item = (ListItem) ViewHelper.createComponent(page, "ListItem",
				JsListItem.class);
		item.setTag(obj.getTagName());
		item.setUrl(obj.getAttribute("id"));
		item.setName(obj.getAttribute("name"));
		item.setInitiallyExpanded(obj.getAttribute("collapse"));
		item.setImage(obj.getAttribute("icon"));
		item.setClickTarget(obj.getAttribute("href"));
		item.setTarget(obj.getAttribute("animation"));
		item.setClickFrame(obj.getAttribute("target"));
		item.setConfirmMessage(obj.getAttribute("confirm"));
		item.setOnClickHandler(obj.getAttribute("onclick"));
		item.setExtraData(obj.getAttribute("onlongclick"));
		item.setAccessory(obj.getAttribute("accessory"));
		item.setCheckedValue(obj.getAttribute("checked"));
		item.setKey(obj.getAttribute("value"));
		item.setPaddingValue(obj.getAttribute("indent"));
		item.setGradientEnabled(obj.getAttribute("selectable"));
		addRoleWidgets(item, obj);
		List treeItems = obj.selectElements("col");
		if (treeItems.size() > 0) {
			item.setLayoutType("t");
			addListColumns(item, treeItems);
		} else {
			item.setLayoutType("y");
			addChildWidgets(item, obj);
		}
		item.initAttributes(obj.getAttribute("style"));
		List subItems = obj.getChildren();
		for (int i = 0; i < subItems.size(); i++) {
			XmlElement subItem = (XmlElement) subItems.get(i);
			if (subItem.getTagName().equals("item"))
				addListItem(page, subItem, i, item);
		}
		item.setAccessory(obj.getAttribute("accessory"));
		// Initial expansion is applied only once the whole tree has been built.
		item.applyInitialExpansion();
		return item;
	}

}
