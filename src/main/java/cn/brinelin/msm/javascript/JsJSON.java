package cn.brinelin.msm.javascript;

import app.loader.dz;

/**
 * The JavaScript JSON object.
 */
public class JsJSON extends dz {

  /**
   * Only the reported class name is defined here; the rest comes from dz.
   */
  @Override
  public String getClassName() {
    return "JSON";
  }

}
