/*
 * Exposes a calendar field to scripts as Calendar, with a readable value and marked dates given as
 * comma-separated text.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.CalendarField;
import cn.brinelin.msm.ui.PageController;

import app.media.ViewHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 控件JsCalendar
 * 
 * 
 */
public class JsCalendar extends CalendarField{

	public JsCalendar() {
		super();
	}

	public JsCalendar(PageController host) {
		super(host);
	}

	@Override
	public String getClassName() {
		return "Calendar";
	}

	public void jsConstructor(Object parent) {
		super.jsConstructor();
	}

	public String jsGet_value() {
		return this.getValue();
	}
	
	public static Object jsFunction_css(Context info, Scriptable args, Object[] data, Function callback) {
		return ViewHelper.getOrSetProperty(args, data);
	}
	
	public void jsFunction_mark(Object data){
		if(data instanceof String){
			// Splits on commas, so "a,,b," gives a, an empty entry and b, since split drops
			// trailing empties; non-strings are ignored.
			String[] marks = ((String) data).split(",");
			// Copied into an ArrayList because Arrays.asList is fixed-size.
			setMarkedDates(new ArrayList<String>(Arrays.asList(marks)));
		}
	}
}
