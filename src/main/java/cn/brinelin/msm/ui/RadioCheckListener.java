/*
 * Radio group listener that, on every checked change, evaluates the fixed action text as script
 * source "onchange" with the radio field as scope, reporting exceptions to its host.
 */
package cn.brinelin.msm.ui;

import android.widget.RadioGroup;

import app.media.ErrorReporter;

class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
	final RadioField owner;
	final String action;

	RadioCheckListener(RadioField spinnerField, String action) {
		this.owner = spinnerField;
		this.action = action;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		try {
			owner.sessionData.evaluateString(owner, action, "onchange", 0, null);
		} catch (Exception ex) {
			ErrorReporter.report(owner.host, ex);
		}

	}

}
