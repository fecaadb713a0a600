package app.media;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * As "yyyy-MM-dd", e.g. "2013-05-01".
	 */
	public static String format(Date date) {
		return format(date, "yyyy-MM-dd");
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
