/*
 * Exposes a checkbox to scripts as CheckBox. Constructor options are applied in turn through the
 * property setters, and each setter passes its value on to the inherited element. Id, name,
 * checked, remember and disabled are taken as text from any value, while style and value are taken
 * only when given a String.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.CheckBoxElement;

import app.media.ViewHelper;

/**
 * 控件JsCheckbox
 * 
 * 
 */
public class JsCheckBox extends CheckBoxElement {

	public JsCheckBox() {
		super();
	}

	@Override
	public String getClassName() {
		return "CheckBox";
	}

	public void jsConstructor(Object params) {
		super.jsConstructor();
		applyOptions(params);
	}
	
	/**
	 * 设置参数
	 * 
	 * @param params
	 */
	private void applyOptions(Object params) {
		if (params instanceof NativeObject) {
			NativeObject p = (NativeObject) params;
			jsSet_id(ViewHelper.getString(p, "id"));
			jsSet_name(ViewHelper.getString(p, "name"));
			jsSet_style(ViewHelper.getString(p, "style"));
			jsSet_value(ViewHelper.getString(p, "value"));
			jsSet_checked(ViewHelper.getString(p, "checked"));
			jsSet_remember(ViewHelper.getString(p, "remember"));
			jsSet_disabled(ViewHelper.getString(p, "disabled"));

			// Bound only if getFunction yields a Function; anything else is ignored by jsSet_onclick.
			jsSet_onclick(ViewHelper.getFunction(p, "onclick"));
		}
	}

	public void jsSet_onclick(Object func) {
		if (func instanceof Function)
			this.setClickHandler((Function) func);
	}

	public String jsGet_onclick() {
		// Returns the fixed text "onclick", not the handler.
		return "onclick";
	}
	
	public void jsSet_id(Object id) {
			// Unlike style and value there is no type check, so a null id is stored as "null".
			this.setUrl(String.valueOf(id));
	}

	public String jsGet_id() {
		return this.getUrl();
	}

	public void jsSet_style(Object style) {
		if (style instanceof String) {
			this.initAttributes(String.valueOf(style));
		}
	}

	public String jsGet_style() {
		return this.getAttributesString();
	}

	public void jsSet_name(Object name){
		this.setName(String.valueOf(name));
	}
	
	public String jsGet_name(){
		return this.getName();
	}
	
	public void jsSet_value(Object value){
		if(value instanceof String){
			this.setValue((String) value);
		}
	}
	
	public String jsGet_value(){
		return this.getValue();
	}
	
	public void jsSet_checked(Object checked){
		// Passed as text, so a Boolean true arrives as "true".
		this.setChecked(String.valueOf(checked));
	}
	
	public boolean jsGet_checked(){
		// The checked state is read from register(), not from a getter paired with setChecked.
		return this.register();
	}
	
	public void jsSet_remember(Object remember){
		// The remember value goes to restoreValue and is read back through isSelectedElsewhere.
		this.restoreValue(String.valueOf(remember));
	}
	
	public boolean jsGet_remember(){
		return this.isSelectedElsewhere();
	}
	
	public void jsSet_disabled(Object disabled){
		// The disabled flag arrives as text and is read back with isDisabled.
		this.setEnabledState(String.valueOf(disabled));
	}
	
	public boolean jsGet_disabled(){
		return this.isDisabled();
	}
	public static Object jsFunction_css(Context info, Scriptable args, Object[] data, Function callback) {
		return ViewHelper.getOrSetProperty(args, data);
	}
}
