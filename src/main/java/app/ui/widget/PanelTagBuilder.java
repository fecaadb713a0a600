package app.ui.widget;

import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.ChildContainer;
import cn.brinelin.msm.ui.ContainerView;
import cn.brinelin.msm.ui.PageController;

import xml.XmlElement;
import app.media.WidgetFactory;

import java.util.List;

public class PanelTagBuilder extends WidgetBuilder {

    @Override
    public BaseWidget parse(PageController pc, ChildContainer parent,
            XmlElement widget) {
        ContainerView panel = new ContainerView(pc);
        applyCommonAttributes(panel, parent, widget);
        List<XmlElement> children = widget.getChildren();
        // Every child element becomes a widget, with no tag filtering. It is created without the
        // panel as a parent argument.
        for (XmlElement e : children) {
            panel.addChild(WidgetFactory.createWidget(pc,e));
        }
        return panel;
    }
}
