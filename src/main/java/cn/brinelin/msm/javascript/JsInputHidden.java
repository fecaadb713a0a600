package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;

import cn.brinelin.msm.ui.HiddenField;

import app.media.ViewHelper;

/**
 * JavaScript InputElement wrapper.  Will generate a hidden field.
 */
public class JsInputHidden extends HiddenField {

  /**
   * Helper method for applying input initialization.
   * @param obj Parameter passed to the JavaScript constructor
   */
  private void applyAttributes(Object obj) {
    // Use the various initialization properties to set up the input element
    if (obj instanceof NativeObject) {
      // Any other parameter type, null included, leaves the field as super.jsConstructor set it.
      NativeObject m = (NativeObject) obj;
      jsSet_id(ViewHelper.getString(m, "id"));
      jsSet_name(ViewHelper.getString(m, "name"));
      jsSet_value(ViewHelper.getString(m, "value"));
    }
  }

  @Override
  public String getClassName() {
    return "InputHidden";
  }

  /**
   * JavaScript constructor.  Initializes the input based on the parameter passed to the constructor.
   */
  public void jsConstructor(Object param) {
    super.jsConstructor();
    applyAttributes(param);
  }

  public String jsGet_id() {
    return getUrl();
  }

  public String jsGet_name() {
    return getName();
  }

  public String jsGet_value() {
    return getValue();
  }

  /**
   * The id is kept through the url property, which jsGet_id reads back.
   */
  public void jsSet_id(Object value) {
    setUrl(String.valueOf(value));
  }

  public void jsSet_name(Object value) {
    setName(String.valueOf(value));
  }

  /**
   * Only strings are applied; null or numbers leave the previous value in place.
   */
  public void jsSet_value(Object value) {
    if (value instanceof String) {
      setValue(String.valueOf(value));
    }
  }
}
