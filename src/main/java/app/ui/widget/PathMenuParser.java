/*
 * Builds a path menu widget from an XML element: it sets the background and action from
 * attributes, adds one menu item per child named item, then lays out the menu.
 */
package app.ui.widget;

import android.util.Log;

import cn.brinelin.msm.javascript.JsPathMenu;
import cn.brinelin.msm.javascript.JsPathMenuItem;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.ImageWidget2;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.PathPanel;
import org.dom4j.Element;
import app.media.ViewHelper;

import java.util.List;

public class PathMenuParser extends WidgetBuilder {

	@Override
	public BaseWidget parse(PageController ctx, ChildContainer parent, Element xml) {
		PathPanel widget=(PathPanel)ViewHelper.createComponent(ctx, "PathMenu", JsPathMenu.class);
		widget.setBackground(xml.attributeValue("icon"));
		widget.setActionUrl(xml.attributeValue("position"));
		List items = xml.elements();
		// The index i counts every child element, not only item ones, so logged indexes can skip
		// numbers; for example, children [label, item] log parseItem1.
		for (int i = 0; i < items.size(); i++) {
			Element item = (Element) items.get(i);
			if (item.getName().equals("item")) {
				long t1=System.currentTimeMillis();
				addMenuItem(widget, item, i);
				long t2=System.currentTimeMillis();
				Log.i("parseItem"+i, "time:"+(t2-t1));
			}
		}
		// The layout is built once, after every item has been added.
		widget.buildLayout();
		return widget;
	}
	
	private void addMenuItem(PathPanel pm,Element xml,int index){
		ImageWidget2 item = (ImageWidget2)ViewHelper.createComponent(pm.getHost(), "PathMenuItem", JsPathMenuItem.class);
		item.setSource(xml.attributeValue("icon"));
		item.setImageUrl(xml.attributeValue("onclick"));
		pm.addItem(item);
	}
}
