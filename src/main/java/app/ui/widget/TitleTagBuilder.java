package app.ui.widget;

import cn.brinelin.msm.javascript.JsTitle;
import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.TitleBar;

import xml.ConfigNode;
import xml.XmlElement;
import app.media.ViewHelper;
import app.media.WidgetFactory;

import java.util.List;

public class TitleTagBuilder extends WidgetBuilder {
    /**
     * Every child element under "left" becomes a widget hosted by the title's page. The same holds
     * for center and right.
     */
    private void addLeftItems(TitleBar title, XmlElement e) {
        ConfigNode left = e.getChild("left");
        if (left != null) {
            List<XmlElement> widgets = left.getChildren("*");
            for (XmlElement w : widgets) {
                title.addLeftItem(WidgetFactory.createWidget(title.getHost(), w));
            }
        }
    }

    private void addCenterItems(TitleBar title, XmlElement e) {
        ConfigNode center = e.getChild("center");
        if (center != null) {
            List<XmlElement> widgets = center.getChildren("*");
            for (XmlElement w : widgets) {
                title.addCenterItem(WidgetFactory.createWidget(title.getHost(),
                        w));
            }
        }
    }

    private void addRightItems(TitleBar title, XmlElement e) {
        ConfigNode right = e.getChild("right");
        if (right != null) {
            List<XmlElement> widgets = right.getChildren("*");
            for (XmlElement w : widgets) {
                title.addRightItem(WidgetFactory.createWidget(title.getHost(), w));
            }
        }
    }

    @Override
    public BaseWidget parse(PageController pc, ChildContainer parent,
            XmlElement widget) {
        TitleBar title = (TitleBar) ViewHelper.createComponent(pc,
                "Title", JsTitle.class);
        applyCommonAttributes(title, parent, widget);
        // Items are added in left, center, right order. Missing sections are skipped.
        addLeftItems(title, widget);
        addCenterItems(title, widget);
        addRightItems(title, widget);
        return title;
    }
}
