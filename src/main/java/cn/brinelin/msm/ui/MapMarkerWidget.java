package cn.brinelin.msm.ui;

import android.view.View;

import com.baidu.mapapi.OverlayItem;

import map.LatLon;
import cn.brinelin.msm.ui.text.StringUtils;

public class MapMarkerWidget extends BaseWidget {
	private LatLon marker;
	private String title2;
	private String snippet;
	private String tag2;

	public MapMarkerWidget() {
	}
	public MapMarkerWidget(PageController host){
		
	}

	@Override
	protected void applyStyle(StyleMap style) {
	}

	@Override
	public View getView() {
		// This widget has no view of its own. Its data is used through createOverlayItem.
		return null;
	}

	/**
	 * marker is set only by setLocation with a non-empty string. Calling this method before that
	 * throws NullPointerException.
	 */
	public OverlayItem createOverlayItem(){
		return new OverlayItem(marker.toGeoPoint(), title2, snippet);
	}
	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public String[] getCoordinates(){
		return marker.toArray();
	}

	/**
	 * @return the title2
	 */
	public String getTitle2() {
		return title2;
	}

	/**
	 * @return the snippet
	 */
	public String getSnippet() {
		return snippet;
	}

	/**
	 * @return the tag2
	 */
	public String getTag() {
		return tag2;
	}
	@Override
	public String getClassName(){
		// Reports "OverlayItem" instead of the Java class name.
		return "OverlayItem";
	}
	public void setLocation(String latlon){
		// A null or empty latlon leaves the previous marker unchanged.
		if(StringUtils.isNotEmpty(latlon)){
			marker=new LatLon(latlon);
		}
	}
	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	public void setTag2(String tag2) {
		this.tag2 = tag2;
	}

}
