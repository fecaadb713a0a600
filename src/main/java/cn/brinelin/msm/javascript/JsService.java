/*
 * Exposes location service control to scripts under the class name Service. The start and stop
 * methods hand the inherited LocationPlugin a page context, using pageContext when set and
 * otherwise resolving the page from this object. The static methods resolve the calling page from
 * the script object and return that same object to the script.
 */
package cn.brinelin.msm.javascript;

import app.bridge.LocationPlugin;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.PageController;

import app.media.ViewHelper;

public class JsService extends LocationPlugin {
	
	@Override
	public void jsConstructor(){
		super.jsConstructor();
	}

	// Resolves the caller's page but hands the caller back unchanged
	public static Object jsFunction_getParameter(Context action, Scriptable args, Object[] p, Function content) {
		ViewHelper.getPage(args);
		return args;
	}

	/**
	 * pageContext takes precedence when it is set. ViewHelper.getPage(this) is the fallback, and
	 * stop uses the same choice.
	 */
	public void jsFunction_start() { startLocationService((pageContext==null)?ViewHelper.getPage(this):pageContext); }
	
	public void jsFunction_stop() { stopLocationService((pageContext==null)?ViewHelper.getPage(this):pageContext); }

	public static Object jsFunction_setLocationParameter(Context action, Scriptable args, Object[] p, Function content) {
		PageController page = ViewHelper.getPage(args);
		// Needs exactly one argument, and it must be a NativeObject or the cast throws. Any other
		// count does nothing.
		if(p.length==1){
			saveLocationConfig(page.getActivity(), page, args, (NativeObject)p[0]);
		}
		return args;
	}
	
	/**
	 * Exactly two arguments are forwarded as the whole array. Any other count is ignored, and the
	 * caller is still returned.
	 */
	public static Object jsFunction_setParameter(Context action, Scriptable args, Object[] p, Function content) {
		PageController page = ViewHelper.getPage(args);
		if(p.length==2){
			setLocationOption(page.getActivity(), page, args,p);
		}
		return args;
	}

	@Override
	public String getClassName() { return "Service";}
}
