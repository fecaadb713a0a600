package cn.brinelin.msm.pnclient;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinner shown while AccessNetworkTask runs; cancelling it closes the details.
 */
class AccessProgressDialog extends ProgressDialog {
	final NotificationDetailsActivity activity;

	AccessProgressDialog(Context context, NotificationDetailsActivity notificationdetailsactivity) {
		super(context);
		activity = notificationdetailsactivity;
	}

	@Override
	public void cancel() {
		super.cancel();
		activity.finish();
	}
}
