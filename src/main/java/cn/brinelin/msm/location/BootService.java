package cn.brinelin.msm.location;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

/**
 * Starts the LocatorService when reporting is on ("serviceFlag", set by $service.start()) or the
 * config reply asks for it ("auto_location"). Started by LocationPlugin and by BootReceiver.
 */
public class BootService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);
		if (config.getBoolean("serviceFlag", false) || "true".equals(config.getString("auto_location", null))) {
			startService(new Intent(this, LocatorService.class));
		}
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
