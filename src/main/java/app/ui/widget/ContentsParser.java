/*
 * Builds a tab container registered as "Contents" whose tabs are scroll panels. Each direct
 * "content" child is parsed by a fresh ContentParser into one panel, and any other child element
 * is ignored.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsContents;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.ScrollWidget;
import cn.brinelin.msm.ui.TabContainer;

import org.dom4j.Element;

import app.media.ViewHelper;

import java.util.List;

/**
 * <contents>
 * <content></content>
 * <content></content>
 * </contents>
 */
public class ContentsParser extends WidgetBuilder {

	@Override
	public BaseWidget parse(PageController page, ChildContainer parent, Element element) {
		TabContainer tabContainer = (TabContainer) ViewHelper.createComponent(page, "Contents",
				JsContents.class);
		applyCommonAttributes(tabContainer, parent, element);
		List contents = element.elements();
		for (int i = 0; i < contents.size(); i++) {
			Element content = (Element) contents.get(i);
			// Only elements named exactly "content" become tabs, so for children content, x,
			// content the container gets two items.
			if (content.getName().equals("content")) {
				// The panel is built with a null parent and attached through addItem rather than
				// addChild.
				ScrollWidget scrollpanel = (ScrollWidget) new ContentParser()
						.parse(page, null, content);
				tabContainer.addItem(scrollpanel);
			}
		}
		return tabContainer;
	}

}
