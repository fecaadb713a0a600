/*
 * Handler that invalidates the GifView for any message, whatever its content, on the thread this
 * handler belongs to.
 */
package cn.brinelin.msm.android;

import android.os.Handler;
import android.os.Message;

class GifInvalidateHandler extends Handler {
	final GifView gifView;
	GifInvalidateHandler(GifView gifView) {
		this.gifView = gifView;
	}

	public void handleMessage(Message msg) {
		gifView.invalidate();
	}

}
