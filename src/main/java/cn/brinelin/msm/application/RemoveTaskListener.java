/*
 * Dialog button handler that drops the current URL from the pending downloads. When none remain,
 * it removes the overlay; otherwise it starts the first remaining URL with the same local path and
 * category.
 */
package cn.brinelin.msm.application;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.ProgressBar;

class RemoveTaskListener implements DialogInterface.OnClickListener {
	final DownloadDialogState owner;
	final ProgressBar progressBar;

	RemoveTaskListener(DownloadDialogState owner, ProgressBar progressBar) {
		this.owner = owner;
		this.progressBar = progressBar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.app.pendingUrls.remove(owner.url);
		if (owner.app.pendingUrls.size() == 0) {
			owner.app.windowManager.removeView(owner.app.getRootLayout());
		} else {
			// new Handler() binds to the looper of the thread running the click, which for dialog
			// clicks is the main thread.
			owner.app.startDownload(owner.app.getWindowManager(), owner.app.getRootLayout(), progressBar, (String) owner.app.pendingUrls.get(0), owner.localPath, owner.category, new Handler());
		}
	}
}
