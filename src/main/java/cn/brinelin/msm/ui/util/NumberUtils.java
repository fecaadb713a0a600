package cn.brinelin.msm.ui.util;

public class NumberUtils {

	/**
	 * True for a decimal number such as "12", "-3" or "12.7", which Double.parseDouble reads.
	 */
	public static boolean isNumber(String s) {
		return s != null && s.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)");
	}
}
