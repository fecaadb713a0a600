/*
 * Dialog button listener that cancels the dialog, then sends an empty message to the given
 * handler, without touching the owner's state.
 */
package cn.brinelin.msm.ui;

import android.content.DialogInterface;
import android.os.Handler;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final PageController owner;
	final Handler handler;

	CancelDialogListener(PageController owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		handler.sendMessage(handler.obtainMessage());
	}
}
