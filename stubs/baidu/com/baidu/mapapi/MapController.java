// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

public class MapController {
	private final MapView view;
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 12;

	MapController(MapView view) {
		this.view = view;
	}

	/** A null point leaves the map where it is. */
	public void setCenter(GeoPoint point) {
		if (point != null) {
			center = point;
			view.invalidate();
		}
	}

	public int setZoom(int zoom) {
		this.zoom = zoom;
		view.invalidate();
		return zoom;
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}
}
