/*
 * Dialog button handler that restarts the download of the same URL with the same progress bar,
 * local path and category, using a Handler bound to the clicking thread.
 */
package cn.brinelin.msm.application;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.ProgressBar;

class RetryTaskListener implements DialogInterface.OnClickListener {
	final DownloadDialogState owner;
	final ProgressBar progressBar;

	RetryTaskListener(DownloadDialogState owner, ProgressBar progressBar) {
		this.owner = owner;
		this.progressBar = progressBar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.app.startDownload(owner.app.getWindowManager(), owner.app.getRootLayout(), progressBar, owner.url, owner.localPath, owner.category, new Handler());
	}
}
