package cn.brinelin.msm.javascript;

import android.os.Looper;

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
        // Looper.prepare throws if this thread already has a Looper.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        if (callback != null) {
            page.getActivity().runOnUiThread(new CallFunctionRunnable(this));
        }
        // loop() does not return until the looper quits; the looper is quit first, so run()
        // returns and frees the Timer thread.
        Looper.myLooper().quit();
        Looper.loop();

    }
}
