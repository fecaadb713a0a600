/*
 * Exposes a plain map overlay to scripts as NormalOverlay, holding a text label and a position
 * that is given as text and read back as a coordinate array.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.NativeArray;

import cn.brinelin.msm.ui.MapOverlayLayer;

import app.media.ViewHelper;

/**
 * 
 * NormalOverlay类 NormalOverlay
 * 
 * 
 */
public class JsBmapNormalOverlay extends MapOverlayLayer {

	public JsBmapNormalOverlay() {
		super();
	}
	
	@Override
	public String getClassName() {
		return "NormalOverlay";
	}

	public void jsConstructor(Object params) {
		super.jsConstructor();
		applyOptions(params);
	}
	
	private void applyOptions(Object params) {
		if(params instanceof NativeObject){
			NativeObject item = (NativeObject)params;
			// The label is set before the point; both values come from getString and are turned
			// into text again by the setters.
			this.jsSet_label(ViewHelper.getString(item, "label"));
			this.jsSet_point(ViewHelper.getString(item, "point"));
		}
	}
	
	public void jsSet_point(Object point){
		this.setPosition(String.valueOf(point));
	}
	
	public NativeArray jsGet_point(){
		// A new NativeArray is built on every read.
		return new NativeArray(this.getCoordinates());
	}
	
	public void jsSet_label(Object label){
		this.setText(String.valueOf(label));
	}
	
	public String jsGet_label(){
		return this.getText();
	}
}
