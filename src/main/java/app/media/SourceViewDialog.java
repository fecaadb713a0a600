package app.media;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

/**
 * The page source view; back also tells the handler of the dialog that opened it.
 */
final class SourceViewDialog extends Dialog {

	final ViewSourceListener owner;

	SourceViewDialog(ViewSourceListener owner, Activity activity) {
		super(activity);
		this.owner = owner;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			owner.handler.sendEmptyMessage(0);
		}
		return super.onKeyDown(keyCode, event);
	}
}
