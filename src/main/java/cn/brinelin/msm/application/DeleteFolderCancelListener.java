/*
 * Negative-button handler of the delete-folder dialog; it does nothing itself and leaves
 * FileBrowser.currentPath as the long-click handler set it.
 */
package cn.brinelin.msm.application;

import android.content.DialogInterface;

class DeleteFolderCancelListener implements DialogInterface.OnClickListener {
	final FileBrowserLongClickListener owner;

	DeleteFolderCancelListener (FileBrowserLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;
	}
}
