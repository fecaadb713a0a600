/*
 * Exposes a text-area widget to Rhino scripts as the TextArea class. The constructor first runs
 * the base jsConstructor, then copies keys from an optional config object through the same jsSet_
 * setters that scripts use, so construction and later property assignment share one conversion
 * path. Most setters stringify their argument with String.valueOf and leave parsing to the base
 * widget; style and value accept only String values, and the event setters accept only Functions.
 * Getters read straight back from the base widget's state, and css is a static Rhino function that
 * delegates to ViewHelper.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.TextAreaItem;

import app.media.ViewHelper;

public class JsTextArea extends TextAreaItem {

    /**
     * Applies only a NativeObject config map. Any other argument, including null, leaves the defaults from
     * the base constructor.
     */
    private void applyConfig(Object val) {
        if (val instanceof NativeObject) {
            NativeObject map = (NativeObject) val;
            jsSet_id(ViewHelper.getString(map, "id"));
            jsSet_name(ViewHelper.getString(map, "name"));
            jsSet_style(ViewHelper.getString(map, "style"));
            jsSet_value(ViewHelper.getString(map, "value"));
            jsSet_rows(ViewHelper.getString(map, "rows"));
            jsSet_placeholder(ViewHelper.getString(map, "placeholder"));
            jsSet_maxlength(ViewHelper.getString(map, "maxlength"));
            jsSet_readonly(ViewHelper.getString(map, "readonly"));
            jsSet_disabled(ViewHelper.getString(map, "disabled"));
            // Event keys are read with getFunction rather than getString. The handler setters ignore
            // anything that is not a Function.
            jsSet_onchange(ViewHelper.getFunction(map, "onchange"));
            jsSet_onclick(ViewHelper.getFunction(map, "onclick"));
            jsSet_onfocus(ViewHelper.getFunction(map, "onfocus"));
            jsSet_onblur(ViewHelper.getFunction(map, "onblur"));
        }
    }

    /**
     * Because it has Rhino's static (Context, this, args, function) signature, it receives the raw
     * argument array, which it hands whole to ViewHelper.getOrSetProperty together with the
     * calling object.
     */
    public static Object jsFunction_css(Context scope,
            final Scriptable context, Object[] args,
            Function funObj) {
        return ViewHelper.getOrSetProperty(context, args);
    }

    @Override
    public String getClassName() {
        return "TextArea";
    }

    /**
     * Base initialisation runs first, so the config values applied by applyConfig override its
     * defaults rather than being overwritten by them.
     */
    public void jsConstructor(Object val) {
        super.jsConstructor();
        applyConfig(val);
    }

    @SuppressWarnings("unused")
    public boolean jsGet_disabled() {
        return this.isDisabled();
    }

    @SuppressWarnings("unused")
    public String jsGet_id() {
        // The script-visible id is stored in the base widget's url field, and jsSet_id writes the
        // same field.
        return this.getUrl();
    }

    @SuppressWarnings("unused")
    public int jsGet_maxlength() {
        return this.getMaxLength();
    }

    @SuppressWarnings("unused")
    public String jsGet_name() {
        return this.getName();
    }

    @SuppressWarnings("unused")
    public String jsGet_onblur() {
        return "onblur";
    }

    @SuppressWarnings("unused")
    public String jsGet_onchange() {
        return "onchange";
    }

    @SuppressWarnings("unused")
    public String jsGet_onclick() {
        return "onclick";
    }

    @SuppressWarnings("unused")
    public String jsGet_onfocus() {
        return "onfocus";
    }

    @SuppressWarnings("unused")
    public String jsGet_placeholder() {
        return this.getHint();
    }

    @SuppressWarnings("unused")
    public boolean jsGet_readonly() {
        return this.isReadOnly();
    }

    @SuppressWarnings("unused")
    public int jsGet_rows() {
        return this.register();
    }

    @SuppressWarnings("unused")
    public String jsGet_style() {
        return this.getAttributesString();
    }

    @SuppressWarnings("unused")
    public String jsGet_value() {
        return this.getValue();
    }

    @SuppressWarnings("unused")
    public void jsSet_disabled(Object val) {
        // As in the other stringifying setters, String.valueOf turns null into the text "null" and
        // a JS boolean into "true" or "false", and setDisabled receives that text.
        this.setDisabled(String.valueOf(val));
    }

    @SuppressWarnings("unused")
    public void jsSet_id(Object val) {
        this.setUrl(String.valueOf(val));
    }

    @SuppressWarnings("unused")
    public void jsSet_maxlength(Object value) {
        this.setMaxLength(String.valueOf(value));
    }

    @SuppressWarnings("unused")
    public void jsSet_name(Object val) {
        this.setName(String.valueOf(val));
    }

    @SuppressWarnings("unused")
    public void jsSet_onblur(Object val) {
        if (val instanceof Function) {
            this.setChangeHandler((Function) val);
        }
    }

    @SuppressWarnings("unused")
    public void jsSet_onchange(Object val) {
        // Only Function values bind, so assigning null or any other value leaves an existing
        // handler in place.
        if (val instanceof Function) {
            this.bindTextChanged((Function) val);
        }
    }

    @SuppressWarnings("unused")
    public void jsSet_onclick(Object val) {
        if (val instanceof Function) {
            this.setClickHandler((Function) val);
        }
    }

    @SuppressWarnings("unused")
    public void jsSet_onfocus(Object val) {
        if (val instanceof Function) {
            this.setFocusHandler((Function) val);
        }
    }

    @SuppressWarnings("unused")
    public void jsSet_placeholder(Object val) {
        this.setHint(String.valueOf(val));
    }

    @SuppressWarnings("unused")
    public void jsSet_readonly(Object val) {
        this.setReadOnly(String.valueOf(val));
    }

    @SuppressWarnings("unused")
    public void jsSet_rows(Object val) {
        this.setLineCount(String.valueOf(val));
    }

    @SuppressWarnings("unused")
    public void jsSet_style(Object val) {
        // Only a Java String is accepted; a number or object assigned to style is silently
        // dropped, unlike the setters that stringify.
        if (val instanceof String) {
            this.initAttributes(String.valueOf(val));
        }
    }

    @SuppressWarnings("unused")
    public void jsSet_value(Object val) {
        // As with style, only String values reach setValue, so a numeric value such as 5 is
        // ignored rather than shown as text.
        if (val instanceof String) {
            this.setValue(String.valueOf(val));
        }
    }
}
