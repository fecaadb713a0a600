package cn.brinelin.msm.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

import cn.brinelin.msm.ui.imageswitcher.ImageGallery;
import cn.brinelin.msm.ui.imageswitcher.ZoomableImageSwitcher;
import app.media.LayoutUtils;

import java.util.List;

/**
 * A page to show zoomable images. This widget provides a gallery-like view of
 * images with zoom control enabled.
 * 
 */
public class ZoomableImagePage extends BaseWidget {
	/** Index of current image **/
	int currentIndex = -1;
	/** Gallery adapter for image switcher view. **/
	ImageGallery imageAdapter;
	/** ImageSwitcher for display image. **/
	ZoomableImageSwitcher imageSwitcher;
	/** ZoomControls. **/
	ZoomControls zoomControls;
	/** Gesture detector for image page. **/
	GestureDetector gestureDetector;
	/** Images to show. **/
	List imageList;
	/** Context. **/
	Context context2;
	/** The outer layout of page. **/
	private RelativeLayout rootLayout;

	/**
	 * Construct a new ZoomableImagePage.
	 * 
	 * @param c
	 *            page context of current page.
	 */
	public ZoomableImagePage(PageController c) {
		super(c);

		// Views on this page are built with the application context, not the activity.
		context2 = c.getActivity().getApplicationContext();
		rootLayout = new RelativeLayout(context2);
		ViewGroup.LayoutParams commonparams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		rootLayout.setLayoutParams(commonparams);
		initImageSwitcher();
		initZoomControls();
	}

	/**
	 * Initialization of image switcher.
	 */
	private void initImageSwitcher() {
		// The switcher is added before the zoom controls so the controls draw on top in the
		// RelativeLayout.
		imageSwitcher = new ImageSwitcherView(this,context2);
		rootLayout.addView(imageSwitcher);
	}

	/**
	 * Initialization of zoom controller.
	 */
	private void initZoomControls() {
		zoomControls = new ZoomControls(context2);

		RelativeLayout.LayoutParams zoomParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		zoomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		zoomParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		rootLayout.addView(zoomControls, zoomParams);
		zoomControls.setOnZoomInClickListener(new ZoomInListener(this));
		zoomControls.setOnZoomOutClickListener(new ZoomOutListener(this));
		// The zoom controls start hidden.
		zoomControls.hide();
		gestureDetector = new GestureDetector(new TapGestureListener(this));
	}

	/**
	 * Load page, will be execute loadPageTask.
	 */
	final void loadImages() {
		// (Void) null passes one null argument rather than an empty array.
		new LoadPageTask(this).execute((Void) null);
	}

	@Override
	protected void applyStyle(StyleMap styleMap) {
		LayoutUtils.applyLayout((View) rootLayout, styleMap);
	}

	/**
	 * Set images resource.
	 * 
	 * @param imgs
	 */
	public void setImages(List imgs) {
		// A new adapter replaces the old one on every call.
		imageAdapter = new ImageGallery(context2,imageSwitcher);
		imageSwitcher.setGallery(imageAdapter);

		imageList = imgs;
		// An empty list leaves currentIndex at -1 and loads nothing. A null list throws on size().
		if (imgs.size() > 0) {
			currentIndex = 0;
			imageAdapter.setLooping(true);
			loadImages();
		}
	}

	@Override
	public View getView() {
		return rootLayout;
	}
}
