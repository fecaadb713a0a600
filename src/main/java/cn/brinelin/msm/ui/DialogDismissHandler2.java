/*
 * A Handler that cancels its dialog on any message, whatever its code. This lets a background
 * thread close the dialog by sending a message.
 */
package cn.brinelin.msm.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

class DialogDismissHandler2 extends Handler {
    final TabView2 owner;
    final Dialog dialog;

    DialogDismissHandler2(TabView2 tabView, Dialog dialog1) {
        super();
        owner = tabView;
        dialog = dialog1;
    }

    public void handleMessage(Message message) {
        dialog.cancel();
        super.handleMessage(message);
    }
}
