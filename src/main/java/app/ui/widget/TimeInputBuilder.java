/*
 * Builds a time input widget from a markup element, applying the shared attributes first and then
 * the value, remembered state, format, hint, read-only and disabled settings read from attributes.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsInputTime;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.TimeInputView;
import org.dom4j.Element;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.ViewHelper;

/**
 * 时间选择器<br>
 * &#60;input type="time" name="usr_time"/&#62;
 * 
 */
public class TimeInputBuilder extends WidgetBuilder {

	@Override
	public BaseWidget parse(PageController context, ChildContainer listener,
			Element element) {
		TimeInputView time = (TimeInputView) ViewHelper.createComponent(
				context, "InputTime", JsInputTime.class);
		applyCommonAttributes(time, listener, element);
		String value = element.attributeValue("value");
		// An empty or missing value attribute falls back to the element's text, so the initial
		// value can be given either as value="..." or as the element body; a non-empty attribute
		// wins.
		time.setValue(StringUtils.isEmpty(value) ? element.getText() : value);
		time.restoreValue(element.attributeValue("remember"));
		time.setFormat(element.attributeValue("format"));
		time.setHint(element.attributeValue("placeholder"));
		time.setReadOnly(element.attributeValue("readonly"));
		time.setDisabled(element.attributeValue("disabled"));
		return time;
	}
}
