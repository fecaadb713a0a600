/*
 * TimerTask carrying a script callback with its page, Rhino Context and calling object. Each
 * firing hands itself to CallFunctionRunnable on the page activity's UI thread, because the timer
 * runs on its own thread; a null callback makes every firing a no-op.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.PageController;

import java.util.TimerTask;

final class ScriptTimerTask extends TimerTask {

    final Function callback;

    final PageController page;

    final Context scope;

    final Scriptable context;

    ScriptTimerTask(Function callback, PageController page,
                    Context scope, Scriptable context) {
        this.callback = callback;
        this.page = page;
        this.scope = scope;
        this.context = context;
    }

    public void run() {
        if (callback != null) {
            page.getActivity().runOnUiThread(new CallFunctionRunnable(this));
        }
    }
}
