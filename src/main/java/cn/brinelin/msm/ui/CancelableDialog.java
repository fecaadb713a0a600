/*
 * Dialog that raises the owner's hasError flag on key code 4 and then passes the key on. A request
 * thread that sees the flag skips opening the page and clears it.
 */
package cn.brinelin.msm.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

class CancelableDialog extends Dialog {
	
	final PageController owner;

	CancelableDialog(PageController outer_param, Context context, int theme) {
		super(context, theme);
		this.owner = outer_param;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == 4) {
			this.owner.hasError = true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
