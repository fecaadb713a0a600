package cn.brinelin.msm.javascript;

import app.bridge.DatabasePlugin;

import app.loader.ActionArgs;
import app.loader.ActionInfo;
import app.loader.ScriptFunction;

import cn.brinelin.msm.ui.PageController;

import app.media.ViewHelper;

/**
 * Script class "DataBase"; the transaction logic itself is inherited from DatabasePlugin.
 */
public class JsDataBase extends DatabasePlugin {
	public static void jsFunction_transaction(ActionInfo scope, ActionArgs obj, Object[] args, ScriptFunction funObj) {
		PageController page = ViewHelper.getPage(obj);
		// A transaction opens only when the first argument is a function; any other first argument
		// makes the call do nothing.
		if (args[0] instanceof ScriptFunction) {
			openTransaction(scope, page, obj, args);
		}
	}

	@Override
	public void jsConstructor(Object args) {
		super.jsConstructor(args);
	}

	@Override
	public String getClassName() {
		return "DataBase";
	}
}
