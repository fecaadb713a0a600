/*
 * Builds list-item components for a list panel from XML, and loads a whole page of list items from
 * an XML string. Both item-building methods copy the same attributes and add role accessories.
 * They then choose either a column layout, when "col" children exist, or the layout named by the
 * "layout" attribute with ordinary child widgets. loadListPage parses the XML, shows a dialog on
 * failure, restyles the panel's current last child, appends each "item" and restyles the new last
 * item.
 */
package app.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import cn.brinelin.msm.javascript.JsListItem;
import cn.brinelin.msm.javascript.JsListItemColumn;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ButtonComponent;
import cn.brinelin.msm.ui.LinkButton;
import cn.brinelin.msm.ui.ListItem;
import cn.brinelin.msm.ui.ListPanel;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.WindowStyle;

import org.dom4j.Document;
import org.dom4j.Element;

import app.media.ErrorReporter;
import app.media.ViewHelper;
import app.media.WidgetFactory;
import app.media.XmlParser;

import java.util.Iterator;
import java.util.List;

public class ListPageBuilder {

	/**
	 * 添加角色控件
	 */
	private void addRoleWidgets(ListItem listItem,Element element1){
		// The XPath "*[@role]" selects direct child elements that carry a role attribute, and each
		// becomes an accessory keyed by that role value. These elements are also direct children,
		// so in the non-column layout addChildWidgets creates widgets from them as well.
		List<Element> accessories = element1.selectNodes("*[@role]");
		for(Element accessory : accessories){
			BaseWidget accessoryWidget = WidgetFactory.createWidget(listItem.getHost(), accessory);
			listItem.addAccessory(accessoryWidget,accessory.attributeValue("role"));
		}	
	}
	/**
	 * 为列表项添加列
	 */
	private void addListColumns(ListItem listItem,List items) {
		// Each "col" element becomes a LinkButton cell whose index is its position, so the first
		// column gets 0. Its nested elements become the button's children.
		for (int i = 0; i < items.size(); i++) {
			LinkButton button = (LinkButton) ViewHelper.createComponent(
					listItem.getHost(), "ListItemColumn",
					JsListItemColumn.class);
			Element element = (Element) items.get(i);
			button.initAttributes(element.attributeValue("style"));
			button.setParent(listItem);
			button.setIndex(i);
			button.setHref(element.attributeValue("href"));
			button.setTarget(element.attributeValue("target"));
			button.setConfirmMessage(element.attributeValue("confirm"));
			button.setOnClickScript(element.attributeValue("onclick"));
			List children = element.elements();
			for (Iterator iterator = children.iterator(); iterator.hasNext();) {
				Element element2 = (Element) iterator.next();
				button.addChild(WidgetFactory.createWidget(
						listItem.getHost(), element2));
			}
			// Cells are only collected here, and attachCells attaches them all together once the
			// loop has finished.
			listItem.addCell(button);
		}

		listItem.attachCells();
	}

	/**
	 * 在ListView中添加控件
	 */
	private void addChildWidgets(ListItem listItem,Element element) {
		List<Element> list2 = element.elements();
		for (int i = 0; i < list2.size(); i++) {
			Element element2 = list2.get(i);
			BaseWidget widget = WidgetFactory
					.createWidget(listItem.getHost(), listItem,
							element2);
			// A button widget with a non-null title is created but not added as a child. Every
			// other result, including a null one from the factory, is passed to addChild.
			if (widget instanceof ButtonComponent
					&& ((ButtonComponent) widget).getTitle() != null) {

			} else {
				listItem.addChild(widget);
			}
		}
	}

	/**
	 * Builds one item and also appends it to the panel, with tag becoming the item's index. The
	 * "id" attribute is stored as the item's URL and "onlongclick" as its extra data.
	 */
	public ListItem parseListItem(ListPanel parent,Element element1, int tag) {
		ListItem listItem = (ListItem) ViewHelper.createComponent(parent.getHost(), "ListItem", JsListItem.class);
		listItem.setParentGroup(parent);
		listItem.setTag(element1.getName());
		listItem.setUrl(element1.attributeValue("id"));
		listItem.setName(element1.attributeValue("name"));
		listItem.setIndex(tag);
		listItem.setImage(element1.attributeValue("icon"));
		listItem.setClickTarget(element1.attributeValue("href"));
		listItem.setClickFrame(element1.attributeValue("target"));
		listItem.setOnClickHandler(element1.attributeValue("onclick"));
		listItem.setExtraData(element1.attributeValue("onlongclick"));
		listItem.setAccessory(element1.attributeValue("accessory"));
		listItem.setCheckedValue(element1.attributeValue("checked"));
		listItem.setKey(element1.attributeValue("value"));
		listItem.setPaddingValue(element1.attributeValue("indent"));
		listItem.setGradientEnabled(element1.attributeValue("selectable"));
		addRoleWidgets(listItem,element1);
		List<Element> items = element1.selectNodes("col");
		// Any "col" child forces layout "t" and the "layout" attribute is ignored; otherwise that
		// attribute's value is used unchanged.
		if (items.size() > 0) {
			listItem.setLayoutType("t");
			addListColumns(listItem,items);
		} else {
			listItem.setLayoutType(element1.attributeValue("layout"));
			addChildWidgets(listItem,element1);
		}
		// Style is applied last, after cells or child widgets exist.
		listItem.initAttributes(element1.attributeValue("style"));
		// Only this method adds the item to the panel; createListItem leaves that step out.
		parent.addChild(listItem);
		return listItem;
	}

	public void loadListPage(ListPanel group,String xml,PageController page){
		Log.i("list page xml", xml);
		Document document = null;
		try {
			document = XmlParser.parseXml(xml);
		} catch (Exception e) {
			ErrorReporter.report(page, e, xml);
		}
		// A null document, whether from a thrown parse error or a null return, shows an alert. Its
		// button gets a DialogClickListener built with this builder and the page, and the method
		// returns before touching the panel.
		if (document == null) {
			Context context = page.getContext();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage("解析xml错误，返回前一页");
			builder.setPositiveButton("确定", new DialogClickListener(this, page));
			builder.show();
			return;
		}
		// The first "list" element anywhere in the document supplies the "more" value and the
		// "item" children.
		Element element1 = (Element) document.selectSingleNode("//list");
		group.setMore(element1.attributeValue("more"));
		List<Element> items = element1.selectNodes("item");
		int i = items.size();
		// When new items arrive, the panel's current last child is restyled with padding 10 and a
		// 1 #ABABAB divider border. This requires the panel to already hold at least one child and
		// that child to be a ListItem.
		if (i > 0) {
			List children = group.getChildren();
			ListItem listItem = (ListItem)children.get(children.size() - 1);
			listItem.setAttributesFromString("background:null,"
					+ ListItem.gradientColor + "; padding:10; "
					+ "divider-border:1 #ABABAB;");
		}

		// Items are indexed from 0 and appended in order. With three items, only the one with tag
		// 2 is restyled after creation.
		for (int tag = 0; tag < i; tag++) {
			Element item = (Element) items.get(tag);
			ListItem listItem = parseListItem(group, item, tag);
			boolean isLastItem = tag == i - 1;
			if (isLastItem) {
				// In GROUP style the last item gets corner-radius "0 9" instead of the divider
				// border.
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
	public ListItem createListItem(ListPanel parent,Element element1, int tag) {
		// Uses the same steps as parseListItem, except the parent group is set after the index.
		// The item is returned without being added to the panel, so the caller decides where it
		// goes.
		ListItem listItem = (ListItem) ViewHelper.createComponent(parent.getHost(), "ListItem", JsListItem.class);
		listItem.setTag(element1.getName());
		listItem.setUrl(element1.attributeValue("id"));
		listItem.setName(element1.attributeValue("name"));
		listItem.setIndex(tag);
		listItem.setParentGroup(parent);
		listItem.setImage(element1.attributeValue("icon"));
		listItem.setClickTarget(element1.attributeValue("href"));
		listItem.setClickFrame(element1.attributeValue("target"));
		listItem.setOnClickHandler(element1.attributeValue("onclick"));
		listItem.setExtraData(element1.attributeValue("onlongclick"));
		listItem.setAccessory(element1.attributeValue("accessory"));
		listItem.setCheckedValue(element1.attributeValue("checked"));
		listItem.setKey(element1.attributeValue("value"));
		listItem.setPaddingValue(element1.attributeValue("indent"));
		listItem.setGradientEnabled(element1.attributeValue("selectable"));
		addRoleWidgets(listItem,element1);
		List<Element> items = element1.selectNodes("col");
		if (items.size() > 0) {
			listItem.setLayoutType("t");
			addListColumns(listItem,items);
		} else {
			listItem.setLayoutType(element1.attributeValue("layout"));
			addChildWidgets(listItem,element1);
		}
		listItem.initAttributes(element1.attributeValue("style"));
		return listItem;
	}

}
