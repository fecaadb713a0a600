package app.ui.widget;

import cn.brinelin.msm.ui.BaseViewWidget;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ComponentListener;
import cn.brinelin.msm.ui.TextFieldWidget;
import xml.XmlElement;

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
			ComponentListener listener, XmlElement element) {
		// Sets id, name, style, role and the event handlers shared by all builders. Most builders
		// call this before their own attributes.
		widget.setTag(element.getTagName());
		widget.setUrl(element.getAttribute("id"));
		widget.setName(element.getAttribute("name"));
		widget.initAttributes(element.getAttribute("style"));
		widget.setTitle(element.getAttribute("role"));
		// The "onclick" handler is stored only for BaseViewWidget instances.
		if (widget instanceof BaseViewWidget) {
			((BaseViewWidget) widget).setClickUrl(element.getAttribute("onclick"));
		}
		// Text fields map "onchange", "onfocus" and "onblur" to the three setters exactly as
		// written here.
		if (widget instanceof TextFieldWidget) {
			TextFieldWidget textField = (TextFieldWidget) widget;
			textField.addTextWatcher(element.getAttribute("onchange"));
			textField.setChangeValue(element.getAttribute("onfocus"));
			textField.setFocusValue(element.getAttribute("onblur"));
		}
		if (widget != null) {
			widget.setListener(listener);
		}
	}
}
