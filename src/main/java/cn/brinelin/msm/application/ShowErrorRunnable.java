/*
 * Runnable that, when run, reports one download error through ErrorReporter, with the application
 * as context along with the failed URL.
 */
package cn.brinelin.msm.application;

import app.media.ErrorReporter;

import cn.brinelin.msm.ui.download.DownloadException;

class ShowErrorRunnable implements Runnable {
	final DownloadDialogState owner;
	final DownloadException error;

	ShowErrorRunnable(DownloadDialogState downloadDialogState, DownloadException e) {
		super();
		this.owner = downloadDialogState;
		this.error = e;
	}

	@Override
	public void run() {
		ErrorReporter.report(owner.app, owner.url, error);
	}
}
