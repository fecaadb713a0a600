/*
 * Exposes a point-of-interest search to scripts as PoiOverlay. Each property maps to one inherited
 * search field, and every setter passes its value as text. Constructor options fill point,
 * keyword, range, city and method in that order, through the same setters.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.NativeArray;

import cn.brinelin.msm.ui.PoiSearchField;

import app.media.ViewHelper;

/**
 * PoiOverlay类
 * 
 * 
 */
public class JsBmapPoiOverlay extends PoiSearchField {

	public JsBmapPoiOverlay(){
		super();
	}
	
	@Override
	public String getClassName() {
		return "PoiOverlay";
	}
	
	public void jsConstructor(Object params) {
		super.jsConstructor();
		applyOptions(params);
	}
	
	private void applyOptions(Object params) {
		if(params instanceof NativeObject){
			NativeObject p = (NativeObject)params;
			
			jsSet_point(ViewHelper.getString(p, "point"));
			jsSet_keyword(ViewHelper.getString(p, "keyword"));
			jsSet_range(ViewHelper.getString(p, "range"));
			jsSet_city(ViewHelper.getString(p, "city"));
			jsSet_method(ViewHelper.getString(p, "method"));
		}
	}
	
	public void jsSet_point(Object arg){
		this.setPointSource(String.valueOf(arg));
	}
	
	public NativeArray jsGet_point(){
		// A new NativeArray wraps the points on each read.
		return new NativeArray(this.getPoints());
	}
	
	public void jsSet_keyword(Object arg){
		this.setKeyword(String.valueOf(arg));
	}
	
	public String jsGet_keyword(){
		return this.getKeyword();
	}
	
	public void jsSet_range(Object arg){
		// The range arrives as text, but jsGet_range returns it as an int from getRadius.
		this.setRadius(String.valueOf(arg));
	}
	
	public int jsGet_range(){
		return this.getRadius();
	}
	
	public void jsSet_city(Object arg){
		this.setCity(String.valueOf(arg));
	}
	
	public String jsGet_city(){
		return this.getCity();
	}
	
	public void jsSet_method(Object arg){
		// The script name method maps to the search type.
		this.setSearchType(String.valueOf(arg));
	}
	
	public String jsGet_method(){
		return this.getSearchType();
	}
}
