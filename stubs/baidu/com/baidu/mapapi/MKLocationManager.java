// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Feeds its listeners from the system's location service on the main thread (the SDK locates
 * through its own servers). When none of the enabled providers is on, a listener gets a null fix.
 */
public class MKLocationManager {
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
	private final LocationManager system;
	private final boolean[] enabled = new boolean[2];
	private final Map<LocationListener, android.location.LocationListener> forwards = new HashMap<LocationListener, android.location.LocationListener>();

	MKLocationManager(Context context) {
		system = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setNotifyInternal(int minTime, int minDistance) {
	}

	/** 0 GPS, 1 network. */
	public boolean enableProvider(int provider) {
		enabled[provider] = true;
		return true;
	}

	public void requestLocationUpdates(final LocationListener listener) {
		android.location.LocationListener forward = new android.location.LocationListener() {
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(location);
			}
		};
		forwards.put(listener, forward);
		boolean on = false;
		for (int i = 0; i < PROVIDERS.length; i++) {
			if (enabled[i] && system.isProviderEnabled(PROVIDERS[i])) {
				system.requestLocationUpdates(PROVIDERS[i], 1000, 0, forward, Looper.getMainLooper());
				on = true;
			}
		}
		if (!on) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onLocationChanged(null);
				}
			});
		}
	}

	public void removeUpdates(LocationListener listener) {
		android.location.LocationListener forward = forwards.remove(listener);
		if (forward != null) {
			system.removeUpdates(forward);
		}
	}
}
