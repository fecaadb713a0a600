package cn.brinelin.msm.application;

import java.util.TimerTask;

/**
 * Hides the float 5 s after the call is answered. The timer thread hands the removal to the receiver's handler.
 */
class UnmountDialogListener extends TimerTask {

	final PhoneStateReceiverListener listener;

	UnmountDialogListener(PhoneStateReceiverListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.receiver.handler.sendEmptyMessage(0);
	}
}
