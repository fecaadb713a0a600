/*
 * Draws a bitmap scaled to its bounds by stretching only a one-pixel column, row or both, while
 * the parts around them keep their natural size. The constructor picks the mode from the stretch
 * coordinates, and draw dispatches to a nine-piece, three-column or three-row routine. Each piece
 * sets every edge of the shared srcRect and dstRect and draws through the one lazily created
 * Paint, so alpha, color filter and dither apply to every piece. Coordinates are computed from a
 * zero-origin copy of the bounds, and the canvas is shifted to the real bounds before drawing.
 */
package cn.brinelin.msm.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class StretchDrawable extends Drawable {

	/**
	 * stretchRect is the 1 by 1 pixel at (stretchX, stretchY). Both positive gives nine-patch,
	 * only stretchX positive gives horizontal, only stretchY positive gives vertical; any other
	 * pair, such as two zeros or a negative value, leaves mode null and draw does nothing.
	 */
	public StretchDrawable(Bitmap bitmap, int stretchX, int stretchY) {
		this.bitmap = bitmap;
		stretchRect = new Rect(stretchX, stretchY, stretchX + 1, stretchY + 1);
		if (stretchX > 0 && stretchY > 0) {
			mode = LayoutType.NINEPATCH;
		} else if (stretchX > 0 && stretchY == 0) {
			mode = LayoutType.HORIZONAL;
		} else if (stretchX == 0 && stretchY > 0) {
			mode = LayoutType.VERTICAL;
		}
	}

	/**
	 * Corners keep their size, the top and bottom centers stretch sideways, the middle sides
	 * stretch downward and the center stretches both ways.
	 */
	private void drawNinePatch(Canvas canvas) {
		drawTopLeft(canvas);
		drawTopCenter(canvas);
		drawTopRight(canvas);
		drawMiddleLeft(canvas);
		drawMiddleCenter(canvas);
		drawMiddleRight(canvas);
		drawBottomLeft(canvas);
		drawBottomCenter(canvas);
		drawBottomRight(canvas);
	}

	/**
	 * Gives the x where the stretched column ends: bounds width less bitmap width plus
	 * stretchRect.right. With a bitmap 20 wide, stretchX 5 and bounds 100 wide this is 100 - 20 +
	 * 6 = 86, so the column fills 5 to 86 and the 14-pixel right part fills 86 to 100. A result of
	 * 0 or less falls back to one pixel short of the right edge.
	 */
	private int getMiddleRightX() {
		int y = bounds.right - getIntrinsicWidth() + stretchRect.right;
		if (y <= 0) {
			y = bounds.right - 1;
		}
		return y;
	}

	/**
	 * Copied at natural size: source and destination are both the area above and left of the
	 * stretch pixel.
	 */
	private void drawTopLeft(Canvas canvas) {
		srcRect.left = 0;
		srcRect.right = stretchRect.left;
		srcRect.top = 0;
		srcRect.bottom = stretchRect.top;

		dstRect.left = 0;
		dstRect.right = stretchRect.left;
		dstRect.top = 0;
		dstRect.bottom = stretchRect.top;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Same rule vertically: with bounds height 100, bitmap height 30 and stretchY 10 the stretched
	 * row ends at 100 - 30 + 11 = 81.
	 */
	private int getMiddleBottomY() {
		int y = bounds.bottom - getIntrinsicHeight() + stretchRect.bottom;
		if (y <= 0) {
			y = bounds.bottom - 1;
		}
		return y;
	}

	private void drawTopCenter(Canvas canvas) {
		srcRect.left = stretchRect.left;
		srcRect.right = stretchRect.right;
		srcRect.top = 0;
		srcRect.bottom = stretchRect.top;

		dstRect.left = stretchRect.left;
		dstRect.right = getMiddleRightX();
		dstRect.top = 0;
		dstRect.bottom = stretchRect.top;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Computed the same way as getMiddleRightX, so the right column starts exactly where the
	 * stretched column ends and no gap or overlap appears.
	 */
	private int getRightColumnX() {
		int x = bounds.right - getIntrinsicWidth() + stretchRect.right;
		if (x <= 0) {
			x = bounds.right - 1;
		}
		return x;
	}

	private void drawTopRight(Canvas canvas) {
		srcRect.left = stretchRect.right;
		// The right part runs from just past the stretch column to the bitmap's right edge.
		srcRect.right = getIntrinsicWidth();
		srcRect.top = 0;
		srcRect.bottom = stretchRect.top;

		dstRect.left = getRightColumnX();
		dstRect.right = bounds.right;
		dstRect.top = 0;
		dstRect.bottom = stretchRect.top;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Matches getMiddleBottomY, so the bottom row starts exactly where the stretched row ends.
	 */
	private int getBottomRowY() {
		int y = bounds.bottom - getIntrinsicHeight() + stretchRect.bottom;
		if (y <= 0) {
			y = bounds.bottom - 1;
		}
		return y;
	}

	private void drawMiddleLeft(Canvas canvas) {
		srcRect.left = 0;
		srcRect.right = stretchRect.left;
		srcRect.top = stretchRect.top;
		srcRect.bottom = stretchRect.bottom;

		dstRect.left = 0;
		dstRect.right = stretchRect.left;
		dstRect.top = stretchRect.top;
		dstRect.bottom = getMiddleBottomY();

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawMiddleCenter(Canvas canvas) {
		srcRect.left = stretchRect.left;
		srcRect.right = stretchRect.right;
		srcRect.top = stretchRect.top;
		srcRect.bottom = stretchRect.bottom;

		dstRect.left = stretchRect.left;
		dstRect.right = getMiddleRightX();
		dstRect.top = stretchRect.top;
		dstRect.bottom = getMiddleBottomY();

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawMiddleRight(Canvas canvas) {
		srcRect.left = stretchRect.right;
		srcRect.right = getIntrinsicWidth();
		srcRect.top = stretchRect.top;
		srcRect.bottom = stretchRect.bottom;

		dstRect.left = getRightColumnX();
		dstRect.right = bounds.right;
		dstRect.top = stretchRect.top;
		dstRect.bottom = getMiddleBottomY();

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawBottomLeft(Canvas canvas) {
		srcRect.left = 0;
		srcRect.right = stretchRect.left;
		srcRect.top = stretchRect.bottom;
		srcRect.bottom = getIntrinsicHeight();

		dstRect.left = 0;
		dstRect.right = stretchRect.left;
		dstRect.top = getBottomRowY();
		dstRect.bottom = bounds.bottom;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawBottomCenter(Canvas canvas) {
		srcRect.left = stretchRect.left;
		srcRect.right = stretchRect.right;
		srcRect.top = stretchRect.bottom;
		srcRect.bottom = getIntrinsicHeight();

		dstRect.left = stretchRect.left;
		dstRect.right = getMiddleRightX();
		dstRect.top = getBottomRowY();
		dstRect.bottom = bounds.bottom;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawBottomRight(Canvas canvas) {
		srcRect.left = stretchRect.right;
		srcRect.right = getIntrinsicWidth();
		srcRect.top = stretchRect.bottom;
		srcRect.bottom = getIntrinsicHeight();

		dstRect.left = getRightColumnX();
		dstRect.right = bounds.right;
		dstRect.top = getBottomRowY();
		dstRect.bottom = bounds.bottom;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Every column maps the full bitmap height onto the bounds height; only the middle column also
	 * stretches in width.
	 */
	private void drawHorizontal(Canvas canvas) {
		drawHorizontalLeft(canvas);
		drawHorizontalCenter(canvas);
		drawHorizontalRight(canvas);
	}

	private void drawHorizontalLeft(Canvas canvas) {
		srcRect.left = 0;
		srcRect.right = stretchRect.left;
		srcRect.top = 0;
		srcRect.bottom = getIntrinsicHeight();

		dstRect.left = 0;
		dstRect.right = stretchRect.left;
		dstRect.top = 0;
		dstRect.bottom = bounds.bottom;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawHorizontalCenter(Canvas canvas) {
		srcRect.left = stretchRect.left;
		srcRect.right = stretchRect.right;
		srcRect.top = 0;
		srcRect.bottom = getIntrinsicHeight();

		dstRect.left = stretchRect.left;
		dstRect.right = getMiddleRightX();
		dstRect.top = 0;
		dstRect.bottom = bounds.bottom;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawHorizontalRight(Canvas canvas) {
		srcRect.left = stretchRect.right;
		srcRect.right = getIntrinsicWidth();
		srcRect.top = 0;
		srcRect.bottom = getIntrinsicHeight();

		dstRect.left = getRightColumnX();
		dstRect.right = bounds.right;
		dstRect.top = 0;
		dstRect.bottom = bounds.bottom;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Every row maps the full bitmap width onto the bounds width; only the middle row also
	 * stretches in height.
	 */
	private void drawVertical(Canvas canvas) {
		drawVerticalTop(canvas);
		drawVerticalMiddle(canvas);
		drawVerticalBottom(canvas);
	}

	private void drawVerticalTop(Canvas canvas) {
		srcRect.left = 0;
		srcRect.right = getIntrinsicWidth();
		srcRect.top = 0;
		srcRect.bottom = stretchRect.top;

		dstRect.left = 0;
		dstRect.right = bounds.right;
		dstRect.top = 0;
		dstRect.bottom = stretchRect.top;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawVerticalMiddle(Canvas canvas) {
		srcRect.left = 0;
		srcRect.right = getIntrinsicWidth();
		srcRect.top = stretchRect.top;
		srcRect.bottom = stretchRect.bottom;

		dstRect.left = 0;
		dstRect.right = bounds.right;
		dstRect.top = stretchRect.top;
		dstRect.bottom = getMiddleBottomY();

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	private void drawVerticalBottom(Canvas canvas) {
		srcRect.left = 0;
		srcRect.right = getIntrinsicWidth();
		srcRect.top = stretchRect.bottom;
		srcRect.bottom = getIntrinsicHeight();

		dstRect.left = 0;
		dstRect.right = bounds.right;
		dstRect.top = getBottomRowY();
		dstRect.bottom = bounds.bottom;

		canvas.drawBitmap(bitmap, srcRect, dstRect, getPaint());
	}

	/**
	 * Bounds are read on every draw, so a resize is picked up without any other call. A zero width
	 * or height, or no mode, draws nothing.
	 */
	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		Log.i("canvasBounds", b.toString());
		// Pieces use coordinates from 0, so this keeps only the size; the translate below moves
		// them to the real left and top.
		bounds = new Rect(0, 0, b.width(), b.height());
		if (bounds.right == 0 || bounds.bottom == 0 || mode == null) {
			return;
		}
		
		// Created on the first draw that gets past the early return and reused by every piece
		// afterwards.
		if (srcRect == null) {
			srcRect = new Rect();
		}
		if (dstRect == null) {
			dstRect = new Rect();
		}
		
		// save and restore keep the translation from affecting whatever the canvas draws next.
		canvas.save();
		canvas.translate(b.left, b.top);
		switch (mode) {
		case NINEPATCH:
			drawNinePatch(canvas);
			break;
		case HORIZONAL:
			drawHorizontal(canvas);
			break;
		case VERTICAL:
			drawVertical(canvas);
			break;
		}
		canvas.restore();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getMinimumHeight() {
		return bitmap.getHeight();
	}

	@Override
	public int getMinimumWidth() {
		return bitmap.getWidth();
	}

	/**
	 * Opaque only when the bitmap has no alpha channel and the paint, if any, is at full alpha
	 * 255.
	 */
	@Override
	public int getOpacity() {
		return !bitmap.hasAlpha() && (paint == null || paint.getAlpha() >= 255) ? PixelFormat.OPAQUE
				: PixelFormat.TRANSLUCENT;
	}

	/**
	 * Created on demand with anti-aliasing; setAlpha, setColorFilter and setDither all change this
	 * one Paint.
	 */
	public Paint getPaint() {
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
		}
		return paint;
	}

	@Override
	public void setAlpha(int alpha) {
		getPaint().setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		getPaint().setColorFilter(cf);
	}

	@Override
	public void setDither(boolean dither) {
		getPaint().setDither(dither);
	}

	/**
	 * Leaves every field null; with mode null, draw returns before it touches the bitmap.
	 */
	StretchDrawable() {

	}

	/**
	 * Zero-origin copy of the size from the latest draw, read by every piece and position helper.
	 */
	private Rect bounds;
	private Bitmap bitmap;
	private Rect stretchRect;
	private Rect dstRect;
	private Rect srcRect;
	private Paint paint;
	private LayoutType mode;

}
