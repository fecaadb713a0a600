/*
 * Positive-button handler of FolderBrowser's delete dialog: it deletes the folder held in
 * browser.currentPath, drops the stored attachmentpath setting if that folder was it, then moves
 * currentPath to path and rebuilds the list.
 */
package cn.brinelin.msm.application;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import cn.brinelin.msm.ui.text.StringUtils;

import java.io.File;

class FolderBrowserDeleteListener implements DialogInterface.OnClickListener {

	final FolderLongClickListener owner;
	final String path;

	FolderBrowserDeleteListener(FolderLongClickListener owner, String path){
		this.owner = owner;
		this.path =path;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if(StringUtils.isNotEmpty(owner.browser.currentPath)){
			//删除文件夹
			FolderBrowser.deleteRecursive(new File(owner.browser.currentPath));
		}
		SharedPreferences config = owner.browser.getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		// attachmentpath is compared by exact string with the folder just deleted. Only a match
		// removes the setting, so deleting a parent of that folder leaves it stored.
		final String attachment = config.getString("attachmentpath", "");
		// 判断是不是删除的attachmentpath，将其去掉
		if (owner.browser.currentPath.equals(attachment)) {
			SharedPreferences.Editor editor = config.edit();
			editor.remove("attachmentpath");
			editor.commit();
		}

		owner.browser.currentPath = path;
		owner.browser.fileListView.setAdapter(new FileListAdapter(
				owner.browser.buildFileList(path)));
		owner.browser.fileListView.forceLayout();
	}
}
