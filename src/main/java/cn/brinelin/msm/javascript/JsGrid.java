/*
 * Binds a grid widget to scripts as Grid; construction runs the parent setup first, then looks at
 * the props object.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.GridWidget;

import app.media.ViewHelper;

public class JsGrid extends GridWidget {
    public void jsConstructor(Object props) {
        super.jsConstructor();
        applyAttributes(props);
    }

    @Override
    public String getClassName() {
        return "Grid";
    }

    private void applyAttributes(Object props) {
        if (props instanceof NativeObject) {
            NativeObject obj = (NativeObject) props;
        }
    }

    /**
     * Delegates to the parent's removeItem and hands the script an empty string instead of
     * undefined.
     */
    public Object jsFunction_removeSelect() {
        super.removeItem();
        return "";
    }

    /**
     * Forwards the script object and raw arguments to ViewHelper.getOrSetProperty and returns what
     * it gives back.
     */
    public static Object jsFunction_css(Context scope, Scriptable obj, Object[] args, Function funObj) {
        return ViewHelper.getOrSetProperty(obj, args);
    }
}
