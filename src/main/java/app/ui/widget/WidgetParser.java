/*
 * Declares the operation widget parsers implement: build a widget from an XML element for a page,
 * under a parent container that callers sometimes pass as null.
 */
package app.ui.widget;

import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;

import org.dom4j.Element;

public interface WidgetParser {

	public abstract BaseWidget parse(PageController page, ChildContainer parent,
			Element element);

}
