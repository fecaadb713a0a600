package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.HtmlTextField;

import app.media.ViewHelper;

/**
 * The JavaScript LabelElement component to expose a label to applications.
 */
public class JsLabel extends HtmlTextField {

  /**
   * Helper method for applying input initialization.
   * @param obj Parameter passed to the JavaScript constructor
   */
  private void applyAttributes(Object obj) {
    // An object literal sets id, style, text, maxlines and onclick; a plain string becomes the
    // text; any other type is ignored.
    if (obj instanceof NativeObject) {
      // The constructor parameter is an object literal
      NativeObject m = (NativeObject) obj;
      // Use the various initialization properties to set up the label
      jsSet_id(ViewHelper.getString(m, "id"));
      jsSet_style(ViewHelper.getString(m, "style"));
      jsSet_text(ViewHelper.getString(m, "text"));
      // Initialize the max lines attribute if set
      jsSet_maxlines(m.get("maxlines"));
      // A click listener has been set as attribute
      Function clickFunction = ViewHelper.getFunction(m, "onclick");
      if (clickFunction != null) {
        putProperty(this, "onclick", clickFunction);
      }
    } else if (obj instanceof String) {
      jsSet_text(String.valueOf(obj));
    }
  }

  @Override
  public String getClassName() {
    return "Label";
  }

  /**
   * JavaScript constructor.  Initializes the label based on the parameter passed to the constructor.
   */
  public void jsConstructor(Object param) {
    super.jsConstructor();
    applyAttributes(param);
  }

  public static Object jsFunction_css(Context action, Scriptable args, Object[] params, Function script) {
    return ViewHelper.getOrSetProperty(args, params);
  }

  public static void jsFunction_transition(Context action, Scriptable args, Object[] params, Function script) {
    ViewHelper.startTransformAnimations(args, params);
  }

  public String jsGet_id() {
    return getUrl();
  }

  public int jsGet_maxlines() {
    return getLineLimit();
  }

  /**
   * Returns only the event name, not the handler.
   */
  public String jsGet_onclick() {
    return "onclick";
  }

  public String jsGet_style() {
    return getAttributesString();
  }

  /**
   * Read back through buildLayout rather than returning the string given to setHtmlText.
   */
  public String jsGet_text() {
    return buildLayout();
  }

  public void jsSet_id(Object value) {
    setUrl(String.valueOf(value));
  }

  public void jsSet_maxlines(Object value) {
    // Only Double values are applied; a Double 5.0 reaches setLineLimit as "5", and any other
    // type leaves the limit unchanged.
    if (value instanceof Double) {
      setLineLimit(String.valueOf(((Double) value).intValue()));
    }
  }

  public void jsSet_onclick(Object value) {
    if (value instanceof Function) {
      setClickHandler((Function) value);
    }
  }

  public void jsSet_style(Object value) {
    if (value instanceof String) {
      initAttributes(String.valueOf(value));
    }
  }

  public void jsSet_text(Object value) {
    // No type check, so a Double 3.0 is shown as "3.0" and null as "null".
    setHtmlText(String.valueOf(value));
  }
}
