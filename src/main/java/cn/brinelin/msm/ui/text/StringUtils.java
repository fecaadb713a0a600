package cn.brinelin.msm.ui.text;

/**
 * Null-safe checks on strings. "Empty" means null or "", "blank" means null or whitespace only.
 */
public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	/**
	 * Same test as isNotBlank.
	 */
	public static boolean hasText(String s) {
		return isNotBlank(s);
	}

	/**
	 * Digits only; false for null and "", so a true result can go to Integer.parseInt.
	 */
	public static boolean isNumeric(String s) {
		if (isEmpty(s)) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isDigit(s.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static boolean containsAny(String s, char[] chars) {
		if (isEmpty(s)) {
			return false;
		}
		for (char c : chars) {
			if (s.indexOf(c) >= 0) {
				return true;
			}
		}
		return false;
	}
}
