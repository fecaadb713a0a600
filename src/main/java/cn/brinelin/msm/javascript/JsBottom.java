/*
 * Exposes a horizontal container to scripts as Bottom; the constructor argument is ignored and
 * only the base jsConstructor runs.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.HorizontalContainer;
import cn.brinelin.msm.ui.PageController;

import app.media.ViewHelper;

/**
 * 控件JsBottom
 * 
 * 
 */
public class JsBottom extends HorizontalContainer{

	public JsBottom() {
		super();
	}

	public JsBottom(PageController host) {
		super(host);
	}

	@Override
	public String getClassName() {
		return "Bottom";
	}

	public void jsConstructor(Object params) {
		super.jsConstructor();
	}
	
	public static Object jsFunction_css(Context info, Scriptable args, Object[] data, Function callback) {
		// In Rhino's static variadic form the second parameter is the calling object and the array
		// holds the call's arguments, and both are handed to getOrSetProperty.
		return ViewHelper.getOrSetProperty(args, data);
	}
}
