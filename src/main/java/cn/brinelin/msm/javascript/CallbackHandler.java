package cn.brinelin.msm.javascript;

import android.os.Handler;
import android.os.Message;

import app.loader.dk;
import app.loader.ek;
import app.loader.eq;

import cn.brinelin.msm.ui.PageController;

final class CallbackHandler extends Handler {

    final eq callback;

    final PageController page;

    final dk scope;

    final ek context;

    CallbackHandler(eq callback, PageController page,
                    dk scope, ek context) {
        this.callback = callback;
        this.page = page;
        this.scope = scope;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null callback makes every message a no-op. Message contents are never read.
        if (callback != null) {
            // Re-posts to the activity's UI thread, whichever looper this handler is bound to.
            page.getActivity().runOnUiThread(new CallbackRunnable(this));
        }
    }
}
