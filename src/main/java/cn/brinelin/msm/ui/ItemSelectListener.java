package cn.brinelin.msm.ui;

import android.view.View;
import android.widget.AdapterView;

import org.mozilla.javascript.Function;
import app.media.ErrorReporter;

class ItemSelectListener implements AdapterView.OnItemSelectedListener {
	final SpinnerField owner;

	ItemSelectListener(SpinnerField spinnerField) {
		owner = spinnerField;
	}

	@Override
	public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
		try {
			// The callback is either script text, run as "onchange", or a Function called
			// with no arguments. Any other value does nothing.
			if (owner.selectCallback instanceof String) {
				owner.sessionData.evaluateString(owner, (String) owner.selectCallback,
						"onchange", 0, null);
			} else if (owner.selectCallback instanceof Function) {
				((Function) owner.selectCallback).call(owner.sessionData,
						owner.host, owner, new Object[0]);
			}
		} catch (Exception ex) {
			ErrorReporter.report(owner.host, ex);
		}

	}

	@Override
	public void onNothingSelected(AdapterView arg0) {

	}

}
