/*
 * Abstract base for the element builders, which implement parse from WidgetParser and share
 * applyCommonAttributes to copy the attributes every widget takes.
 */
package app.ui.widget;

import cn.brinelin.msm.ui.BaseViewWidget;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.TextFieldWidget;
import org.dom4j.Element;

/**
 * 控件构建器抽象类
 * 
 */
public abstract class WidgetBuilder implements WidgetParser {

	/**
	 * 应用通用的属性
	 * 
	 * @param widget
	 * @param listener
	 * @param element
	 */
	protected void applyCommonAttributes(BaseWidget widget,
			ChildContainer listener, Element element) {
		widget.setTag(element.getName());
		widget.setUrl(element.attributeValue("id"));
		widget.setName(element.attributeValue("name"));
		widget.initAttributes(element.attributeValue("style"));
		widget.setTitle(element.attributeValue("role"));
		// Only view widgets take onclick, as a click URL, and only text fields take onchange,
		// onblur and onfocus; on other widget types these attributes are ignored.
		if (widget instanceof BaseViewWidget) {
			((BaseViewWidget) widget).setClickUrl(element.attributeValue("onclick"));
		}
		if (widget instanceof TextFieldWidget) {
			TextFieldWidget textField = (TextFieldWidget) widget;
			textField.addTextWatcher(element.attributeValue("onchange"));
			textField.setChangeValue(element.attributeValue("onblur"));
			textField.setFocusValue(element.attributeValue("onfocus"));
		}
		if (widget != null) {
			// The listener is assigned last, after all attributes.
			widget.setListener(listener);
		}
	}
}
