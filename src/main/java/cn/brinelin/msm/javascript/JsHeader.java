/*
 * Script binding for a blank container widget, named Header, that lets page code add, remove, test
 * and clear child widgets and reach style properties through css.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.BlankWidget;

import app.media.ViewHelper;

public class JsHeader extends BlankWidget {

    /**
     * Accepts only an actual widget; no page lookup runs here, so other values are ignored.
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
        // Needs a JsPage host for the cast; the $ lookup result is checked, and anything that is
        // not a widget yields false.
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
        return "Header";
    }
}
