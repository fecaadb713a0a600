/*
 * Dialog that, when the back key is pressed, sets the page controller's hasError flag and then
 * lets the default Dialog handling process the key.
 */
package cn.brinelin.msm.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

class BackKeyDialog extends Dialog {

    private final PageController controller;


    BackKeyDialog(PageController pagecontroller, Context context, int i) {
        super(context, i);
        controller = pagecontroller;
    }

    public boolean onKeyDown(int i, KeyEvent keyevent) {
        if (i == KeyEvent.KEYCODE_BACK) controller.hasError = true;
        return super.onKeyDown(i, keyevent);
    }
}
