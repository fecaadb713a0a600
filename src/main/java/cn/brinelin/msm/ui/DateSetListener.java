/*
 * Date picker callback that formats the picked date and passes it as the only argument to a script
 * Function, called with the page's host, the page and configData. The pattern is format, or
 * yyyy-MM-dd when format is empty; script errors are reported to the page, while other failures
 * such as a bad pattern are only printed.
 */
package cn.brinelin.msm.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.ErrorReporter;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {

	final String format;
	final Function script;
	final PageController pageContext;
	final Scriptable configData;

	DateSetListener(String format, Function changeListener,
			PageController pageContext, Scriptable configData) {
		this.format = format;
		this.script = changeListener;
		this.pageContext = pageContext;
		this.configData = configData;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		Calendar c = new GregorianCalendar();
		// month is zero-based, as the picker gives it; the time of day stays at the current time.
		c.set(year, month, day);
		try {
			SimpleDateFormat sdf;
			if (StringUtils.isEmpty(format)) {
				sdf = new SimpleDateFormat("yyyy-MM-dd");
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
