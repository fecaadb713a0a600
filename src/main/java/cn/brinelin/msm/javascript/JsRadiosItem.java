/*
 * Wraps one entry of a radio group for scripts under the class name RadiosItem. Because it extends
 * RadioItem, instances are what JsRadios.add accepts. Construction applies an optional literal
 * through the setters, and the getters read the inherited item state.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;

import cn.brinelin.msm.ui.RadioItem;

import app.media.ViewHelper;

public class JsRadiosItem extends RadioItem {
	/**
	 * Only a NativeObject is applied. Style, text, value and checked are set in that order, including
	 * keys that are absent.
	 */
	public void applyScriptableAttributes(Object attrs) {
		if(attrs instanceof NativeObject){
			NativeObject o = (NativeObject)attrs;
			jsSet_style(ViewHelper.getString(o, "style"));
			jsSet_text(ViewHelper.getString(o, "text"));
			jsSet_value(ViewHelper.getString(o, "value"));
			jsSet_checked(ViewHelper.getString(o, "checked"));
		}
	}	
	public void jsConstructor(Object attrs){
		super.jsConstructor();
		applyScriptableAttributes(attrs);
	}

	/**
	 * Non-String values are ignored, so a numeric value from script leaves the previous value in
	 * place.
	 */
	public void jsSet_value(Object arg) { if(arg instanceof String) { setValue(String.valueOf(arg)); }}

	public void jsSet_text(Object arg) { setText(String.valueOf(arg));	}
	
	/**
	 * The checked flag is passed on as text. A Boolean true becomes "true", and a null argument
	 * becomes "null".
	 */
	public void jsSet_checked(Object arg) {	setChecked(String.valueOf(arg)); }

	public void jsSet_style(Object arg){if(arg instanceof String){this.initAttributes((String)arg);}}

	public String jsGet_text() { return getText(); }

	@Override
	public String getClassName() {	return "RadiosItem"; }

	public String jsGet_style() { return getAttributesString(); }

	public boolean jsGet_checked() { return isChecked(); }

	public String jsGet_value() { return getValue(); }
}
