// Stand-in for the Baidu map SDK class of this name (not on Maven Central): plain, called members only.
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable marker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable marker) {
		this.marker = marker;
	}

	protected static Drawable boundCenterBottom(Drawable d) {
		d.setBounds(-d.getIntrinsicWidth() / 2, -d.getIntrinsicHeight(), d.getIntrinsicWidth() / 2, 0);
		return d;
	}

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	public Item getItem(int i) {
		return items.get(i);
	}

	protected boolean onTap(int index) {
		return false;
	}

	/** Runs onTap(index) for the item whose marker is drawn at the pixel, the last drawn first. */
	@Override
	boolean onTap(int x, int y, MapView mapView) {
		for (int i = items.size() - 1; i >= 0; i--) {
			Point p = mapView.getProjection().toPixels(items.get(i).getPoint(), null);
			if (marker.getBounds().contains(x - p.x, y - p.y)) {
				return onTap(i);
			}
		}
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		for (Item item : items) {
			Point p = mapView.getProjection().toPixels(item.getPoint(), null);
			canvas.save();
			canvas.translate(p.x, p.y);
			marker.draw(canvas);
			canvas.restore();
		}
	}
}
