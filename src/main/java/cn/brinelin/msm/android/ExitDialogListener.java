/*
 * When the dialog button is pressed, broadcasts an intent with action "exitapp" and then finishes
 * the owning SearchActivity.
 */
package cn.brinelin.msm.android;

import android.content.DialogInterface;
import android.content.Intent;

 class ExitDialogListener implements DialogInterface.OnClickListener {
	SearchActivity activity;

	ExitDialogListener(SearchActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent exitApp = new Intent();
		exitApp.setAction("exitapp");
		activity.sendBroadcast(exitApp);

		activity.finish();
	}
}
