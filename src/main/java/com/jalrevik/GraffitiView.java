/*
 * Drawing surface that stacks a GestureOverlayView over a ScrollView holding an ImageEditor. In
 * free mode, strokes stay on the overlay; getBitmap saves them and then clears the overlay. In
 * ruled mode, each finished gesture becomes an inline thumbnail in the editor, and getBitmap saves
 * an editor snapshot. Construction starts LayoutWaitThread, whose message through GraffitiHandler
 * calls onLayoutReady to initialise the GestureSaver once the editor has a size. The space,
 * line-break, delete and lock methods act only in ruled mode.
 */
package com.jalrevik;

import android.app.Activity;
import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class GraffitiView extends RelativeLayout implements GestureOverlayView.OnGesturePerformedListener {

	private Context context;

	/**
	 * While locked, the overlay is hidden so touches reach the scroll view; ScrollTouchListener
	 * reads both flags and moves the caret only when the view is unlocked and editable.
	 */
	boolean locked;
	boolean editable;
	private float strokeWidth;
	private float spacing; // 横线行距
	private RelativeLayout.LayoutParams scrollParams, overlayParams, editorParams;
	ScrollView scrollView;
	DrawType drawType;
	private GestureOverlayView overlay;
	ImageEditor editor;
	private int color;
	private GestureSaver gestureManager;
	// 获取屏幕尺寸
	private DisplayMetrics displayMetrics;

	LayoutWaitThread layoutWaiter;

	private final Handler handler = new GraffitiHandler(this);

	public GraffitiView(Context paramContext) {
		super(paramContext);
	}

	public GraffitiView(Context paramContext,
			RelativeLayout.LayoutParams paramLayoutParams, DrawType drawType,
			float spacing, int color) {
		super(paramContext);
		context = paramContext;
		this.drawType = drawType;
		strokeWidth = 12;
		this.spacing = spacing;
		this.color = color;
		locked = false;
		editable = true;
		setFocusable(true);
		setFocusableInTouchMode(true);
		scrollView = new ScrollView(paramContext);
		scrollParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		scrollParams.leftMargin = 0;
		scrollParams.topMargin = 0;
		scrollView.setId(1);
		scrollView.setFillViewport(true);
		editor = new ImageEditor(paramContext, null, drawType, spacing);
		editorParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		editor.setLayoutParams(editorParams);
		editor.setId(2);
		editor.setFocusable(true);
		editor.setFocusableInTouchMode(true);
		editor.setSingleLine(false);
		editor.setCursorVisible(true);
		editor.setBackgroundColor(Color.WHITE);
		scrollView.addView(editor, editorParams);
		addView(scrollView, scrollParams);
		// Added after the scroll view, so it is drawn on top and sees touches first; with
		// interception enabled it takes touch streams it recognises as gestures away from the
		// views beneath.
		overlay = new GestureOverlayView(paramContext);
		overlayParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		overlayParams.leftMargin = 0;
		overlayParams.topMargin = 0;
		overlay.setEventsInterceptionEnabled(true);
		overlay.setId(3);
		// Zero thresholds make every stroke count as a gesture, however short, straight or square
		// it is.
		overlay.setGestureStrokeAngleThreshold(0);
		overlay.setGestureStrokeLengthThreshold(0);
		overlay.setGestureStrokeSquarenessTreshold(0);
		overlay.setGestureStrokeWidth(strokeWidth);
		// The fade offset is in milliseconds: 3,600,000 ms keeps free-mode strokes on screen for
		// an hour, so the drawing stays visible until it is saved.
		if (this.drawType == DrawType.FULLIMAGE)
			overlay.setFadeOffset(3600000);
		// Several strokes join one gesture until the fade offset passes, so a character drawn with
		// several strokes reaches onGesturePerformed once.
		overlay.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
		overlay.setOrientation(GestureOverlayView.ORIENTATION_VERTICAL);
		addView(overlay, overlayParams);
		initialize();
	}


	private void initialize() {
		
		// The context must be an Activity, since it is cast to one to read the display metrics.
		displayMetrics = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		gestureManager = new GestureSaver(drawType, overlay, editor,
				displayMetrics, spacing);
		// The thread polls until the editor has a size; initialising the saver earlier would read
		// zero view sizes.
		layoutWaiter = new LayoutWaitThread(this, handler);
		layoutWaiter.start();
		overlay.addOnGesturePerformedListener(this);
		overlay.setOnTouchListener(new ScrollTouchListener(this));
	}

	final void onLayoutReady() {
		gestureManager.init();
		gestureManager.setColor(color);
	}

	/**
	 * After a successful save, clearing with fade offset 0 removes the strokes at once; the
	 * one-hour offset is then restored for the next drawing.
	 */
	private Bitmap takeSnapshot() {
		Bitmap localBitmap = this.gestureManager.loadBitmap();
		if (localBitmap != null) {
			this.overlay.setFadeOffset(0);
			this.overlay.clear(true);
			this.overlay.setFadeOffset(3600000);
		}
		return localBitmap;
	}

	/**
	 * Locking hides the overlay and stops the editor from taking focus or showing the caret, so
	 * touches scroll the page instead of drawing.
	 */
	private void toggleLock() {
		locked = !locked;
		editor.setFocusable(!locked);
		editor.setFocusableInTouchMode(!locked);
		editor.setCursorVisible(!locked);
		overlay.setVisibility((locked) ? View.GONE : View.VISIBLE);
	}

	public void insertThumbnail() {
		if (drawType == DrawType.SCALEDIMAGE) {
			this.gestureManager.insertThumbnail();
		}
	}

	public void setColor(int paramInt) {
		this.gestureManager.setColor(paramInt);
	}

	public void insertLineBreak() {
		if (drawType == DrawType.SCALEDIMAGE) {
			editor.insertText("\r\n");
		}
	}

	public void deleteChar() {
		if (drawType == DrawType.SCALEDIMAGE) {
			editor.deleteBackward();
		}
	}

	public void toggleEditMode() {
		if (drawType == DrawType.SCALEDIMAGE) {
			toggleLock();
		}
	}

	/**
	 * Both modes write PhotoPaths.tempPhotoPath; only free mode clears the overlay afterwards.
	 */
	public Bitmap getBitmap() {
		Bitmap localBitmap;
		if (drawType == DrawType.SCALEDIMAGE) {
			localBitmap = this.gestureManager.loadBitmap();
		} else {
			localBitmap = takeSnapshot();
		}
		return localBitmap;
	}

	public boolean isLocked() {
		return this.locked;
	}

	/**
	 * Called when a gesture is finished; free mode ignores it because its strokes stay on the
	 * overlay until getBitmap.
	 */
	@Override
	public void onGesturePerformed(GestureOverlayView paramGestureOverlayView,
			Gesture paramGesture) {

		if (drawType == DrawType.SCALEDIMAGE) {
			gestureManager.addGesture(paramGesture);
		}
	}
}
