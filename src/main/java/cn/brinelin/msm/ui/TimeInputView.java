/*
 * Text field of type "time" that takes no typed input. A click on it goes to OpenPickerListener,
 * and showTimePicker opens a 24-hour picker starting at the current time, whose result goes to
 * TimeSetListener2. format defaults to "HH:mm".
 */
package cn.brinelin.msm.ui;

import android.app.TimePickerDialog;

import java.util.Calendar;

import cn.brinelin.msm.ui.text.StringUtils;

public class TimeInputView extends TextFieldWidget {

	String format;
	
	private TimePickerDialog.OnTimeSetListener timeListener;

	/**
	 * This constructor skips initListeners, which jsConstructor runs after super.jsConstructor.
	 */
	public TimeInputView() {
		super();
		format = "HH:mm";
		timeListener = new TimeSetListener2(this);
	}

	public TimeInputView(PageController c) {
		super(c, "time");
		format = "HH:mm";
		timeListener = new TimeSetListener2(this);
		this.initListeners();
	}

	private void initListeners() {
		// With no focus and no cursor, the field cannot be typed into, and only clicks reach it.
		editText.setFocusable(false);
		editText.setCursorVisible(false);
		editText.setClickable(true);
		editText.setOnClickListener(new OpenPickerListener(this));
	}

	final void showTimePicker() {
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// The picker opens on the current hour and minute, and the last argument, true, selects
		// the 24-hour view.
		TimePickerDialog dialog = new TimePickerDialog(context, timeListener,
				hour, minute, true);
		dialog.setTitle("选择时间");
		dialog.show();
	}

	@Override
	public boolean buildLayout() {
		return super.buildLayout();
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		this.initListeners();
	}

	public String getFormat() {
		return this.format;
	}

	public void setFormat(String format) {
		// Null or empty keeps the current format, "HH:mm" by default.
		if (StringUtils.isNotEmpty(format)) {
			this.format = format;
		}
	}
}
