/*
 * Builds a title bar from an element whose left, center and right children each list widgets for
 * one area of the bar. parse applies the shared attributes and then fills the three areas in that
 * order, each helper building every child element of its area through WidgetFactory on the bar's
 * host controller.
 */
package app.ui.widget;

import cn.brinelin.msm.javascript.JsTitle;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.TitleBar;

import org.dom4j.Node;
import org.dom4j.Element;
import app.media.ViewHelper;
import app.media.WidgetFactory;

import java.util.List;

public class TitleTagBuilder extends WidgetBuilder {
    /**
     * A missing left child leaves that area empty; selectNodes with * yields only element
     * children, added in document order.
     */
    private void addLeftItems(TitleBar title, Element e) {
        Node left = e.selectSingleNode("left");
        if (left != null) {
            List<Element> widgets = left.selectNodes("*");
            for (Element w : widgets) {
                title.addLeftItem(WidgetFactory.createWidget(title.getHost(), w));
            }
        }
    }

    /**
     * Same pattern as the left area, feeding addCenterItem.
     */
    private void addCenterItems(TitleBar title, Element e) {
        Node center = e.selectSingleNode("center");
        if (center != null) {
            List<Element> widgets = center.selectNodes("*");
            for (Element w : widgets) {
                title.addCenterItem(WidgetFactory.createWidget(title.getHost(),
                        w));
            }
        }
    }

    /**
     * Same pattern again for the right area.
     */
    private void addRightItems(TitleBar title, Element e) {
        Node right = e.selectSingleNode("right");
        if (right != null) {
            List<Element> widgets = right.selectNodes("*");
            for (Element w : widgets) {
                title.addRightItem(WidgetFactory.createWidget(title.getHost(), w));
            }
        }
    }

    @Override
    public BaseWidget parse(PageController pc, ChildContainer parent,
            Element widget) {
        TitleBar title = (TitleBar) ViewHelper.createComponent(pc,
                "Title", JsTitle.class);
        applyCommonAttributes(title, parent, widget);
        addLeftItems(title, widget);
        addCenterItems(title, widget);
        addRightItems(title, widget);
        return title;
    }
}
