/*
 * Script binding named Head whose setTitle shows any value as text.
 */
package cn.brinelin.msm.javascript;

import cn.brinelin.msm.ui.HeadComponent;

public class JsHead extends HeadComponent {

    @Override
    public void jsConstructor() {
        super.jsConstructor();
    }

    public void jsFunction_setTitle(Object arg) {
        // String.valueOf turns null into the text "null".
        showTitle(String.valueOf(arg));
    }

    @Override
    public String getClassName() {
        return "Head";
    }
}
