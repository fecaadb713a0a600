/*
 * Turns download reports into a percentage stored on the application and posts a ProgressUpdater
 * to the progress bar's thread.
 */
package cn.brinelin.msm.application;

import app.media.ValueChangeListener;

class DownloadProgressCallback implements ValueChangeListener{


	final DownloadRunnable owner;

	DownloadProgressCallback (DownloadRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onValueChanged(int totalSize,
							   int currentSize, boolean finished) {

		int progress = 0;
		// A finished download with zero total and zero current counts as 100. Otherwise, for
		// example, 512 of 2048 bytes gives 0.25 and so 25.
		if (finished && (totalSize == 0) && (currentSize == 0)) {
			progress = 100;
		} else {
			double temp = (double) currentSize / totalSize;
			progress = (int) (temp * 100);
		}
		owner.app.downloadProgress = progress;
		owner.progressBar.post(new ProgressUpdater(this));
	}

}
