/*
 * Map overlay that shows a text at a position. The position starts at a fixed default and is
 * replaced by parsing a coordinate string, and createOverlay builds a TextOverlay from the text
 * and that position.
 */
package cn.brinelin.msm.ui;

import com.baidu.mapapi.Overlay;

import cn.brinelin.msm.ui.text.StringUtils;
import map.LatLon;
import map.TextOverlay;

public class MapOverlayLayer extends OverlayWidget {
	private String text;
	private LatLon position;

	public MapOverlayLayer() {
		super();
		position = new LatLon("39.915,116.404");
	}

	public MapOverlayLayer(PageController c) {
		super(c);
		position = new LatLon("39.915,116.404");
		this.initOverlay();
	}

	private void initOverlay() {
	}

	public void setText(String text) {
		// Null or empty input is ignored and keeps the previous text, which stays null until it is
		// first set.
		if (StringUtils.isNotEmpty(text)) {
			this.text = text;
		}
	}

	public String getText() {
		return this.text;
	}

	public void setPosition(String pos) {
		if (StringUtils.isNotEmpty(pos))
			position = new LatLon(pos);
	}

	@Override
	public Overlay createOverlay() {
		// text is still null here if setText never received a non-empty value.
		return new TextOverlay(text, position.toGeoPoint());
	}

	public String[] getCoordinates() {
		return position.toArray();
	}

	@Override
	public String getClassName() {
		return "NormalOverlay";
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		// The no-argument constructor skips initOverlay, so it runs here after the script-side
		// construction.
		this.initOverlay();
	}
}
