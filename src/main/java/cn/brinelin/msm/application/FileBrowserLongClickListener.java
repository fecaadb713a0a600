/*
 * Handles long presses in FileBrowser's list by asking whether to delete the pressed folder or
 * file. The navigation rows at positions 0 and 1 are ignored and reported as not consumed. For a
 * folder it points owner.currentPath at that folder before the dialog appears, because
 * DeleteFolderConfirmListener deletes whatever currentPath holds, and it keeps the previous path
 * so it can be restored.
 */
package cn.brinelin.msm.application;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

class FileBrowserLongClickListener implements AdapterView.OnItemLongClickListener {
	//ListView选定事件
	final FileBrowser owner;

	FileBrowserLongClickListener (FileBrowser owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView adapterView, View view, int pos, long id) {
		Adapter listAdapter = adapterView.getAdapter();
		FallbackTagBuilder item = (FallbackTagBuilder) listAdapter.getItem(pos);
		if (pos == 0 || pos == 1) {
			return false;
		}else{
			if(item.isDirectory()){
				final String tempPath=owner.currentPath;
				owner.currentPath+="/"+item.getName();
				AlertDialog.Builder builder = new AlertDialog.Builder(owner);
				builder.setTitle("删除文件夹");
				builder.setMessage("您确定删除该文件夹吗?");
				builder.setPositiveButton("确定",
						new DeleteFolderConfirmListener(this,tempPath));
				builder.setNegativeButton("取消", new DeleteFolderCancelListener(this));
				// Cancelling the dialog, for example with the back key, puts the saved parent path
				// back into currentPath.
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						owner.currentPath = tempPath;
					}
				});
				builder.show();
			}else{
				// A file passes its full path to the confirm listener, so currentPath is left
				// untouched here.
				String filePath= owner.currentPath+ "/"+ item.getName();
				AlertDialog.Builder builder = new AlertDialog.Builder(owner);
				builder.setTitle("删除文件");
				builder.setMessage("您确定删除该文件吗?");
				builder.setPositiveButton("确定",
						new DeleteFileConfirmListener(this,filePath));
				builder.setNegativeButton("取消", new DeleteFileCancelListener(this));
				builder.show();
			}
		}
		// Reports the long click as consumed once a dialog was shown.
		return true;
	}
}
