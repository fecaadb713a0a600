/*
 * Draws one week name for a numeric code, centred horizontally near the top of a fixed-size view.
 * setLabel stores the code and a highlight flag. onDraw resets the bounds to the view size minus a
 * one-pixel margin and calls drawLabel, which draws nothing while the code is -1.
 */
package cn.brinelin.msm.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import app.media.WeekUtils;

public class LabelView extends View {

	private Paint paint = new Paint();

	/** 绘制边界 **/
	private RectF bounds = new RectF();

	// 标签编号
	private int labelCode = -1;

	private boolean highlighted = false;

	// 文字尺寸
	private int textSize;

	/**
	 * 标签View
	 * 
	 * @param context
	 *            上下文
	 * @param width
	 *            宽
	 * @param height
	 *            高
	 * @param textSize
	 *            文字大小
	 */
	public LabelView(Context context, int width, int height, int textSize) {
		super(context);

		this.textSize = textSize;

		setLayoutParams(new LinearLayout.LayoutParams(width, height));
	}

	/**
	 * 获取文字高度
	 * 
	 * @return 文字高度
	 */
	private int getTextHeight() {
		// ascent is negative, so negating it gives the full height, e.g. ascent -18 and descent 5
		// give 23.
		return (int) (-paint.ascent() + paint.descent());
	}

	private void drawLabel(Canvas canvas) {
		// -1 is the initial value, meaning no label has been set.
		if (labelCode != -1) {
			// 绘制文字
			paint.setColor(Color.BLACK);
			paint.setTypeface(null);
			paint.setTextSize(textSize);
			paint.setAntiAlias(true);
			paint.setFakeBoldText(true);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(WeekUtils.getStateColor(highlighted));

			// 计算文字高度
			int textHeight = getTextHeight();

			String text = WeekUtils.getWeekName(labelCode);
			// x centres the text, e.g. left 1, width 98, text 40 gives 1+49-20=30; the baseline
			// sits textHeight+2 below top, e.g. 1+23+2=26.
			canvas.drawText(
					text,
					(int) bounds.left + ((int) bounds.width() >> 1)
							- ((int) paint.measureText(text) >> 1),
					bounds.top + textHeight + 2, paint);
		}
	}

	public void setLabel(int label) {
		this.labelCode = label;

		highlighted = false;
		// Only codes 1 and 7 are highlighted; every other code resets the flag to false.
		if (label == 7 || label == 1) {
			highlighted = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 设置绘制边界
		bounds.set(0, 0, getWidth(), getHeight());

		bounds.inset(1, 1);
		drawLabel(canvas);
	}
}
