/*
 * Builds a tab bar and its tabs from an element, with each tab optionally holding a popup menu,
 * title bar, header, content panes and footer. parse creates the tab container and calls addTab
 * for each tab child; addTab configures a tab view from attributes and, for the first position or
 * a tab without href, builds its parts through addTabParts, which calls the per-part methods in a
 * fixed order. includePage builds the same parts for a tab view from a separately parsed document.
 * Failures inside a part builder are printed and skipped, so the remaining parts are still built.
 */
package app.ui.widget;

import android.util.Log;

import cn.brinelin.msm.javascript.JsTab;
import cn.brinelin.msm.javascript.JsTabItem;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.BlankWidget;
import cn.brinelin.msm.ui.BottomAlignedWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.PopupMenuElement;
import cn.brinelin.msm.ui.ScrollWidget;
import cn.brinelin.msm.ui.TabContainer;
import cn.brinelin.msm.ui.TabView2;
import cn.brinelin.msm.ui.TabsField;
import cn.brinelin.msm.ui.TitleBar;

import cn.brinelin.msm.ui.text.StringUtils;
import org.dom4j.Node;
import org.dom4j.Document;
import org.dom4j.Element;
import app.media.ErrorReporter;
import app.media.ViewHelper;
import app.media.XmlParser;

import java.util.List;

public class TabsTagBuilder extends WidgetBuilder {

    /**
     * index is the child's position among all element children of the tabs element, not a count of
     * tab elements; it feeds setIndex and the first-position check below.
     */
    private void addTab(TabsField tabs, Element element, int index) {
        TabView2 tab = (TabView2) ViewHelper.createComponent(tabs.getHost(),
                "Tab", JsTabItem.class);
        tab.setAdapter(tabs);
        tab.setIndex(index);
        tab.setUrl(element.attributeValue("id"));
        tab.setName(element.attributeValue("name"));
        tab.initAttributes(element.attributeValue("style"));
        tab.setOnChangeScript(element.attributeValue("onchange"));
        tab.setLabel(element.attributeValue("label"));
        tab.setBackground(element.attributeValue("icon"));
        tab.setUnreadText(element.attributeValue("badge"));
        tab.setHref(element.attributeValue("href"));
        tab.setSelected(element.attributeValue("current"));
        tab.setVisible(element.attributeValue("cache"));
        // Header, contents and footer are built here only at position 0 or when getHref is blank.
        // Otherwise the tab is added without them.
        if (index == 0 || StringUtils.isBlank(tab.getHref())) {
            addTabParts(tabs.getHost(), tab, element);
        }
        // The tab is registered with the container whether or not its parts were built.
        tabs.addTab(tab);
    }

    /**
     * Popup menu first, then title, header, contents and footer; addTitle reads the popmenu
     * element itself to decide whether the title bar enables its menu.
     */
    private void addTabParts(PageController pc, TabView2 tabView, Element tab) {
        addPopMenu(pc,tabView,tab);
        addTitle(pc, tabView, tab);
        addHeader(pc, tabView, tab);
        addContents(pc, tabView, tab);
        addFooter(pc, tabView, tab);
    }

    /**
     * The header child is optional; if HeaderBuilder fails, the exception is printed and the tab
     * keeps no header.
     */
    private void addHeader(PageController pc, TabView2 tabView, Node tab) {
        Element header = (Element) tab.selectSingleNode("header");
        if (header != null) {
            try {
                BlankWidget pageHeader = (BlankWidget) new HeaderBuilder().parse(
                        pc, null, header);
                if (pageHeader != null) {
                    tabView.setHeader(pageHeader);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A menu built from the popmenu child becomes the tab view's listener; any exception from
     * building it is printed and swallowed.
     */
    private void addPopMenu(PageController pc, TabView2 tabView, Element tab) {
        Element popMenu =(Element) tab.selectSingleNode("popmenu");
        try {
            PopupMenuElement page2 = (PopupMenuElement) new PopMenuTagBuilder()
                    .parse(pc, null, popMenu);
            if (page2 != null) {
                tabView.setListener(page2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single contents element is built as one TabContainer by ContentsParser; without it, each
     * content element becomes its own pane.
     */
    private void addContents(PageController pc, TabView2 tabView, Node tab) {
        Element contents = (Element) tab.selectSingleNode("contents");
        if (contents != null) {
            try {
                TabContainer items = (TabContainer) new ContentsParser()
                        .parse(pc, null, contents);
                tabView.addItems(items);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            List<Element> items = tab.selectNodes("content");
            for (int i = 0; i < items.size(); i++) {
                Element content = (Element) items.get(i);
                try {
                    ScrollWidget pageContent = (ScrollWidget) new ContentParser()
                            .parse(pc, null, content);
                    if (pageContent != null) {
                        // Only the pane at list position 0 stays visible: with three content
                        // elements, positions 1 and 2 get display none. The position counts
                        // elements, so if the first yields null the second is still hidden.
                        if (i > 0) {
                            pageContent.setAttribute("display", "none");
                        }
                        tabView.addItem(pageContent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The title is built only when a title child exists, and its popup menu is enabled exactly
     * when the same parent also has a popmenu child.
     */
    private void addTitle(PageController pc, TabView2 tabView, Element tab) {
        Element title = (Element) tab.selectSingleNode("title");
        try {
            if(title!=null){
                TitleBar pageTitle = (TitleBar) new TitleTagBuilder().parse(
                        pc, null, title);
                Element popMenu = (Element) tab.selectSingleNode("popmenu");
                if (popMenu != null) {
                    pageTitle.setPopMenuEnabled(true);
                    Log.i("title", "true");
                } else {
                    pageTitle.setPopMenuEnabled(false);
                    Log.i("title", "false");
                }
                if (pageTitle != null) {
                    tabView.setPopup(pageTitle);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the header, the footer is optional and a failure to build it leaves the tab without
     * one.
     */
    private void addFooter(PageController pc, TabView2 tabView, Element tab) {
        Element footer = (Element) tab.selectSingleNode("footer");
        if (footer != null) {
            try {
                BottomAlignedWidget footerWgt = (BottomAlignedWidget) new FooterParser()
                        .parse(pc, null, footer);
                if (footerWgt != null) {
                    tabView.setFooter(footerWgt);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public BaseWidget parse(PageController pc, ChildContainer parent,
            Element widget) {
        // Shared attributes are applied first, then the style attribute goes to initAttributes.
        TabsField tabs = (TabsField) ViewHelper.createComponent(pc,
                "Tabs", JsTab.class);
        applyCommonAttributes(tabs, parent, widget);
        tabs.initAttributes(widget.attributeValue("style"));
        List<Element> children = widget.elements();
        // Indexes run over every child element, so with children title, tab, tab the tabs get 1
        // and 2 and neither counts as position 0.
        for (int i = 0; i < children.size(); i++) {
            Element e = (Element) children.get(i);
            if ("tab".equals(e.getName())) {
                addTab(tabs, e, i);
            }
        }
        return tabs;
    }

    /**
     * Parses the document at url; on failure the error is reported through ErrorReporter and
     * nothing is added. Otherwise the page element under the imag root supplies the tab view's
     * style and its parts.
     */
    public void includePage(PageController pc, TabView2 tabView, String url) {
        Document doc = null;
        try {
            doc = XmlParser.parseXml(url);
        } catch (Exception e) {
            ErrorReporter.report(pc, e, url);
        }

        if (doc != null) {
            Element page = (Element) doc.selectSingleNode("/imag/page");
            if (page != null) {
                tabView.initAttributes(page.attributeValue("style"));
                addTabParts(pc, tabView, page);
            }
        }
    }

}
