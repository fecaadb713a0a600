/*
 * Dialog button handler that restarts CaptureActivity's preview with zero delay, whichever button
 * was pressed.
 */
package cn.brinelin.msm.android;

import android.content.DialogInterface;

class CaptureCancelListener implements DialogInterface.OnClickListener {
	final CaptureActivity activity;

	CaptureCancelListener(CaptureActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
			activity.restartPreviewAfterDelay(0L);
	}
}
