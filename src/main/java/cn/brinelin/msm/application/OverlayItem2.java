package cn.brinelin.msm.application;

import android.content.DialogInterface;

/**
 * Cancels "clear log": the dialog closes and nothing is deleted.
 */
class OverlayItem2 implements DialogInterface.OnClickListener {
	OverlayItem2(SettingActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
