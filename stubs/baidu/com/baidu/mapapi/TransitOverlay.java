// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

import android.app.Activity;

/** Draws the plan's route as RouteOverlay does. */
public class TransitOverlay extends RouteOverlay {
	public TransitOverlay(Activity activity, MapView mapView) {
		super(activity, mapView);
	}

	public void setData(MKTransitRoutePlan data) {
		setData(data.route);
	}
}
