// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;

/**
 * Shows the device's last fix from the system's location service (GPS, else network) as a dot; the
 * SDK locates through its own servers. Has no compass.
 */
public class MyLocationOverlay extends Overlay {
	private final LocationManager system;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean enabled;

	public MyLocationOverlay(Context context, MapView mapView) {
		system = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		paint.setColor(Color.GREEN);
	}

	public boolean enableMyLocation() {
		enabled = true;
		return true;
	}

	public void disableMyLocation() {
		enabled = false;
	}

	public boolean enableCompass() {
		return false;
	}

	public void disableCompass() {
	}

	public GeoPoint getMyLocation() {
		Location fix = system.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (fix == null) {
			fix = system.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		return enabled && fix != null ? new GeoPoint((int) (fix.getLatitude() * 1e6), (int) (fix.getLongitude() * 1e6)) : null;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		GeoPoint me = getMyLocation();
		if (me != null) {
			Point p = mapView.getProjection().toPixels(me, null);
			canvas.drawCircle(p.x, p.y, 10, paint);
		}
	}
}
