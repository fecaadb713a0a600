/*
 * Builds a horizontal container registered as "Bottom" from an XML element and applies the shared
 * attributes to it. Each child element is then turned into a widget by the widget factory and
 * appended in document order.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsBottom;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.HorizontalContainer;
import cn.brinelin.msm.ui.PageController;

import org.dom4j.Element;

import app.media.ViewHelper;
import app.media.WidgetFactory;

import java.util.List;

public class BottomParser extends WidgetBuilder {

	@Override
	public BaseWidget parse(PageController page, ChildContainer parent,
			Element element) {
		HorizontalContainer hc = (HorizontalContainer) ViewHelper
				.createComponent(page, "Bottom", JsBottom.class);
		applyCommonAttributes(hc, parent, element);
		List childs = element.elements();
		for (int i = 0; i < childs.size(); i++) {
			Element e = (Element) childs.get(i);
			// Children are created against the container's host with the two-argument factory
			// call, so the container is not passed to the factory as their parent.
			hc.addChild(WidgetFactory.createWidget(hc.getHost(), e));
		}
		return hc;
	}

}
