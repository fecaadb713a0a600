package cn.brinelin.msm.javascript;

import app.loader.ActionArgs;
import app.loader.ActionInfo;
import app.loader.ParamMap;
import app.loader.ScriptFunction;

import cn.brinelin.msm.ui.ImageWidget;

import app.media.ViewHelper;

/**
 * Script class "Icon"; it is built from a property map or from a bare image source string.
 */
public class JsIcon extends ImageWidget {
    public void jsConstructor(Object props) {
        super.jsConstructor();
        applyAttributes(props);
    }

    @Override
    public String getClassName() {
        return "Icon";
    }

    /**
     * The script id is stored in the url field.
     */
    public String jsGet_id() {
        return getUrl();
    }

    public void jsSet_id(Object val) {
        setUrl(String.valueOf(val));
    }

    public String jsGet_style() {
        return getAttributesString();
    }

    public void jsSet_style(Object val) {
        initAttributes(String.valueOf(val));
    }

    public String jsGet_src() {
        return getPath();
    }

    public void jsSet_src(Object val) {
        loadImage(String.valueOf(val));
    }

    /**
     * Returns the event name, not the handler that is set.
     */
    public String jsGet_onclick() {
        return "onclick";
    }

    public void jsSet_onclick(Object val) {
        if (val instanceof ScriptFunction) {
            setClickHandler((ScriptFunction) val);
        }
    }

    /**
     * Map keys are applied in the order id, style, src, then onclick. A plain string is used as
     * src. Any other type is ignored.
     */
    private void applyAttributes(Object props) {
        if (props instanceof ParamMap) {
            ParamMap obj = (ParamMap) props;
            jsSet_id(ViewHelper.getString(obj, "id"));
            jsSet_style(ViewHelper.getString(obj, "style"));
            jsSet_src(ViewHelper.getString(obj, "src"));
            // The map's handler is registered through addHandler, while the onclick setter uses
            // setClickHandler instead.
            ScriptFunction clickHandler = ViewHelper.getArray(obj, "onclick");
            if (clickHandler != null) {
                addHandler("onclick", this, clickHandler);
            }
        } else if (props instanceof String) {
            String obj = String.valueOf(props);
            jsSet_src(obj);
        }
    }

    public static Object jsFunction_css(ActionInfo scope, ActionArgs obj, Object[] args, ScriptFunction funObj) {
        return ViewHelper.getOrSetProperty(obj, args);
    }

    /**
     * Static forms pass the calling object straight to the shared transform helpers.
     */
    public static void jsFunction_animate(ActionInfo scope, ActionArgs obj, Object[] args, ScriptFunction funObj) {
        ViewHelper.applyTransformProperties(obj, args);
    }

    public static void jsFunction_transition(ActionInfo scope, ActionArgs obj, Object[] args, ScriptFunction funObj) {
        ViewHelper.startTransformAnimations(obj, args);
    }
}
