/*
 * Wraps one Select entry for scripts under the class name Option. The text property maps to the
 * item's title and the value property maps to its description.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;

import cn.brinelin.msm.ui.SelectableItem;

import app.media.ViewHelper;

public class JsSelectOption extends SelectableItem {
	private void applyScriptableAttributes(Object attrs) {
		if(attrs instanceof NativeObject){
			NativeObject o = (NativeObject)attrs;
			jsSet_text(ViewHelper.getString(o, "text"));
			jsSet_value(ViewHelper.getString(o, "value"));
			// The selected flag is read with getBoolean, but jsSet_selected stores it as text. A
			// Boolean true, for example, is passed on as "true".
			jsSet_selected(ViewHelper.getBoolean(o, "selected"));
		}
	}	
	public void jsConstructor(Object attrs){
		super.jsConstructor();
		applyScriptableAttributes(attrs);
	}
	/**
	 * Unlike Select's value setter, there is no String check here. Any value, including a number,
	 * is stored as text.
	 */
	public void jsSet_value(Object arg) { setDescription(String.valueOf(arg)); }

	public void jsSet_text(Object arg) { setTitle(String.valueOf(arg)); }

	public void jsSet_selected(Object arg) { setSelected(String.valueOf(arg)); }

	
	public boolean jsGet_selected() { return isSelected(); }

	@Override
	public String getClassName() { return "Option"; }

	public String jsGet_text() { return getTitle(); }

	public String jsGet_value() { return getDescription(); }
}
