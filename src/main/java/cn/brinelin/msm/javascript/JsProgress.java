/*
 * Script-visible Progress spinner built on LoadingSpinnerWidget, which can be constructed with or
 * without a PageController. Its css function passes the scope and raw arguments to
 * ViewHelper.getOrSetProperty and returns that result. The one-argument script constructor ignores
 * its argument.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.LoadingSpinnerWidget;
import cn.brinelin.msm.ui.PageController;

import app.media.ViewHelper;

public class JsProgress extends LoadingSpinnerWidget {

	@Override
	public String getClassName() {
		return "Progress";
	}

	public JsProgress() {
		super();
	}

	public JsProgress(PageController pc) {
		super(pc);
	}

	public static Object jsFunction_css(Context ai, Scriptable ctx,
			Object[] params, Function s) {
		return ViewHelper.getOrSetProperty(ctx, params);
	}

	public void jsConstructor(Object x) {
		super.jsConstructor();
	}

}
