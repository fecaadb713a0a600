package app.ui.widget;

import android.util.Log;

import cn.brinelin.msm.javascript.JsList;
import cn.brinelin.msm.javascript.JsListItem;
import cn.brinelin.msm.javascript.JsListItemColumn;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ButtonItem;
import cn.brinelin.msm.ui.ComponentListener;
import cn.brinelin.msm.ui.LinkButton;
import cn.brinelin.msm.ui.ListItem;
import cn.brinelin.msm.ui.ListPanel;
import cn.brinelin.msm.ui.PageContext;
import xml.XmlElement;
import common.StringUtils;
import app.media.ViewHelper;
import app.media.WidgetFactory;

import java.util.Iterator;
import java.util.List;

/**
 * 列表构建器
 * 
 */
public class ListBuilder extends WidgetBuilder {

	private void loadRoleWidgets(ListItem item, XmlElement element) {
		List<XmlElement> roleElements = element.selectElements("*[@role]");
		for (Iterator<XmlElement> i = roleElements.iterator(); i.hasNext();) {
			XmlElement roleElement = i.next();
			long time1 = System.currentTimeMillis();
			BaseWidget role = WidgetFactory.createWidget(item.getHost(), item,
					roleElement);
			long time2 = System.currentTimeMillis();
			Log.i("parseRoleWidget", "time:" + (time2 - time1));
			item.addAccessory(role, roleElement.getAttribute("role"));
		}
	}

	/**
	 * Builds one cell per "col" element. A cell's index is its position among the col elements
	 * only: the second col gets 1.
	 */
	private void addColumns(ListItem item, List columns) {
		for (int i = 0; i < columns.size(); i++) {
			LinkButton cell = (LinkButton) ViewHelper.createComponent(
					item.getHost(), "ListItemColumn", JsListItemColumn.class);
			XmlElement col = (XmlElement) columns.get(i);
			cell.setUrl(col.getAttribute("id"));
			cell.initAttributes(col.getAttribute("style"));
			cell.setParent(item);
			cell.setIndex(i);
			cell.setUrl3(col.getAttribute("href"));
			cell.setTarget(col.getAttribute("target"));
			cell.setParams(col.getAttribute("animation"));
			cell.setConfirmMessage(col.getAttribute("confirm"));
			cell.setOnClickScript(col.getAttribute("onclick"));
			// The children of a column are built with the cell as their parent, not the list item.
			for (Iterator<XmlElement> j = col.getChildren().iterator(); j.hasNext();) {
				XmlElement e = j.next();
				long time1 = System.currentTimeMillis();
				BaseWidget child = WidgetFactory
						.createWidget(item.getHost(), cell, e);
				long time2 = System.currentTimeMillis();
				cell.addChild(child);
			}
			item.addCell(cell);
		}
		long t1 = System.currentTimeMillis();
		// Called once, after all cells have been added to the item.
		item.attachCells();
		long t2 = System.currentTimeMillis();
	}

	/**
	 * Builds a top-level list item. idx is the position among all of the list's children, not
	 * among items only.
	 */
	private void addItem(ListPanel component, XmlElement element, int idx) {
		long time1 = System.currentTimeMillis();
		ListItem item = (ListItem) ViewHelper.createComponent(
				component.getHost(), "ListItem", JsListItem.class);
		long time2 = System.currentTimeMillis();
		time2 = System.currentTimeMillis();
		item.setParentGroup(component);
		item.setTag(element.getTagName());
		item.setUrl(element.getAttribute("id"));
		item.setName(element.getAttribute("name"));
		item.setIndex(idx);
		item.setInitiallyExpanded(element.getAttribute("collapse"));
		item.setImage(element.getAttribute("icon"));
		item.setClickTarget(element.getAttribute("href"));
		item.setTarget(element.getAttribute("animation"));
		item.setClickFrame(element.getAttribute("target"));
		item.setConfirmMessage(element.getAttribute("confirm"));
		item.setOnClickHandler(element.getAttribute("onclick"));
		item.setExtraData(element.getAttribute("onlongclick"));
		item.setAccessory(element.getAttribute("accessory"));
		item.setCheckedValue(element.getAttribute("checked"));
		item.setKey(element.getAttribute("value"));
		item.setPaddingValue(element.getAttribute("indent"));
		item.setGradientEnabled(element.getAttribute("selectable"));

		time1 = System.currentTimeMillis();
		time2 = System.currentTimeMillis();
		loadRoleWidgets(item, element);
		time1 = System.currentTimeMillis();
		time2 = System.currentTimeMillis();
		// If any "col" child exists the item uses layout "t" and is built from columns. Otherwise
		// it uses layout "y" and all children are built as widgets.
		List cols = element.selectElements("col");
		time1 = System.currentTimeMillis();
		if (cols.size() > 0) {
			item.setLayoutType("t");
			time1 = System.currentTimeMillis();
			addColumns(item, cols);
			time2 = System.currentTimeMillis();
		} else {
			item.setLayoutType("y");
			time1 = System.currentTimeMillis();
			addChildWidgets(item, element);
			time2 = System.currentTimeMillis();
		}
		time1 = System.currentTimeMillis();
		// Style is applied after the content is built, just before the item joins the list.
		item.initAttributes(element.getAttribute("style"));
		// The parent is added to the list before its sub items, so each parent comes ahead of its
		// descendants.
		component.addChild(item);
		time2 = System.currentTimeMillis();
		List elements = element.getChildren();
		// A sub item's idx counts all siblings. For children [col, item, item], the sub items get
		// 1 and 2.
		for (int i = 0; i < elements.size(); i++) {
			XmlElement e = (XmlElement) elements.get(i);
			if (e.getTagName().equals("item")) {
				addSubItem(component, e, i, item);
			}
		}
		// The accessory is set a second time, after the sub items, and only when at least one
		// "item" child exists.
		if (element.selectElements("item").size() > 0) {
			item.setAccessory(element.getAttribute("accessory"));
		}
		// Runs only for top-level items, after every nested sub item has been attached.
		item.applyInitialExpansion();
	}

	/**
	 * Builds a nested item and recurses into its own "item" children. There is no depth limit.
	 */
	private void addSubItem(ListPanel component, XmlElement element, int idx,
			ListItem parentItem) {
		long time1 = System.currentTimeMillis();
		ListItem item = (ListItem) ViewHelper.createComponent(
				component.getHost(), "ListItem", JsListItem.class);
		long time2 = System.currentTimeMillis();
		time2 = System.currentTimeMillis();
		item.setListener(parentItem);
		item.setParentGroup(component);
		item.setTag(element.getTagName());
		item.setUrl(element.getAttribute("id"));
		item.setName(element.getAttribute("name"));
		item.setIndex(idx);
		item.setInitiallyExpanded(element.getAttribute("collapse"));
		item.setImage(element.getAttribute("icon"));
		item.setClickTarget(element.getAttribute("href"));
		item.setTarget(element.getAttribute("animation"));
		item.setClickFrame(element.getAttribute("target"));
		item.setConfirmMessage(element.getAttribute("confirm"));
		item.setOnClickHandler(element.getAttribute("onclick"));
		item.setExtraData(element.getAttribute("onlongclick"));
		item.setAccessory(element.getAttribute("accessory"));
		item.setCheckedValue(element.getAttribute("checked"));
		item.setKey(element.getAttribute("value"));
		// a sub item is indented by its parent's indent plus its own
		String base = parentItem.getPaddingValue();
		// The indent stays 0 when the parent's indent is empty, even if this item has its own. A
		// parent of "10" with an own indent of "5" gives 15. A parent of "10" with no own indent
		// gives 10. A value that is not numeric makes Integer.parseInt throw
		// NumberFormatException.
		int indent = 0;
		if (StringUtils.isNotEmpty(base)) {
			indent = Integer.parseInt(base);
			String indent2 = element.getAttribute("indent");
			indent += StringUtils.isNotEmpty(indent2) ? Integer.parseInt(indent2)
					: 0;
		}
		item.setPaddingValue(String.valueOf(indent));
		item.setGradientEnabled(element.getAttribute("selectable"));

		time1 = System.currentTimeMillis();
		time2 = System.currentTimeMillis();
		loadRoleWidgets(item, element);
		time1 = System.currentTimeMillis();
		time2 = System.currentTimeMillis();
		List cols = element.selectElements("col");
		time1 = System.currentTimeMillis();
		if (cols.size() > 0) {
			item.setLayoutType("t");
			time1 = System.currentTimeMillis();
			addColumns(item, cols);
			time2 = System.currentTimeMillis();
		} else {
			item.setLayoutType("y");
			time1 = System.currentTimeMillis();
			addChildWidgets(item, element);
			time2 = System.currentTimeMillis();
		}
		time1 = System.currentTimeMillis();
		item.initAttributes(element.getAttribute("style"));
		component.addChild(item);
		time2 = System.currentTimeMillis();
		Log.i("addWidgets", "time:" + (time2 - time1));
		// Registered with the parent only after it has been added to the list.
		parentItem.addSubItem(item);

		List elements = element.getChildren();
		for (int i = 0; i < elements.size(); i++) {
			XmlElement e = (XmlElement) elements.get(i);
			if (e.getTagName().equals("item")) {
				addSubItem(component, e, i, item);
			}
		}
		if (element.selectElements("item").size() > 0) {
			item.setAccessory(element.getAttribute("accessory"));
		}
	}

	/**
	 * Builds every child element, including "item" children, as a widget with the list item as
	 * parent.
	 */
	private void addChildWidgets(ListItem item, XmlElement element) {
		List elements = element.getChildren();
		for (int i = 0; i < elements.size(); i++) {
			long time1 = System.currentTimeMillis();
			BaseWidget child = WidgetFactory.createWidget(item.getHost(),
					item, (XmlElement) elements.get(i));
			long time2 = System.currentTimeMillis();
			// buttons that carry a title are not added as children
			if ((child instanceof ButtonItem)
					&& ((ButtonItem) child).getTitle() != null) {
				continue;
			}
			item.addChild(child);
		}
	}

	@Override
	public BaseWidget parse(PageContext context, ComponentListener listener,
			XmlElement element) {
		ListPanel list = (ListPanel) ViewHelper.createComponent(
				context, "List", JsList.class);
		// The style name comes from "type" and is set before the common attributes.
		list.setStyleName(element.getAttribute("type"));
		applyCommonAttributes(list, listener, element);
		list.setTitle4(element.getAttribute("more"));
		List<XmlElement> elements = element.getChildren();
		// The spacing is set from the count of all children, not just "item" children. Three items
		// plus one other child give 4.
		list.setSpacing(elements.size());
		long time1 = System.currentTimeMillis();
		long time2 = 0;
		for (int i = 0; i < elements.size(); i++) {
			XmlElement e = elements.get(i);
			// Only "item" children become rows. idx keeps the position among all children.
			if (e.getTagName().equals("item")) {
				time1 = System.currentTimeMillis();
				addItem(list, e, i);
				time2 = System.currentTimeMillis();
			}
		}
		time1 = System.currentTimeMillis();
		time2 = System.currentTimeMillis();
		// The list is refreshed once, after all items and sub items have been added.
		list.refresh();
		time1 = System.currentTimeMillis();
		return list;
	}
}
