/*
 * Dialog button handler that finishes the Main activity, whichever button index is passed.
 */
package cn.brinelin.msm.android;

import android.content.DialogInterface;

class MainExitListener implements DialogInterface.OnClickListener {
	final Main mainActivity;
	MainExitListener(Main mainActivity) {
		this.mainActivity = mainActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		mainActivity.finish();
	}
}
