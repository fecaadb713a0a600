/*
 * Handler that request threads message when loading fails. It cancels the dialog and reports the
 * owner's last error, if one is stored, together with this handler's message text.
 */
package cn.brinelin.msm.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import cn.brinelin.msm.ui.download.DownloadException;
import app.media.ErrorReporter;

/**
 * Dismiss the dialog when load error happened.
 * 
 */
class LoadErrorHandler extends Handler {

	final PageController owner;
	
	final Dialog dialog;

	final String message;

	LoadErrorHandler(PageController outer_param, Dialog dialog_param,
			String message_param) {
		super();
		this.owner = outer_param;
		this.dialog = dialog_param;
		this.message = message_param;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		dialog.cancel();
		// A request thread stores a DownloadException here before messaging, which the cast
		// depends on; a failure without one only closes the dialog.
		if (owner.lastError != null) {
			ErrorReporter.report(owner.getActivity(), message,
					(DownloadException) owner.lastError);
		}
	}
}
