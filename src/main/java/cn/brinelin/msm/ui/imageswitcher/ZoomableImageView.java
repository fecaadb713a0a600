/*
 * Draws one bitmap through a Matrix with fit-to-view, drag and pinch zoom. fitImage runs on each
 * new bitmap or size change, scales the image down and centres it, and records that scale as
 * minScale. Touch events go first to a GestureDetector with a ZoomGestureListener. Otherwise they
 * are handled by hand: mode 1 drags within the image bounds through canTranslate and clampOffset,
 * and mode 2 pinch-zooms around the finger midpoint, clamped to minScale through maxScale. transX,
 * transY and scale are copies of the matrix values, re-read after each change.
 */
package cn.brinelin.msm.ui.imageswitcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ZoomableImageView extends View {
	Paint paint;

	private int viewWidth;
	private int viewHeight;
	/**
	 * scale, transX and transY copy the matrix values and are re-read after each matrix change.
	 */
	private float scale;
	private float transX;
	private float transY;
	/**
	 * Set by fitImage to the fit scale, and pinch zoom cannot go below it.
	 */
	private float minScale;
	private int imageWidth;
	private int imageHeight;
	/**
	 * Computed by canTranslate and then read by the clampOffset calls, so canTranslate must run
	 * first.
	 */
	private int scaledWidth;
	private int scaledHeight;

	private Bitmap bitmap = null;

	private Matrix matrix = new Matrix();
	/**
	 * Snapshot taken at gesture start, so each move re-applies its total offset to it instead of
	 * adding to earlier moves.
	 */
	private Matrix savedMatrix = new Matrix();

	// Points to track
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();

	/**
	 * 0 is idle, 1 is a one-finger drag and 2 is a pinch.
	 */
	private int mode = 0;

	/**
	 * Finger spacing when the second finger went down, and the base for the pinch ratio.
	 */
	float startDistance = 1f;
	PointF pinchCenter = new PointF();

	// Zoom limits
	private float maxScale = 2;

	/**
	 * Set to true on each touch down, and cleared by canTranslate when a horizontal move or a
	 * fitting image is refused.
	 */
	boolean centered = true;

	// Gesture detector
	private GestureDetector gestureDetector;

	/**
	 * Null when the AttributeSet constructor is used.
	 */
	NavigationListener listener;

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		initPaint();
		gestureDetector = new GestureDetector(new ZoomGestureListener(this));
	}

	public ZoomableImageView(Context context, NavigationListener listener) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		initPaint();
		gestureDetector = new GestureDetector(new ZoomGestureListener(this));
		this.listener = listener;
	}

	private float spacing(MotionEvent event) {
		// Distance between the first two pointers, so pointers at (0,0) and (3,4) give 5.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void computeMidPoint(PointF point, MotionEvent event) {
		// Average of the first two pointer positions.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	private boolean canTranslate(float dx, float dy) {
		// Also refreshes scaledWidth and scaledHeight for the clampOffset calls that follow.
		scaledWidth = (int) (imageWidth * scale);
		scaledHeight = (int) (imageHeight * scale);

		// if scaled image is smaller than the view
		if (scaledWidth <= viewWidth && scaledHeight <= viewHeight) {
			// there's no need for scrolling
			centered = false;
			return false;
		}

		// otherwise
		if (dx > 0) {
			if (transX >= 0) {
				centered = false;
				return false;
			}
		} else if (dx < 0) {
			if (transX + scaledWidth <= viewWidth) {
				centered = false;
				return false;
			}
		}

		if (dy > 0) {
			if (transY >= 0) {
				return false;
			}
		} else if (dy < 0) {
			if (transY + scaledHeight <= viewHeight) {
				return false;
			}
		}

		return true;
	}

	private void initPaint() {
		paint = new Paint();
	}

	private float clampOffset(float base, float delta, int scaled, int view) {
		// If the image fits on this axis the delta is returned unchanged. Otherwise the target
		// offset is held within view-scaled through 0. With base -100, delta 150, scaled 960 and
		// view 480, the target is 0 and the result is 100.
		if (scaled <= view) {
			return delta;
		}
		float target = Math.max(view - scaled, Math.min(0, base + delta));
		return target - base;
	}

	private void resetMatrix() {
		matrix.reset();
		savedMatrix.reset();
		// fitImage overwrites these right after the reset.
		scale = 0;
		transX = 0;
		transY = 0;

		mode = 0;
		centered = true;
	}

	private void fitImage() {
		// Runs from both setBitmap and onSizeChanged, so whichever of the two comes last does the
		// fit.
		if (viewWidth != 0 && viewHeight != 0 && bitmap != null) {
			int dx = 0, dy = 0;
			float scale = 1;

			resetMatrix();

			imageWidth = bitmap.getWidth();
			imageHeight = bitmap.getHeight();

			// A 960x640 image in a 480x800 view gives scale min(0.5, 1.25) = 0.5, which makes it
			// 480x320 with dx 0 and dy 240.
			if (imageWidth > viewWidth) {
				scale = Math.min((float) viewWidth / imageWidth,
						(float) viewHeight / imageHeight);
				float scaledHeight = imageHeight * scale;
				dx = (viewWidth - (int) (imageWidth * scale)) / 2;
				dy = (viewHeight - (int) scaledHeight) / 2;
				matrix.setScale(scale, scale);
				matrix.postTranslate(dx, dy);

			} else if (imageHeight > viewHeight) {
				// Only taller than the view: fit the height and centre horizontally.
				scale = (float) viewHeight / imageHeight;
				float scaledWidth = imageWidth * scale;
				dy = 0;
				dx = (viewWidth - (int) scaledWidth) / 2;
				matrix.setScale(scale, scale);
				matrix.postTranslate(dx, dy);
			} else {
				// The image fits: it is centred at natural size, so minScale is 1.
				dx = (viewWidth - imageWidth) / 2;
				dy = (viewHeight - imageHeight) / 2;
				matrix.postTranslate(dx, dy);
			}

			this.scale = scale;
			this.minScale = scale;
			this.transX = dx;
			this.transY = dy;

			invalidate();
		}
	}

	private void updateMidPoint() {
		// Screen position of the image's centre, used as the pivot for zoomIn and zoomOut.
		midPoint.x = transX + imageWidth * scale / 2;
		midPoint.y = transY + imageHeight * scale / 2;
	}

	private void readMatrixValues() {
		float values[] = new float[9];
		matrix.getValues(values);
		transX = values[Matrix.MTRANS_X];
		transY = values[Matrix.MTRANS_Y];
		scale = values[Matrix.MSCALE_X];
	}

	public void zoomIn() {
		updateMidPoint();
		// Scales by 1.2 about the image centre, then copies the new matrix values.
		matrix.postScale(1.2F, 1.2F, midPoint.x, midPoint.y);
		readMatrixValues();
		invalidate();
	}

	public void setBitmap(Bitmap bitmap) {
		Log.d("ScrollAndZoomImageView", "setBitmap");
		this.bitmap = bitmap;

		// A new bitmap resets any zoom. A null bitmap skips the fit and draws nothing.
		fitImage();
	}

	public void zoomOut() {
		updateMidPoint();
		matrix.postScale(0.8F, 0.8F, midPoint.x, midPoint.y);
		readMatrixValues();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null && canvas != null) {
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		this.viewWidth = w;
		this.viewHeight = h;
		fitImage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = false;
		float dx;
		float dy;
		float values[] = new float[9];

		// When the detector consumes the event, manual handling is skipped, the mode is reset and
		// the matrix copies are resynced.
		if (gestureDetector.onTouchEvent(event)) {
			mode = 0;
			matrix.getValues(values);
			transX = values[Matrix.MTRANS_X];
			transY = values[Matrix.MTRANS_Y];
			scale = values[Matrix.MSCALE_X];
			consumed = true;
		} else {
			// The mask strips the pointer index so that second-finger events match.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				centered = true;
				savedMatrix.set(matrix);
				startPoint.set(event.getX(), event.getY());
				mode = 1;
				break;

			// Lifting any finger ends the gesture, and a remaining finger does not drag until a
			// new first-finger down.
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				mode = 0;
				matrix.getValues(values);
				transX = values[Matrix.MTRANS_X];
				transY = values[Matrix.MTRANS_Y];
				scale = values[Matrix.MSCALE_X];
				break;

			case MotionEvent.ACTION_MOVE:
				// translate the view
				if (mode == 1) {
					// Restoring the snapshot makes dx and dy the total offset from the start
					// point.
					matrix.set(savedMatrix);
					dx = event.getX() - startPoint.x;
					dy = event.getY() - startPoint.y;

					// if no translation is possible
					if (!canTranslate(dx, dy)) {
						// The event is reported as not consumed and no redraw is requested.
						return false;
					}

					// translate and save the matrix
					matrix.getValues(values);
					dx = clampOffset(values[Matrix.MTRANS_X], dx, scaledWidth, viewWidth);
					dy = clampOffset(values[Matrix.MTRANS_Y], dy, scaledHeight, viewHeight);
					matrix.postTranslate(dx, dy);

					matrix.getValues(values);
					transX = values[Matrix.MTRANS_X];
					transY = values[Matrix.MTRANS_Y];
					scale = values[Matrix.MSCALE_X];

				}
				// pinch zoom
				else if (mode == 2) {

					// get the difference in distances b/w the fingers
					float newDist = spacing(event);

					// Spacing of 10 pixels or less is ignored and the last applied zoom is kept.
					if (newDist > 10f) {
						matrix.set(savedMatrix);
						// s is the ratio to the start spacing and applies to the scale saved in
						// the snapshot.
						float s = newDist / startDistance;

						matrix.getValues(values);
						scale = values[Matrix.MSCALE_X];

						// With scale 1, minScale 0.5 and s 0.4, 0.4 is at or below 0.5, so the
						// scale ends at 0.5. With scale 1.5 and s 2, 3 is at or above 2, so the
						// post-scale is 2/1.5 and the scale ends at 2.
						if ((scale * s) <= minScale) {
							matrix.postScale(minScale / scale, minScale
									/ scale, this.pinchCenter.x,
									this.pinchCenter.y);
						} else if ((scale * s) >= maxScale) {
							matrix.postScale(maxScale / scale, maxScale
									/ scale, this.pinchCenter.x,
									this.pinchCenter.y);
						} else {
							matrix.postScale(s, s, this.pinchCenter.x,
									this.pinchCenter.y);
						}
						matrix.getValues(values);
						transX = values[Matrix.MTRANS_X];
						transY = values[Matrix.MTRANS_Y];
						scale = values[Matrix.MSCALE_X];
					}
				}
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				centered = true;
				// A pinch starts only if the fingers are more than 10 pixels apart. Otherwise the
				// mode stays as it was.
				startDistance = spacing(event);
				// If 2 fingers are placed on the screen
				if (startDistance > 10f) {
					savedMatrix.set(matrix);
					computeMidPoint(pinchCenter, event);
					mode = 2;
				}
				break;
			}
			// Every manually handled event requests a redraw.
			invalidate();
			consumed = true;
		}
		return consumed;
	}
}
