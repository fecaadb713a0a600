package cn.brinelin.msm.javascript;

import app.loader.ActionArgs;
import app.loader.ActionInfo;
import app.loader.ScriptFunction;

import cn.brinelin.msm.ui.LoadingSpinnerWidget;
import cn.brinelin.msm.ui.PageContext;

import app.media.ViewHelper;

public class JsProgress extends LoadingSpinnerWidget {

	@Override
	public String getClassName() {
		return "Progress";
	}

	public JsProgress() {
		super();
	}

	public JsProgress(PageContext pc) {
		super(pc);
	}

	/**
	 * Passes the raw script arguments to ViewHelper.getOrSetProperty and returns its result.
	 */
	public static Object jsFunction_css(ActionInfo ai, ActionArgs ctx,
			Object[] params, ScriptFunction s) {
		return ViewHelper.getOrSetProperty(ctx, params);
	}

	/**
	 * The argument is ignored; only the base constructor runs.
	 */
	public void jsConstructor(Object x) {
		super.jsConstructor();
	}

}
