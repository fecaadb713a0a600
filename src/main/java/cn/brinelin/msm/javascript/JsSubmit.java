/*
 * Exposes a submit button to scripts under the class name InputSubmit. Construction copies id,
 * name, style, value, remember, disabled and onclick from an optional literal, and the getters
 * read the inherited button state. This class sets the click handler only while applying the
 * construction attributes, since it declares no onclick setter of its own.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.ButtonWidget;

import app.media.ViewHelper;

public class JsSubmit extends ButtonWidget {
	/**
	 * Only a NativeObject is applied, and absent keys still reach the setters.
	 */
	private void applyScriptableAttributes(Object attrs) {
		if(attrs instanceof NativeObject){
			NativeObject o = (NativeObject)attrs;
			jsSet_id(ViewHelper.getString(o, "id"));
			jsSet_name(ViewHelper.getString(o, "name"));
			jsSet_style(ViewHelper.getString(o, "style"));
			jsSet_value(ViewHelper.getString(o, "value"));
			jsSet_remember(ViewHelper.getString(o, "remember"));
			jsSet_disabled(ViewHelper.getString(o, "disabled"));
			// A missing handler is skipped rather than being passed to setClickHandler, so an
			// absent onclick key leaves any existing handler in place.
			Function func = ViewHelper.getFunction(o, "onclick");
			if(func != null){
				setClickHandler(func);
			}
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
	 * Only a String style is applied. Other values, including null, are dropped.
	 */
	public void jsSet_style(Object arg){if(arg instanceof String){this.initAttributes((String)arg);}}

	/**
	 * Non-String values, such as script numbers, are dropped without changing the stored value.
	 */
	public void jsSet_value(Object arg) { if(arg instanceof String) { setValue(String.valueOf(arg)); }}

	public void jsSet_name(Object arg) { setName(String.valueOf(arg)); }

	/**
	 * The id is kept in the url field, the same field jsGet_id reads.
	 */
	public void jsSet_id(Object arg) { setUrl(String.valueOf(arg)); }

	public void jsSet_disabled(Object arg) { setDisabled(String.valueOf(arg)); }
	
	public void jsSet_remember(Object arg) { restoreValue(String.valueOf(arg)); }

	/**
	 * Returns the result of register(), while the matching setter writes through setDisabled.
	 */
	public boolean jsGet_disabled() { return register(); }

	public boolean jsGet_remember() { return isSelectedElsewhere(); }

	public String jsGet_name() { return getName(); }

	public String jsGet_value() { return getValue(); }
	
	public String jsGet_style() { return getAttributesString(); }

	public String jsGet_id() { return getUrl(); }

	@Override
	public String getClassName() { return "InputSubmit"; }
}
