package cn.brinelin.msm.javascript;

import app.loader.ActionArgs;
import app.loader.ActionInfo;
import app.loader.ParamMap;
import app.loader.ScriptFunction;

import cn.brinelin.msm.ui.GridWidget;

import app.media.ViewHelper;

/**
 * Script class "Grid"; styling calls go through the shared static css helper.
 */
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
        if (props instanceof ParamMap) {
            ParamMap obj = (ParamMap) props;
        }
    }

    /**
     * Removes the selected item and always returns an empty string.
     */
    public Object jsFunction_removeSelect() {
        super.removeItem();
        return "";
    }

    /**
     * Static form, so the engine passes the calling grid.
     */
    public static Object jsFunction_css(ActionInfo scope, ActionArgs obj, Object[] args, ScriptFunction funObj) {
        return ViewHelper.getOrSetProperty(obj, args);
    }
}
