/*
 * Binds a date input field to scripts as InputDate, mapping id to the widget URL and exposing
 * name, style, value, remember, format, placeholder, readonly, disabled and maxlength. A props
 * object passed to the constructor is applied key by key; maxlength is not among those keys, so it
 * can only be set afterwards.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.DateField;

import app.media.ViewHelper;

public class JsInputDate extends DateField {

    public void jsConstructor(Object props) {
        super.jsConstructor();
        applyAttributes(props);
    }

    @Override
    public String getClassName() {
        return "InputDate";
    }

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
        // Only a Java String is applied; any other value, including null, is ignored and the old
        // attributes stay.
        if (val instanceof String) {
            initAttributes(String.valueOf(val));
        }
    }

    public String jsGet_value() {
        return getValue();
    }

    public void jsSet_value(Object val) {
        // Like style, only a String value changes the field, so a number leaves the current value
        // in place.
        if (val instanceof String) {
            setValue(String.valueOf(val));
        }
    }

    /**
     * Reads a boolean from isSelectedElsewhere while the setter passes a string to restoreValue,
     * so what is read back is not what was written.
     */
    public boolean jsGet_remember() {
        return isSelectedElsewhere();
    }

    public void jsSet_remember(Object val) {
        restoreValue(String.valueOf(val));
    }

    public String jsGet_format() {
        return getFormat();
    }

    public void jsSet_format(Object val) {
        setFormat(String.valueOf(val));
    }

    public String jsGet_placeholder() {
        return getHint();
    }

    public void jsSet_placeholder(Object val) {
        setHint(String.valueOf(val));
    }

    public boolean jsGet_readonly() {
        return isReadOnly();
    }

    public void jsSet_readonly(Object val) {
        // Readonly, disabled and maxlength take the string form of any value, so true arrives as
        // "true" and null as "null".
        setReadOnly(String.valueOf(val));
    }

    public boolean jsGet_disabled() {
        return isDisabled();
    }

    public void jsSet_disabled(Object val) {
        setDisabled(String.valueOf(val));
    }

    public int jsGet_maxlength() {
        return getMaxLength();
    }

    public void jsSet_maxlength(Object val) {
        setMaxLength(String.valueOf(val));
    }

    private void applyAttributes(Object props) {
        if (props instanceof NativeObject) {
            NativeObject obj = (NativeObject) props;
            // Setters run in this order even for missing keys; style and value then drop anything
            // that is not a String, while the others pass it on as text.
            jsSet_id(ViewHelper.getString(obj, "id"));
            jsSet_name(ViewHelper.getString(obj, "name"));
            jsSet_style(ViewHelper.getString(obj, "style"));
            jsSet_value(ViewHelper.getString(obj, "value"));
            jsSet_remember(ViewHelper.getString(obj, "remember"));
            jsSet_format(ViewHelper.getString(obj, "format"));
            jsSet_placeholder(ViewHelper.getString(obj, "placeholder"));
            jsSet_readonly(ViewHelper.getString(obj, "readonly"));
            jsSet_disabled(ViewHelper.getString(obj, "disabled"));
        }
    }

    public static Object jsFunction_css(Context scope, Scriptable obj, Object[] args, Function funObj) {
        return ViewHelper.getOrSetProperty(obj, args);
    }
}
