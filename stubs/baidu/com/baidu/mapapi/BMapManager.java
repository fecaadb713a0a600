// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

import android.content.Context;

/** No map service runs behind it: init, start and stop only succeed. */
public class BMapManager {
	private final MKLocationManager locationManager;

	public BMapManager(Context context) {
		locationManager = new MKLocationManager(context);
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public void destroy() {
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
