/*
 * Script binding for a bottom-aligned container, named Footer, through which page code adds,
 * removes, tests and clears child widgets and reads or writes style properties via css.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.BottomAlignedWidget;

import app.media.ViewHelper;

public class JsFooter extends BottomAlignedWidget {

    /**
     * Takes only an actual widget object as given; unlike contains and remove it does no page
     * lookup, so other values are ignored.
     */
    public void jsFunction_add(Object comp) {
        if (comp instanceof BaseWidget) {
            addChild((BaseWidget) comp);
        }
    }

    public void jsFunction_clear() {
        clearChildren();
    }

    public boolean jsFunction_contains(Object comp) {
        // The host is cast to JsPage, so this needs a JsPage host; a lookup that yields no widget
        // makes the result false.
        BaseWidget co = ((JsPage) host).$(comp);
        if (co instanceof BaseWidget) {
            return containsChild((BaseWidget) co);
        }
        return false;
    }

    public void jsFunction_remove(Object comp) {
        BaseWidget co = ((JsPage) host).$(comp);
        if (co instanceof BaseWidget) {
            removeChild((BaseWidget) co);
        }
    }

    public static Object jsFunction_css(Context scope, Scriptable obj, Object[] args, Function funObj) {
        return ViewHelper.getOrSetProperty(obj, args);
    }

    @Override
    public void jsConstructor() {
        super.jsConstructor();
    }

    @Override
    public String getClassName() {
        return "Footer";
    }
}
