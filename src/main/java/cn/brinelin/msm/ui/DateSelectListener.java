/*
 * Handles a date pick by formatting the cell's date with the field's datePattern into the field
 * value and running the startDate script when one is set. It then records the selection and
 * redraws the day cells.
 */
package cn.brinelin.msm.ui;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.media.ErrorReporter;

class DateSelectListener implements OnResultListener {

	final CalendarField owner;

	DateSelectListener(CalendarField calendarField) {
		this.owner = calendarField;
	}

	@Override
	public void onResult(CalendarCell cell) {
		Calendar calendar = cell.getCalendar();
		SimpleDateFormat d = new SimpleDateFormat(owner.datePattern);
		owner.setValue(d.format(calendar.getTime()));

		if (owner.startDate != null) {
			try {
				owner.sessionData.evaluateString(owner, owner.startDate,
						"onSelected", 0, null);
			} catch (Exception e) {
				ErrorReporter.report(owner.host, e);
			}
		}

		// Only the millisecond value is copied, so later changes to the cell's calendar do not
		// move the selection.
		owner.selectedCalendar.setTimeInMillis(cell.getCalendar().getTimeInMillis());
		cell.setSelected(true);
		owner.highlightEvents = false;
		owner.updateDayCells();
	}
}
