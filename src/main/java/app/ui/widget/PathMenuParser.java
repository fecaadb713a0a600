package app.ui.widget;

import android.util.Log;

import cn.brinelin.msm.javascript.JsPathMenu;
import cn.brinelin.msm.javascript.JsPathMenuItem;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.ImageWidget2;
import cn.brinelin.msm.ui.PageContext;
import cn.brinelin.msm.ui.PathMenuWidget;
import xml.XmlElement;
import app.media.ViewHelper;

import java.util.List;

public class PathMenuParser extends WidgetBuilder {

	@Override
	public BaseWidget parse(PageContext ctx, ChildContainer parent, XmlElement xml) {
		PathMenuWidget widget=(PathMenuWidget)ViewHelper.createComponent(ctx, "PathMenu", JsPathMenu.class);
		widget.setBackground(xml.getAttribute("icon"));
		widget.setActionUrl(xml.getAttribute("position"));
		List items = xml.getChildren();
		// i counts every child, not only "item" tags, so the index passed on and logged skips
		// numbers when other elements sit between items.
		for (int i = 0; i < items.size(); i++) {
			XmlElement item = (XmlElement) items.get(i);
			if (item.getTagName().equals("item")) {
				// Each item's creation time is logged under "parseItem" plus its child index.
				long t1=System.currentTimeMillis();
				addMenuItem(widget, item, i);
				long t2=System.currentTimeMillis();
				Log.i("parseItem"+i, "time:"+(t2-t1));
			}
		}
		// Layout is built once, after every item has been added.
		widget.buildLayout();
		return widget;
	}
	
	private void addMenuItem(PathMenuWidget pm,XmlElement xml,int index){
		// Items are created against the menu's host, not the page context passed to parse.
		ImageWidget2 item = (ImageWidget2)ViewHelper.createComponent(pm.getHost(), "PathMenuItem", JsPathMenuItem.class);
		item.setSource(xml.getAttribute("icon"));
		item.setImageUrl(xml.getAttribute("onclick"));
		pm.addItem(item);
	}
}
