package app.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import cn.brinelin.msm.javascript.JsListItem;
import cn.brinelin.msm.javascript.JsListItemColumn;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ButtonItem;
import cn.brinelin.msm.ui.LinkButton;
import cn.brinelin.msm.ui.ListItem;
import cn.brinelin.msm.ui.ListPanel;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.WindowStyle;

import xml.XmlDocument;
import xml.XmlElement;

import app.media.ErrorReporter;
import app.media.ViewHelper;
import app.media.WidgetFactory;
import app.media.XmlParser;

import java.util.Iterator;
import java.util.List;

/**
 * Builds list rows from XML and adds them to a ListPanel, either one element at a time or from a
 * whole list-page XML string.
 */
public class ListPageBuilder {

	/**
	 * 添加角色控件
	 */
	private void addRoleWidgets(ListItem listItem,XmlElement element1){
		// Each element with a role attribute becomes an accessory of the row, registered under
		// that role's value.
		List<XmlElement> accessories = element1.selectElements("*[@role]");
		for(XmlElement accessory : accessories){
			BaseWidget accessoryWidget = WidgetFactory.createWidget(listItem.getHost(), accessory);
			listItem.addAccessory(accessoryWidget,accessory.getAttribute("role"));
		}	
	}
	/**
	 * 为列表项添加列
	 */
	private void addListColumns(ListItem listItem,List items) {
		// Each col element becomes one LinkButton cell, and its index is its position among the
		// col elements only.
		for (int i = 0; i < items.size(); i++) {
			LinkButton button = (LinkButton) ViewHelper.createComponent(
					listItem.getHost(), "ListItemColumn",
					JsListItemColumn.class);
			XmlElement element = (XmlElement) items.get(i);
			button.initAttributes(element.getAttribute("style"));
			button.setParent(listItem);
			button.setIndex(i);
			button.setUrl3(element.getAttribute("href"));
			button.setTarget(element.getAttribute("target"));
			button.setConfirmMessage(element.getAttribute("confirm"));
			button.setOnClickScript(element.getAttribute("onclick"));
			List children = element.getChildren();
			for (Iterator iterator = children.iterator(); iterator.hasNext();) {
				XmlElement element2 = (XmlElement) iterator.next();
				button.addChild(WidgetFactory.createWidget(
						listItem.getHost(), element2));
			}
			listItem.addCell(button);
		}

		// Runs once, after every cell has been added, so the row lays out the full set of cells.
		listItem.attachCells();
	}

	/**
	 * 在ListView中添加控件
	 */
	private void addChildWidgets(ListItem listItem,XmlElement element) {
		List<XmlElement> list2 = element.getChildren();
		for (int i = 0; i < list2.size(); i++) {
			XmlElement element2 = list2.get(i);
			BaseWidget widget = WidgetFactory
					.createWidget(listItem.getHost(), listItem,
							element2);
			// A ButtonItem that has a title is built but not added as a child of the row.
			if (widget instanceof ButtonItem
					&& ((ButtonItem) widget).getTitle() != null) {

			} else {
				listItem.addChild(widget);
			}
		}
	}

	/**
	 * Builds one row, appends it to parent and returns it; tag is stored as the row's index.
	 */
	public ListItem parseListItem(ListPanel parent,XmlElement element1, int tag) {
		ListItem listItem = (ListItem) ViewHelper.createComponent(parent.getHost(), "ListItem", JsListItem.class);
		listItem.setParentGroup(parent);
		listItem.setTag(element1.getTagName());
		listItem.setUrl(element1.getAttribute("id"));
		listItem.setName(element1.getAttribute("name"));
		listItem.setIndex(tag);
		listItem.setImage(element1.getAttribute("icon"));
		listItem.setClickTarget(element1.getAttribute("href"));
		listItem.setClickFrame(element1.getAttribute("target"));
		listItem.setOnClickHandler(element1.getAttribute("onclick"));
		listItem.setExtraData(element1.getAttribute("onlongclick"));
		listItem.setAccessory(element1.getAttribute("accessory"));
		listItem.setCheckedValue(element1.getAttribute("checked"));
		listItem.setKey(element1.getAttribute("value"));
		listItem.setPaddingValue(element1.getAttribute("indent"));
		listItem.setGradientEnabled(element1.getAttribute("selectable"));
		addRoleWidgets(listItem,element1);
		List<XmlElement> items = element1.selectElements("col");
		// If there is any col element, the layout is forced to "t", the layout attribute is not
		// read, and the element's children are not added as child widgets.
		if (items.size() > 0) {
			listItem.setLayoutType("t");
			addListColumns(listItem,items);
		} else {
			listItem.setLayoutType(element1.getAttribute("layout"));
			addChildWidgets(listItem,element1);
		}
		// Style is applied after the cells or children exist.
		listItem.initAttributes(element1.getAttribute("style"));
		parent.addChild(listItem);
		return listItem;
	}

	/**
	 * A parse failure is reported, shown to the user in a dialog, and nothing is added to the
	 * group.
	 */
	public void loadListPage(ListPanel group,String xml,PageController page){
		Log.i("list page xml", xml);
		XmlDocument document = null;
		try {
			document = XmlParser.parseXml(xml);
		} catch (Exception e) {
			ErrorReporter.report(page, e, xml);
		}
		// This also covers parseXml returning null without throwing.
		if (document == null) {
			Context context = page.getContext();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage("解析xml错误，返回前一页");
			builder.setPositiveButton("确定", new DialogClickListener(this, page));
			builder.show();
			return;
		}
		// Takes the first list element at any depth, and the document must contain one.
		XmlElement element1 = (XmlElement) document.selectElement("//list");
		group.setTitle4(element1.getAttribute("more"));
		List<XmlElement> items = element1.selectElements("item");
		int i = items.size();
		// The row that is currently last in the group gets a divider because new rows will follow
		// it; the group must already hold at least one child when items exist.
		if (i > 0) {
			List children = group.getChildren();
			ListItem listItem = (ListItem)children.get(children.size() - 1);
			listItem.setAttributesFromString("background:null,"
					+ ListItem.gradientColor + "; padding:10; "
					+ "divider-border:1 #ABABAB;");
		}

		for (int tag = 0; tag < i; tag++) {
			XmlElement item = (XmlElement) items.get(tag);
			ListItem listItem = parseListItem(group, item, tag);
			// Only the newly added final row gets closing styling: bottom corners of radius 9 in
			// GROUP style, otherwise a divider.
			boolean isLastItem = tag == i - 1;
			if (isLastItem) {
				if (WindowStyle.GROUP.equals(group.getStyle())) {
					listItem.setAttributesFromString("background:null,"
							+ ListItem.gradientColor + "; padding:10;"
							+ " corner-radius:0 9;");
				} else {
					listItem
							.setAttributesFromString("background:null,"
									+ ListItem.gradientColor
									+ "; padding:10; divider-border:1 #ABABAB;");
				}
			}
		}
	}

	/**
	 * 创建列表项，不添加到父容器
	 */
	public ListItem createListItem(ListPanel parent,XmlElement element1, int tag) {
		// Same attribute mapping as parseListItem, but the caller has to add the returned row to a
		// container.
		ListItem listItem = (ListItem) ViewHelper.createComponent(parent.getHost(), "ListItem", JsListItem.class);
		listItem.setTag(element1.getTagName());
		listItem.setUrl(element1.getAttribute("id"));
		listItem.setName(element1.getAttribute("name"));
		listItem.setIndex(tag);
		listItem.setParentGroup(parent);
		listItem.setImage(element1.getAttribute("icon"));
		listItem.setClickTarget(element1.getAttribute("href"));
		listItem.setClickFrame(element1.getAttribute("target"));
		listItem.setOnClickHandler(element1.getAttribute("onclick"));
		listItem.setExtraData(element1.getAttribute("onlongclick"));
		listItem.setAccessory(element1.getAttribute("accessory"));
		listItem.setCheckedValue(element1.getAttribute("checked"));
		listItem.setKey(element1.getAttribute("value"));
		listItem.setPaddingValue(element1.getAttribute("indent"));
		listItem.setGradientEnabled(element1.getAttribute("selectable"));
		addRoleWidgets(listItem,element1);
		List<XmlElement> items = element1.selectElements("col");
		if (items.size() > 0) {
			listItem.setLayoutType("t");
			addListColumns(listItem,items);
		} else {
			listItem.setLayoutType(element1.getAttribute("layout"));
			addChildWidgets(listItem,element1);
		}
		listItem.initAttributes(element1.getAttribute("style"));
		return listItem;
	}

}
