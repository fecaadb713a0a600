/*
 * Builds a calendar widget from a markup element: the page controller creates the component, the
 * shared attributes are applied, then five attributes are copied onto it.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsCalendar;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.CalendarField;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import org.dom4j.Element;
import app.media.ViewHelper;

/**
 * 日历构建器
 * 
 */
public class CalendarBuilder extends WidgetBuilder {

	@Override
	public BaseWidget parse(PageController context, ChildContainer listener,
			Element element) {
		// The factory result is cast to CalendarField, so the "Calendar" key must produce that
		// type or a ClassCastException is thrown.
		CalendarField calendar = (CalendarField) ViewHelper.createComponent(
				context, "Calendar", JsCalendar.class);
		applyCommonAttributes(calendar, listener, element);
		calendar.setValue(element.attributeValue("value"));
		// The onselect and onLongClick attributes go to setStartDate and setEndDate, and width
		// goes to setSizeBase; an absent attribute reaches its setter as null.
		calendar.setStartDate(element.attributeValue("onselect"));
		calendar.setEndDate(element.attributeValue("onLongClick"));
		calendar.setSizeBase(element.attributeValue("width"));
		calendar.setSelectedDate(element.attributeValue("date"));
		return calendar;
	}
}
