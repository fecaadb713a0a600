/*
 * Exposes one tab page to scripts under the class name Tab, for adding to a Tabs container.
 * Construction accepts either an attribute literal or a bare string, which becomes the label. The
 * header, footer, title and content getters create their part on first read through
 * ViewHelper.createComponent and attach it to the tab. Later reads then return the same object, so
 * a script can fill a tab part by part.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.BlankWidget;
import cn.brinelin.msm.ui.BottomAlignedWidget;
import cn.brinelin.msm.ui.ScrollWidget;
import cn.brinelin.msm.ui.TabView2;
import cn.brinelin.msm.ui.TitleBar;

import app.media.ViewHelper;

public class JsTabItem extends TabView2 {
	/**
	 * A NativeObject sets every attribute and a plain String becomes the label. Anything else is
	 * ignored.
	 */
	private void applyScriptableAttributes(Object attrs) {
		if(attrs instanceof NativeObject){
			NativeObject o = (NativeObject)attrs;
			jsSet_id(ViewHelper.getString(o, "id"));
			jsSet_style(ViewHelper.getString(o, "style"));
			jsSet_label(ViewHelper.getString(o, "label"));
			jsSet_icon(ViewHelper.getString(o, "icon"));
			jsSet_href(ViewHelper.getString(o, "href"));
			jsSet_current(ViewHelper.getString(o, "current"));
			jsSet_cache(ViewHelper.getString(o, "cache"));
			jsSet_badge(ViewHelper.getString(o, "badge"));
			// The handler is read from the onchange key but stored as the onclick property through
			// putProperty, bypassing jsSet_onchange, which keeps only text.
			Function func = ViewHelper.getFunction(o, "onchange");
			if(func != null){
				putProperty(this, "onclick", func);
			}
		}
		else if(attrs instanceof String){
			jsSet_label((String)attrs);
		}
	}	
	public void jsConstructor(Object attrs){
		super.jsConstructor();
		applyScriptableAttributes(attrs);
	}

	public static Object jsFunction_css(Context action, Scriptable args, Object[] p, Function content) {
		return ViewHelper.getOrSetProperty(args, p);
	}

	/**
	 * Unlike the other widgets' style setters, this one has no String check, so a null style
	 * reaches initAttributes as the text "null".
	 */
	public void jsSet_style(Object arg){
		this.initAttributes(String.valueOf(arg));
	}

	/**
	 * The cache property maps to visibility: the text goes to setVisible, and jsGet_cache reads
	 * isVisible.
	 */
	public void jsSet_cache(Object arg) { setVisible(String.valueOf(arg)); }
	
	/**
	 * Stores the value as text through String.valueOf, so a script Function passed here is kept
	 * only as its string form.
	 */
	public void jsSet_onchange(Object arg) { setOnChangeScript(String.valueOf(arg)); }

	public void jsSet_icon(Object arg) { setBackground(String.valueOf(arg)); }

	public void jsSet_label(Object arg) { setLabel(String.valueOf(arg)); }

	public void jsSet_current(Object arg) { setSelected(String.valueOf(arg)); }

	public void jsSet_badge(Object arg) { setUnreadText(String.valueOf(arg)); }

	public void jsSet_href(Object arg) { setHref(String.valueOf(arg)); }

	public void jsSet_id(Object arg) { setUrl(String.valueOf(arg)); }

	/**
	 * The header is created on first read and stored with setHeader, so later reads return the
	 * same object. The result is cast to JsHeader, so a header set elsewhere must be a JsHeader.
	 */
	public JsHeader jsGet_header() {
		BlankWidget tmp = getHeader();
		if(tmp == null) {
			tmp = (BlankWidget)ViewHelper.createComponent(this.getHost(),"Header",JsHeader.class);
			setHeader(tmp);
		}
		return (JsHeader)tmp;
	}

	/**
	 * Follows the same lazy pattern as the header. An existing footer must be a JsFooter for the
	 * cast to succeed.
	 */
	public JsFooter jsGet_footer() {
		BottomAlignedWidget tmp = getFooter();
		if(tmp == null) {
			tmp = (BottomAlignedWidget)ViewHelper.createComponent(this.getHost(),"Footer",JsFooter.class);
			setFooter(tmp);
		}
		return (JsFooter)tmp;
	}

	/**
	 * The title is held in the popup slot through getPopup and setPopup, and an existing one must
	 * be a JsTitle.
	 */
	public JsTitle jsGet_title() {
		TitleBar tmp = getPopup();
		if(tmp == null) {
			tmp = (TitleBar)ViewHelper.createComponent(this.getHost(),"Title",JsTitle.class);
			setPopup(tmp);
		}
		return (JsTitle)tmp;
	}
	
	/**
	 * A new content area is created and appended with addItem only when getFirstVisibleItem
	 * returns null. Otherwise the first visible item is cast and returned as the content.
	 */
	public JsContent jsGet_content() {
		ScrollWidget tmp = getFirstVisibleItem();
		if(tmp == null) {
			tmp = (ScrollWidget)ViewHelper.createComponent(this.getHost(),"Content",JsContent.class);
			this.addItem(tmp);
		}
		return (JsContent)tmp;
	}

	public String jsGet_icon() { return getBackground(); }

	public String jsGet_label() { return getLabel(); }
	
	public String jsGet_badge() { return this.getUnreadText(); }

	public boolean jsGet_cache() { return isVisible(); }

	public boolean jsGet_current() { return isSelected(); }

	public String jsGet_href() { return getHref(); }

	public String jsGet_style() { return getAttributesString(); }

	public String jsGet_id() { return getUrl(); }

	@Override
	public String getClassName() { return "Tab"; }
}
