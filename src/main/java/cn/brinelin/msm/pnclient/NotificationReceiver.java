/*
 * Counts how many times each notification id has been shown and has NotificationBuilder display it
 * with that count. Only the SHOW_NOTIFICATION action is handled; other actions are just logged.
 * The counts live in one static map, shared by every receiver instance and by resetCount.
 */
package cn.brinelin.msm.pnclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息接收器
 */
public final class NotificationReceiver extends BroadcastReceiver {
	private static final String TAG = LogTagUtil.makeLogTag(NotificationReceiver.class);
	/**
	 * Raw map from notification id to its Integer count.
	 */
	private static Map notificationCounts = new HashMap();

	/**
	 * Each new instance sets ids 0, 1 and 2 back to zero, so their counts restart whenever a
	 * receiver is created.
	 */
	public NotificationReceiver() {
		NotificationReceiver.notificationCounts.put(0, 0);
		NotificationReceiver.notificationCounts.put(1, 0);
		NotificationReceiver.notificationCounts.put(2, 0);
	}

	public static void resetCount(int notificationId) {
		NotificationReceiver.notificationCounts.put(notificationId, 0);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "NotificationReceiver.onReceive()...");

		String action = intent.getAction();
		Log.d(TAG, "action=" + action);

		if ("cn.brinelin.msm.pnclient.SHOW_NOTIFICATION".equals(action)) {
			// 从意图对象中获取消息数据
			Integer notificationId = intent.getIntExtra("NOTIFICATION_ID", 0);
			String notificationTitle = intent.getStringExtra("NOTIFICATION_TITLE");
			String notificationMessage = intent.getStringExtra("NOTIFICATION_MESSAGE");
			String notificationUri = intent.getStringExtra("NOTIFICATION_URI");
			String notificationLoginUri = intent.getStringExtra("NOTIFICATION_LOGIN_URI");

			Log.d(TAG, "notificationId=" + notificationId);
			Log.d(TAG, "notificationTitle=" + notificationTitle);
			Log.d(TAG, "notificationMessage=" + notificationMessage);
			Log.d(TAG, "notificationUri=" + notificationUri);

			// 更新本消息的次数
			Integer count = Integer.valueOf(((Integer) notificationCounts.get(notificationId)).intValue() + 1);
			NotificationReceiver.notificationCounts.put(notificationId, count);

			// 通知 Android 系统
			NotificationBuilder builder = new NotificationBuilder(context);
			builder.showNotification(notificationId, notificationTitle, notificationMessage, 
					notificationLoginUri, notificationUri, count);
		}
	}
}
