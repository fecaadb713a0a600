/*
 * Pages through image files in a two-child ViewSwitcher. Each page is a gallery_item layout with a
 * ZoomableImageView at child 0 and a progress bar. Bitmaps are decoded lazily into a map keyed by
 * image index and trimmed to three positions on each side of the current one. onNext and
 * onPrevious move the index, fill the hidden page, set slide animations and flip. The
 * ZoomableImageViews call them as their NavigationListener. notifyCurrentChanged performs the
 * first load while pendingLoad is set. With looping on, one extra empty slot follows the last
 * image.
 */
package cn.brinelin.msm.ui.imageswitcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import cn.brinelin.wanhuzhsh.a00000100.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGallery implements NavigationListener {

	/**
	 * File paths in display order, where a path's position is its index in bitmaps.
	 */
	private List images = new ArrayList();

	

	private Animation inLeft;

	private Animation outLeft;

	private Animation inRight;

	private Animation outRight;

	private Context context;

	private boolean looping = false;

	/**
	 * Maps Integer image index to decoded Bitmap, and may hold null when decoding failed.
	 */
	private Map bitmaps;

	/**
	 * -1 until notifyCurrentChanged first loads index 0.
	 */
	private int currentIndex = -1;

	/**
	 * True while the shown page has its spinner up and no bitmap yet.
	 */
	private boolean pendingLoad = false;

	private ViewSwitcher switcher;

	public ImageGallery(Context context, ViewSwitcher switcher) {
		this.context = context;
		bitmaps = new HashMap();
		this.switcher = switcher;

		RelativeLayout view = (RelativeLayout) LayoutInflater.from(this.context)
				.inflate(R.layout.gallery_item, null);

		ProgressBar progressBar = (ProgressBar) view
				.findViewById(R.id.iProgressBar);

		// Inserted at position 0 because loadInto finds the image view with getChildAt(0).
		ZoomableImageView imageView = new ZoomableImageView(context, this);

		view.addView(imageView, 0);

		progressBar.setVisibility(View.VISIBLE);
		// Lets the first notifyCurrentChanged call fill this page.
		pendingLoad = true;

		switcher.addView(view);

		// The second page is built the same way, since a ViewSwitcher holds exactly two children.
		view = (RelativeLayout) LayoutInflater.from(this.context).inflate(
				R.layout.gallery_item, null);

		progressBar = (ProgressBar) view.findViewById(R.id.iProgressBar);

		imageView = new ZoomableImageView(context, this);

		view.addView(imageView, 0);

		progressBar.setVisibility(View.VISIBLE);

		switcher.addView(view);

		inLeft = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);

		outLeft = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);

		inRight = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);

		outRight = AnimationUtils.loadAnimation(context, R.anim.slide_out_right);
	}

	// Recycles the cached bitmaps whose image index lies beyond pos.
	private void recycleAhead(int pos) {
		// Iterates over a copy of the keys so that removing entries does not break the iteration.
		for (Object key : new ArrayList(bitmaps.keySet())) {
			int i = (Integer) key;
			if (i > pos) {
				Bitmap bp = (Bitmap) bitmaps.get(i);
				if (bp != null) {
					bitmaps.remove(i);
					bp.recycle();
				}
			}
		}
	}

	private void loadInto(RelativeLayout parent) {
		// Decodes on a miss and caches the result even when it is null.
		Bitmap bitmap = (Bitmap) bitmaps.get(currentIndex);

		if (bitmap == null) {
			bitmap = BitmapFactory.decodeFile((String) images.get(currentIndex));
			bitmaps.put(currentIndex, bitmap);
		}

		ZoomableImageView imageView = (ZoomableImageView) parent.getChildAt(0);

		ProgressBar progressBar = (ProgressBar) parent
				.findViewById(R.id.iProgressBar);
		// Hides the spinner once the bitmap is set.
		progressBar.setVisibility(View.GONE);

		imageView.setBitmap(bitmap);
	}

	private void setForwardAnimations() {
		// Forward: the new page enters from the right and the old page leaves to the left.
		switcher.setInAnimation(inRight);
		switcher.setOutAnimation(outLeft);
	}

	private void setBackwardAnimations() {
		switcher.setInAnimation(inLeft);
		switcher.setOutAnimation(outRight);
	}

	private void trimCache() {
		// Keeps indices currentIndex-3 to currentIndex+3, so at index 5 it recycles 0 and 1 plus
		// everything above 8, and 2 through 8 stay.
		int pos = currentIndex - 3;
		int posA = currentIndex + 3;

		for (int i = 0; i < pos; i++) {
			Bitmap bp = (Bitmap) bitmaps.get(i);
			if (bp != null) {
				bitmaps.remove(i);
				bp.recycle();
			}
		}

		recycleAhead(posA);
	}

	@Override
	public void onNext() {
		// Bounded by getCount, so with looping the index can reach images.size().
		if (currentIndex < this.getCount() - 1) {
			Log.i("ImageAdapter",
					"------------------show next");
			currentIndex++;

			// getNextView is the hidden page, which is filled before showNext makes it visible.
			RelativeLayout nextView = (RelativeLayout) switcher.getNextView();
			
			// With 3 images and looping on, getCount is 4, and index 3 has no image, so the page
			// is cleared and shows the spinner.
			if (looping && this.images.size() == currentIndex) {
				ZoomableImageView imageView = (ZoomableImageView) nextView
						.getChildAt(0);

				if (imageView != null) {
					imageView.setBitmap(null);
				}

				ProgressBar progressBar = (ProgressBar) nextView
						.findViewById(R.id.iProgressBar);
				progressBar.setVisibility(View.VISIBLE);

				pendingLoad = true;
			} else {
				loadInto(nextView);
				pendingLoad = false;
			}

			setForwardAnimations();
			switcher.showNext();
			// Trimming runs after the flip so that it uses the updated index.
			trimCache();

		}
	}

	public void addImage(String uri) {
		this.images.add(uri);
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	

	@Override
	public void onPrevious() {
		if (currentIndex > 0) {
			Log.i("ImageAdapter",
					"------------------show previous");
			currentIndex--;

			// Going back also fills the hidden page, and showPrevious then brings it in.
			RelativeLayout nextView = (RelativeLayout) switcher.getNextView();
			pendingLoad = false;

			loadInto(nextView);

			this.setBackwardAnimations();
			switcher.showPrevious();
			this.trimCache();
		}
	}

	public int getCount() {
		// Looping adds one slot past the last image.
		return looping ? this.images.size() + 1 : this.images.size();
	}

	public void notifyCurrentChanged() {
		if (pendingLoad) {
			Log.i("ImageAdapter",
					"------------------notifyCurrentChanged");
			RelativeLayout currentView = (RelativeLayout) switcher
					.getCurrentView();

			// The first call starts at index 0.
			if (currentIndex == -1) {
				currentIndex = 0;
			}
			loadInto(currentView);
			pendingLoad = false;
		}
	}
}
