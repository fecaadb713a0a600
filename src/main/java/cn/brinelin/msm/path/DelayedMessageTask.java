/*
 * When run, sends an empty message carrying the stored what code to the given handler, to be
 * handled on that handler's thread.
 */
package cn.brinelin.msm.path;

import android.os.Handler;

public class DelayedMessageTask implements Runnable {
	private volatile int what;
	private Handler handler;

	public DelayedMessageTask(int what, Handler handler) {
		this.what = what;
		this.handler = handler;
	}

	@Override
	public void run() {
		// 向 Handler 发送一个消息
		handler.sendEmptyMessage(what);
	}
}
