/*
 * Handler that answers every message by throwing a RuntimeException on the handler's thread.
 */
package cn.brinelin.msm.ui;

import android.os.Handler;
import android.os.Message;

class OwnerHandler extends Handler {
	final PageController owner;

	OwnerHandler(PageController owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		throw new RuntimeException();
	}
}
