/*
 * EditText used as a page of handwritten glyphs. Each glyph is a bitmap set as an ImageSpan over a
 * one-character span at the caret. Line breaks are "\r\n", and deleteBackward removes them as a
 * pair. Touches only move the caret, and in ruled mode onDraw draws light grey rules across the
 * visible area. createSnapshot renders the whole content, not just the visible part, into a bitmap
 * for saving.
 */
package com.jalrevik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.HashMap;

public class ImageEditor extends EditText {

	private Integer selectionAnchor = 0;
	private float ruleSpacing; // 横线间距
	private DrawType drawType;
	private HashMap cache;
	private Paint linePaint; // 横线画笔
	private Context context;
	private AttributeSet attrs;

	public ImageEditor(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

	}

	public ImageEditor(Context context, AttributeSet attributeSet,
			DrawType drawType, float ruleSpacing) {
		super(context, attributeSet);
		this.ruleSpacing = ruleSpacing;

		cache = new HashMap();
		this.context = context;
		this.attrs = attributeSet;
		this.drawType = drawType;
		// 软键盘选项：无动作，不使用全屏输入
		setGravity(Gravity.TOP);
		setImeOptions(EditorInfo.IME_ACTION_NONE
				| EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		// 绘制线条的画笔
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.FILL);
		linePaint.setColor(Color.LTGRAY);
		// Text is 1 sp, so line heights come mostly from the image spans rather than from glyph
		// metrics.
		setTextSize(1);
	}

	// 删除键处理
	public void deleteBackward() {
		// Removes the character before the caret, or both characters of a "\r\n" pair. In "ab\r\n"
		// with the caret at 4, the range 2..4 is removed; at position 0 nothing happens.
		int start = Math.min(getSelectionStart(), getSelectionEnd());
		int end = Math.max(getSelectionStart(), getSelectionEnd());
		if (start != 0) {

			Editable editable = (Editable) getText();
			if (editable.charAt(start - 1) == '\n') {
				if (start >= 2 && editable.charAt(start - 2) == '\r') {
					getText().replace(start - 2, end, "");

				} else {
					getText().replace(start - 1, end, "");
				}
			} else {
				getText().replace(start - 1, end, "");
			}
		}
	}

	public void insertImage(Bitmap bitmap) {
		Log.e("图片宽度:", String.valueOf(bitmap.getWidth()));
		Log.e("图片高度:", String.valueOf(bitmap.getHeight()));

		int start = Math.min(getSelectionStart(), getSelectionEnd());
		int end = Math.max(getSelectionStart(), getSelectionEnd());
		// The span covers one character "1", so each image counts as one character for the caret
		// and for deletion; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the
		// span.
		ImageSpan imageSpan = new ImageSpan(bitmap);
		SpannableString spannableString = new SpannableString("1");
		// 转换图片
		spannableString.setSpan(imageSpan, 0, "1".length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (start == length()) {
			append(spannableString);
		}
		// 改变文字
		else {
			getText().replace(start, end, spannableString, 0, 1);
		}
		// 获得焦点
		requestFocus();
	}

	/**
	 * The point is in the view's content coordinates; getLineForVertical and
	 * getOffsetForHorizontal clamp to the nearest line and offset. The view must be laid out,
	 * since getLayout is null before layout.
	 */
	public void moveCursorTo(Point point) {
		Layout layout = getLayout();
		int line = layout.getLineForVertical(point.y);
		int offset = layout.getOffsetForHorizontal(line, point.x);
		setSelection(offset, offset);
	}

	public void insertText(String text) {
		int start = Math.min(getSelectionStart(), getSelectionEnd());
		int end = Math.max(getSelectionStart(), getSelectionEnd());
		if (start == length()) {
			append(text);
		} else {
			getText().replace(start, end, text);
		}
	}
	// 截取编辑内容的图片
	public Bitmap createSnapshot() {
		Bitmap bitmap;
		// Built with the two-argument constructor, so drawType is null and the snapshot has no
		// ruled lines; only the text and its image spans are copied.
		ImageEditor view = new ImageEditor(context, attrs);
		
		view.setWidth(getWidth());
		view.setText(getText());
		view.setCursorVisible(false);
		view.scrollTo(0, 0);
		view.setDrawingCacheEnabled(true);
		// An UNSPECIFIED height lets the copy measure its full content height, so lines scrolled
		// out of view are included.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = view.getMeasuredHeight();
		Log.e("getMeasuredHeight", String.valueOf(height));
		view.layout(0, 0, getRight(), height);
		view.buildDrawingCache();
		// Copied out of the drawing cache so the returned bitmap does not depend on the temporary
		// view.
		bitmap = Bitmap.createBitmap(view.getDrawingCache());
		return bitmap;
	}

	/**
	 * Returning false keeps the input method from treating the view as a text editor, so no soft
	 * keyboard is shown for it.
	 */
	@Override
	public boolean onCheckIsTextEditor() {
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawType == DrawType.SCALEDIMAGE) {
			int width = ((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getWidth();
			int paddingTop = getPaddingTop();// 获得组建上距离其内容的上边距，以像素为单位
			int paddingButton = getPaddingBottom();// 获得组建下距离其内容的下边距，以像素为单位
			int top = getScrollY();
			int right = width + getScrollX();
			int bottom = getHeight() + top - paddingButton;// 可见区域底部：高度加滚动距离再减去底部边距
			int count = getLineHeight() * 2;
			// Rule spacing is ruleSpacing/1.5 rounded to the nearest pixel: a spacing of 91 gives
			// 61.17, so 61 px.
			double factor = ruleSpacing / 1.5 + 0.5;
			// 横线间距
			int rule = (int) factor;
			// The first rule below the scroll top falls at paddingTop plus a multiple of the
			// spacing. With paddingTop 10 and scrollY 100, (100-10)%61=29, so baseLine = 61-29+100
			// = 132 = 10+2*61. Rules run from x=8 to the display width minus 8.
			int baseLine = rule - (top - paddingTop) % rule + top;
			for (int x = baseLine; x < bottom; x += rule) {
				canvas.drawLine(8, x, right - 8, x, linePaint);
			}
		}
	}

	/**
	 * Every touch only moves the caret and is consumed, so touches never start a selection or the
	 * editor's own scrolling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		Point point = new Point(x, y);
		moveCursorTo(point);
		return true;
	}

}
