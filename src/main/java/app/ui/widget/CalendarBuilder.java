package app.ui.widget;

import cn.brinelin.msm.javascript.JsCalendar;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.CalendarField;
import cn.brinelin.msm.ui.ComponentListener;
import cn.brinelin.msm.ui.PageContext;
import xml.XmlElement;
import app.media.ViewHelper;

/**
 * 日历构建器
 * 
 */
public class CalendarBuilder extends WidgetBuilder {

	/**
	 * Builds a calendar. Everything beyond the common attributes comes from five attributes of the
	 * element.
	 */
	@Override
	public BaseWidget parse(PageContext context, ComponentListener listener,
			XmlElement element) {
		CalendarField calendar = (CalendarField) ViewHelper.createComponent(
				context, "Calendar", JsCalendar.class);
		applyCommonAttributes(calendar, listener, element);
		// The attributes are passed to these setters exactly as mapped here: value, onselect,
		// onLongClick, width and date.
		calendar.setTitle3(element.getAttribute("value"));
		calendar.setStartDate(element.getAttribute("onselect"));
		calendar.setEndDate(element.getAttribute("onLongClick"));
		calendar.setSizeBase(element.getAttribute("width"));
		calendar.setSelectedDate(element.getAttribute("date"));
		return calendar;
	}
}
