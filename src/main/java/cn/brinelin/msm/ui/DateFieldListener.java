package cn.brinelin.msm.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Writes the picked date into the field in the field's format.
 */
class DateFieldListener implements DatePickerDialog.OnDateSetListener {

	final DateField field;

	DateFieldListener(DateField field) {
		this.field = field;
	}

	public void onDateSet(DatePicker view, int year, int month, int day) {
		Calendar cal = new GregorianCalendar(year, month, day);
		// A bad pattern is only printed; the value stays as it was.
		try {
			field.setValue(new SimpleDateFormat(field.format).format(cal.getTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
