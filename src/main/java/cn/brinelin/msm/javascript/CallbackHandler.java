/*
 * Handler that, on any message, schedules its stored script function on the page activity's UI
 * thread through CallbackRunnable; the message contents are never read.
 */
package cn.brinelin.msm.javascript;

import android.os.Handler;
import android.os.Message;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.PageController;

final class CallbackHandler extends Handler {

    final Function callback;

    final PageController page;

    final Context scope;

    final Scriptable context;

    CallbackHandler(Function callback, PageController page,
                    Context scope, Scriptable context) {
        this.callback = callback;
        this.page = page;
        this.scope = scope;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        // With a null callback every message is a no-op; the other fields are read only by
        // CallbackRunnable.
        if (callback != null) {
            page.getActivity().runOnUiThread(new CallbackRunnable(this));
        }
    }
}
