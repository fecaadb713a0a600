/*
 * Script wrapper for a TitleBar, registered as Title, that lets scripts place widgets in its left,
 * centre or right area and remove them again. The add functions ignore anything that is not a
 * BaseWidget.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.BaseWidget;
import cn.brinelin.msm.ui.TitleBar;

import app.media.ViewHelper;

public class JsTitle extends TitleBar {

    @SuppressWarnings("unused")
    public static Object jsFunction_css(Context scope,
            final Scriptable context, Object[] args,
            Function funObj) {
        return ViewHelper.getOrSetProperty(context, args);
    }

    @Override
    public String getClassName() {
        return "Title";
    }

    @Override
    public void jsConstructor() {
        super.jsConstructor();
    }

    @SuppressWarnings("unused")
    public void jsFunction_addCenter(Object val) {
        if (val instanceof BaseWidget) {
            this.addCenterItem((BaseWidget) val);
        }
    }

    @SuppressWarnings("unused")
    public void jsFunction_addLeft(Object val) {
        if (val instanceof BaseWidget) {
            this.addLeftItem((BaseWidget) val);
        }
    }

    @SuppressWarnings("unused")
    public void jsFunction_addRight(Object val) {
        if (val instanceof BaseWidget) {
            this.addRightItem((BaseWidget) val);
        }
    }

    @SuppressWarnings("unused")
    public void jsFunction_remove(Object val) {
        // remove first resolves its argument to a widget through the page's $ lookup. this.host
        // must be a JsPage or the cast throws ClassCastException, and the instanceof test skips a
        // null result.
        BaseWidget co = ((JsPage) this.host).$(val);
        if (co instanceof BaseWidget) {
            this.removeItem(co);
        }
    }
}
