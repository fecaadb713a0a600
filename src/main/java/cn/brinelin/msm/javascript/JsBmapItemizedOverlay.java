/*
 * Exposes an itemized overlay to scripts as ItemizedOverlay, passing line colour and line drawing
 * as text to the base overlay and adding marker items to it.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;

import cn.brinelin.msm.ui.ItemizedOverlay2;
import cn.brinelin.msm.ui.MapMarkerWidget;

/**
 * ItemizedOverlay类
 * 
 * 
 */
public class JsBmapItemizedOverlay extends ItemizedOverlay2 {

	public JsBmapItemizedOverlay(){
		super();
	}
	
	@Override
	public String getClassName() {
		return "ItemizedOverlay";
	}

	public void jsConstructor(Object params) {
		super.jsConstructor();
		applyOptions(params);
	}
	
	public void jsSet_lineColor(Object color) {
		// The colour goes through String.valueOf, so a null reaches setColor as "null".
		this.setColor(String.valueOf(color));
	}
	
	public void jsSet_drawLine(Object bool){
		this.setDrawLine(String.valueOf(bool));
	}

	private void applyOptions(Object params) {
		if(params instanceof NativeObject){
			NativeObject p = (NativeObject)params;
		}
	}
	
	public void jsFunction_addItem(MapMarkerWidget item){
		// The script engine must convert the argument to a MapMarkerWidget before this method
		// runs.
		this.addItem(item);
	}
}
