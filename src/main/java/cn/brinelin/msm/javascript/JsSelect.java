package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.SelectableItem;
import cn.brinelin.msm.ui.SpinnerField;

import app.media.ViewHelper;

/**
 * Exposes a drop-down field to scripts under the class name Select. The constructor applies an
 * optional literal through the same setters as script property writes, including a prompt text.
 * Options are SelectableItem objects, such as JsSelectOption, added with add. The remove method
 * and selectedIndex take script numbers, which Rhino delivers as Double and which are truncated to
 * int. Reads of options, length and selectedIndex come from the inherited field on each access.
 */
public class JsSelect extends SpinnerField {
	/**
	 * Only a NativeObject is applied, and every key is set even when absent. onchange takes effect
	 * only if the lookup yields a Function.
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
			jsSet_prompt(ViewHelper.getString(o, "prompt"));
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
	 * The argument is returned whether or not it was a SelectableItem, so a rejected add is not
	 * reported to the script.
	 */
	public Object jsFunction_add(Object arg) { if(arg instanceof SelectableItem) {appendOption((SelectableItem)arg); } return arg; }

	public void jsFunction_clear() { clearOptions(); }

	/**
	 * The index comes from intValue, so remove(2.9) removes index 2. Arguments that are not
	 * numbers do nothing.
	 */
	public void jsFunction_remove(Object arg) { if (arg instanceof Double) {removeOption(((Double)arg).intValue());} }

	public void jsSet_onchange(Object arg) { if(arg instanceof Function) {setOnSelect((Function)arg); }}

	/**
	 * Only Double values change the selection. A string index such as "0" leaves the selection as
	 * it was.
	 */
	public void jsSet_selectedIndex(Object arg) { if (arg instanceof Double) {selectIndex(((Double) arg).intValue());} }

	public void jsSet_value(Object arg) { if(arg instanceof String) { setValue(String.valueOf(arg)); }}
	
	public void jsSet_style(Object arg){if(arg instanceof String){this.initAttributes((String)arg);}}
	
	public void jsSet_id(Object arg) { setUrl(String.valueOf(arg)); }

	public void jsSet_disabled(Object arg) { setDisabled(String.valueOf(arg)); }

	/**
	 * A null prompt becomes the text "null" through String.valueOf.
	 */
	public void jsSet_prompt(Object arg) { setPrompt(String.valueOf(arg)); }

	/**
	 * The remember text goes to restoreValue, while jsGet_remember reports isSelectedElsewhere.
	 */
	public void jsSet_remember(Object arg) { restoreValue(String.valueOf(arg)); }

	public void jsSet_name(Object arg) { setName(String.valueOf(arg)); }

	public boolean jsGet_disabled() { return isDisabled(); }

	public Integer jsGet_length() { return getOptionCount(); }

	public String jsGet_name() { return getName(); }

	/**
	 * Returns fixed text, not the handler installed by jsSet_onchange.
	 */
	public String jsGet_onchange() { return "onchange"; }

	/**
	 * A new NativeArray is built on every read.
	 */
	public NativeArray jsGet_options() { return new NativeArray(this.getOptions().toArray(new Object[0])); }

	public String jsGet_prompt() { return getPrompt(); }

	public boolean jsGet_remember() { return isSelectedElsewhere(); }

	public Integer jsGet_selectedIndex() { return getSelectedIndex(); }

	public String jsGet_value() { return getValue(); }
	
	public String jsGet_style() { return getAttributesString(); }

	public String jsGet_id() { return getUrl(); }

	@Override
	public String getClassName() { return "Select"; }
}
