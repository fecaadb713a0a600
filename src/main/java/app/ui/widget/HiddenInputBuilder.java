/*
 * Builds a hidden input from a markup element; beyond the shared attributes it sets the name and
 * the value.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsInputHidden;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.HiddenField;
import cn.brinelin.msm.ui.PageController;
import org.dom4j.Element;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.ViewHelper;

/**
 * 隐藏框构建器<br>
 * &lt;input type="hidden" name="pass" value="1234"/&gt;
 * 
 */
public class HiddenInputBuilder extends WidgetBuilder {

	@Override
	public BaseWidget parse(PageController context, ChildContainer listener,
			Element element) {
		HiddenField input = (HiddenField) ViewHelper.createComponent(context,
				"InputHidden", JsInputHidden.class);
		applyCommonAttributes(input, listener, element);
		// applyCommonAttributes has already passed the name attribute to setName; this call passes
		// the same value again.
		input.setName(element.attributeValue("name"));
		String value = element.attributeValue("value");
		// A missing or empty value attribute falls back to the element's text.
		input.setValue(StringUtils.isEmpty(value) ? element.getText() : value);
		return input;
	}
}
