package cn.brinelin.msm.ui;

import android.location.Location;

import com.baidu.mapapi.LocationListener;

/**
 * Keeps the map of a my-location layer centred on each new fix.
 */
class LocationUpdateListener implements LocationListener {

	final MyLocationOverlayWidget owner;

	LocationUpdateListener(MyLocationOverlayWidget owner) {
		this.owner = owner;
	}

	public void onLocationChanged(Location location) {
		if (location != null && owner.mapWidget != null) {
			owner.mapWidget.geocode(String.valueOf(location.getLatitude()),
					String.valueOf(location.getLongitude()));
		}
	}
}
