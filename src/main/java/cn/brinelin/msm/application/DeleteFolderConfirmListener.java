/*
 * Positive-button handler of the delete-folder dialog: it deletes the folder named by
 * FileBrowser.currentPath, then resets currentPath to path, the parent saved by the long-click
 * handler, and rebuilds the list there.
 */
package cn.brinelin.msm.application;

import android.content.DialogInterface;

import cn.brinelin.msm.ui.text.StringUtils;

import java.io.File;

class DeleteFolderConfirmListener implements DialogInterface.OnClickListener {

	final FileBrowserLongClickListener owner;
	final String path;

	DeleteFolderConfirmListener(FileBrowserLongClickListener owner,String path){
		this.owner = owner;
		this.path =path;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// currentPath must still point at the chosen folder at this step; swapping this with the
		// reset below would delete the parent folder instead.
		if(StringUtils.isNotEmpty(owner.owner.currentPath)){
			//删除文件夹
			FileBrowser.deleteRecursive(new File(owner.owner.currentPath));
		}
		owner.owner.currentPath = path;
		owner.owner.fileListView.setAdapter(new FileListAdapter(
				owner.owner.buildFileList(path)));
		owner.owner.fileListView.forceLayout();
	}
}
