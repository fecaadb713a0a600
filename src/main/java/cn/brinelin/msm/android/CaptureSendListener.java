/*
 * Dialog button handler that packs the last scan result as "format:text" under the "number" extra,
 * returns it to the caller and closes CaptureActivity.
 */
package cn.brinelin.msm.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class CaptureSendListener implements DialogInterface.OnClickListener {
	final CaptureActivity activity;
	CaptureSendListener(CaptureActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int i) {
		StringBuilder sb = new StringBuilder();
		// A format F and text T give the string "F:T".
		sb.append(activity.lastResult.getBarcodeFormat().toString());
		sb.append(":");
		sb.append(activity.lastResult.getText());
		Bundle b = new Bundle();
		b.putString("number", sb.toString());
		Intent intent = new Intent();
		intent.putExtras(b);
		// TabView passes request 7 with result code 7 to MediaHelper.handlePhoneNumber.
		activity.setResult(7, intent);
		activity.finish();

	}
}
