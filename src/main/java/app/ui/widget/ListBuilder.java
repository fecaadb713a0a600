/*
 * Builds a list panel whose item children become list items, with nested item elements becoming
 * sub items of their parent. parse calls addItem for each top-level item; addItem and the
 * recursive addSubItem fill each item from attributes, attach role-marked children as accessories,
 * then lay out the body either as column cells or as ordinary child widgets. All items, nested or
 * not, go onto the same panel in depth-first document order, and the panel is refreshed once at
 * the end.
 */
package app.ui.widget;

import android.util.Log;

import cn.brinelin.msm.javascript.JsList;
import cn.brinelin.msm.javascript.JsListItem;
import cn.brinelin.msm.javascript.JsListItemColumn;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ButtonComponent;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.LinkButton;
import cn.brinelin.msm.ui.ListItem;
import cn.brinelin.msm.ui.ListPanel;
import cn.brinelin.msm.ui.PageController;
import org.dom4j.Element;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.ViewHelper;
import app.media.WidgetFactory;

import java.util.Iterator;
import java.util.List;

/**
 * 列表构建器
 * 
 */
public class ListBuilder extends WidgetBuilder {

	/**
	 * Turns each direct child element that has a role attribute into a widget hosted by the item
	 * and registers it as an accessory under that role's value, logging how long each widget took
	 * to create.
	 */
	private void loadRoleWidgets(ListItem item, Element element) {
		List<Element> roleElements = element.selectNodes("*[@role]");
		for (Iterator<Element> i = roleElements.iterator(); i.hasNext();) {
			Element roleElement = i.next();
			long time1 = System.currentTimeMillis();
			BaseWidget role = WidgetFactory.createWidget(item.getHost(), item,
					roleElement);
			long time2 = System.currentTimeMillis();
			Log.i("parseRoleWidget", "time:" + (time2 - time1));
			item.addAccessory(role, roleElement.attributeValue("role"));
		}
	}

	/**
	 * Builds one LinkButton cell per col element, indexed from zero in the given order; each cell
	 * takes its id, style, link, target, animation, confirm and onclick attributes, and every
	 * child element of the col becomes a widget inside the cell.
	 */
	private void addColumns(ListItem item, List columns) {
		for (int i = 0; i < columns.size(); i++) {
			LinkButton cell = (LinkButton) ViewHelper.createComponent(
					item.getHost(), "ListItemColumn", JsListItemColumn.class);
			Element col = (Element) columns.get(i);
			cell.setUrl(col.attributeValue("id"));
			cell.initAttributes(col.attributeValue("style"));
			cell.setParent(item);
			cell.setIndex(i);
			cell.setHref(col.attributeValue("href"));
			cell.setTarget(col.attributeValue("target"));
			cell.setParams(col.attributeValue("animation"));
			cell.setConfirmMessage(col.attributeValue("confirm"));
			cell.setOnClickScript(col.attributeValue("onclick"));
			for (Iterator<Element> j = col.elements().iterator(); j.hasNext();) {
				Element e = j.next();
				long time1 = System.currentTimeMillis();
				BaseWidget child = WidgetFactory
						.createWidget(item.getHost(), cell, e);
				long time2 = System.currentTimeMillis();
				cell.addChild(child);
			}
			item.addCell(cell);
		}
		long t1 = System.currentTimeMillis();
		item.attachCells();
		long t2 = System.currentTimeMillis();
	}

	/**
	 * Builds a top-level list item; idx is the element's position among all children of the list
	 * element, not only item children, so in <list><head/><item/></list> the item gets index 1.
	 */
	private void addItem(ListPanel component, Element element, int idx) {
		long time1 = System.currentTimeMillis();
		ListItem item = (ListItem) ViewHelper.createComponent(
				component.getHost(), "ListItem", JsListItem.class);
		long time2 = System.currentTimeMillis();
		time2 = System.currentTimeMillis();
		item.setParentGroup(component);
		item.setTag(element.getName());
		item.setUrl(element.attributeValue("id"));
		item.setName(element.attributeValue("name"));
		item.setIndex(idx);
		item.setInitiallyExpanded(element.attributeValue("collapse"));
		item.setImage(element.attributeValue("icon"));
		item.setClickTarget(element.attributeValue("href"));
		item.setTarget(element.attributeValue("animation"));
		item.setClickFrame(element.attributeValue("target"));
		item.setConfirmMessage(element.attributeValue("confirm"));
		item.setOnClickHandler(element.attributeValue("onclick"));
		item.setExtraData(element.attributeValue("onlongclick"));
		item.setAccessory(element.attributeValue("accessory"));
		item.setCheckedValue(element.attributeValue("checked"));
		item.setKey(element.attributeValue("value"));
		item.setPaddingValue(element.attributeValue("indent"));
		item.setGradientEnabled(element.attributeValue("selectable"));

		time1 = System.currentTimeMillis();
		time2 = System.currentTimeMillis();
		loadRoleWidgets(item, element);
		time1 = System.currentTimeMillis();
		time2 = System.currentTimeMillis();
		List cols = element.selectNodes("col");
		time1 = System.currentTimeMillis();
		// Any col child switches the item to layout type "t" with column cells; otherwise it uses
		// layout type "y" and every child element becomes a widget.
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
		// Style is applied and the item added to the panel before its sub items are built, so the
		// panel receives the parent before any of its descendants.
		item.initAttributes(element.attributeValue("style"));
		component.addChild(item);
		time2 = System.currentTimeMillis();
		List elements = element.elements();
		// Nested item elements are built recursively; i again counts all child elements, so a sub
		// item's index is its position among all of its parent's children.
		for (int i = 0; i < elements.size(); i++) {
			Element e = (Element) elements.get(i);
			if (e.getName().equals("item")) {
				addSubItem(component, e, i, item);
			}
		}
		if (element.selectNodes("item").size() > 0) {
			item.setAccessory(element.attributeValue("accessory"));
		}
		// Only top-level items call applyInitialExpansion, and only after their whole subtree has
		// been built and linked.
		item.applyInitialExpansion();
	}

	/**
	 * Builds a nested item the same way as addItem, but links it to parentItem as listener and as
	 * sub item, and derives its indent from the parent.
	 */
	private void addSubItem(ListPanel component, Element element, int idx,
			ListItem parentItem) {
		long time1 = System.currentTimeMillis();
		ListItem item = (ListItem) ViewHelper.createComponent(
				component.getHost(), "ListItem", JsListItem.class);
		long time2 = System.currentTimeMillis();
		time2 = System.currentTimeMillis();
		item.setListener(parentItem);
		item.setParentGroup(component);
		item.setTag(element.getName());
		item.setUrl(element.attributeValue("id"));
		item.setName(element.attributeValue("name"));
		item.setIndex(idx);
		item.setInitiallyExpanded(element.attributeValue("collapse"));
		item.setImage(element.attributeValue("icon"));
		item.setClickTarget(element.attributeValue("href"));
		item.setTarget(element.attributeValue("animation"));
		item.setClickFrame(element.attributeValue("target"));
		item.setConfirmMessage(element.attributeValue("confirm"));
		item.setOnClickHandler(element.attributeValue("onclick"));
		item.setExtraData(element.attributeValue("onlongclick"));
		item.setAccessory(element.attributeValue("accessory"));
		item.setCheckedValue(element.attributeValue("checked"));
		item.setKey(element.attributeValue("value"));
		// a sub item is indented by its parent's indent plus its own
		String base = parentItem.getPaddingValue();
		int indent = 0;
		if (StringUtils.isNotEmpty(base)) {
			// Integer.parseInt throws NumberFormatException if either indent is not a whole
			// number. Example: parent padding "10" and indent="5" give "15"; parent "10" with no
			// indent attribute gives "10"; an empty parent padding leaves 0 and the item's own
			// indent is ignored.
			indent = Integer.parseInt(base);
			String indent2 = element.attributeValue("indent");
			indent += StringUtils.isNotEmpty(indent2) ? Integer.parseInt(indent2)
					: 0;
		}
		item.setPaddingValue(String.valueOf(indent));
		item.setGradientEnabled(element.attributeValue("selectable"));

		time1 = System.currentTimeMillis();
		time2 = System.currentTimeMillis();
		loadRoleWidgets(item, element);
		time1 = System.currentTimeMillis();
		time2 = System.currentTimeMillis();
		List cols = element.selectNodes("col");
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
		item.initAttributes(element.attributeValue("style"));
		component.addChild(item);
		time2 = System.currentTimeMillis();
		Log.i("addWidgets", "time:" + (time2 - time1));
		// The sub item is registered with its parent only after it is on the panel and before its
		// own children are built, so each level is linked top-down.
		parentItem.addSubItem(item);

		List elements = element.elements();
		for (int i = 0; i < elements.size(); i++) {
			Element e = (Element) elements.get(i);
			if (e.getName().equals("item")) {
				addSubItem(component, e, i, item);
			}
		}
		if (element.selectNodes("item").size() > 0) {
			item.setAccessory(element.attributeValue("accessory"));
		}
	}

	private void addChildWidgets(ListItem item, Element element) {
		List elements = element.elements();
		for (int i = 0; i < elements.size(); i++) {
			long time1 = System.currentTimeMillis();
			// Each child element is created here, including those with a role attribute that
			// loadRoleWidgets already attached as accessories; applyCommonAttributes passes that
			// role attribute to setTitle, the title checked below.
			BaseWidget child = WidgetFactory.createWidget(item.getHost(),
					item, (Element) elements.get(i));
			long time2 = System.currentTimeMillis();
			// buttons that carry a title are not added as children
			if ((child instanceof ButtonComponent)
					&& ((ButtonComponent) child).getTitle() != null) {
				continue;
			}
			item.addChild(child);
		}
	}

	@Override
	public BaseWidget parse(PageController context, ChildContainer listener,
			Element element) {
		ListPanel list = (ListPanel) ViewHelper.createComponent(
				context, "List", JsList.class);
		list.setStyleName(element.attributeValue("type"));
		applyCommonAttributes(list, listener, element);
		list.setMore(element.attributeValue("more"));
		List<Element> elements = element.elements();
		// Spacing gets the count of all child elements, item or not; for example three items and
		// one other child give 4.
		list.setSpacing(elements.size());
		long time1 = System.currentTimeMillis();
		long time2 = 0;
		for (int i = 0; i < elements.size(); i++) {
			Element e = elements.get(i);
			// Only item children are built; other children are ignored, though their positions
			// still count in the index passed to addItem.
			if (e.getName().equals("item")) {
				time1 = System.currentTimeMillis();
				addItem(list, e, i);
				time2 = System.currentTimeMillis();
			}
		}
		time1 = System.currentTimeMillis();
		time2 = System.currentTimeMillis();
		list.refresh();
		time1 = System.currentTimeMillis();
		return list;
	}
}
