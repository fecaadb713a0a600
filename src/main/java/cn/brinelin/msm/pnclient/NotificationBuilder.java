package cn.brinelin.msm.pnclient;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.brinelin.wanhuzhsh.a00000100.R;

/**
 * Posts a notification that opens NotificationDetailsActivity with the notification's data.
 */
class NotificationBuilder {
	private final Context context;

	NotificationBuilder(Context context) {
		this.context = context;
	}

	/**
	 * A new notification with the same id replaces the one shown; count is the number it shows.
	 */
	void showNotification(int id, String title, String message, String loginUri, String uri, int count) {
		Intent intent = new Intent(context, NotificationDetailsActivity.class);
		intent.putExtra("NOTIFICATION_ID", id);
		intent.putExtra("NOTIFICATION_TITLE", title);
		intent.putExtra("NOTIFICATION_MESSAGE", message);
		intent.putExtra("NOTIFICATION_LOGIN_URI", loginUri);
		intent.putExtra("NOTIFICATION_URI", uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.notification)
				.setTicker(title)
				.setContentTitle(title)
				.setContentText(message)
				.setNumber(count)
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, notification);
	}
}
