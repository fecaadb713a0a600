/*
 * Positive-button handler of the delete-file dialog: it removes the file at the stored full path
 * and then rebuilds the list of the FileBrowser reached through owner.owner.
 */
package cn.brinelin.msm.application;

import android.content.DialogInterface;

import cn.brinelin.msm.ui.text.StringUtils;

import java.io.File;

class DeleteFileConfirmListener implements DialogInterface.OnClickListener {

	final FileBrowserLongClickListener owner;
	final String path;
	DeleteFileConfirmListener(FileBrowserLongClickListener owner,String path){
		this.owner = owner;
		this.path =path;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A path that fails isNotEmpty skips the delete, but the list is still refreshed.
		if(StringUtils.isNotEmpty(path)){
			//删除文件
			FileBrowser.deleteRecursive(new File(path));
		}
		//刷新
		owner.owner.fileListView.setAdapter(new FileListAdapter(
				owner.owner.buildFileList(owner.owner.currentPath)));
		owner.owner.fileListView.forceLayout();
	}
}
