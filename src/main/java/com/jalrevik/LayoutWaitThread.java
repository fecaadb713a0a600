/*
 * Polls the editor's size every 100 ms off the main thread; once width and height are both
 * non-zero it sends message 0, and the handler runs GraffitiView.onLayoutReady on the main thread.
 */
package com.jalrevik;

import android.os.Handler;

class LayoutWaitThread extends Thread {
	
	final GraffitiView graffitiView;
	Handler handler = null;

	
	public LayoutWaitThread(GraffitiView _view, Handler _handler) {
		super();
		graffitiView = _view;
		handler = _handler;
	}

	@Override
	public void run() {
		// 等待编辑器完成布局
		while ((graffitiView.editor.getHeight() == 0)
				|| (graffitiView.editor.getWidth() == 0)) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		handler.obtainMessage(0).sendToTarget();
	}
}
