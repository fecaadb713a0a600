package cn.brinelin.msm.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import cn.brinelin.msm.ui.app.loader.ActionListener;
import cn.brinelin.msm.ui.app.loader.WidgetConfigData;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.ErrorReporter;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {

	final String format;
	final ActionListener script;
	final PageContext pageContext;
	final WidgetConfigData configData;

	DateSetListener(String format, ActionListener changeListener,
			PageContext pageContext, WidgetConfigData configData) {
		this.format = format;
		this.script = changeListener;
		this.pageContext = pageContext;
		this.configData = configData;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		Calendar c = new GregorianCalendar();
		// DatePicker months are zero-based, as Calendar expects, so no shift is needed. The time
		// of day stays the current one.
		c.set(year, month, day);
		try {
			SimpleDateFormat sdf;
			// An empty or null format falls back to year-month-day with dashes.
			if (StringUtils.isEmpty(format)) {
				sdf = new SimpleDateFormat("yyyy-MM-dd");
			} else {
				// A bad pattern throws here. The outer catch prints it and the script is not
				// called.
				sdf = new SimpleDateFormat(format);
			}
			String s = sdf.format(c.getTime());
			try {
				// The formatted date is the only argument.
				script.call(pageContext.getSessionData(), pageContext, configData,
						new String[] { s });
			} catch (Exception ce) {
				ErrorReporter.report(pageContext, ce);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
