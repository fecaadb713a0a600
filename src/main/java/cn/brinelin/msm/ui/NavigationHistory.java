package cn.brinelin.msm.ui;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * The callbacks a file pick reports to when it returns to the page.
 */
public class NavigationHistory {

	private Context info;

	private Scriptable args;

	private Function successAction;

	private Function errorAction;

	public Context getInfo() {
		return info;
	}

	public Scriptable getArgs() {
		return args;
	}

	public Function getSuccessAction() {
		return successAction;
	}

	public Function getErrorAction() {
		return errorAction;
	}
}
