package cn.brinelin.msm.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.media.ErrorReporter;

class ChangeEventWatcher implements TextWatcher {

    /**
     * the object of {@link TextAreaItem}
     */
    private final BaseWidget owner;
    private final String functionName;


    ChangeEventWatcher(BaseWidget item, String s) {
        owner = item;
        functionName = s;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int k, int l) {
    }

    /**
     * Fires "onchange" on every change to the text, not only when editing ends; exceptions go to
     * the error reporter.
     */
    public void onTextChanged(CharSequence charsequence, int i, int k, int l) {
        try {
            owner.sessionData.evaluateString(owner, functionName, "onchange", 0, null);
        } catch (Exception e) {
            ErrorReporter.report(owner.host, e);
        }
    }
}
