/*
 * Script wrapper for a waiting indicator, registered as Waiting; construction and its argument are
 * left to WaitingBase, and the script close function dismisses it.
 */
package cn.brinelin.msm.javascript;

import cn.brinelin.msm.ui.WaitingBase;

public class JsWaiting extends WaitingBase {

    @Override
    public String getClassName() {
        return "Waiting";
    }

    @Override
    public void jsConstructor(Object val) {
        super.jsConstructor(val);
    }

    //===================================================
    //Wrapped Methods (view)
    //===================================================

    @SuppressWarnings("unused")
    public void jsFunction_close() {
        super.dismiss();
    }
}
