/*
 * Single-tap listener: a tap while the page's zoom controls are hidden shows them and schedules a
 * PollingTask on a new Timer for 5000 ms later; returning false leaves the tap unconsumed.
 */
package cn.brinelin.msm.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Timer;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ZoomableImagePage owner;

	TapGestureListener(final ZoomableImagePage zoomableImagePage) {
		owner = zoomableImagePage;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (!owner.zoomControls.isShown()) {
			final Timer timer = new Timer();
			final PollingTask timerTask = new PollingTask(this, timer);
			owner.zoomControls.show();
			timer.schedule(timerTask, 5000L);
		}
		return false;
	}
}
