package cn.brinelin.msm.ui;

import android.view.View;

import org.mozilla.javascript.Function;
import app.media.ErrorReporter;

/**
 * Focus handling of a text field: on leaving it a reset field is checked again and the blur handler
 * runs; on entering it a failed field gets its normal background back and the focus and click
 * handlers run. A handler is script text or a Function.
 */
class FieldFocusListener implements View.OnFocusChangeListener {

	final TextFieldWidget owner;

	FieldFocusListener(TextFieldWidget field) {
		owner = field;
	}

	public void onFocusChange(View view, boolean focus) {
		if (!focus && owner.touched) {
			owner.buildLayout();
		}
		if (focus && owner.hasError) {
			owner.editText.setBackgroundResource(android.R.drawable.edit_text);
			owner.hasError = false;
		}
		try {
			if (focus) {
				run(owner.focusValue, "onfocus");
				run(owner.clickHandler, "onclick");
			} else {
				run(owner.changeValue, "onblur");
			}
		} catch (Exception e) {
			ErrorReporter.report(owner.host, e);
		}
	}

	private void run(Object handler, String event) {
		if (handler instanceof String) {
			owner.sessionData.evaluateString(owner, (String) handler, event, 0, null);
		} else if (handler instanceof Function) {
			((Function) handler).call(owner.sessionData, owner.host, owner, new Object[0]);
		}
	}
}
