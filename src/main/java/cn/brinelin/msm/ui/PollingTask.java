package cn.brinelin.msm.ui;

import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Hides the zoom controls again when the timer fires; the hiding itself is posted to the UI
 * thread.
 */
class PollingTask extends TimerTask {

	final TapGestureListener owner;

	final Timer timer;

	PollingTask(TapGestureListener owner, Timer timer) {
		this.owner = owner;
		this.timer = timer;
	}

	public void run() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			owner.owner.zoomControls.post(this);
			return;
		}
		owner.owner.zoomControls.hide();
		timer.cancel();
	}
}
