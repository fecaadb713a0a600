package app.ui.widget;

import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ComponentListener;
import cn.brinelin.msm.ui.ImageLoaderWidget;
import cn.brinelin.msm.ui.PageContext;
import xml.XmlElement;
import common.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 幻灯构建器
 * 
 */
public class SlideShowBuilder extends WidgetBuilder {

	/**
	 * Collects the image sources of "item" children into the slide list.
	 */
	@Override
	public BaseWidget parse(PageContext context, ComponentListener listener,
			XmlElement element) {
		ImageLoaderWidget show = new ImageLoaderWidget(context);
		applyCommonAttributes(show, listener, element);
		show.setDuration(element.getAttribute("duration"));
		List<XmlElement> elements = element.getChildren();
		List<String> result = new ArrayList<String>();
		for (Iterator<XmlElement> i = elements.iterator(); i.hasNext();) {
			// A child is kept only if it is an "item" with a non-empty "src". Others are dropped
			// without notice.
			XmlElement XmlElement = i.next();
			if ("item".equals(XmlElement.getTagName())) {
				String imgSrc = XmlElement.getAttribute("src");
				if (StringUtils.isNotEmpty(imgSrc)) {
					result.add(imgSrc);
				}
			}
		}
		// Document order is kept. With no usable items the list is empty, never null.
		show.setItems(result);
		return show;
	}
}
