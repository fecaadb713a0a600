/*
 * Gives scripts a database object named DataBase whose static transaction call finds the calling
 * page and passes the page, script object and arguments to openTransaction.
 */
package cn.brinelin.msm.javascript;

import app.bridge.DatabasePlugin;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.PageController;

import app.media.ViewHelper;

public class JsDataBase extends DatabasePlugin {
	public static void jsFunction_transaction(Context scope, Scriptable obj, Object[] args, Function funObj) {
		PageController page = ViewHelper.getPage(obj);
		// Only a function as the first argument starts a transaction; any other first argument
		// makes the call return quietly.
		if (args[0] instanceof Function) {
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
