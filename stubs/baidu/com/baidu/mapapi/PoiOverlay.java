// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;

/** Draws each POI as a dot with its name. */
public class PoiOverlay extends Overlay {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public PoiOverlay(Activity activity, MapView mapView) {
		paint.setColor(Color.RED);
		paint.setTextSize(20);
	}

	public void setData(ArrayList<MKPoiInfo> data) {
		pois = data;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		for (MKPoiInfo poi : pois) {
			Point p = mapView.getProjection().toPixels(poi.pt, null);
			canvas.drawCircle(p.x, p.y, 8, paint);
			canvas.drawText(poi.name, p.x + 10, p.y, paint);
		}
	}
}
