package cn.brinelin.msm.ui;

import android.app.ProgressDialog;

import org.mozilla.javascript.ScriptableObject;

import app.media.ViewHelper;

/**
 * A waiting dialog opened by a page script with its message; back or dismiss closes it.
 */
public abstract class WaitingBase extends ScriptableObject {

	/** The dialog shown; back cancels it. */
	ProgressDialog task;

	public void jsConstructor(Object text) {
		task = new CancelableProgressDialog(this, ViewHelper.getPage(this).getContext());
		if (text instanceof String) {
			task.setMessage((String) text);
		}
		task.show();
	}

	public void dismiss() {
		task.dismiss();
	}
}
