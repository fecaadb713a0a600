/*
 * Renders one finished gesture as an inline bitmap exactly one line high for the ruled editor. The
 * gesture's vertical centre within the overlay picks a region. The middle half gets a large box
 * (four-fifths of the line); the top and bottom quarters get a small box (one-sixth of the line),
 * placed at the top or bottom of the line. The gesture is shrunk to fit its box, keeping its
 * aspect ratio, and is never enlarged. Box widths follow the overlay's aspect ratio, so the
 * renderer must be built after layout.
 */
package com.jalrevik;

import android.gesture.Gesture;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;

public class ThumbnailRenderer {

	private final int edgeOffset = 2;

	private final int filterFlags = Paint.ANTI_ALIAS_FLAG
			| Paint.FILTER_BITMAP_FLAG;

	private int viewWidth;
	private int viewHeight;

	private float maxWidth;
	private float minWidth;
	private float maxHeight;
	private float minHeight;
	private float totalHeight;
	private float aspectRatio;

	// 初始化笔触颜色
	private int color = Color.YELLOW; // 颜色

	public ThumbnailRenderer(ImageEditor editor, float lineHeight, View view) {
		viewWidth = view.getWidth();
		viewHeight = view.getHeight();
		aspectRatio = (float) viewWidth / (float) viewHeight;
		totalHeight = lineHeight;
		updateSizes(Math.round(totalHeight));
	}

	// 判断手势位于视图的上、中、下哪个区域
	public int regionOf(float bounds, float bounds2) {

		int region = 0;
		// Region comes from the centre of top and bottom. With a 1000 px view, a centre of 800
		// (above 750) gives 2, a centre of 200 (below 250) gives 0, and any centre from 250 to 750
		// gives 1.
		float AvgGesture = (bounds2 - bounds) / 2 + bounds;

		float Reg1Height = (float) (viewHeight * 0.75);
		float Reg2Height = (float) (viewHeight * 0.25);
		if (AvgGesture > Reg1Height) {
			region = 2;
		} else if (AvgGesture < Reg2Height) {
			region = 0;
		} else {
			region = 1;
		}
		return region;
	}

	/**
	 * 56 px wide (50 plus the 6 px margin of real thumbnails), one line high and fully
	 * transparent, so it acts as a space.
	 */
	public Bitmap createBlank() {

		Bitmap original = Bitmap.createBitmap(Math.round(50.0F) + 6,
				Math.round(totalHeight), Bitmap.Config.ARGB_8888);
		return original;
	}

	public Bitmap renderGesture(Gesture gesture, float top, float left,
			float right, float bottom) {
		Bitmap thumbnail = null;
		Bitmap gestureBitmap = null;
		int region = regionOf(top, bottom);

		// 中间区域用大尺寸，上下区域用小尺寸
		float targetHeight = (region == 1) ? maxHeight : minHeight;
		float targetWidth = (region == 1) ? maxWidth : minWidth;

		float gestureHeight = bottom - top;
		float gestureWidth = right - left;

		if (gestureHeight >= targetHeight) {
			float scale = targetHeight / gestureHeight;
			float newWidth = scale * gestureWidth;

			if (newWidth > targetWidth) {
				scale = targetWidth / gestureWidth;
				targetHeight = scale * gestureHeight;
			} else {
				targetWidth = newWidth;
			}
		} else {
			if (gestureWidth > targetWidth) {
				float scale = targetWidth / gestureWidth;
				targetHeight = scale * gestureHeight;
			} else {
				targetHeight = gestureHeight;
				targetWidth = gestureWidth;
			}
		}
		gestureBitmap = gesture.toBitmap(Math.round(targetWidth),
				Math.round(targetHeight), 1, color);
		thumbnail = Bitmap.createBitmap(Math.round(targetWidth) + 6,
				Math.round(totalHeight), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(thumbnail);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, filterFlags));
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		float offsetY = 0;
		// Middle-region glyphs are centred, for example (91-73)/2 = 9. Bottom-region glyphs start
		// at 91-15-2 = 74, and top-region glyphs at 2.
		if (region == 1) {
			offsetY = (totalHeight - Math.round(targetHeight)) / 2;
		} else if (region == 2) {
			offsetY = totalHeight - Math.round(minHeight) - edgeOffset;
		} else {
			offsetY = edgeOffset;
		}
		canvas.drawBitmap(gestureBitmap, 3, (int) offsetY, paint);
		// Only the composed thumbnail is kept, so the gesture bitmap is recycled right away.
		gestureBitmap.recycle();
		return thumbnail;
	}

	public void updateSizes(int lineHeight) {
		maxHeight = (float) lineHeight * 4 / 5;
		minHeight = (float) lineHeight / 6;
		maxWidth = maxHeight * aspectRatio;
		minWidth = minHeight * aspectRatio;
	}

	public void setColor(int color) {
		this.color = color;
	}

}
