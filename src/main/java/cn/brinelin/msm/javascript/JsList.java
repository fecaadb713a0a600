/*
 * Exposes a list panel to Rhino scripts as the "List" class, mapping script calls and properties
 * onto the ListPanel base. jsConstructor runs the base initialisation and then reads an optional
 * attribute object. Items are added, inserted or removed one JsListItem at a time.
 * jsFunction_update can instead rebuild the whole list from an XML fragment: it parses the text,
 * copies the list attributes, replaces the children and redraws.
 */
package cn.brinelin.msm.javascript;

import cn.brinelin.msm.ui.text.StringUtils;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.ListItem;
import cn.brinelin.msm.ui.ListPanel;

import org.dom4j.Element;
import org.dom4j.Document;

import java.util.List;

import app.media.ErrorReporter;
import app.media.ViewHelper;
import app.media.XmlParser;

import app.ui.widget.ListPageBuilder;

public class JsList extends ListPanel {

	/**
	 * Only a NativeObject argument is read. Anything else leaves id, style and more at their defaults.
	 */
	private void applyAttributes(Object a) {
		if (a instanceof NativeObject) {
			NativeObject am = (NativeObject) a;
			jsSet_id(ViewHelper.getString(am, "id"));
			jsSet_style(ViewHelper.getString(am, "style"));
			jsSet_more(ViewHelper.getString(am, "more"));
		}
	}

	/**
	 * Rhino passes the object the script called this on as actionArgs, so ViewHelper reads or
	 * writes the property on that object with whatever arguments were supplied.
	 */
	public static Object jsFunction_css(Context actionInfo, 
			Scriptable actionArgs, 
			Object[] args, Function funObj) {
		return ViewHelper.getOrSetProperty(actionArgs, args);
	}
	
	@Override
	public String getClassName() {
		return "List";
	}
        
	/**
	 * Base initialisation runs first so that the script's attribute values are applied on top of
	 * it.
	 */
	public void jsConstructor(Object a) {
		super.jsConstructor();
		applyAttributes(a);
	}
	
	/**
	 * Arguments that are not JsListItem instances are silently ignored, here and in addListItem
	 * and remove.
	 */
	public void jsFunction_add(Object args) {
		if (args instanceof JsListItem) {
			addChild((ListItem) args);
		}
	}
	
	public void jsFunction_addListItem(Object a) {
		if (a instanceof JsListItem) {
			super.insertChild((ListItem) a);
		}
	}
	
	public void jsFunction_addMore(Object original) {
		if (original instanceof String) {
			loadContent((String) original);
		}
	}
	
	public void jsFunction_clear() {
		clearChildren();
	}
	
	public Boolean jsFunction_hasMore() {
		return StringUtils.hasText(getMore());
	}
	
	public void jsFunction_remove(Object a) {
		if (a instanceof JsListItem) {
			super.removeChild((ListItem) a);
		}
	}
	
	// Rebuilds the list from an XML fragment containing a <list> element with <item> children.
	public Object jsFunction_update(Object original) {
		if (original instanceof String) {
			Document doc = null;
			// A parse failure is reported together with the offending text, and doc stays null, so
			// every later step is skipped.
			try {
				doc = XmlParser.parseXml((String) original);
			} catch (Exception e) {
				ErrorReporter.report(host, e, (String)original);
			}
			Element listEl = doc == null ? null : (Element) doc.selectSingleNode("//list");
			if (listEl != null) {
				// Each attribute is applied only when it has text, so missing attributes leave the
				// current values in place.
				if (StringUtils.hasText(listEl.getText())) {
					setMore(listEl.getText());
				}
				if (StringUtils.hasText(listEl.attributeValue("id"))) {
					setUrl(listEl.attributeValue("id"));
				}
				if (StringUtils.hasText(listEl.attributeValue("name"))) {
					setName(listEl.attributeValue("name"));
				}
				if (StringUtils.hasText(listEl.attributeValue("style"))) {
					initAttributes(listEl.attributeValue("style"));
				}
				if (StringUtils.hasText(listEl.attributeValue("type"))) {
					setStyleName(listEl.attributeValue("type"));
				}
				setMore(listEl.attributeValue("more"));
				List items = listEl.selectNodes("item");
				
				// Children are cleared only when the fragment has at least one item, so a list
				// element with zero items keeps the existing rows.
				if (items.size() > 0) super.clearChildren();
				
				int itemsSize = items.size();
				for (int i = 0; i < itemsSize; i++) {
					// The position i is passed on, so the third item element is built with index
					// 2.
					ListItem li = new ListPageBuilder().createListItem(this, (Element) items.get(i), i);
					addChild(li);
				}
				redraw();
			}
		}
		// The input is returned whether or not anything changed, including after a parse failure.
		return original;
	}
	
	public String jsGet_id() {
		return getUrl();
	}
	
	/**
	 * toArray copies the children, so changes to the returned array do not alter the list.
	 */
	public NativeArray jsGet_items() {
		Object[] value = getChildren().toArray(new Object[] {});
		NativeArray jsArray = new NativeArray(value);
		return jsArray;
	}
	
	public Integer jsGet_length() {
		return buildLayout();
	}
	
	public String jsGet_more() {
		return getMore();
	}
	
	public String jsGet_style() {
		return getAttributesString();
	}
	
	/**
	 * String.valueOf turns a null argument into the text "null", and does the same for more.
	 */
	public void jsSet_id(Object a) {
		setUrl(String.valueOf(a));
	}
	
	public void jsSet_more(Object a) {
		setMore(String.valueOf(a));
	}
	
	/**
	 * Values that are not strings are ignored, leaving the current style untouched.
	 */
	public void jsSet_style(Object a) {
		if (a instanceof String) {
			initAttributes(String.valueOf(a));
		}
	}

}
