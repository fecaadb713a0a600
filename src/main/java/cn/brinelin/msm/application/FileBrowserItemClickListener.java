/*
 * Handles taps in FileBrowser's list, where the first two rows are fixed navigation entries: row 0
 * jumps to the root and row 1 to the parent folder. Any other row either opens a folder by
 * appending its name to currentPath or acts on a file. With an inputId the browser returns the
 * file path as a result and stores the folder under uploadpath; without one it asks the system to
 * view the file. Each path change rebuilds the adapter from buildFileList.
 */
package cn.brinelin.msm.application;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import cn.brinelin.msm.ui.files.FileUtils;
import app.media.MediaHelper;

import java.io.File;

class FileBrowserItemClickListener implements AdapterView.OnItemClickListener {
	//ListView选定事件
	final FileBrowser owner;

	FileBrowserItemClickListener (FileBrowser owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView list, View view, int pos, long id) {
		Adapter listAdapter = list.getAdapter();
		FallbackTagBuilder item = (FallbackTagBuilder) listAdapter.getItem(pos);
		if (pos == 0) {
			owner.currentPath = "/";// 指定到手机存储根路径
			owner.fileListView.setAdapter(new FileListAdapter(owner.buildFileList(owner.currentPath)));
			owner.fileListView.forceLayout();
			return;
		} else if (pos == 1) {
			File parent = new File(owner.currentPath).getParentFile();
			// At the root, getParentFile returns null, so tapping the parent row there leaves
			// everything as it is.
			if (parent != null) {
				owner.currentPath = parent.getAbsolutePath();
			} else {
				return;
			}
			owner.fileListView.setAdapter(new FileListAdapter(owner.buildFileList(owner.currentPath)));
			owner.fileListView.forceLayout();
			return;
		} else {
			// 如果是文件夹就进去，如果是文件就打开操作
			if (item.isDirectory()) {
				owner.currentPath += "/" + item.getName();
				owner.fileListView.setAdapter(new FileListAdapter(owner.buildFileList(owner.currentPath)));
				owner.fileListView.forceLayout();
			} else {
				// 打开文件，根据后缀的不同进入相关组件或者程序
				String fileFullPath = owner.currentPath + "/"+ item.getName();
				// An inputId makes the browser act as a picker: result code 20 carries the full
				// path and the id back, and the folder is saved under uploadpath in the config
				// preferences before the activity finishes.
				if (owner.inputId != null) {
					Intent i = owner.getIntent();
					i.putExtra("inputFilePathExtra",fileFullPath);
					i.putExtra("inputFileIdExtra",owner.inputId);
					owner.setResult(20, i);
					// 将当前路径重新填入上传路径
					SharedPreferences config = owner.getSharedPreferences("config",Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = config.edit();
					editor.putString("uploadpath", owner.currentPath);
					editor.commit();
					owner.finish();

				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(fileFullPath)),
							MediaHelper.getMimeType(fileFullPath));
					// When no app can handle the file's MIME type, a dialog names the lower-cased
					// extension instead of starting an activity.
					if (MediaHelper.canHandleIntent(owner, intent)) {
						owner.startActivity(intent);
					} else {
						String suffix = FileUtils
								.getExtension(fileFullPath
										.toLowerCase());
						AlertDialog.Builder builder = new AlertDialog.Builder(owner);
						builder.setTitle("无法打开文件");
						builder.setMessage("找不到打开" + suffix + "文件的程序，请先安装相应程序");
						builder.setPositiveButton("确定", null);
						builder.show();
					}
				}

			}
		}

	}
}
