package cn.brinelin.msm.javascript;

import android.os.Looper;

import app.loader.dk;
import app.loader.ek;
import app.loader.eq;

import cn.brinelin.msm.ui.PageController;

import java.util.TimerTask;

final class ScriptTimerTask extends TimerTask {

    final eq callback;

    final PageController page;

    final dk scope;

    final ek context;

    ScriptTimerTask(eq callback, PageController page,
                    dk scope, ek context) {
        this.callback = callback;
        this.page = page;
        this.scope = scope;
        this.context = context;
    }

    public void run() {
        // Looper.prepare throws if this thread already has a Looper.
        Looper.prepare();
        if (callback != null) {
            page.getActivity().runOnUiThread(new CallFunctionRunnable(this));
        }
        // loop() does not return until the looper quits, so run() keeps occupying the Timer
        // thread.
        Looper.loop();

    }
}
