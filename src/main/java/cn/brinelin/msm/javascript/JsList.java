package cn.brinelin.msm.javascript;

import by.a_2;

import app.loader.cf_2;
import app.loader.dk;
import app.loader.ek;
import app.loader.eo;
import app.loader.eq;

import cn.brinelin.msm.ui.ListItem;
import cn.brinelin.msm.ui.ListPanel;

import d.d_2;
import d.r_2;

import java.util.List;

import app.media.ErrorReporter;
import app.media.ViewHelper;
import app.media.XmlParser;

import app.ui.widget.ListPageBuilder;

/**
 * Script-facing list. Setters taking Object accept any script value, and getClassName gives the
 * script name "List".
 */
public class JsList extends ListPanel {

	/**
	 * Only a cf_2 argument is read. Anything else leaves id, style and more at their defaults.
	 */
	private void applyAttributes(Object a) {
		if (a instanceof cf_2) {
			cf_2 am = (cf_2) a;
			jsSet_id(ViewHelper.getString(am, "id"));
			jsSet_style(ViewHelper.getString(am, "style"));
			jsSet_more(ViewHelper.getString(am, "more"));
		}
	}

	public static Object jsFunction_css(dk actionInfo, 
			ek actionArgs, 
			Object[] args, eq funObj) {
		return ViewHelper.getOrSetProperty(actionArgs, args);
	}
	
	@Override
	public String getClassName() {
		return "List";
	}
        
	public void jsConstructor(Object a) {
		super.jsConstructor();
		applyAttributes(a);
	}
	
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
	
	/**
	 * The answer comes from the same value that jsGet_more returns.
	 */
	public Boolean jsFunction_hasMore() {
		return a_2.d(getTitle3());
	}
	
	public void jsFunction_remove(Object a) {
		if (a instanceof JsListItem) {
			super.removeChild((ListItem) a);
		}
	}
	
	// Rebuilds the list from an XML fragment containing a <list> element with <item> children.
	public Object jsFunction_update(Object original) {
		// A non-string argument changes nothing and is returned as is.
		if (original instanceof String) {
			r_2 doc = null;
			try {
				doc = XmlParser.parseXml((String) original);
			} catch (Exception e) {
				// On a parse failure the error is reported and doc stays null, so the list is left
				// untouched.
				ErrorReporter.report(page, e, (String)original);
			}
			if (doc != null) {
				d_2 listEl = (d_2) doc.k("//list");
				if (a_2.d(listEl.e())) {
					setText(listEl.e());
				}
				if (a_2.d(listEl.c("id"))) {
					setId(listEl.c("id"));
				}
				if (a_2.d(listEl.c("name"))) {
					setName(listEl.c("name"));
				}
				if (a_2.d(listEl.c("style"))) {
					setStyle(listEl.c("style"));
				}
				if (a_2.d(listEl.c("type"))) {
					setStyleName(listEl.c("type"));
				}
				// Unlike the attributes above, "more" is applied even when absent, replacing any
				// earlier value.
				setTitle4(listEl.c("more"));
				List items = listEl.j("item");
				
				// Rows are cleared only when the fragment has at least one item. An update without
				// items still applies the attributes but keeps the old rows.
				if (items.size() > 0) super.clearChildren();
				
				int itemsSize = items.size();
				for (int i = 0; i < itemsSize; i++) {
					ListItem li = new ListPageBuilder().parseListItemBasic(this, (d_2) items.get(i), i);
					addChild(li);
				}
				redraw();
			}
		}
		// The input string is handed back unchanged whether or not the update succeeded.
		return original;
	}
	
	public String jsGet_id() {
		return getId();
	}
	
	public eo jsGet_items() {
		Object[] value = getChildren().toArray(new Object[] {});
		eo jsArray = new eo(value);
		return jsArray;
	}
	
	public Integer jsGet_length() {
		return buildLayout();
	}
	
	public String jsGet_more() {
		return getTitle3();
	}
	
	public String jsGet_style() {
		return getStyle();
	}
	
	/**
	 * String.valueOf turns a null into the text "null".
	 */
	public void jsSet_id(Object a) {
		setId(String.valueOf(a));
	}
	
	public void jsSet_more(Object a) {
		setTitle4(String.valueOf(a));
	}
	
	public void jsSet_style(Object a) {
		if (a instanceof String) {
			setStyle(String.valueOf(a));
		}
	}

}
