/*
 * Zoom-out button listener: expects the switcher's current view to be a RelativeLayout whose first
 * child is a ZoomableImageView, and calls zoomOut on that image.
 */
package cn.brinelin.msm.ui;

import android.view.View;
import android.widget.RelativeLayout;

import cn.brinelin.msm.ui.imageswitcher.ZoomableImageView;

class ZoomOutListener implements View.OnClickListener {
	final ZoomableImagePage owner;

	ZoomOutListener(final ZoomableImagePage zoomableImagePage) {
		owner = zoomableImagePage;
	}

	@Override
	public void onClick(View v) {
		ZoomableImageView zoomimage = (ZoomableImageView) ((RelativeLayout) owner.imageSwitcher
				.getCurrentView()).getChildAt(0);
		zoomimage.zoomOut();

	}

}
