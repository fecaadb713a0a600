/*
 * Builds a text label from a markup element: shared attributes, a line limit from maxlines, and
 * the element's text passed as HTML text.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsLabel;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.HtmlTextField;
import cn.brinelin.msm.ui.PageController;
import org.dom4j.Element;
import app.media.ViewHelper;

/**
 * 文本标签
 * 
 * 
 */
public class LabelBuilder extends WidgetBuilder {

	@Override
	public BaseWidget parse(PageController context, ChildContainer listener,
			Element element) {
		HtmlTextField label = (HtmlTextField) ViewHelper.createComponent(
				context, "Label", JsLabel.class);
		applyCommonAttributes(label, listener, element);
		label.setLineLimit(element.attributeValue("maxlines"));
		// Only the element's text is used here; child elements are not built into widgets.
		label.setHtmlText(element.getText());
		return label;
	}
}
