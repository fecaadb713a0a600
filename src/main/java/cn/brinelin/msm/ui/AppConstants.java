/*
 * Holds app-wide settings as public static fields that any code can read or overwrite at run time.
 * The private constructor stops instances from being made.
 */
package cn.brinelin.msm.ui;

/**
 * 常量集合类。
 */
public class AppConstants {
	/**
	 * 设置服务器地址。
	 */
    public static String serverUrl = "http://test.vendor.example/platform/admin/company/reply";

    /**
     * Starts empty, and nothing in this class ever fills it.
     */
    public static String extraParam = "";

	public static String appCode = "sampleapp";

    /**
     * 设置客户端编号。
     */
	public static String clientId = "00000100";

	public static String svnUrlKeyword = "$URL: http://svn.vendor.example/svn/iMag-Android/tags/v3.8.0/src/cn/brinelin/msm/ui/Constants.java $";

	/**
	 * 设置版本号。
	 */
    public static String svnRevision = "$Rev: 3246 $";

    /**
     * 是否开启调试模式，默认开启调试。
     */
    public static boolean debugEnabled = true;

    private AppConstants() {
    }

    /**
     * 是否输出调试日志，默认是输出的。
     */
    public static boolean logEnabled = true;
}
