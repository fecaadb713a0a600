/*
 * Image switcher for a zoomable image page: every touch goes to the page's gesture detector first,
 * then through normal dispatch.
 */
package cn.brinelin.msm.ui;

import android.content.Context;
import android.view.MotionEvent;

import cn.brinelin.msm.ui.imageswitcher.ZoomableImageSwitcher;

class ImageSwitcherView extends ZoomableImageSwitcher {

	final ZoomableImagePage owner;

	ImageSwitcherView(final ZoomableImagePage zoomableImagePage,
			Context context) {
		super(context);
		owner = zoomableImagePage;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		owner.gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void showNext() {

		super.showNext();
		// e.g. with 5 images and currentIndex 3, more are loaded; at 5 nothing is left to load.
		if (owner.imageList.size() > owner.currentIndex)
			owner.loadImages();
	}

}
