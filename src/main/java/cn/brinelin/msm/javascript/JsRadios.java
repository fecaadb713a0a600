/*
 * Exposes a radio group to scripts under the class name Radios, on top of the inherited
 * RadioField. Construction applies an optional attribute literal through the jsSet_ setters.
 * Afterwards add, remove, clear and checkedIndex edit the item list and which item is checked.
 * Script numbers reach remove and checkedIndex as Double and are truncated to int indexes. The
 * items and length getters reflect the list at the moment of each read.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.RadioField;
import cn.brinelin.msm.ui.RadioItem;

import app.media.ViewHelper;

public class JsRadios extends RadioField {
	/**
	 * The keys match the single radio except that there is no checked key. The change handler
	 * comes from onchange and is installed only when the lookup yields a Function.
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
			jsSet_onchange(ViewHelper.getFunction(o, "onchange"));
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
	 * The argument is returned whether or not it was added, so the script gets back the object it
	 * passed. Anything other than a RadioItem is skipped without error.
	 */
	public Object jsFunction_add(Object arg) { if(arg instanceof RadioItem) {addItem((RadioItem)arg);} return arg;}

	public void jsFunction_clear() {clearItems();}

	/**
	 * Only Double indexes are acted on. For example, 1.9 becomes index 1 through intValue, while a
	 * string such as "1" is ignored.
	 */
	public void jsFunction_remove(Object arg) { if (arg instanceof Double) {removeItem(((Double)arg).intValue());} }

	/**
	 * Follows the same Double-only rule as remove. A non-number leaves the checked item unchanged,
	 * and 0.5 checks index 0.
	 */
	public void jsSet_checkedIndex(Object arg) { if (arg instanceof Double) { checkItem(((Double) arg).intValue()); }}

	public void jsSet_onchange(Object arg) { if(arg instanceof Function) { setCheckedListener((Function)arg); }}

	public void jsSet_name(Object arg) { setName(String.valueOf(arg)); }

	public void jsSet_value(Object arg) { if(arg instanceof String) { setValue(String.valueOf(arg)); }}
	
	public void jsSet_id(Object arg) { setUrl(String.valueOf(arg)); }

	public void jsSet_disabled(Object arg) { setDisabled(String.valueOf(arg)); }

	public void jsSet_remember(Object arg) { restoreValue(String.valueOf(arg)); }

	public void jsSet_style(Object arg){if(arg instanceof String){this.initAttributes((String)arg);}}

	public boolean jsGet_disabled() { return isDisabled(); }

	public boolean jsGet_remember() { return isSelectedElsewhere(); }

	public String jsGet_name() { return getName(); }

	public String jsGet_style() { return getAttributesString(); }
	
	/**
	 * A new NativeArray is built on every read.
	 */
	public NativeArray jsGet_items() { return new NativeArray(this.register().toArray(new Object[0])); }

	public Integer jsGet_checkedIndex() { return getCheckedIndex(); }

	public Integer jsGet_length() { return getItemCount(); }

	/**
	 * Returns the fixed text "onchange" rather than the listener installed by jsSet_onchange.
	 */
	public String jsGet_onchange() { return "onchange"; }
	public String jsGet_value() { return this.getValue(); }

	public String jsGet_id() { return getUrl(); }
	@Override
	public String getClassName() {	return "Radios"; }
}
