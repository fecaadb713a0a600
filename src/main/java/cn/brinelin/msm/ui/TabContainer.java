/*
 * Holds ScrollWidget pages and shows one at a time by setting display on every item: the chosen
 * one gets "display" and all others "none". It has no view of its own, so getView returns null.
 */
package cn.brinelin.msm.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TabContainer extends BaseWidget {

    private List items = new ArrayList();

    public void addItem(ScrollWidget w) {
        getItems().add(w);
    }

    @Override
    protected void applyStyle(StyleMap styles) {
    }

    public void select(Object bookId) {
        if (bookId instanceof String) {
            // A String is looked up as a page key through host and matched by identity, so a key
            // that names no listed page hides every item.
            ScrollWidget page = (ScrollWidget) host.getPageByKey((String) bookId);
            for (Object obj : items) {
                ScrollWidget i = (ScrollWidget) obj;
                if (page == i) {
                    i.setAttribute("display", "display");
                } else {
                    i.setAttribute("display", "none");
                }
            }
        } else {
            // Any other argument is cast to Double, and a different type throws
            // ClassCastException. For example, 1.0 with three items shows item 1 and hides items 0
            // and 2.
            int index = ((Double) bookId).intValue();
            for (int i = 0; i < items.size(); i++) {
                ScrollWidget item = (ScrollWidget) items.get(i);
                if (index == i) {
                    item.setAttribute("display", "display");
                } else {
                    item.setAttribute("display", "none");
                }
            }
        }
    }

    @Override
    public View getView() {
        return null;
    }

    /**
     * @return the items
     */
    public List getItems() {
        return items;
    }
}
