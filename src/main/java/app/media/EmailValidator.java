package app.media;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

public class EmailValidator {
	private static final Pattern EMAIL = Pattern.compile("[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}");

	/**
	 * True for one address of the form name@host.domain; false for null.
	 */
	public static boolean isValid(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/**
	 * The stack trace as printStackTrace writes it.
	 */
	public static String throwableToString(Throwable e) {
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	/**
	 * Makes a URL that a request accepts: surrounding blanks go, and spaces and non-ASCII
	 * characters are percent-encoded as UTF-8. "http://h/a b/文.png" gives
	 * "http://h/a%20b/%E6%96%87.png". Other characters stay as they are.
	 */
	public static String normalize(String url) {
		StringBuilder sb = new StringBuilder();
		String s = url.trim();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == ' ') {
				sb.append("%20");
			} else if (c > 127) {
				try {
					sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
