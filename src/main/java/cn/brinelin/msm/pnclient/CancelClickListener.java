package cn.brinelin.msm.pnclient;

import android.content.DialogInterface;

/**
 * Closes the details when the user declines to open the notification's URI.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	final NotificationDetailsActivity activity;

	CancelClickListener(NotificationDetailsActivity notificationdetailsactivity) {
		activity = notificationdetailsactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
