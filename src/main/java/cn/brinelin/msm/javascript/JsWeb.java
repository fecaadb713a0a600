package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;

import cn.brinelin.msm.ui.HtmlPageView;

import app.media.ViewHelper;

public class JsWeb extends HtmlPageView {

	@Override
	public String getClassName() {
		return "Web";
	}

	public void jsConstructor(Object val) {
		// Only the "type" key of a NativeObject map is used. Any other argument constructs with a null
		// type.
		if (val instanceof NativeObject) {
			super.jsConstructor(ViewHelper.getString((NativeObject) val, "type"));
		} else {
			super.jsConstructor(null);
		}
	}
}
