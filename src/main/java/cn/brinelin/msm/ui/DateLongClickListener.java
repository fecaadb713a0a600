/*
 * Responds to a long press on a calendar cell. It writes the cell's date into the field using the
 * field's datePattern, runs the field's endDate script if one is set, then marks that date as
 * selected and refreshes the day cells.
 */
package cn.brinelin.msm.ui;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.media.ErrorReporter;

class DateLongClickListener implements DateLongClickHandler {

	final CalendarField owner;

	DateLongClickListener(CalendarField calendarField) {
		this.owner = calendarField;
	}

	@Override
	public void handle(CalendarCell cell) {
		Calendar calendar = cell.getCalendar();
		SimpleDateFormat d = new SimpleDateFormat(owner.datePattern);
		owner.setValue(d.format(calendar.getTime()));

		// A failing script is reported to the host and does not stop the selection update below.
		if (owner.endDate != null) {
			try {
				owner.sessionData.evaluateString(owner, owner.endDate,
						"onLongClick", 0, null);
			} catch (Exception e) {
				ErrorReporter.report(owner.host, e);
			}
		}
		owner.highlightEvents = false;
		owner.selectedCalendar.setTimeInMillis(cell.getCalendar().getTimeInMillis());
		cell.setSelected(true);
		owner.updateDayCells();
	}
}
