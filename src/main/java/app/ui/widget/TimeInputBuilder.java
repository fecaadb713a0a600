package app.ui.widget;

import cn.brinelin.msm.javascript.JsInputTime;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ComponentListener;
import cn.brinelin.msm.ui.PageContext;
import cn.brinelin.msm.ui.TimeInputView;
import xml.XmlElement;
import common.StringUtils;
import app.media.ViewHelper;

/**
 * 时间选择器<br>
 * &#60;input type="time" name="usr_time"/&#62;
 * 
 */
public class TimeInputBuilder extends WidgetBuilder {

	@Override
	public BaseWidget parse(PageContext context, ComponentListener listener,
			XmlElement element) {
		TimeInputView time = (TimeInputView) ViewHelper.createComponent(
				context, "InputTime", JsInputTime.class);
		applyCommonAttributes(time, listener, element);
		// The "value" attribute takes priority. The element text is used only when it is empty.
		String value = element.getAttribute("value");
		time.setValue(StringUtils.isEmpty(value) ? element.getText() : value);
		// Runs after setValue, so the initial time is set before the remembered value is looked
		// at.
		time.restoreValue(element.getAttribute("remember"));
		time.setFormat(element.getAttribute("format"));
		time.setPlaceholder(element.getAttribute("placeholder"));
		time.setReadOnly(element.getAttribute("readonly"));
		time.setDisabled(element.getAttribute("disabled"));
		return time;
	}
}
