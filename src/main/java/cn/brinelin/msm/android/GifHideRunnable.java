/*
 * Hides GifView's placeholder view with GONE; does nothing when no placeholder is set.
 */
package cn.brinelin.msm.android;

import android.view.View;

class GifHideRunnable implements Runnable {
	final GifView gifView;
	GifHideRunnable(GifView gifView) {
		this.gifView = gifView;
	}

	public void run() {
		if (gifView.placeholderView != null) {
			gifView.placeholderView.setVisibility(View.GONE);
		}
	}

}
