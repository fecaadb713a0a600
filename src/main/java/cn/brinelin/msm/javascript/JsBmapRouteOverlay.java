/*
 * Exposes route planning to scripts as RouteOverlay, keeping start and end names, their cities and
 * a method as text on the inherited element. Constructor options set start, end, startCity,
 * endCity and method in that order through the property setters.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;

import cn.brinelin.msm.ui.RoutePlanElement;

import app.media.ViewHelper;

/**
 * RouteOverlay类
 * 
 * 
 */
public class JsBmapRouteOverlay extends RoutePlanElement {

	public JsBmapRouteOverlay(){
		super();
	}
	
	@Override
	public String getClassName() {
		return "RouteOverlay";
	}

	public void jsConstructor(Object params) {
		super.jsConstructor();
		applyOptions(params);
	}

	private void applyOptions(Object params) {
		if(params instanceof NativeObject){
			NativeObject p = (NativeObject)params;
			
			// Each option is read with ViewHelper.getString and then converted again by
			// String.valueOf in its setter.
			jsSet_start(ViewHelper.getString(p, "start"));
			jsSet_end(ViewHelper.getString(p, "end"));
			jsSet_startCity(ViewHelper.getString(p, "startCity"));
			jsSet_endCity(ViewHelper.getString(p, "endCity"));
			jsSet_method(ViewHelper.getString(p, "method"));
		}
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
	
	public void jsSet_startCity(Object arg){
		this.setStartCity(String.valueOf(arg));
	}
	
	public String jsGet_startCity(){
		return this.getStartCity();
	}
	
	public void jsSet_endCity(Object arg){
		this.setEndCity(String.valueOf(arg));
	}
	
	public String jsGet_endCity(){
		return this.getEndCity();
	}
	
	public void jsSet_method(Object arg){
		// The script name method is stored as the route policy; a Java Double 1.0 would arrive as
		// "1.0".
		this.setPolicy(String.valueOf(arg));
	}
	
	public String jsGet_method(){
		return this.getPolicy();
	}
}
