/*
 * Dialog button listener that cancels its dialog and does nothing else.
 */
package app.media;

import android.content.DialogInterface;

final class NoopCancelListener implements DialogInterface.OnClickListener {
	NoopCancelListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
