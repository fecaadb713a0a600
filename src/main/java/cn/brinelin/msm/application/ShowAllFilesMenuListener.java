/*
 * Menu handler that rebuilds FileBrowser's list for the current folder from buildSortedFileList
 * with false, leaving currentPath unchanged, and reports the click as handled.
 */
package cn.brinelin.msm.application;

import android.view.MenuItem;

class ShowAllFilesMenuListener implements MenuItem.OnMenuItemClickListener {

	final FileBrowser owner;

	ShowAllFilesMenuListener (FileBrowser owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		owner.fileListView.setAdapter(new FileListAdapter(owner.buildSortedFileList(owner.currentPath, false)));
		owner.fileListView.forceLayout();
		return true;
	}
}
