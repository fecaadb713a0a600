/*
 * Builds a tree of list items from an element. The root and each nested "item" element become
 * ListItem components, each with role accessories and either column cells or child widgets. Nested
 * items are attached to their parent with addSubItem recursively, and indentation is accumulated
 * from the parent's padding. After the whole tree is built, the root applies its initial expansion
 * state.
 */
package app.ui.widget;

import android.util.Log;

import cn.brinelin.msm.javascript.JsListItem;
import cn.brinelin.msm.javascript.JsListItemColumn;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ButtonComponent;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.LinkButton;
import cn.brinelin.msm.ui.ListItem;
import cn.brinelin.msm.ui.PageController;

import cn.brinelin.msm.ui.text.StringUtils;

import org.dom4j.Element;

import app.media.ViewHelper;
import app.media.WidgetFactory;

import java.util.Iterator;
import java.util.List;

public class ListParser extends WidgetBuilder {

	/**
	 * The build time of each role accessory is logged under "parseRoleWidget". Accessories are
	 * keyed by their role attribute value.
	 */
	private void addRoleWidgets(ListItem item, Element obj) {
		List accessories = obj.selectNodes("*[@role]");
		for (Iterator iterator = accessories.iterator(); iterator.hasNext();) {
			Element accessory = (Element) iterator.next();
			long startTime = System.currentTimeMillis();
			BaseWidget accessoryWidget = WidgetFactory.createWidget(
					item.getHost(), item, accessory);
			long endTime = System.currentTimeMillis();
			Log.i("parseRoleWidget", "time:" + (endTime - startTime));
			item.addAccessory(accessoryWidget,
					accessory.attributeValue("role"));
		}
	}

	/**
	 * 为列表项添加列
	 */
	private void addListColumns(ListItem item, List columns) {
		for (int i = 0; i < columns.size(); i++) {
			LinkButton column = (LinkButton) ViewHelper.createComponent(
					item.getHost(), "ListItemColumn", JsListItemColumn.class);
			Element element = (Element) columns.get(i);
			// Unlike ListPageBuilder's columns, these also take "id" as URL and "animation" as
			// params. Their children are created with the column passed as parent.
			column.setUrl(element.attributeValue("id"));
			column.initAttributes(element.attributeValue("style"));
			column.setParent(item);
			column.setIndex(i);
			column.setHref(element.attributeValue("href"));
			column.setTarget(element.attributeValue("target"));
			column.setParams(element.attributeValue("animation"));
			column.setConfirmMessage(element.attributeValue("confirm"));
			column.setOnClickScript(element.attributeValue("onclick"));
			List children = element.elements();
			for (Iterator iterator = children.iterator(); iterator.hasNext();) {
				Element element2 = (Element) iterator.next();
				column.addChild(WidgetFactory.createWidget(item
						.getHost(), column, element2));
 			}
			item.addCell(column);
		}

		// attachCells runs once, after every column has been added with addCell.
		item.attachCells();

	}

	private void addChildWidgets(ListItem item, Element element1) {
		List<Element> list2 = element1.elements();
		for (int i = 0; i < list2.size(); i++) {
			Element element2 = list2.get(i);
			BaseWidget widget = WidgetFactory.createWidget(item.getHost(), item,
					element2);
			if (widget instanceof ButtonComponent
					&& ((ButtonComponent) widget).getTitle() != null) {

			} else {
				item.addChild(widget);
			}
		}
	}

	/**
	 * Creates one nested item under parentItem and then recurses into its own "item" children, so
	 * the tree is as deep as the XML nesting. parentItem is also set as the new item's listener.
	 */
	private void addListItem(PageController page, Element obj, int tag,
			ListItem parentItem) {
		ListItem item = (ListItem) ViewHelper.createComponent(page, "ListItem",
				JsListItem.class);
		item.setListener((ChildContainer) parentItem);
		item.setTag(obj.getName());
		item.setUrl(obj.attributeValue("id"));
		item.setName(obj.attributeValue("name"));
		item.setIndex(tag);
		item.setInitiallyExpanded(obj.attributeValue("collapse"));
		item.setImage(obj.attributeValue("icon"));
		item.setClickTarget(obj.attributeValue("href"));
		item.setTarget(obj.attributeValue("animation"));
		item.setClickFrame(obj.attributeValue("target"));
		item.setConfirmMessage(obj.attributeValue("confirm"));
		item.setOnClickHandler(obj.attributeValue("onclick"));
		item.setExtraData(obj.attributeValue("onlongclick"));
		item.setAccessory(obj.attributeValue("accessory"));
		item.setCheckedValue(obj.attributeValue("checked"));
		item.setKey(obj.attributeValue("value"));

		// Padding starts at 0 and stays 0 when the parent has no padding, even if this element has
		// an indent. A parent padding of "10" with indent "5" gives "15", and parent "10" with no
		// indent gives "10". A non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		int padding = 0;
		String parent = parentItem.getPaddingValue();
		if (StringUtils.isNotEmpty(parent)) {
			padding = Integer.parseInt(parent);
			parent = obj.attributeValue("indent");
			if (StringUtils.isNotEmpty(parent)) {
				padding += Integer.parseInt(parent);
			}
		}
		item.setPaddingValue(String.valueOf(padding));
		item.setGradientEnabled(obj.attributeValue("selectable"));
		addRoleWidgets(item, obj);
		List treeItems = obj.selectNodes("col");
		// Any "col" child forces layout "t"; otherwise the layout is "y", with no "layout"
		// attribute consulted.
		if (treeItems.size() > 0) {
			item.setLayoutType("t");
			addListColumns(item, treeItems);
		} else {
			item.setLayoutType("y");
			addChildWidgets(item, obj);
		}
		item.initAttributes(obj.attributeValue("style"));
		// The item is attached to its parent before its own sub-items are built.
		parentItem.addSubItem(item);
		List subItems = obj.elements();
		// The index k counts all child elements, not only items. For children col, item, item, the
		// two sub-items get indexes 1 and 2.
		for (int k = 0; k < subItems.size(); k++) {
			Element subItem = (Element) subItems.get(k);
			if (subItem.getName().equals("item"))
				addListItem(page, subItem, k, item);
		}
		// Accessory is set a second time, from the same attribute, after the sub-items are in
		// place.
		item.setAccessory(obj.attributeValue("accessory"));
	}

	// list tag builder
	@Override
	public BaseWidget parse(PageController page, ChildContainer parent, Element obj) {
		// The root is built like a nested item, but it takes "indent" directly as its padding,
		// gets no index and has no listener set. Its sub-items compute their padding from this
		// value.
		ListItem item = (ListItem) ViewHelper.createComponent(page, "ListItem",
				JsListItem.class);
		item.setTag(obj.getName());
		item.setUrl(obj.attributeValue("id"));
		item.setName(obj.attributeValue("name"));
		item.setInitiallyExpanded(obj.attributeValue("collapse"));
		item.setImage(obj.attributeValue("icon"));
		item.setClickTarget(obj.attributeValue("href"));
		item.setTarget(obj.attributeValue("animation"));
		item.setClickFrame(obj.attributeValue("target"));
		item.setConfirmMessage(obj.attributeValue("confirm"));
		item.setOnClickHandler(obj.attributeValue("onclick"));
		item.setExtraData(obj.attributeValue("onlongclick"));
		item.setAccessory(obj.attributeValue("accessory"));
		item.setCheckedValue(obj.attributeValue("checked"));
		item.setKey(obj.attributeValue("value"));
		item.setPaddingValue(obj.attributeValue("indent"));
		item.setGradientEnabled(obj.attributeValue("selectable"));
		addRoleWidgets(item, obj);
		List treeItems = obj.selectNodes("col");
		if (treeItems.size() > 0) {
			item.setLayoutType("t");
			addListColumns(item, treeItems);
		} else {
			item.setLayoutType("y");
			addChildWidgets(item, obj);
		}
		item.initAttributes(obj.attributeValue("style"));
		List subItems = obj.elements();
		for (int i = 0; i < subItems.size(); i++) {
			Element subItem = (Element) subItems.get(i);
			if (subItem.getName().equals("item"))
				addListItem(page, subItem, i, item);
		}
		item.setAccessory(obj.attributeValue("accessory"));
		// Called only on the root, once all nested items have been added.
		item.applyInitialExpansion();
		return item;
	}

}
