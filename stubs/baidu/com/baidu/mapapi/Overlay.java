// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

import android.graphics.Canvas;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** A tap at the map's pixel (x, y); true when this overlay takes it. */
	boolean onTap(int x, int y, MapView mapView) {
		return false;
	}
}
