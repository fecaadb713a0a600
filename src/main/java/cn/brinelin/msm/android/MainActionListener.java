/*
 * Dialog button handler that calls startLoading on the Main activity, whichever button was
 * pressed.
 */
package cn.brinelin.msm.android;

import android.content.DialogInterface;

class MainActionListener implements DialogInterface.OnClickListener {
	final Main mainActivity;
	MainActionListener(Main mainActivity) {
		this.mainActivity = mainActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		mainActivity.startLoading();
	}

}
