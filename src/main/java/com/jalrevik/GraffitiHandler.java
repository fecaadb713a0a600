/*
 * Handles message 0 from LayoutWaitThread by calling GraffitiView.onLayoutReady and then
 * interrupting the finished waiting thread.
 */
package com.jalrevik;

import android.os.Handler;
import android.os.Message;

class GraffitiHandler extends Handler {
	
	final GraffitiView graffitiView;

	
	GraffitiHandler(GraffitiView _view) {
		super();
		graffitiView = _view;
	}

	@Override
	public void handleMessage(Message msg) {
		
		if (msg.what == 0) {
			graffitiView.onLayoutReady();
			graffitiView.layoutWaiter.interrupt();
		}
	}
}
