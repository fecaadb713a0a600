/*
 * Downloads a package from a URL into the apps directory, under the name taken from the URL, with
 * progress reported through ProgressListener. It then removes the overlay and installs the file.
 */
package app.bridge;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.brinelin.msm.ui.files.FileUtils;

import app.media.LogUtil;
import app.media.PathUtils;
import app.media.UrlResolver;

import cn.brinelin.msm.ui.download.DownloadException;

final class UpdateDownloader implements Runnable {
	/**
	 * ProgressListener reads this and posts percentage updates to it.
	 */
	final ProgressBar progressBar;
	String downloadDir;
	String fileName;
	final String url;
	final Activity activity;
	final WindowManager windowManager;
	final RelativeLayout layout;

	UpdateDownloader(String url, ProgressBar paramProgressBar,
			Activity paramActivity, WindowManager paramWindowManager,
			RelativeLayout paramRelativeLayout) {
		this.url = url;
		this.progressBar = paramProgressBar;
		this.activity = paramActivity;
		this.windowManager = paramWindowManager;
		this.layout = paramRelativeLayout;
		this.downloadDir = PathUtils.getAppsPath();
		this.fileName = FileUtils.getFileName(this.url);
	}

	public void run() {
		ProgressListener progressListener = new ProgressListener(this);
		try {
			String str = UrlResolver.download(this.activity, this.url, this.downloadDir + "/"
					+ this.fileName, progressListener);
			// Installation uses the name returned by download, not fileName. A null result, or a
			// DownloadException that is only logged, leaves the overlay showing.
			if (str != null) {
				this.windowManager.removeView(this.layout);
				PhonePlugin.installApk(this.activity, this.downloadDir + "/" + str);
			}
		} catch (DownloadException localHttpException) {
			LogUtil.logThrowable(this, localHttpException);
		}
	}
}
