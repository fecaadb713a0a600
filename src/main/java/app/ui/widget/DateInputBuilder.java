package app.ui.widget;

import cn.brinelin.msm.javascript.JsInputDate;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ComponentListener;
import cn.brinelin.msm.ui.DateField;
import cn.brinelin.msm.ui.PageContext;
import xml.XmlElement;
import common.StringUtils;
import app.media.ViewHelper;

/**
 * 日期输入框构建器类<br>
 * &#60;input type="date" name="trip-start"/&#62;
 */
public class DateInputBuilder extends WidgetBuilder {

	@Override
	public BaseWidget parse(PageContext context, ComponentListener listener,
			XmlElement element) {
		DateField input = (DateField) ViewHelper.createComponent(context,
				"InputDate", JsInputDate.class);
		applyCommonAttributes(input, listener, element);
		// The "value" attribute wins. The element text is the fallback when that attribute is
		// empty.
		String value = element.getAttribute("value");
		input.setValue(StringUtils.isEmpty(value) ? element.getText() : value);
		// Runs after the initial value is set. "format", "placeholder" and the flags come after
		// it.
		input.restoreValue(element.getAttribute("remember"));
		input.setFormat(element.getAttribute("format"));
		input.setPlaceholder(element.getAttribute("placeholder"));
		input.setReadOnly(element.getAttribute("readonly"));
		input.setDisabled(element.getAttribute("disabled"));
		return input;
	}
}
