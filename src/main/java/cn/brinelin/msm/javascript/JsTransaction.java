/*
 * Registers the database bridge with scripts as Transaction; executeSql resolves the page from the
 * calling object and hands the Rhino Context, that page, the object and the raw arguments to
 * DatabaseBridge.execute.
 */
package cn.brinelin.msm.javascript;

import app.bridge.DatabaseBridge;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import app.media.ViewHelper;

public class JsTransaction extends DatabaseBridge {

    @SuppressWarnings("unused")
    public static void jsFunction_executeSql(Context scope,
            final Scriptable context,
            Object[] args,
            Function funObj) {
        DatabaseBridge.execute(scope, ViewHelper.getPage(context), context, args);
    }

    @Override
    public String getClassName() {
        return "Transaction";
    }

    @Override
    public void jsConstructor(Object val) {
        super.jsConstructor(val);
    }
}
