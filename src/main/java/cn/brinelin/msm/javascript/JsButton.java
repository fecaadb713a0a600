/*
 * Exposes a button to scripts as Button. The constructor takes either text for the label or an
 * options object, whose type goes to the base constructor and whose other entries are applied
 * through the same setters that scripts use. Every setter but onclick accepts only a String and
 * ignores other types. The static css, animate and transition functions delegate to ViewHelper
 * with the calling object.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.ButtonComponent;

import app.media.ViewHelper;

/**
 * 控件JsButton
 * 
 * 
 */
public class JsButton extends ButtonComponent {
	public JsButton() {
		super();
	}

	@Override
	public String getClassName() {
		return "Button";
	}


	/**
	 * jsConstructor的参数可以是字符串，用作按钮文字，
	 * 也可以是Map，其中type传给父类，其余项设置按钮属性
	 * 
	 * @param params
	 */
	public void jsConstructor(Object params) {
		if(params instanceof NativeObject){
			NativeObject p = (NativeObject)params;
			super.jsConstructor(ViewHelper.getString(p, "type"));
		}else{
			// A plain string or any other non-object passes null as the type; a string is applied
			// as the label afterwards in applyOptions.
			super.jsConstructor(null);
		}
		applyOptions(params);
	}
	
	/**
	 * 设置参数
	 * @param params
	 */
	private void applyOptions(Object params){
		if(params instanceof NativeObject){
			NativeObject p = (NativeObject)params;
			
			jsSet_id(ViewHelper.getString(p, "id"));
			jsSet_style(ViewHelper.getString(p, "style"));
	
			jsSet_confirm(ViewHelper.getString(p, "confirm"));
			jsSet_target(ViewHelper.getString(p, "target"));
			jsSet_href(ViewHelper.getString(p, "href"));
			jsSet_icon(ViewHelper.getString(p, "icon"));
			
			// The handler is bound through bindHandler only when getFunction finds one.
			Function f = ViewHelper.getFunction(p, "onclick");
			if(f != null) {
				// putProperty goes through the object's scriptable property handling, so the
				// handler is stored as if a script had assigned onclick.
				putProperty(this, "onclick", f);
			}
		}else if(params instanceof String){
			jsSet_text(String.valueOf(params));
		}
	}

	public void jsSet_onclick(Object func) {
		if (func instanceof Function)
			this.setClickHandler((Function) func);
	}

	public String jsGet_onclick() {
		// Returns the fixed text "onclick", not the bound handler.
		return "onclick";
	}
	
	public void jsSet_target(Object target) {
		if (target instanceof String) {
			// The target value is stored as the image source.
			this.setImageSource(String.valueOf(target));
		}
	}

	public String jsGet_target() {
		return this.getImageSource();
	}
	
	public String jsGet_text() {
		return this.getText();
	}
	
	public void jsSet_text(Object text) {
		if (text instanceof String) {
			this.setText(String.valueOf(text));
		}
	}

	public void jsSet_id(Object id) {
		if (id instanceof String) {
			// The id is kept through setUrl and read back with getUrl.
			this.setUrl(String.valueOf(id));
		}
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
	
	public void jsSet_href(Object href) {
		if (href instanceof String) {
			this.setClickAction(String.valueOf(href));
		}
	}

	public String jsGet_href() {
		return this.getClickAction();
	}

	/**
	 * 用来判断点击前是不是要提示
	 * @param msg
	 */
	public void jsSet_confirm(Object msg) {
		if (msg instanceof String) {
			this.setHint(String.valueOf(msg));
		}
	}

	public String jsGet_confirm() {
		return this.getHint();
	}

	public void jsSet_icon(Object icon) {
		if (icon instanceof String) {
			this.setImagePaths(String.valueOf(icon));
		}
	}
	
	public String jsGet_icon() {
		return this.getImagePaths();
	}
	
	////////////css动画/////////////////////////////////
	public static Object jsFunction_css(Context info, Scriptable args, Object[] data, Function callback) {
		return ViewHelper.getOrSetProperty(args, data);
	}
	
	public static void jsFunction_animate(Context info, Scriptable args, Object[] data, Function callback){
		// Applies transform properties to the calling object, taken from the call's arguments.
		ViewHelper.applyTransformProperties(args, data);
	}
	
	public static void jsFunction_transition(Context info, Scriptable args, Object[] data, Function callback){
		// Starts transform animations on the calling object, using the call's arguments.
		ViewHelper.startTransformAnimations(args, data);
	}
}
