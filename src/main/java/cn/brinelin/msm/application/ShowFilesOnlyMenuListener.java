/*
 * Menu handler that rebuilds FileBrowser's list for the current folder from buildSortedFileList
 * with true, leaving currentPath unchanged, and reports the click as handled.
 */
package cn.brinelin.msm.application;

import android.view.MenuItem;

class ShowFilesOnlyMenuListener implements MenuItem.OnMenuItemClickListener {
	
	final FileBrowser owner;

	ShowFilesOnlyMenuListener (FileBrowser owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		owner.fileListView.setAdapter(new FileListAdapter(owner.buildSortedFileList(owner.currentPath, true)));
		owner.fileListView.forceLayout();
		return true;
	}
}
