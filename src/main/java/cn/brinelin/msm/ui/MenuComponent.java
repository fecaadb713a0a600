/*
 * A script-visible "Menu" object that only keeps an ordered list of MenuItem3 children. It draws
 * nothing: getView returns null and styles are ignored.
 */
package cn.brinelin.msm.ui;

import android.view.View;

import java.util.ArrayList;

/**
 * 弹出菜单控件。
 * 
 *@see MenuItem3
 */
public class MenuComponent extends BaseWidget {

    private java.util.List children = new ArrayList();

    public MenuComponent() {

    }

    public void addChild(MenuItem3 item) {
        children.add(item);
    }

    public java.util.List getChildren() {
        return children;
    }

    /**
     * Removes by position, so an index outside the list throws IndexOutOfBoundsException.
     */
    public void removeChild(int i) {
        children.remove(i);
    }

    public void clearChildren() {
        children.clear();
    }

    public MenuItem3 getChild(int i) {
        return (MenuItem3) children.get(i);
    }

    public String getClassName() {
        return "Menu";
    }

    protected void applyStyle(StyleMap style) {

    }

    public View getView() {
        return null;
    }
    protected void jsConstructor(){}
}
