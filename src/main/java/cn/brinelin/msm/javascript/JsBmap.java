/*
 * Wraps the map page as the script class Bmap. Script property reads and writes become calls on
 * the inherited map, with setters passing their values on as text. The optional constructor object
 * may set satellite and traffic, zoom and center are set as properties, and convert geocodes a
 * city and address.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.NativeArray;

import cn.brinelin.msm.ui.MapPage;
import cn.brinelin.msm.ui.OverlayWidget;

/**
 * 百度地图类JsBmap
 * 
 * <p>
 * <ul>
 * <li>用法：var bmap = new Bmap([option]...);</li>
 * </ul>
 * 
 */
public class JsBmap extends MapPage {
	public JsBmap() {
		super();
	}
	
	@Override
	public String getClassName() {
		return "Bmap";
	}

	public void jsConstructor(Object params) {
		super.jsConstructor();
		// Options are applied only after the base jsConstructor has run; a non-object argument
		// leaves them unapplied.
		applyOptions(params);
	}
	
	/**
	 * 设置参数
	 * @param params
	 */
	private void applyOptions(Object params){
		if(params instanceof NativeObject){
			NativeObject p = (NativeObject)params;
			jsSet_satellite(p.get("satellite"));
			jsSet_traffic(p.get("traffic"));
		}
	}
	
	public void jsSet_traffic(Object enabled) {
		this.setTrafficFromString(String.valueOf(enabled));
	}
	
	public boolean jsGet_traffic(){
		return this.isTrafficEnabled();
	}
	
	public void jsSet_satellite(Object enabled) {
		this.setSatelliteEnabled(String.valueOf(enabled));
	}
	
	public boolean jsGet_satellite(){
		return this.isSatelliteEnabled();
	}
	
	public void jsFunction_addOverlay(OverlayWidget layer){
		addOverlayAndRefresh(layer);
	}
	
	public void jsSet_zoom(Object zoom) {
		// Only a Double is accepted, so a Double 12.0 reaches setZoomLevel as the text "12.0";
		// strings and other types are ignored.
		if(zoom instanceof Double){
			this.setZoomLevel(String.valueOf(zoom));
		}
	}

	public int jsGet_zoom(){
		return this.getZoomLevel();
	}
	
	public void jsSet_center(Object zoom) {
		this.setCenterAddress(String.valueOf(zoom));
	}

	public NativeArray jsGet_center(){
		return new NativeArray(this.getCenterCoordinates());
	}
	
	public NativeObject jsFunction_convert(Object city, Object address){
		Double[] loc = geocode(String.valueOf(city), String.valueOf(address));
		NativeObject p = new NativeObject();
		// Expects geocode to return at least two entries with latitude first; attribute 1 is
		// Rhino's READONLY, so scripts cannot reassign either field.
		p.defineProperty("latitude", loc[0], 1);
		p.defineProperty("longitude", loc[1], 1);
		return p;
	}
}
