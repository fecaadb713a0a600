/*
 * Text watcher that calls a script Function on every text change. The widget's sessionData, host
 * and the widget itself are passed as the call's context, scope and this object. Exceptions go to
 * ErrorReporter against the host.
 */
package cn.brinelin.msm.ui;

import android.text.Editable;
import android.text.TextWatcher;

import org.mozilla.javascript.Function;
import app.media.ErrorReporter;

class ChangeCallbackWatcher implements TextWatcher {

    /**
     * This textAreaItem of {@link TextAreaItem}
     */
    private final BaseWidget owner;
    private final Function callback;


    ChangeCallbackWatcher(BaseWidget item, Function actionlistener) {
        owner = item;
        callback = actionlistener;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int k, int l) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int k, int l) {
        try {
            // An empty argument array is passed, so the changed text and its indexes never reach
            // the callback.
            callback.call(owner.sessionData, owner.host, owner, new Object[0]);
        } catch (Exception e) {
            ErrorReporter.report(owner.host, e);
        }
    }
}
