/*
 * Binds an image widget to scripts as Icon, mapping id to the widget URL, style to its attributes,
 * src to image loading and onclick to a click handler. The constructor takes either a props object
 * or a bare string used as the image source, and css, animate and transition forward to
 * ViewHelper.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.BaseImage;

import app.media.ViewHelper;

public class JsIcon extends BaseImage {
    public void jsConstructor(Object props) {
        super.jsConstructor();
        applyAttributes(props);
    }

    @Override
    public String getClassName() {
        return "Icon";
    }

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

    /**
     * Setting src starts loadImage with the value's string form; reading it returns getPath.
     */
    public void jsSet_src(Object val) {
        loadImage(String.valueOf(val));
    }

    /**
     * Returns the fixed text "onclick", not the handler.
     */
    public String jsGet_onclick() {
        return "onclick";
    }

    public void jsSet_onclick(Object val) {
        if (val instanceof Function) {
            setClickHandler((Function) val);
        }
    }

    private void applyAttributes(Object props) {
        if (props instanceof NativeObject) {
            // Order is id, style, then src; any key missing from the object still reaches its
            // setter with whatever ViewHelper.getString returns.
            NativeObject obj = (NativeObject) props;
            jsSet_id(ViewHelper.getString(obj, "id"));
            jsSet_style(ViewHelper.getString(obj, "style"));
            jsSet_src(ViewHelper.getString(obj, "src"));
            Function clickHandler = ViewHelper.getFunction(obj, "onclick");
            // The handler is stored only when a function is found, so a props object without
            // onclick leaves the click handler as it was.
            if (clickHandler != null) {
                putProperty(this, "onclick", clickHandler);
            }
        } else if (props instanceof String) {
            // A plain string is the source, so new Icon("a.png") calls jsSet_src exactly as the
            // src key of a props object would, and sets nothing else.
            String obj = String.valueOf(props);
            jsSet_src(obj);
        }
    }

    public static Object jsFunction_css(Context scope, Scriptable obj, Object[] args, Function funObj) {
        return ViewHelper.getOrSetProperty(obj, args);
    }

    public static void jsFunction_animate(Context scope, Scriptable obj, Object[] args, Function funObj) {
        ViewHelper.applyTransformProperties(obj, args);
    }

    public static void jsFunction_transition(Context scope, Scriptable obj, Object[] args, Function funObj) {
        ViewHelper.startTransformAnimations(obj, args);
    }
}
