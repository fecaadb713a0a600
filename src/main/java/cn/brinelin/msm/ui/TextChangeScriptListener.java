/*
 * Text watcher for a search input that calls a script Function with no arguments on every text
 * change, with the input's host as scope and the input as this; exceptions go to the host's
 * ErrorReporter, and the before and after callbacks do nothing.
 */
package cn.brinelin.msm.ui;

import android.text.Editable;
import android.text.TextWatcher;

import org.mozilla.javascript.Function;
import app.media.ErrorReporter;

class TextChangeScriptListener implements TextWatcher {
	final SearchInput owner;
	final Function script;

	TextChangeScriptListener(SearchInput parent, Function changeListener) {
		this.owner = parent;
		script = changeListener;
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
			script.call(owner.sessionData, owner.host, owner, new Object[0]);
		} catch (Exception ex) {
			ErrorReporter.report(owner.host, ex);
		}
	}

}
