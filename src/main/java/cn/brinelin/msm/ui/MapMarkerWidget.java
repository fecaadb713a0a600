/*
 * Holds the data for one map marker: a location parsed from a "lat,lon"-style string, a label, a
 * snippet and a click handler string. It has no view of its own, so getView returns null.
 * createOverlayItem turns the stored fields into an OverlayItem for the map. getClassName reports
 * "OverlayItem" in place of the widget's own name.
 */
package cn.brinelin.msm.ui;

import android.view.View;

import com.baidu.mapapi.OverlayItem;

import map.LatLon;
import cn.brinelin.msm.ui.text.StringUtils;

public class MapMarkerWidget extends BaseWidget {
	private LatLon marker;
	private String label;
	private String snippet;
	private String onClick;

	public MapMarkerWidget() {
	}
	public MapMarkerWidget(PageController host){
		
	}

	@Override
	protected void applyStyle(StyleMap style) {
	}

	@Override
	public View getView() {
		return null;
	}

	/**
	 * The marker stays null until setLocation receives a non-empty string, so that call must come
	 * first.
	 */
	public OverlayItem createOverlayItem(){
		return new OverlayItem(marker.toGeoPoint(), label, snippet);
	}
	public void setLabel(String label) {
		this.label = label;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public String[] getCoordinates(){
		// Returns the marker's coordinates as strings and has the same setLocation precondition.
		return marker.toArray();
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return the snippet
	 */
	public String getSnippet() {
		return snippet;
	}

	/**
	 * @return the onClick
	 */
	public String getTag() {
		// Returns the string stored by setOnClick.
		return onClick;
	}
	@Override
	public String getClassName(){
		return "OverlayItem";
	}
	public void setLocation(String latlon){
		// An empty or null string leaves any earlier marker in place.
		if(StringUtils.isNotEmpty(latlon)){
			marker=new LatLon(latlon);
		}
	}
	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}

}
