package cn.brinelin.msm.javascript;

import app.loader.dk;
import app.loader.ek;
import app.loader.eq;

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

	/**
	 * params is accepted for the script call but not used.
	 */
	public void jsConstructor(Object params) {
		super.jsConstructor();
	}
	
	/**
	 * Static, so it acts only on what args and data carry.
	 */
	public static Object jsFunction_css(dk info, ek args, Object[] data, eq callback) {
		return ViewHelper.getOrSetProperty(args, data);
	}
}
