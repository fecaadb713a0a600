/*
 * Click listener that calls a script Function with no arguments, passing the widget's sessionData,
 * host and the widget itself as context, scope and this object. Exceptions are reported through
 * ErrorReporter against the host.
 */
package cn.brinelin.msm.ui;

import android.view.View;

import org.mozilla.javascript.Function;
import app.media.ErrorReporter;

class ClickCallbackListener implements android.view.View.OnClickListener {

    /**
     * This textAreaItem of {@link TextAreaItem}
     */
    private final BaseWidget owner;
    private final Function callback;


    ClickCallbackListener(BaseWidget item, Function actionlistener) {
        owner = item;
        callback = actionlistener;
    }

    public void onClick(View view) {
        try {
            callback.call(owner.sessionData, owner.host, owner, new Object[0]);
        } catch (Exception e) {
            ErrorReporter.report(owner.host, e);
        }
    }


}
