package app.media;

import android.content.Context;

import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.download.DownloadException;

/**
 * Tells the user of a failure in an error dialog and writes it to the log. Runs on the UI thread.
 */
public class ErrorReporter {

	public static void report(PageController page, Exception e) {
		report(page, e, null);
	}

	/**
	 * detail is what was being handled when e happened (a page's text, a reply); it goes to the
	 * log only.
	 */
	public static void report(PageController page, Exception e, String detail) {
		LogUtil.logThrowable(page, e);
		LogUtil.logError(page, detail);
		LayoutUtils.showErrorDialog(page.getActivity(), "错误", e);
	}

	/**
	 * A request to url failed: the dialog names the URL and the failure.
	 */
	public static void report(Context ctx, String url, DownloadException e) {
		LogUtil.logThrowable(ctx, e);
		LayoutUtils.showErrorDialog(ctx, "无法访问 " + url, e);
	}
}
