package cn.brinelin.msm.application;

import app.media.ErrorReporter;
import cn.brinelin.msm.ui.download.DownloadException;

/**
 * Reports on the UI thread that the resource list could not be fetched.
 */
class ActionHost implements Runnable {
	final ResourceLoadTask task;
	final String url;
	final DownloadException error;

	ActionHost(ResourceLoadTask task, String url, DownloadException error) {
		this.task = task;
		this.url = url;
		this.error = error;
	}

	@Override
	public void run() {
		ErrorReporter.report(task.context, url, error);
	}
}
