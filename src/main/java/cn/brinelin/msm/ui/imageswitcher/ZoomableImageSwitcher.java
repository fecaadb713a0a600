/*
 * A ViewSwitcher that asks to fill a FrameLayout parent in both directions from either
 * constructor. It also stores an ImageGallery reference through setGallery.
 */
package cn.brinelin.msm.ui.imageswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

public class ZoomableImageSwitcher extends ViewSwitcher {
	private ImageGallery gallery;

	public ZoomableImageSwitcher(Context context) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	public ZoomableImageSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

	}

	public void setGallery(ImageGallery gallery) {
		this.gallery = gallery;
	}

}
