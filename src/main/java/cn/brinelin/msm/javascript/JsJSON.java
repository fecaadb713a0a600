package cn.brinelin.msm.javascript;

import org.mozilla.javascript.ScriptableObject;

/**
 * The JavaScript JSON object.
 */
public class JsJSON extends ScriptableObject {

  /**
   * Only the reported class name is defined here; the rest comes from ScriptableObject.
   */
  @Override
  public String getClassName() {
    return "JSON";
  }

}
