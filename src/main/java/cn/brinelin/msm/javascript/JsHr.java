/*
 * Binds a separator widget to scripts as Hr, mapping the id, name and style properties onto the
 * widget's URL, name and attribute string, and filling them from a props object at construction.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.SeparatorWidget;

import app.media.ViewHelper;

public class JsHr extends SeparatorWidget {

    public void jsConstructor(Object props) {
        super.jsConstructor();
        applyAttributes(props);
    }

    @Override
    public String getClassName() {
        return "Hr";
    }

    /**
     * The id property reads and writes the widget's URL field rather than a separate id.
     */
    public String jsGet_id() {
        return getUrl();
    }

    public void jsSet_id(Object val) {
        setUrl(String.valueOf(val));
    }

    public String jsGet_name() {
        return getName();
    }

    public void jsSet_name(Object val) {
        setName(String.valueOf(val));
    }

    public String jsGet_style() {
        return getAttributesString();
    }

    public void jsSet_style(Object val) {
        // Passes the value's string form to initAttributes, so a null value arrives as the text
        // "null".
        initAttributes(String.valueOf(val));
    }

    private void applyAttributes(Object props) {
        if (props instanceof NativeObject) {
            // All three setters run even for keys the object lacks, each receiving whatever
            // ViewHelper.getString returns; a props value that is not a NativeObject leaves the
            // widget untouched.
            NativeObject obj = (NativeObject) props;
            jsSet_id(ViewHelper.getString(obj, "id"));
            jsSet_name(ViewHelper.getString(obj, "name"));
            jsSet_style(ViewHelper.getString(obj, "style"));
        }
    }

    public static Object jsFunction_css(Context scope, Scriptable obj, Object[] args, Function funObj) {
        return ViewHelper.getOrSetProperty(obj, args);
    }
}
