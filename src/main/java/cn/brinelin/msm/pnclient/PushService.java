package cn.brinelin.msm.pnclient;

import android.content.Context;

/**
 * Turns the push client off for MSMApplication.disablePush.
 */
public class PushService {
	private final Context context;

	public PushService(Context context) {
		this.context = context;
	}

	public void disable() {
		context.stopService(NotificationService.getServiceIntent().setPackage(context.getPackageName()));
	}
}
