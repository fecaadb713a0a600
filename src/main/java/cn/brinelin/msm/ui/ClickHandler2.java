package cn.brinelin.msm.ui;

import android.view.View;

import app.media.ErrorReporter;

/**
 * Click listener that evaluates fixed script text through the widget's Rhino context as source
 * "onclick", with the widget as scope; exceptions go to ErrorReporter for the host.
 */
class ClickHandler2 implements View.OnClickListener {
	final BaseViewWidget owner;
	final String action;

	ClickHandler2(BaseViewWidget parent, String clickListener) {
		owner = parent;
		this.action = clickListener;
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
