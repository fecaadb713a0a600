/*
 * Builds an image slideshow widget from a markup element, taking its duration from an attribute
 * and its image list from the src attributes of item children.
 */
package app.ui.widget;

import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.ImageLoaderWidget;
import cn.brinelin.msm.ui.PageController;
import org.dom4j.Element;
import cn.brinelin.msm.ui.text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 幻灯构建器
 * 
 */
public class SlideShowBuilder extends WidgetBuilder {

	@Override
	public BaseWidget parse(PageController context, ChildContainer listener,
			Element element) {
		ImageLoaderWidget show = new ImageLoaderWidget(context);
		applyCommonAttributes(show, listener, element);
		show.setDuration(element.attributeValue("duration"));
		List<Element> elements = element.elements();
		List<String> result = new ArrayList<String>();
		for (Iterator<Element> i = elements.iterator(); i.hasNext();) {
			Element Element = i.next();
			if ("item".equals(Element.getName())) {
				String imgSrc = Element.attributeValue("src");
				// Item children with a missing or empty src are skipped and other children
				// ignored, so the list holds only non-empty sources in document order; with none
				// it is empty, not null.
				if (StringUtils.isNotEmpty(imgSrc)) {
					result.add(imgSrc);
				}
			}
		}
		show.setItems(result);
		return show;
	}
}
