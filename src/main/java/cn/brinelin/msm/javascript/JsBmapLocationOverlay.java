/*
 * Exposes the my-location overlay to scripts as LocationOverlay. Compass and myLocation can be
 * switched through properties given as text, or through the enable and disable functions, and
 * location updates are started and stopped by name-mapped calls.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;

import cn.brinelin.msm.ui.MyLocationOverlayWidget;

/**
 * 
 * LocationOverlay类
 * 
 * 
 */
public class JsBmapLocationOverlay extends MyLocationOverlayWidget {

	public JsBmapLocationOverlay(){
		super();
	}
	
	@Override
	public String getClassName() {
		return "LocationOverlay";
	}
	
	public void jsConstructor(Object params) {
		super.jsConstructor();
		applyOptions(params);
	}

	private void applyOptions(Object params) {
		if(params instanceof NativeObject){
			NativeObject p = (NativeObject)params;
			
			// Both flags go through String.valueOf, so a script true arrives as "true".
			jsSet_compass(p.get("compass"));
			jsSet_myLocation(p.get("myLocation"));
		}
	}
	
	public void jsSet_compass(Object arg){
		this.setCompassEnabled(String.valueOf(arg));
	}
	
	public boolean jsGet_compass(){
		return this.isCompassEnabled();
	}
	
	public void jsSet_myLocation(Object arg){
		this.setMyLocationEnabled(String.valueOf(arg));
	}
	
	public boolean jsGet_myLocation(){
		return this.isMyLocationEnabled();
	}
	
	public void jsFunction_enableCompass(){
		this.enableCompass();
	}
	
	public void jsFunction_disableCompass(){
		this.disableCompass();
	}
	
	public void jsFunction_enableMyLocation(){
		this.enableMyLocation();
	}
	
	public void jsFunction_disableMyLocation(){
		this.disableMyLocation();
	}
	
	public void jsFunction_requestLocationUpdates(){
		// Starts updates; removeUpdates is the matching stop through stopLocationUpdates.
		this.startLocationUpdates();
	}
	
	public void jsFunction_removeUpdates(){
		this.stopLocationUpdates();
	}
}
