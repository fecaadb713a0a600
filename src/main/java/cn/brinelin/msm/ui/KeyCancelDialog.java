package cn.brinelin.msm.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * Dialog that sets the owner's flag when the back key is pressed.
 * 
 */
class KeyCancelDialog extends Dialog {
	
	final PageController owner;

	KeyCancelDialog(PageController outer_param, Context context, int theme) {
		super(context, theme);
		this.owner = outer_param;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets hasError, which request threads check to skip opening the downloaded page.
		if (keyCode == 4) {
			this.owner.hasError = true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
