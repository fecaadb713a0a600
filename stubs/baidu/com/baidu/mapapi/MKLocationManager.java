// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

/** Has no location source: listeners are accepted and never called (the location issue feeds them). */
public class MKLocationManager {
	public void setNotifyInternal(int minTime, int minDistance) {
	}

	public boolean enableProvider(int provider) {
		return true;
	}

	public void requestLocationUpdates(LocationListener listener) {
	}

	public void removeUpdates(LocationListener listener) {
	}
}
