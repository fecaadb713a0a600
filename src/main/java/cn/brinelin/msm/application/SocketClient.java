package cn.brinelin.msm.application;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.brinelin.msm.ui.AppConstants;
import cn.brinelin.msm.ui.download.DownloadException;
import app.media.LogUtil;
import app.media.UrlResolver;

import java.io.File;

/**
 * Uploads a log file picked in the settings to the app server, showing the progress in the
 * dialog, then says whether it arrived.
 */
class SocketClient extends AsyncTask<Void, Integer, Boolean> {
	final SettingActivity activity;
	final File file;
	final ProgressDialog progressDialog;

	SocketClient(SettingActivity activity, File file, ProgressDialog progressDialog) {
		this.activity = activity;
		this.file = file;
		this.progressDialog = progressDialog;
	}

	/**
	 * Opens AsyncTask's publishProgress to ProgressReporter.
	 */
	void publishProgress(Integer progress) {
		super.publishProgress(progress);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		final ProgressReporter reporter = new ProgressReporter(this);
		try {
			return UrlResolver.upload(UrlResolver.createHttpClient(activity), AppConstants.extraParam + "/upload", file,
					(total, sent, finished) -> reporter.onProgress(sent));
		} catch (DownloadException e) {
			LogUtil.logThrowable(this, e);
			return false;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		progressDialog.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean uploaded) {
		progressDialog.dismiss();
		Toast.makeText(activity, uploaded ? "\u4e0a\u4f20\u6210\u529f" : "\u4e0a\u4f20\u5931\u8d25", Toast.LENGTH_SHORT).show();
	}
}
