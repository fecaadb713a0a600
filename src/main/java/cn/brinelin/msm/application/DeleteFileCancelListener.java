/*
 * Negative-button handler of the delete-file dialog; it does nothing, so the dialog just closes
 * and no file or path changes.
 */
package cn.brinelin.msm.application;

import android.content.DialogInterface;

class DeleteFileCancelListener implements DialogInterface.OnClickListener {
	final FileBrowserLongClickListener owner;

	DeleteFileCancelListener (FileBrowserLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;
	}
}
