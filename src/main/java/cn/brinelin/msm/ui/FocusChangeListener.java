/*
 * Focus listener that runs a TextAreaItem's script handlers as focus moves. When focus is lost, it
 * rebuilds the layout if the item is dirty and then runs the change handler, labelled "onblur".
 * When focus is gained, it restores the default edit-text background if the item was marked
 * invalid, then runs the focus handler and the click handler in that order. Handler exceptions go
 * to ErrorReporter.
 */
package cn.brinelin.msm.ui;

import android.view.View;

import org.mozilla.javascript.Function;
import app.media.ErrorReporter;

class FocusChangeListener implements android.view.View.OnFocusChangeListener {

    /**
     * The Object of {@link TextAreaItem}
     */
    private final TextAreaItem owner;


    FocusChangeListener(TextAreaItem item) {
        owner = item;
    }

    public void onFocusChange(View view, boolean flag) {
        // The rebuild comes first, so the blur handler runs after buildLayout has updated the
        // item.
        if (!flag && owner.dirty) owner.buildLayout();
        if (!flag) {
            try {
                // A handler may be a function name or a Function; any other type, including
                // null, is ignored.
                if (owner.changeHandler instanceof String) owner.sessionData.evaluateString(owner, (String) owner.changeHandler, "onblur", 0, null);
                else if (owner.changeHandler instanceof Function) {
                    ((Function) owner.changeHandler).call(owner.sessionData, owner.host, owner, new Object[0]);
                }
            } catch (Exception e) {
                ErrorReporter.report(owner.host, e);
            }
        }
        // Clearing invalid here means the default background is set back only once, on the first
        // focus after the item was marked.
        if (flag && owner.invalid) {
            owner.editText.setBackgroundResource(android.R.drawable.edit_text);
            owner.invalid = false;
        }
        if (flag) {
            try {
                if (owner.focusHandler instanceof String) owner.sessionData.evaluateString(owner, (String) owner.focusHandler, "onfocus", 0, null);
                else if (owner.focusHandler instanceof Function) {
                    ((Function) owner.focusHandler).call(owner.sessionData, owner.host, owner, new Object[0]);
                }
                // The focus and click handlers share one try block, so if the focus handler
                // throws, the click handler is skipped.
                if (owner.clickHandler instanceof String) owner.sessionData.evaluateString(owner, (String) owner.clickHandler, "onclick", 0, null);
                else if (owner.clickHandler instanceof Function) {
                    ((Function) owner.clickHandler).call(owner.sessionData, owner.host, owner, new Object[0]);
                }
            } catch (Exception e) {
                ErrorReporter.report(owner.host, e);
            }
        }
    }
}
