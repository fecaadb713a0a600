/*
 * A progress dialog whose back key sets the owning EventHandler's cancelled flag, and then lets
 * the normal key handling run.
 */
package cn.brinelin.msm.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

class CancellableDialog extends ProgressDialog {

    CancellableDialog(EventHandler form, Context context) {
        super(context);
        owner = form;
    }

    /**
     * 通过按后退键，来取消加载对话框
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // PageFetchThread checks this flag after its request returns, drops the result, and
            // then clears the flag.
            owner.cancelled = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final EventHandler owner;
}
