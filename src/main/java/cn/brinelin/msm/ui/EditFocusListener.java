/*
 * Focus listener for a search input. Losing focus rebuilds the layout if the input is dirty,
 * restores hintText and runs leaveAction as "onblur"; gaining focus resets the background of an
 * invalid input, clears the hint and runs enterAction as "onfocus". Each action may be script text
 * or a Function, anything else runs nothing, and exceptions go to the host's ErrorReporter.
 */
package cn.brinelin.msm.ui;

import android.view.View;

import org.mozilla.javascript.Function;
import app.media.ErrorReporter;

class EditFocusListener implements View.OnFocusChangeListener {
	final SearchInput owner;

	EditFocusListener(SearchInput searchEdit) {
		owner = searchEdit;
	}

	@Override
	public void onFocusChange(View target, boolean focus) {
		if (!focus && owner.dirty) {
			owner.buildLayout();
		}
		if (!focus) {
			owner.searchEdit.setHint(owner.hintText);
			try {
				if (owner.leaveAction instanceof String) {
					owner.sessionData.evaluateString(owner, (String) owner.leaveAction,
							"onblur", 0, null);
				} else if (owner.leaveAction instanceof Function) {
					((Function) owner.leaveAction).call(owner.sessionData,
							owner.host, owner, new Object[0]);
				}
			} catch (Exception ex) {
				ErrorReporter.report(owner.host, ex);
			}
		}

		if (focus && owner.invalid) {
			owner.searchEdit.setBackgroundResource(android.R.drawable.edit_text);
			// Cleared so that later focus gains keep the current background.
			owner.invalid = false;
		}

		if (focus) {
			owner.searchEdit.setHint("");
			try {
				if (owner.enterAction instanceof String) {
					owner.sessionData.evaluateString(owner, (String) owner.enterAction,
							"onfocus", 0, null);
				} else if (owner.enterAction instanceof Function) {
					((Function) owner.enterAction).call(owner.sessionData,
							owner.host, owner, new Object[0]);
				}
			} catch (Exception ex) {
				ErrorReporter.report(owner.host, ex);
			}
		}
	}

}
