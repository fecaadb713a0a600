package cn.brinelin.msm.ui.imageswitcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A sideways fling on the image goes to the next image (leftwards) or the previous one.
 */
class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ZoomableImageView view;

	ZoomGestureListener(ZoomableImageView view) {
		this.view = view;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (view.listener == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
			return false;
		}
		if (velocityX < 0) {
			view.listener.onNext();
		} else {
			view.listener.onPrevious();
		}
		return true;
	}
}
