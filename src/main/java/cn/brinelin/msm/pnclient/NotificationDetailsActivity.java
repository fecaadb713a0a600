/*
 * Shows a notification the user opened. The intent's extras carry the id, title, message and two
 * URIs. The id's count is reset, then either the message is shown as plain text or a dialog asks
 * whether to open the title. startAccessNetwork shows a cancelable spinner and starts
 * AccessNetworkTask with the URI, user name and that dialog.
 */
package cn.brinelin.msm.pnclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

/**
 * NotificationDetailsActivity
 */
public class NotificationDetailsActivity extends Activity {
	private static final String TAG = LogTagUtil.makeLogTag(NotificationDetailsActivity.class);
	boolean loading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent i = getIntent();
		// A missing id falls back to 0, one of the ids NotificationReceiver seeds in its
		// constructor.
		Integer notificationId = i.getIntExtra("NOTIFICATION_ID", 0);
		String notificationTitle = i.getStringExtra("NOTIFICATION_TITLE");
		String notificationMessage = i.getStringExtra("NOTIFICATION_MESSAGE");
		String notificationLoginUri = i.getStringExtra("NOTIFICATION_LOGIN_URI");
		String notificationUri = i.getStringExtra("NOTIFICATION_URI");

		// Opening the details clears the repeat count, so the next notification with this id
		// counts from 1 again.
		NotificationReceiver.resetCount(notificationId);

		Log.d(TAG, "notificationId=" + notificationId);
		Log.d(TAG, "notificationTitle=" + notificationTitle);
		Log.d(TAG, "notificationMessage=" + notificationMessage);
		Log.d(TAG, "notificationUri=" + notificationUri);

		// Only an empty URI shows the plain message; a missing (null) URI still leads to the
		// confirm dialog.
		if ("".equals(notificationUri)) {
			TextView tv = new TextView(this);
			tv.setText(notificationMessage);
			setContentView(tv);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确定要打开" + notificationTitle + "吗?");
			builder.setPositiveButton("确定", new ConfirmOpenListener(this,
					notificationUri, notificationLoginUri));
			builder.setNegativeButton("取消", new CancelClickListener(this));
			builder.show();
		}
	}

	final void startAccessNetwork(String uri, String username) {
		ProgressDialog progressDialog = new AccessProgressDialog(this, this);
		progressDialog.setTitle("访问网络");
		progressDialog.setMessage("正在访问网络，请稍候...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.show();

		AsyncTask loginTask = new AccessNetworkTask(this, username, uri,
				progressDialog);
		loginTask.execute(new Void[] { (Void) null });
	}
}
