// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

import android.app.Activity;

/** Draws nothing yet (the map issue fills it in). */
public class TransitOverlay extends Overlay {
	public TransitOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKTransitRoutePlan data) {
	}
}
