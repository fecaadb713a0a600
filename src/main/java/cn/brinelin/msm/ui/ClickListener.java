/*
 * Click listener for a search input that evaluates action as script source "onclick" with the
 * input as scope, reporting any exception to its host.
 */
package cn.brinelin.msm.ui;

import android.view.View;

import app.media.ErrorReporter;

class ClickListener implements View.OnClickListener {

	final SearchInput owner;
	final String action;

	ClickListener(final SearchInput si, final String action) {
		this.owner = si;
		this.action = action;
	}

	@Override
	public void onClick(View view) {
		try {
			owner.sessionData.evaluateString(owner, action, "onclick", 0, null);
		} catch (Exception ex) {
			ErrorReporter.report(owner.host, ex);
		}

	}
}
