package cn.brinelin.msm.application;

import android.os.AsyncTask;

/**
 * Starts the head of the download queue: the progress window and its download are made on the
 * UI thread, whichever thread queued the URL.
 */
class DownloadDialogState extends AsyncTask<Void, Void, Void> {
	final MSMApplication app;
	final String url;
	// The file name and the full path, in the order startDownload takes them.
	final String localPath;
	final String category;

	DownloadDialogState(MSMApplication app, String url, String path, String fileName) {
		this.app = app;
		this.url = url;
		this.localPath = fileName;
		this.category = path;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		app.fileName = localPath;
		app.showProgress();
	}
}
