/*
 * Binds an email input field to scripts as InputEmail, mapping id to the widget URL and exposing
 * name, style, value, remember, placeholder, readonly, disabled and maxlength along with onchange,
 * onclick, onfocus and onblur handlers. The constructor applies a props object, plain attributes
 * first and handlers after, with maxlength left for later assignment.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.EmailField;

import app.media.ViewHelper;

public class JsInputEmail extends EmailField {

    public void jsConstructor(Object props) {
        super.jsConstructor();
        applyAttributes(props);
    }

    @Override
    public String getClassName() {
        return "InputEmail";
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
        // Only a Java String replaces the attributes; other values are ignored.
        if (val instanceof String) {
            initAttributes(String.valueOf(val));
        }
    }

    public String jsGet_value() {
        return getValue();
    }

    public void jsSet_value(Object val) {
        // Non-string values, numbers included, leave the current value untouched.
        if (val instanceof String) {
            setValue(String.valueOf(val));
        }
    }

    /**
     * Returns a boolean from isSelectedElsewhere, while writing passes the value's string form to
     * restoreValue.
     */
    public boolean jsGet_remember() {
        return isSelectedElsewhere();
    }

    public void jsSet_remember(Object val) {
        restoreValue(String.valueOf(val));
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

    /**
     * Each event getter returns its fixed event name, not the stored handler.
     */
    public String jsGet_onchange() {
        return "onchange";
    }

    /**
     * onchange goes to addTextChangeListener, and each handler setter ignores anything that is not
     * a Function.
     */
    public void jsSet_onchange(Object val) {
        if (val instanceof Function) {
            addTextChangeListener((Function) val);
        }
    }

    public String jsGet_onclick() {
        return "onclick";
    }

    public void jsSet_onclick(Object val) {
        if (val instanceof Function) {
            setClickHandler((Function) val);
        }
    }

    public String jsGet_onfocus() {
        return "onfocus";
    }

    public void jsSet_onfocus(Object val) {
        if (val instanceof Function) {
            setFocusListener((Function) val);
        }
    }

    public String jsGet_onblur() {
        return "onblur";
    }

    /**
     * onblur is wired through setChangeListener rather than a blur-specific method.
     */
    public void jsSet_onblur(Object val) {
        if (val instanceof Function) {
            setChangeListener((Function) val);
        }
    }

    private void applyAttributes(Object props) {
        if (props instanceof NativeObject) {
            NativeObject obj = (NativeObject) props;
            // Plain attributes are set first in this order even when a key is missing, so
            // non-string style and value results are dropped and the rest arrive as text.
            jsSet_id(ViewHelper.getString(obj, "id"));
            jsSet_name(ViewHelper.getString(obj, "name"));
            jsSet_style(ViewHelper.getString(obj, "style"));
            jsSet_value(ViewHelper.getString(obj, "value"));
            jsSet_remember(ViewHelper.getString(obj, "remember"));
            jsSet_placeholder(ViewHelper.getString(obj, "placeholder"));
            jsSet_readonly(ViewHelper.getString(obj, "readonly"));
            jsSet_disabled(ViewHelper.getString(obj, "disabled"));

            // Handlers come after the attributes; whatever getFunction returns that is not a
            // Function is skipped, so absent handlers leave any existing handler in place.
            jsSet_onchange(ViewHelper.getFunction(obj, "onchange"));
            jsSet_onclick(ViewHelper.getFunction(obj, "onclick"));
            jsSet_onfocus(ViewHelper.getFunction(obj, "onfocus"));
            jsSet_onblur(ViewHelper.getFunction(obj, "onblur"));
        }
    }

    public static Object jsFunction_css(Context scope, Scriptable obj, Object[] args, Function funObj) {
        return ViewHelper.getOrSetProperty(obj, args);
    }
}
