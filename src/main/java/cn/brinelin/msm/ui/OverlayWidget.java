package cn.brinelin.msm.ui;

import android.view.View;

import com.baidu.mapapi.Overlay;

/**
 * A layer of a map widget. It has no view of its own; MapPage adds what createOverlay builds to
 * its map.
 */
public abstract class OverlayWidget extends BaseWidget {

	protected MapPage mapWidget;

	public OverlayWidget() {
	}

	public OverlayWidget(PageController host) {
		super(host);
	}

	public abstract Overlay createOverlay();

	public void setMapPage(MapPage mapWidget) {
		this.mapWidget = mapWidget;
	}

	@Override
	public View getView() {
		return null;
	}

	@Override
	protected void applyStyle(StyleMap style) {
	}
}
