/*
 * Text field whose taps open a date picker instead of a keyboard; the picked date goes to the
 * DateFieldListener in dateListener, and format holds the pattern, default yyyy-MM-dd.
 */
package cn.brinelin.msm.ui;

import android.app.DatePickerDialog;

import java.util.Calendar;

import cn.brinelin.msm.ui.text.StringUtils;

public class DateField extends TextFieldWidget {

	private DatePickerDialog.OnDateSetListener dateListener = new DateFieldListener(
			this);

	String format = "yyyy-MM-dd";

	public DateField() {
	}

	public DateField(final PageController host) {
		super(host, "date");
		setupDateInput();
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		setupDateInput();
	}

	/**
	 * Called from both construction paths; non-focusable so no keyboard appears, and taps reach
	 * the click listener instead.
	 */
	private void setupDateInput() {
		editText.setFocusable(false);
		editText.setCursorVisible(false);
		editText.setClickable(true);
		editText.setOnClickListener(new DateFieldClickListener(this));
	}

	@Override
	public boolean buildLayout() {
		return super.buildLayout();
	}

	final void showDatePicker() {
		final Calendar calendar = Calendar.getInstance();
		DatePickerDialog dia = new DatePickerDialog(context, dateListener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dia.setTitle("选择日期");
		dia.show();
	}

	/**
	 * Blank or null patterns are ignored, keeping the previous one.
	 */
	public void setFormat(String format) {
		if (StringUtils.isNotBlank(format)) {
			this.format = format;
		}
	}

	public String getFormat() {
		return this.format;
	}

}
