package cn.brinelin.msm.javascript;

import app.loader.cf_2;

import cn.brinelin.msm.ui.HtmlPageView;

import app.media.ViewHelper;

public class JsWeb extends HtmlPageView {

	@Override
	public String getClassName() {
		return "Web";
	}

	public void jsConstructor(Object val) {
		// Only the "type" key of a cf_2 map is used. Any other argument constructs with a null
		// type.
		if (val instanceof cf_2) {
			super.jsConstructor(ViewHelper.getString((cf_2) val, "type"));
		} else {
			super.jsConstructor(null);
		}
	}
}
