/*
 * Negative button listener: it queues an empty message to the handler, then sets owner.confirmed
 * to false.
 */
package cn.brinelin.msm.ui;

import android.content.DialogInterface;
import android.os.Handler;

class NegativeDialogListener implements DialogInterface.OnClickListener {
	final PageController owner;
	final Handler handler;

	NegativeDialogListener(PageController owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The message is only queued, so a handler on this thread runs after confirmed is set.
		handler.sendMessage(handler.obtainMessage());
		owner.confirmed = false;
	}
}
