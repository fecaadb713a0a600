package cn.brinelin.msm.pnclient;

public class LogTagUtil {
	/**
	 * The class's simple name, as the tag of its log lines.
	 */
	public static String makeLogTag(Class cls) {
		return cls.getSimpleName();
	}
}
