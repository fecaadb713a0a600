/*
 * Builds a scrollable "Content" component from an XML element. It applies the shared attributes,
 * then the scroll and drag settings and the drag-down script, then one child widget per child
 * element, and sets the drag-up script last. Two timing entries are logged under the
 * "parseContent" tag.
 */
package app.ui.widget;

import android.util.Log;

import cn.brinelin.msm.javascript.JsContent;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.ScrollWidget;

import org.dom4j.Element;

import app.media.ViewHelper;
import app.media.WidgetFactory;

import java.util.Iterator;
import java.util.List;

public class ContentParser extends WidgetBuilder {

	@Override
	public BaseWidget parse(PageController page, ChildContainer parent,
			Element element) {
		ScrollWidget widget = (ScrollWidget) ViewHelper.createComponent(page,
				"Content", JsContent.class);
		this.applyCommonAttributes(widget, parent, element);
		// The scrollable setting is taken from the "current" attribute.
		widget.setScrollable(element.attributeValue("current"));
		widget.setDraggable(element.attributeValue("draggable"));
		widget.setDragDownScript(element.attributeValue("ondragdown"));
		long startTime = System.currentTimeMillis();
		List list = element.elements();
		long time1 = System.currentTimeMillis();
		// time1 only measures fetching the child list. time2 below measures building and adding
		// every child widget.
		Log.i("parseContent", "time1:" + (time1 - startTime));
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			Element item = (Element) iterator.next();
			widget.addChild(WidgetFactory.createWidget(page, widget, item));
		}
		long time2 = System.currentTimeMillis();
		Log.i("parseContent", "time2:" + (time2 - time1));
		// The drag-up script is assigned only after all children have been added, whereas the
		// drag-down script is set before them.
		widget.setDragUpScript(element.attributeValue("ondragup"));
		return widget;
	}

}
