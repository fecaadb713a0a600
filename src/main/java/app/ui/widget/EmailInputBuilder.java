/*
 * Builds an email input widget from a markup element, applying the shared attributes first and
 * then the value, remembered state, hint, maximum length, read-only and disabled settings read
 * from attributes.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsInputEmail;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.EmailField;
import cn.brinelin.msm.ui.PageController;
import org.dom4j.Element;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.ViewHelper;

/**
 * 邮箱框构建器<br>
 * &#60;input type="email" id="email"&#62;
 * 
 */
public class EmailInputBuilder extends WidgetBuilder {

	@Override
	public BaseWidget parse(PageController context, ChildContainer listener,
			Element element) {
		EmailField input = (EmailField) ViewHelper.createComponent(context,
				"InputEmail", JsInputEmail.class);
		applyCommonAttributes(input, listener, element);
		String value = element.attributeValue("value");
		// An empty or missing value attribute falls back to the element's text, so the initial
		// value can be given either as value="..." or as the element body; a non-empty attribute
		// wins.
		input.setValue(StringUtils.isEmpty(value) ? element.getText() : value);
		input.restoreValue(element.attributeValue("remember"));
		input.setHint(element.attributeValue("placeholder"));
		input.setMaxLength(element.attributeValue("maxlength"));
		input.setReadOnly(element.attributeValue("readonly"));
		input.setDisabled(element.attributeValue("disabled"));
		return input;
	}
}
