// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

/** Draws the route as a line through its points. */
public class RouteOverlay extends Overlay {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
	}

	public void setData(MKRoute data) {
		route = data;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Path path = new Path();
		for (int i = 0; i < route.points.size(); i++) {
			Point p = mapView.getProjection().toPixels(route.points.get(i), null);
			if (i == 0) {
				path.moveTo(p.x, p.y);
			} else {
				path.lineTo(p.x, p.y);
			}
		}
		canvas.drawPath(path, paint);
	}
}
