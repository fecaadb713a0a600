/*
 * Builds a bottom-aligned "Footer" component and applies the shared attributes. It then adds one
 * widget per child element, created by the widget factory with the footer passed as their parent.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsFooter;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.BottomAlignedWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;

import org.dom4j.Element;

import app.media.ViewHelper;
import app.media.WidgetFactory;

import java.util.Iterator;
import java.util.List;

public class FooterParser extends WidgetBuilder {

	@Override
	public BaseWidget parse(PageController page, ChildContainer parent,
			Element element) {
		BottomAlignedWidget widget = (BottomAlignedWidget) ViewHelper
				.createComponent(page, "Footer", JsFooter.class);
		applyCommonAttributes(widget, parent, element);
		List children = element.elements();

		for (Iterator iterator = children.iterator(); iterator.hasNext();) {
			Element childElement = (Element) iterator.next();
			// Each child becomes a widget in document order, so an element with no children yields
			// an empty footer.
			widget.addChild(WidgetFactory
					.createWidget(page, widget, childElement));
		}

		return widget;
	}

}
