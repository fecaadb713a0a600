/*
 * A progress dialog that, when Back is pressed, cancels the owning WaitingBase's task and then
 * passes the key on to the normal ProgressDialog handling.
 */
package cn.brinelin.msm.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

class CancelableProgressDialog extends ProgressDialog {
    final WaitingBase waitingBase;

    CancelableProgressDialog(WaitingBase waitingBase, Context context) {
        super(context);
        this.waitingBase = waitingBase;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.waitingBase.task.cancel();
        }
        return super.onKeyDown(keyCode, event);
    }
}
