package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.SearchInput;

import app.media.ViewHelper;

/**
 * JavaScript InputElement wrapper.  Will render a search field.
 */
public class JsInputSearch extends SearchInput {

  /**
   * Helper method for applying input initialization.
   * @param obj Parameter passed to the JavaScript constructor
   */
  private void applyAttributes(Object obj) {
    // The constructor parameters of the input element is an object literal
    if (obj instanceof NativeObject) {
      // Any other parameter type, null included, leaves the state from super.jsConstructor.
      // maxlength is not read here and can only be assigned afterwards.
      NativeObject m = (NativeObject) obj;
      // Use the various initialization properties to set up the input element
      jsSet_id(ViewHelper.getString(m, "id"));
      jsSet_name(ViewHelper.getString(m, "name"));
      jsSet_style(ViewHelper.getString(m, "style"));
      jsSet_value(ViewHelper.getString(m, "value"));
      // Applied after value, so restoreValue runs with the constructor's value already in place.
      jsSet_remember(ViewHelper.getString(m, "remember"));
      jsSet_placeholder(ViewHelper.getString(m, "placeholder"));
      jsSet_readonly(ViewHelper.getString(m, "readonly"));
      jsSet_disabled(ViewHelper.getString(m, "disabled"));
      // Handlers are fetched with getFunction, and the setters drop anything that is not a Function.
      jsSet_onchange(ViewHelper.getFunction(m, "onchange"));
      jsSet_onclick(ViewHelper.getFunction(m, "onclick"));
      jsSet_onfocus(ViewHelper.getFunction(m, "onfocus"));
      jsSet_onblur(ViewHelper.getFunction(m, "onblur"));
    }
  }

  @Override
  public String getClassName() {
    return "InputSearch";
  }

  /**
   * JavaScript constructor.  Initializes the input based on the parameter passed to the constructor.
   */
  public void jsConstructor(Object param) {
    super.jsConstructor();
    applyAttributes(param);
  }


  public static Object jsFunction_css(Context action, Scriptable args, Object[] params, Function script) {
    return ViewHelper.getOrSetProperty(args, params);
  }
  
  public boolean jsGet_disabled() {
    return isDisabled();
  }

  public String jsGet_id() {
    return getUrl();
  }

  public int jsGet_maxlength() {
    return getMaxLength();
  }

  public String jsGet_name() {
    return getName();
  }

  /**
   * Returns only the event name, not the registered handler.
   */
  public String jsGet_onblur() {
    return "onblur";
  }

  public String jsGet_onchange() {
    return "onchange";
  }

  public String jsGet_onclick() {
    return "onclick";
  }

  public String jsGet_onfocus() {
    return "onfocus";
  }

  public String jsGet_placeholder() {
    return getHint();
  }

  public boolean jsGet_readonly() {
    return isReadOnly();
  }

  public boolean jsGet_remember() {
    return isSelectedElsewhere();
  }

  public String jsGet_style() {
    return getAttributesString();
  }

  public String jsGet_value() {
    return getValue();
  }

  /**
   * A Boolean false arrives as "false", and null as "null".
   */
  public void jsSet_disabled(Object value) {
    setDisabled(String.valueOf(value));
  }

  public void jsSet_id(Object value) {
    setUrl(String.valueOf(value));
  }

  /**
   * A Double 10.0 reaches setMaxLength as "10.0", and null as "null".
   */
  public void jsSet_maxlength(Object value) {
    setMaxLength(String.valueOf(value));
  }

  public void jsSet_name(Object value) {
    setName(String.valueOf(value));
  }

  public void jsSet_onblur(Object value) {
    if (value instanceof Function) {
      setLeaveHandler((Function) value);
    }
  }

  /**
   * The change handler goes through addChangeListener, while blur, focus and click use
   * setLeaveHandler, setEnterHandler and setClickHandler. Values that are not a Function are ignored.
   */
  public void jsSet_onchange(Object value) {
    if (value instanceof Function) {
      addChangeListener((Function) value);
    }
  }

  public void jsSet_onclick(Object value) {
    if (value instanceof Function) {
      setClickHandler((Function) value);
    }
  }

  public void jsSet_onfocus(Object value) {
    if (value instanceof Function) {
      setEnterHandler((Function) value);
    }
  }

  public void jsSet_placeholder(Object value) {
    setHint(String.valueOf(value));
  }

  public void jsSet_readonly(Object value) {
    setReadOnly(String.valueOf(value));
  }

  public void jsSet_remember(Object value) {
    restoreValue(String.valueOf(value));
  }

  public void jsSet_style(Object value) {
    if (value instanceof String) {
      initAttributes(String.valueOf(value));
    }
  }

  /**
   * Only strings are applied; a number such as 5.0 or null leaves the previous value in place.
   */
  public void jsSet_value(Object value) {
    if (value instanceof String) {
      setValue(String.valueOf(value));
    }
  }
}
