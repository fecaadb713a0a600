/*
 * Exposes a map marker to scripts as ItemizedOverlayItem, with a point, a label, a snippet value
 * and an onclick tag. Options are read through ViewHelper.getString and routed through the same
 * setters that scripts use, so both paths convert values the same way.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.NativeArray;

import cn.brinelin.msm.ui.MapMarkerWidget;

import app.media.ViewHelper;

/**
 * ItemizedOverlayItem类
 * 
 * 
 */
public class JsBmapItemizedOverlayItem extends MapMarkerWidget {

	public JsBmapItemizedOverlayItem() {
		super();
	}
	
	@Override
	public String getClassName() {
		return "ItemizedOverlayItem";
	}

	public void jsConstructor(Object params){
		super.jsConstructor();
		applyOptions(params);
	}
	
	private void applyOptions(Object params) {
		if(params instanceof NativeObject){
			NativeObject p = (NativeObject)params;
			// The option key "label" feeds jsSet_title, while reads come back through jsGet_label.
			jsSet_point(ViewHelper.getString(p, "point"));
			jsSet_title(ViewHelper.getString(p, "label"));
			jsSet_value(ViewHelper.getString(p, "value"));
			// Whatever getString returns for onclick reaches setOnClick as is, because this setter
			// takes a String and does no text conversion.
			jsSet_onclick(ViewHelper.getString(p, "onclick"));
		}
	}
	
	public void jsSet_point(Object point){
		this.setLocation(String.valueOf(point));
	}
	
	public NativeArray jsGet_point(){
		// Each read wraps the coordinates in a new NativeArray.
		return new NativeArray(this.getCoordinates());
	}
	
	public void jsSet_title(Object title){
		this.setLabel(String.valueOf(title));
	}
	
	public String jsGet_label(){
		return this.getLabel();
	}
	
	public void jsSet_value(Object value){
		// The script property value is stored as the marker's snippet.
		this.setSnippet(String.valueOf(value));
	}
	
	public String jsGet_value(){
		return this.getSnippet();
	}
	
	public void jsSet_onclick(String onclick){
		this.setOnClick(onclick);
	}
	
	/**
	 * Reads back getTag rather than a getter paired with setOnClick.
	 */
	public String jsGet_onclick(){
		return this.getTag();
	}
}
