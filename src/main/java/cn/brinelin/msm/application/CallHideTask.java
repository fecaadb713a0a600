package cn.brinelin.msm.application;

import java.util.TimerTask;

/**
 * Hides the caller float 5 s after the ring. The timer thread hands the removal to the receiver's handler.
 */
class CallHideTask extends TimerTask {

	final PhoneStateReceiverListener listener;

	CallHideTask(PhoneStateReceiverListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.receiver.handler.sendEmptyMessage(0);
	}
}
