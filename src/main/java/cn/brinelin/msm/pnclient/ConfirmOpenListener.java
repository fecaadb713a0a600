package cn.brinelin.msm.pnclient;

import android.content.DialogInterface;

/**
 * Opens the notification's URI after signing in at its login URI.
 */
class ConfirmOpenListener implements DialogInterface.OnClickListener {
	final NotificationDetailsActivity activity;
	final String uri;
	final String loginUri;

	ConfirmOpenListener(NotificationDetailsActivity notificationdetailsactivity, String uri, String loginUri) {
		activity = notificationdetailsactivity;
		this.uri = uri;
		this.loginUri = loginUri;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startAccessNetwork(uri, loginUri);
	}
}
