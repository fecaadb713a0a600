/*
 * Time picker callback that formats the picked time and passes it as the only argument to a script
 * Function, called with the page's host, the page and configData. The pattern is format, or
 * HH:mm:ss when format is empty; script errors are reported to the page, while other failures such
 * as a bad pattern are only printed.
 */
package cn.brinelin.msm.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.ErrorReporter;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final String format;
	final Function script;
	final PageController pageContext;
	final Scriptable configData;

	TimeSetListener(String format, Function changeListener,
			PageController pageContext, Scriptable configData) {
		this.format = format;
		this.script = changeListener;
		this.pageContext = pageContext;
		this.configData = configData;
	}

	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		Calendar c = new GregorianCalendar();
		// Seconds and date keep their current values, e.g. picking 14:05 at 09:30:42 gives
		// "14:05:42".
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		try {
			SimpleDateFormat sdf;
			if (StringUtils.isEmpty(format)) {
				sdf = new SimpleDateFormat("HH:mm:ss");
			} else {
				sdf = new SimpleDateFormat(format);
			}
			String s = sdf.format(c.getTime());
			try {
				script.call(pageContext.getHost(), pageContext, configData,
						new String[] { s });
			} catch (Exception ce) {
				ErrorReporter.report(pageContext, ce);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
