// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

import android.content.Context;

/** Has no location source: getMyLocation stays null (the location issue feeds it). */
public class MyLocationOverlay extends Overlay {
	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean enableMyLocation() {
		return true;
	}

	public void disableMyLocation() {
	}

	public boolean enableCompass() {
		return true;
	}

	public void disableCompass() {
	}

	public GeoPoint getMyLocation() {
		return null;
	}
}
