/*
 * Receives the hour and minute chosen in a time picker, formats them with the view's pattern and
 * writes the result into the view.
 */
package cn.brinelin.msm.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

class TimeSetListener2 implements TimePickerDialog.OnTimeSetListener {

	final TimeInputView m_view;

	TimeSetListener2(TimeInputView view) {
		m_view = view;
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		// Starts from the current time and replaces only the hour and minute, so the date and
		// seconds come from now.
		Calendar cal = new GregorianCalendar();
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);

		try {
			// With the pattern "HH:mm", hour 9 and minute 5 give "09:05". An invalid pattern
			// throws here, the exception is caught and printed, and the view's value stays
			// unchanged.
			SimpleDateFormat format = new SimpleDateFormat(m_view.format);
			m_view.setValue(format.format(cal.getTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
