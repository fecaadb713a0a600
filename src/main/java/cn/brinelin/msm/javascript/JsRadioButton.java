/*
 * Exposes a single radio widget to Rhino scripts under the class name Radio. Rhino calls
 * jsConstructor, which runs the widget's own setup and then copies an optional object literal
 * through the same jsSet_ setters that script property writes use. Construction and later
 * assignment therefore share one path. The jsGet_ methods read values back from the inherited
 * widget state.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.RadioWidget;

import app.media.ViewHelper;

/**
 * Radio widget for scripts. Its attributes come from an optional NativeObject at construction.
 */
public class JsRadioButton extends RadioWidget {
	
	/**
	 * Any argument that is not a NativeObject is ignored. Every key is applied even when absent, so
	 * setters with no type check store String.valueOf of whatever the lookup returns.
	 */
	public void applyScriptableAttributes(Object attrs) {
		if(attrs instanceof NativeObject){
			NativeObject o = (NativeObject)attrs;
			jsSet_id(ViewHelper.getString(o, "id"));
			jsSet_name(ViewHelper.getString(o, "name"));
			jsSet_style(ViewHelper.getString(o, "style"));
			jsSet_value(ViewHelper.getString(o, "value"));
			jsSet_checked(ViewHelper.getString(o, "checked"));
			jsSet_remember(ViewHelper.getString(o, "remember"));
			jsSet_disabled(ViewHelper.getString(o, "disabled"));
			jsSet_onclick(ViewHelper.getFunction(o, "onclick"));
		}
	}	
	/**
	 * The parent setup runs first, so the setters act on a widget whose base construction has
	 * already finished.
	 */
	public void jsConstructor(Object attrs){
		super.jsConstructor();
		applyScriptableAttributes(attrs);
	}

	/**
	 * This is Rhino's static method form. The second parameter receives the script object the call
	 * was made on, and the whole argument array goes to ViewHelper to read or write a property.
	 */
	public static Object jsFunction_css(Context action, Scriptable args, Object[] p, Function content) {
		return ViewHelper.getOrSetProperty(args, p);
	}

	/**
	 * A value that is not a Function, including a missing handler, leaves the current click
	 * handler in place.
	 */
	public void jsSet_onclick(Object arg) { if(arg instanceof Function) { setClickHandler((Function)arg); }}

	/**
	 * Only String values are stored. A script number such as 5 arrives as a Double and is dropped,
	 * which keeps the previous value.
	 */
	public void jsSet_value(Object arg) { if(arg instanceof String) { setValue(String.valueOf(arg)); }}

	/**
	 * String.valueOf turns a null argument into the text "null" instead of rejecting it, and the
	 * same holds for the other unchecked setters below.
	 */
	public void jsSet_name(Object arg) { setName(String.valueOf(arg)); }
	
	/**
	 * The script id is kept in the widget's url field, and jsGet_id reads it back from there.
	 */
	public void jsSet_id(Object arg) { setUrl(String.valueOf(arg)); }

	public void jsSet_disabled(Object arg) { setDisabled(String.valueOf(arg)); }

	public void jsSet_remember(Object arg) { restoreValue(String.valueOf(arg)); }
	
	public void jsSet_checked(Object arg) { updateGroup(String.valueOf(arg)); }

	public void jsSet_style(Object arg){if(arg instanceof String){this.initAttributes((String)arg);}}

	@Override
	public String getClassName() {	return "Radio"; }

	public boolean jsGet_disabled() { return isDisabled(); }

	public boolean jsGet_remember() { return isSelectedElsewhere(); }

	public String jsGet_name() { return getName(); }

	public String jsGet_style() { return getAttributesString(); }

	public boolean jsGet_checked() { return register(); }

	public String jsGet_value() { return getValue(); }

	public String jsGet_id() { return getUrl(); }

	/**
	 * Returns the fixed text "onclick", not the handler stored by jsSet_onclick.
	 */
	public String jsGet_onclick() {	return "onclick"; }
}
