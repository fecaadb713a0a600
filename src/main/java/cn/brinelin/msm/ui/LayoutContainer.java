/*
 * Base container that keeps its child widgets both in a list and in a LinearLayout. Each child is
 * added to or removed from both together, and its listener is set to this container on add and
 * cleared on removal. container is not assigned here, so subclasses provide it.
 */
package cn.brinelin.msm.ui;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.media.LayoutUtils;

public abstract class LayoutContainer extends BaseWidget implements ChildContainer {

    protected LinearLayout container;

    protected List children;

    public LayoutContainer() {
        children = new ArrayList();
    }

    /**
     * @param pagecontroller the value of {@link PageController}
     */
    public LayoutContainer(PageController pagecontroller) {
        super(pagecontroller);
        children = new ArrayList();
    }

    public void addChild(BaseWidget baseelement) {
        // A null child is ignored. Adding the same child twice stores it twice in the list.
        if (baseelement == null) {
            return;
        } else {
            children.add(baseelement);
            baseelement.setListener((ChildContainer) this);
            LayoutUtils.addWidget(container, baseelement);
            return;
        }
    }

    public void removeChild(BaseWidget basewidget) {
        children.remove(basewidget);
        // The listener is cleared even when the widget was not in the list.
        basewidget.setListener((ChildContainer) null);
        LayoutUtils.removeWidget(container, basewidget);
    }

    public boolean containsChild(BaseWidget basewidget) {
        // Compares by identity, not by equals.
        for (Iterator iterator = children.iterator(); iterator.hasNext(); ) {
            BaseWidget widget = (BaseWidget) iterator.next();
            if (widget == basewidget) return true;
        }

        return false;
    }

    /**
     * Clear children is removing all of a {@link BaseWidget}
     *
     */
    public void clearChildren() {
        for (Iterator iterator = children.iterator(); iterator.hasNext(); ) {
            BaseWidget basewidget = (BaseWidget) iterator.next();
            basewidget.setListener((ChildContainer) null);
            LayoutUtils.removeWidget(container, basewidget);
            // Removing through the iterator lets the list be emptied during the loop without a
            // ConcurrentModificationException.
            iterator.remove();
        }
    }
}
