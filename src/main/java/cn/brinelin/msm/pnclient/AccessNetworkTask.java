package cn.brinelin.msm.pnclient;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebView;

import app.media.UrlResolver;
import cn.brinelin.msm.ui.download.DownloadException;

/**
 * Signs in at the login URI when there is one (the session's cookies stay with UrlResolver),
 * then loads the notification's URI and shows it in the details; a failure shows its message.
 */
class AccessNetworkTask extends AsyncTask<Void, Void, String> {
	final NotificationDetailsActivity activity;
	final String loginUri;
	final String uri;
	final ProgressDialog progressDialog;

	AccessNetworkTask(NotificationDetailsActivity notificationdetailsactivity, String loginUri, String uri,
			ProgressDialog progressDialog) {
		activity = notificationdetailsactivity;
		this.loginUri = loginUri;
		this.uri = uri;
		this.progressDialog = progressDialog;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			if (!TextUtils.isEmpty(loginUri))
				UrlResolver.get(activity, loginUri);
			return UrlResolver.get(activity, uri);
		} catch (DownloadException e) {
			return e.getMessage();
		}
	}

	@Override
	protected void onPostExecute(String page) {
		progressDialog.dismiss();
		WebView view = new WebView(activity);
		view.loadDataWithBaseURL(uri, page, "text/html", "UTF-8", null);
		activity.setContentView(view);
	}
}
