package app.ui.widget;

import cn.brinelin.msm.javascript.JsLabel;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ComponentListener;
import cn.brinelin.msm.ui.HtmlTextField;
import cn.brinelin.msm.ui.PageContext;
import xml.XmlElement;
import app.media.ViewHelper;

/**
 * 文本标签
 * 
 * 
 */
public class LabelBuilder extends WidgetBuilder {

	/**
	 * Builds a label from the element's text, read as HTML, with an optional "maxlines" limit.
	 */
	@Override
	public BaseWidget parse(PageContext context, ComponentListener listener,
			XmlElement element) {
		HtmlTextField label = (HtmlTextField) ViewHelper.createComponent(
				context, "Label", JsLabel.class);
		applyCommonAttributes(label, listener, element);
		// Set after the common attributes, so "style" has already been applied when the line limit
		// arrives.
		label.setLineLimit(element.getAttribute("maxlines"));
		label.setHtmlText(element.getText());
		return label;
	}
}
