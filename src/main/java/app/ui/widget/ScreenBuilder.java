/*
 * Builds a multi-page view from a markup element: each screen child becomes one page, and every
 * element inside a screen becomes a widget on that page. Children with other names are skipped,
 * and pages are added in document order.
 */
package app.ui.widget;

import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.MultiPageView;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.PageItem;
import org.dom4j.Element;
import app.media.WidgetFactory;

import java.util.Iterator;

/**
 * 多页面构建器
 * 
 */
public class ScreenBuilder extends WidgetBuilder {

	private void buildScreenPart(MultiPageView host, Element element) {
		PageItem split = new PageItem(host.getHost());
		split.initAttributes(element.attributeValue("style"));

		for (Iterator<Element> i = element.elements().iterator(); i.hasNext();) {
			Element e = i.next();
			// Widgets are created with the host controller alone, with no container argument.
			BaseWidget child = WidgetFactory.createWidget(host.getHost(), e);
			split.addWidget(child);
		}
		host.addPage(split);
	}

	@Override
	public BaseWidget parse(PageController context, ChildContainer listener,
			Element element) {
		MultiPageView page = new MultiPageView(context);
		applyCommonAttributes(page, listener, element);

		for (Iterator<Element> i = element.elements().iterator(); i.hasNext();) {
			Element e = i.next();
			if ("screen".equals(e.getName())) {
				buildScreenPart(page, e);
			}
		}
		return page;
	}
}
