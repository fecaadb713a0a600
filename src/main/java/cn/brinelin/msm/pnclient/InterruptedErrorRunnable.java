package cn.brinelin.msm.pnclient;

import android.util.Log;

/**
 * Reports on the main thread that a ReconnectThread was stopped while waiting.
 */
class InterruptedErrorRunnable implements Runnable {
	final ReconnectThread thread;
	final InterruptedException exception;

	InterruptedErrorRunnable(ReconnectThread reconnectthread, InterruptedException interruptedexception) {
		thread = reconnectthread;
		exception = interruptedexception;
	}

	@Override
	public void run() {
		Log.d(XmppConnection.TAG, thread.getName() + " stopped reconnecting", exception);
	}
}
