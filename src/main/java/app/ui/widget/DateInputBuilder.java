/*
 * Builds a date input widget from a markup element, applying the shared attributes first and then
 * the value, remembered state, format, hint, read-only and disabled settings read from attributes.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsInputDate;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.DateField;
import cn.brinelin.msm.ui.PageController;
import org.dom4j.Element;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.ViewHelper;

/**
 * 日期输入框构建器类<br>
 * &#60;input type="date" name="trip-start"/&#62;
 */
public class DateInputBuilder extends WidgetBuilder {

	@Override
	public BaseWidget parse(PageController context, ChildContainer listener,
			Element element) {
		DateField input = (DateField) ViewHelper.createComponent(context,
				"InputDate", JsInputDate.class);
		applyCommonAttributes(input, listener, element);
		String value = element.attributeValue("value");
		// An empty or missing value attribute falls back to the element's text, so the initial
		// value can be given either as value="..." or as the element body; a non-empty attribute
		// wins.
		input.setValue(StringUtils.isEmpty(value) ? element.getText() : value);
		input.restoreValue(element.attributeValue("remember"));
		input.setFormat(element.attributeValue("format"));
		input.setHint(element.attributeValue("placeholder"));
		input.setReadOnly(element.attributeValue("readonly"));
		input.setDisabled(element.attributeValue("disabled"));
		return input;
	}
}
