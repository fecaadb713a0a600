/*
 * Focus listener for a radio field. Android passes true as the second argument when the view gains
 * focus, so goesOut is the has-focus flag: on focus loss, loading runs with source name "onblur",
 * and on focus gain, tag3 runs as "onfocus".
 */
package cn.brinelin.msm.ui;

import android.view.View;

import org.mozilla.javascript.Function;
import app.media.ErrorReporter;

class FocusChangeListener2 implements View.OnFocusChangeListener {

	final RadioField owner;

	FocusChangeListener2(final RadioField radioField) {
		owner = radioField;
	}

	@Override
	public void onFocusChange(View v, boolean goesOut) {
		if (!goesOut) {
			// Each handler is script text or a Function. Its exceptions are reported, not
			// thrown.
			try {
				if (owner.loading instanceof String) {
					owner.sessionData
							.evaluateString(owner, (String) owner.loading, "onblur", 0,
									null);
				} else if (owner.loading instanceof Function) {
					((Function) owner.loading).call(owner.sessionData,
							owner.host, owner, new Object[0]);
				}
			} catch (Exception ex) {
				ErrorReporter.report(owner.host, ex);
			}
		}
		// tag3 follows the same script-text-or-Function rule as loading above.
		if (goesOut) {
			try {
				if (owner.tag3 instanceof String) {
					owner.sessionData.evaluateString(owner, (String) owner.tag3, "onfocus",
							0, null);
				} else if (owner.tag3 instanceof Function) {
					((Function) owner.tag3).call(owner.sessionData,
							owner.host, owner, new Object[0]);
				}
			} catch (Exception ex) {
				ErrorReporter.report(owner.host, ex);
			}
		}
	}

}
