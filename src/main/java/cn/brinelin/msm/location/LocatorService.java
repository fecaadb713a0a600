package cn.brinelin.msm.location;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Starts the LocationService every "location_interval" seconds while the time of day lies in the
 * set period (start_hour:start_minute to end_hour:end_minute) or the second one (keys ending in 1).
 */
public class LocatorService extends Service {

	private Timer timer;

	@Override
	public void onCreate() {
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);
				if (inPeriod(config, "", 24) || inPeriod(config, "1", 0)) {
					startService(new Intent(LocatorService.this, LocationService.class));
				}
			}
		}, 0, Long.parseLong(CacheProperties.getLocationInterval(this)) * 1000);
	}

	/** With no end stored the period ends at defaultEndHour. */
	private static boolean inPeriod(SharedPreferences config, String suffix, int defaultEndHour) {
		Calendar now = Calendar.getInstance();
		int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		return config.getInt("start_hour" + suffix, 0) * 60 + config.getInt("start_minute" + suffix, 0) <= minute
				&& minute < config.getInt("end_hour" + suffix, defaultEndHour) * 60 + config.getInt("end_minute" + suffix, 0);
	}

	@Override
	public void onDestroy() {
		timer.cancel();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
