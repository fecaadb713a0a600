/*
 * Text watcher for a search input that evaluates the fixed action as script source "onchange",
 * with the input as scope, on every text change; exceptions go to the host's ErrorReporter, and
 * the before and after callbacks are empty.
 */
package cn.brinelin.msm.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.media.ErrorReporter;

class TextChangeListener implements TextWatcher {

	final SearchInput owner;
	final String action;

	TextChangeListener(SearchInput parent, String action) {
		this.owner = parent;
		this.action = action;
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		try {
			owner.sessionData.evaluateString(owner, action, "onchange", 0, null);
		} catch (Exception ex) {
			ErrorReporter.report(owner.host, ex);
		}
	}

}
