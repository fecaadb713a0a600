package cn.brinelin.msm.application;

import android.content.Intent;
import android.preference.PreferenceManager;

import cn.brinelin.msm.pnclient.PushService;

import java.util.TimerTask;

/**
 * Starts the push service again on each beat while push is on in the settings. The intent names
 * the service's action and this package, since a service intent must be explicit on Android 5+.
 */
class HeartbeatTask extends TimerTask {
	final MSMApplication app;

	HeartbeatTask(MSMApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		if (PreferenceManager.getDefaultSharedPreferences(app).getBoolean("push_toggle", true)) {
			app.startService(new Intent("cn.brinelin.msm.pnclient.NotificationService").setPackage(app.getPackageName()));
			// disablePush stops it through this.
			app.pushService = new PushService(app);
		}
	}
}
