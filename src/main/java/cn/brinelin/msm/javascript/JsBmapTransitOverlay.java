/*
 * Exposes public-transit routing to scripts as TransitOverlay, with city, start and end names held
 * as text on the inherited overlay. Constructor options set them in the order city, start, end.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;

import cn.brinelin.msm.ui.TransitOverlay2;

import app.media.ViewHelper;

/**
 * TransitOverlay类
 * 
 * 
 */
public class JsBmapTransitOverlay extends TransitOverlay2 {

	public JsBmapTransitOverlay() {
		super();
	}
	
	@Override
	public String getClassName() {
		return "TransitOverlay";
	}

	public void jsConstructor(Object params) {
		super.jsConstructor();
		applyOptions(params);
	}
	
	private void applyOptions(Object params) {
		if(params instanceof NativeObject){
			NativeObject p = (NativeObject)params;
			
			// Only a NativeObject argument is read; any other argument skips all three setters.
			jsSet_city(ViewHelper.getString(p, "city"));
			jsSet_start(ViewHelper.getString(p, "start"));
			jsSet_end(ViewHelper.getString(p, "end"));
		}
	}
	

	public void jsSet_city(Object arg){
		this.setCity(String.valueOf(arg));
	}
	
	public String jsGet_city(){
		return this.getCity();
	}
	
	public void jsSet_start(Object arg){
		this.setStartName(String.valueOf(arg));
	}
	
	public String jsGet_start(){
		return this.getStartName();
	}
	
	public void jsSet_end(Object arg){
		this.setEndName(String.valueOf(arg));
	}
	
	public String jsGet_end(){
		return this.getEndName();
	}
}
