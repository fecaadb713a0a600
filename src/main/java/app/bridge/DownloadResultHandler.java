/*
 * Handles a failed app-detail fetch on this handler's looper: it stops the timer, removes the
 * overlay layout, and reports PhonePlugin.lastError.
 */
package app.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.brinelin.msm.ui.AppConstants;
import cn.brinelin.msm.ui.PageController;

import java.util.Timer;

import app.media.ErrorReporter;

import cn.brinelin.msm.ui.download.DownloadException;

final class DownloadResultHandler extends Handler {
	final Timer timer;
	final WindowManager windowManager;
	final RelativeLayout layout;
	final Activity activity;
	final String appCode;
	final PageController page;

	DownloadResultHandler(
		Timer paramTimer,
		WindowManager paramWindowManager,
		RelativeLayout paramRelativeLayout,
		Activity paramActivity,
		String paramAppCode, PageController paramPageContext) {
		this.timer = paramTimer;
		this.windowManager = paramWindowManager;
		this.layout = paramRelativeLayout;
		this.activity = paramActivity;
		this.appCode = paramAppCode;
		this.page = paramPageContext;
	}

	@Override
	public void handleMessage(Message message) {
		this.timer.cancel();
		this.windowManager.removeView(layout);
		// What 1 means the failure was a DownloadException, so the cast holds, and the report gets
		// the same detail URL that AppDetailLoader requested. Any other code reports with the page
		// and the cached response, which still holds an earlier value when the fetch itself
		// failed.
		if (message.what == 1) {
			ErrorReporter.report(this.activity, AppConstants.extraParam
					+ "/usr/app/detail?appCode=" + this.appCode,
					(DownloadException) PhonePlugin.lastError);
		} else {
			ErrorReporter.report(this.page, PhonePlugin.lastError,
					PhonePlugin.cachedValue);
		}
	}
}
