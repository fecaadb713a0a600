/*
 * Click listener that evaluates the stored script string against the widget, labelled "onclick".
 * The clicked view is not used, and any exception is reported through ErrorReporter.
 */
package cn.brinelin.msm.ui;

import android.view.View;

import app.media.ErrorReporter;

class ClickEventListener implements android.view.View.OnClickListener {

    /**
     * the textAreaItem of {@link TextAreaItem}
     */
    private final BaseWidget owner;
    private final String functionName;

    ClickEventListener(BaseWidget item, String s) {
        owner = item;
        functionName = s;
    }

    public void onClick(View view) {
        try {
            owner.sessionData.evaluateString(owner, functionName, "onclick", 0, null);
        } catch (Exception e) {
            ErrorReporter.report(owner.host, e);
        }
    }
}
