/*
 * Exposes a divider widget to scripts as Vr, with id, name and style properties that construction
 * can fill from a config object through the same setters scripts call later. The id is kept in the
 * base widget's url field.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.DividerItem;

import app.media.ViewHelper;

public class JsVr extends DividerItem {

    /**
     * Reads id, name and style only from a NativeObject map. Other arguments keep the defaults.
     */
    private void applyConfig(Object val) {
        if (val instanceof NativeObject) {
            NativeObject map = (NativeObject) val;
            jsSet_id(ViewHelper.getString(map, "id"));
            jsSet_name(ViewHelper.getString(map, "name"));
            jsSet_style(ViewHelper.getString(map, "style"));
        }
    }

    @SuppressWarnings("unused")
    public static Object jsFunction_css(Context scope,
            final Scriptable context, Object[] args,
            Function funObj) {
        return ViewHelper.getOrSetProperty(context, args);
    }

    @Override
    public String getClassName() {
        return "Vr";
    }

    /**
     * Base defaults are set first; applyConfig then calls all three setters whenever the argument
     * is a NativeObject, whatever keys it holds.
     */
    public void jsConstructor(Object val) {
        super.jsConstructor();
        applyConfig(val);
    }

    @SuppressWarnings("unused")
    public String jsGet_id() {
        return this.getUrl();
    }

    @SuppressWarnings("unused")
    public String jsGet_name() {
        return this.getName();
    }

    @SuppressWarnings("unused")
    public String jsGet_style() {
        return this.getAttributesString();
    }

    @SuppressWarnings("unused")
    public void jsSet_id(Object val) {
        this.setUrl(String.valueOf(val));
    }

    @SuppressWarnings("unused")
    public void jsSet_name(Object val) {
        this.setName(String.valueOf(val));
    }

    @SuppressWarnings("unused")
    public void jsSet_style(Object val) {
        // Unlike the text area, style here accepts any value and stringifies it, so null becomes
        // the text "null".
        this.initAttributes(String.valueOf(val));
    }
}
