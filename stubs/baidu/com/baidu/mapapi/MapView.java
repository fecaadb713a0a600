// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its overlays over a plain background; GeoPoints map to pixels linearly around the centre. A
 * tap goes to the overlays, the top one first, until one takes it.
 */
public class MapView extends ViewGroup {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private float downX, downY;

	public MapView(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return new Projection() {
			public Point toPixels(GeoPoint p, Point out) {
				if (out == null) {
					out = new Point();
				}
				double scale = 256 * Math.pow(2, controller.zoom) / 360e6;
				out.x = (int) (getWidth() / 2 + (p.getLongitudeE6() - controller.center.getLongitudeE6()) * scale);
				out.y = (int) (getHeight() / 2 - (p.getLatitudeE6() - controller.center.getLatitudeE6()) * scale);
				return out;
			}
		};
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void setDrawOverlayWhenZooming(boolean on) {
	}

	public void setSatellite(boolean on) {
	}

	public void setTraffic(boolean on) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP
				&& Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).onTap((int) downX, (int) downY, this)) {
					break;
				}
			}
		}
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
