/*
 * Dialog button handler that deletes what is inside the browser's current directory. It then
 * rebuilds the list adapter from a fresh listing of that directory and forces a new layout.
 */
package cn.brinelin.msm.application;

import android.content.DialogInterface;

import java.io.File;

class RefreshBrowserListener implements DialogInterface.OnClickListener {
	final DeleteAllMenuListener holder;

	RefreshBrowserListener(DeleteAllMenuListener deleteAll) {
		this.holder = deleteAll;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FileBrowser.deleteContents(new File(holder.owner.currentPath));
		holder.owner.fileListView.setAdapter(new FileListAdapter(holder.owner.buildFileList(holder.owner.currentPath)));
		holder.owner.fileListView.forceLayout();
	}
}
