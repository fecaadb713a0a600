/*
 * Negative-button handler of FolderBrowser's delete dialog; it does nothing, so the dialog only
 * closes.
 */
package cn.brinelin.msm.application;

import android.content.DialogInterface;

class FolderBrowserCancelListener implements DialogInterface.OnClickListener {

	final FolderLongClickListener owner;

	FolderBrowserCancelListener (FolderLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;
	}
}
