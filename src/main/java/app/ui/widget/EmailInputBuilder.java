package app.ui.widget;

import cn.brinelin.msm.javascript.JsInputEmail;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ComponentListener;
import cn.brinelin.msm.ui.EmailField;
import cn.brinelin.msm.ui.PageContext;
import xml.XmlElement;
import common.StringUtils;
import app.media.ViewHelper;

/**
 * 邮箱框构建器<br>
 * &#60;input type="email" id="email"&#62;
 * 
 */
public class EmailInputBuilder extends WidgetBuilder {

	@Override
	public BaseWidget parse(PageContext context, ComponentListener listener,
			XmlElement element) {
		EmailField input = (EmailField) ViewHelper.createComponent(context,
				"InputEmail", JsInputEmail.class);
		applyCommonAttributes(input, listener, element);
		// The "value" attribute wins. The element text is used only when that attribute is empty.
		String value = element.getAttribute("value");
		input.setValue(StringUtils.isEmpty(value) ? element.getText() : value);
		// Runs after setValue, so the initial value is already in place when the remembered value
		// is applied.
		input.restoreValue(element.getAttribute("remember"));
		input.setPlaceholder(element.getAttribute("placeholder"));
		input.setMaxLength(element.getAttribute("maxlength"));
		input.setReadOnly(element.getAttribute("readonly"));
		input.setDisabled(element.getAttribute("disabled"));
		return input;
	}
}
