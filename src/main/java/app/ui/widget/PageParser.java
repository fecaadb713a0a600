/*
 * Turns a parsed page document into a PageView2. The root "imag" element supplies the base path,
 * and its "page" child supplies the view's attributes and script values. The menu and path menu
 * are added first. If the controller reports shouldFinish, the page gets a tabs navigation bar;
 * otherwise a pop menu, title, header, content areas and footer are built in that order. The
 * title, header, content, footer, path-menu and pop-menu helpers each print any exception and
 * leave that section unset.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsMenu;
import cn.brinelin.msm.javascript.JsMenuItem;
import cn.brinelin.msm.javascript.JsPageBody;
import cn.brinelin.msm.ui.BlankWidget;
import cn.brinelin.msm.ui.BottomAlignedWidget;
import cn.brinelin.msm.ui.MenuComponent;
import cn.brinelin.msm.ui.MenuItem3;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.PageView2;
import cn.brinelin.msm.ui.PathPanel;
import cn.brinelin.msm.ui.PopupMenuElement;
import cn.brinelin.msm.ui.ScrollWidget;
import cn.brinelin.msm.ui.TabContainer;
import cn.brinelin.msm.ui.TabsField;
import cn.brinelin.msm.ui.TitleBar;

import cn.brinelin.msm.ui.text.StringUtils;

import org.dom4j.Node;
import org.dom4j.Document;
import org.dom4j.Element;

import app.media.ViewHelper;
import app.media.WidgetFactory;

import java.util.Iterator;
import java.util.List;

public class PageParser {
	private void addTitle(PageController controller, PageView2 pageView2,
			Element element) {
		// Only a direct "title" child is used, and the resulting TitleBar is installed with
		// setSideBar.
		Element element2 = (Element) element.selectSingleNode("title");
		if (null != element2) {
			WidgetParser titleParser = new TitleTagBuilder();
			try {
				TitleBar widget = (TitleBar) titleParser.parse(controller,
						null, element2);
				if (null != widget)
					pageView2.setSideBar(widget);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void addHeader(PageController controller, PageView2 pageView2,
			Node element) {
		Element element2 = (Element) element.selectSingleNode("header");
		if (element2 != null) {
			HeaderBuilder headerBuilder = new HeaderBuilder();
			try {
				BlankWidget widget = (BlankWidget) headerBuilder.parse(
						controller, null, element2);
				if (null != widget) {
					pageView2.setHeader(widget);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 解析菜单 */
	public static void addMenu(PageController page, Element element) {
		// When shouldFinish is true, the menu is looked up at any depth below a direct "tabs"
		// child; otherwise only a direct "menu" child is used.
		Element menu = null;
		if (page.shouldFinish())
			menu = (Element) element.selectSingleNode("tabs//menu");
		else
			menu = (Element) element.selectSingleNode("menu");
		if (menu != null) {
			MenuComponent mc = (MenuComponent) ViewHelper.createComponent(page,
					"Menu", JsMenu.class);
			List children = menu.elements();
			for (Iterator it = children.iterator(); it.hasNext();) {
				Element e = (Element) it.next();
				// Only "item" elements become menu items. Each attribute is applied only when
				// non-empty, with "res" becoming the menu key and "onclick" the action.
				if ("item".equals(e.getName())) {
					MenuItem3 impl3 = (MenuItem3) ViewHelper.createComponent(
							page, "MenuItem", JsMenuItem.class);
					String res = e.attributeValue("res");
					if (StringUtils.isNotEmpty(res))
						impl3.setMenuKey(res);
					String label = e.attributeValue("label");
					if (StringUtils.isNotEmpty(label))
						impl3.setLabel(label);
					String icon = e.attributeValue("icon");
					if (StringUtils.isNotEmpty(icon))
						impl3.setImageName(icon);
					String onclick = e.attributeValue("onclick");
					if (StringUtils.isNotEmpty(onclick))
						impl3.setAction(onclick);
					mc.addChild(impl3);
				}
			}

			// A menu without any "item" elements is not set as the popup.
			if (mc.getChildren().size() > 0)
				page.setPopup(mc);
		}
	}

	private void addFooter(PageController controller, PageView2 pageView2,
			Element element) {
		Element footer = (Element) element.selectSingleNode("footer");
		if (footer != null) {
			FooterParser footerParser = new FooterParser();
			try {
				BottomAlignedWidget widget = (BottomAlignedWidget) footerParser
						.parse(controller, null, footer);
				if (null != widget)
					pageView2.setFooter(widget);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void addContents(PageController controller, PageView2 pageView2,
			Node element) {
		// A "contents" element takes precedence, and when it is present any direct "content"
		// siblings are ignored.
		Element contents = (Element) element.selectSingleNode("contents");
		if (contents != null) {
			ContentsParser tabParser = new ContentsParser();
			try {
				TabContainer group = (TabContainer) tabParser.parse(controller,
						null, contents);
				pageView2.addItems(group);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			List children = element.selectNodes("content");
			int k = 0;
			for (int l = children.size(); k < l; k++) {
				Element content = (Element) children.get(k);
				ContentParser contentParser = new ContentParser();
				try {
					ScrollWidget scrollWidget = (ScrollWidget) contentParser
							.parse(controller, null, content);
					if (null != scrollWidget) {
						// Only the content at XML position 0 stays visible; every later one gets
						// display none. A content whose parse throws is skipped and printed.
						if (k > 0)
							scrollWidget.setAttribute("display", "none");
						pageView2.addItem(scrollWidget);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	private void addPathMenu(PageController controller, Element element) {
		// Does nothing without a pathmenu element; any exception is printed and the root
		// view stays as it was.
		Element pathMenuEl = (Element) element.selectSingleNode("pathmenu");
		if (null == pathMenuEl)
			return;
		PathMenuParser pathMenuParser = new PathMenuParser();
		try {
			PathPanel pathMenuTagElement = (PathPanel) pathMenuParser
					.parse(controller, null, pathMenuEl);
			if (null != pathMenuTagElement)
				controller.setRootView(pathMenuTagElement.getView());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addPopMenu(PageController controller, Element element) {
		// Does nothing without a popmenu element; any exception is printed and no toolbar is
		// set.
		Element pathMenuEl = (Element) element.selectSingleNode("popmenu");
		if (null == pathMenuEl)
			return;
		PopMenuTagBuilder popMenuParser = new PopMenuTagBuilder();
		try {
			PopupMenuElement popMenuTagElement = (PopupMenuElement) popMenuParser
					.parse(controller, null, pathMenuEl);
			if (null != popMenuTagElement)
				controller.setToolbar(popMenuTagElement);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PageView2 parsePage(PageController controller, Document document) {
		// The document must have a root "imag" element with a "page" child. Otherwise the lookup
		// returns null and the following attribute reads throw NullPointerException.
		Element imag = (Element) document.selectSingleNode("imag");
		Element page = (Element) imag.selectSingleNode("page");
		// The page view is registered under the name "$page".
		PageView2 pageView2 = (PageView2) ViewHelper.createAndRegister(
				controller, JsPageBody.class, "Page", "$page");
		pageView2.setBasePath(imag.attributeValue("mode"));
		pageView2.setTag(page.getName());
		pageView2.initAttributes(page.attributeValue("style"));
		// Attributes map to setters as written: "type" to page name, "delete" to script and
		// "onload" to page URL. Further down, "onunload", "onactive" and "inactive" go to header,
		// footer and title text.
		pageView2.setPageName(page.attributeValue("type"));
		pageView2.setScript(page.attributeValue("delete"));
		pageView2.setFullscreen(page.attributeValue("screen"));
		pageView2.setOrientation(page.attributeValue("orientation"));
		pageView2.setPageUrl(page.attributeValue("onload"));
		pageView2
				.setConfigHandler(page.attributeValue("onConfigurationChanged"));
		pageView2.setHeaderText(page.attributeValue("onunload"));
		pageView2.setFooterText(page.attributeValue("onactive"));
		pageView2.setTitleText(page.attributeValue("inactive"));
		// The menu and path menu are handled before the branch, so both layouts get them. A path
		// menu also replaces the controller's root view.
		addMenu(controller, page);// 菜单标签
		addPathMenu(controller, page);// 路径菜单标签
		// In the tabs layout the factory builds the direct "tabs" child as the navigation bar,
		// which is also registered under "tabs". No title, header, contents or footer is built in
		// this layout.
		if (controller.shouldFinish()) {
			Element tabs = (Element) page.selectSingleNode("tabs");
			TabsField tabsField = (TabsField) WidgetFactory.createWidget(
					controller, tabs);
			pageView2.setNavBar(tabsField);
			pageView2.put("tabs", pageView2, tabsField);
		} else {
			// The pop menu, title, header, contents and footer are only built when shouldFinish is
			// false.
			addPopMenu(controller, page);// 弹出式菜单标签
			addTitle(controller, pageView2, page);// 标题栏
			addHeader(controller, pageView2, page);// 页头
			addContents(controller, pageView2, page);// 内容区域
			addFooter(controller, pageView2, page);// 底部菜单区域
		}
		return pageView2;
	}

}
