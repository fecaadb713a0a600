package cn.brinelin.msm.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

import app.media.WeekUtils;

/**
 * One day of a CalendarField. A tap goes to the result listener and a long press to the long-click
 * handler; days outside the shown month are grey, today and days with an event bold, marked days
 * carry a dot.
 */
class CalendarCell extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Calendar calendar = Calendar.getInstance();

	private final int textSize;

	private boolean today, holiday, otherMonth, hasEvent, marked;

	private OnResultListener resultListener;

	private DateLongClickHandler longClickHandler;

	CalendarCell(Context context, int width, int height, int textSize, int column, int week) {
		super(context);
		this.textSize = textSize;
		setLayoutParams(new LinearLayout.LayoutParams(width, height));
		setFocusable(true);
		setClickable(true);
		setLongClickable(true);
	}

	Calendar getCalendar() {
		return calendar;
	}

	void setDate(int year, int month, int day, boolean today, boolean holiday, int currentMonth,
			boolean hasEvent) {
		calendar.clear();
		calendar.set(year, month, day);
		this.today = today;
		this.holiday = holiday;
		this.otherMonth = month != currentMonth;
		this.hasEvent = hasEvent;
		invalidate();
	}

	void setMarked(boolean marked) {
		this.marked = marked;
		invalidate();
	}

	void setOnResultListener(OnResultListener listener) {
		resultListener = listener;
	}

	void setLongClickHandler(DateLongClickHandler handler) {
		longClickHandler = handler;
	}

	@Override
	public boolean performClick() {
		super.performClick();
		if (resultListener != null) {
			resultListener.onResult(this);
		}
		return true;
	}

	@Override
	public boolean performLongClick() {
		if (longClickHandler != null) {
			longClickHandler.handle(this);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(WeekUtils.getBackgroundColor(holiday, isSelected()));
		canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
		paint.setTextSize(textSize);
		paint.setFakeBoldText(today || hasEvent);
		paint.setColor(otherMonth ? Color.LTGRAY : WeekUtils.getTextColor(holiday, isSelected()));
		String text = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2,
				(getHeight() - paint.ascent() - paint.descent()) / 2, paint);
		if (marked) {
			canvas.drawCircle(getWidth() / 2f, getHeight() - textSize / 4f, textSize / 8f, paint);
		}
	}
}
