/*
 * Exposes a column layout to scripts under the class name Row. The constructor applies only id and
 * style from an optional literal. The add and remove methods move child widgets into and out of
 * the layout, and non-widget arguments are ignored without error.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ColumnLayout;

import app.media.ViewHelper;

public class JsRow extends ColumnLayout {
	private void applyScriptableAttributes(Object attrs) {
		if(attrs instanceof NativeObject){
			NativeObject o = (NativeObject)attrs;
			jsSet_id(ViewHelper.getString(o, "id"));
			jsSet_style(ViewHelper.getString(o, "style"));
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
	 * Only a String reaches initAttributes. Any other type, including null, leaves the current
	 * attributes unchanged.
	 */
	public void jsSet_style(Object arg){if(arg instanceof String){this.initAttributes((String)arg);}}

	/**
	 * Returns void, unlike the adders on Radios and Select, so the script gets undefined back.
	 */
	public void jsFunction_add(Object arg) { if(arg instanceof BaseWidget) {this.addChild((BaseWidget)arg); }}

	public void jsSet_id(Object arg) { setUrl(String.valueOf(arg)); }

	/**
	 * Removal is by widget reference, not by index. A number passed here does nothing.
	 */
	public void jsFunction_remove(Object arg) { if(arg instanceof BaseWidget) {this.removeChild((BaseWidget)arg);}}

	public String jsGet_style() { return getAttributesString(); }

	@Override
	public String getClassName() { return "Row"; }

	public String jsGet_id() { return getUrl(); }
}
