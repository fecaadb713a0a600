/*
 * Dialog button handler for a finished download. It drops the URL from the pending list and takes
 * the download overlay off the window, then opens the file with a VIEW intent. When no app can
 * handle the intent, it shows a "cannot open file" alert instead.
 */
package cn.brinelin.msm.application;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.media.MediaHelper;

import cn.brinelin.msm.ui.files.FileUtils;

import java.io.File;

class OpenFileListener implements DialogInterface.OnClickListener {
	final DownloadDialogState owner;
	final File file;

	OpenFileListener(DownloadDialogState downloadDialogState, File file) {
		super();
		this.owner = downloadDialogState;
		this.file = file;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cleanup runs first, so the overlay is gone whether the viewer starts or the alert shows.
		owner.app.pendingUrls.remove(owner.url);
		owner.app.windowManager.removeView(owner.app.getRootLayout());
		Intent target = new Intent("android.intent.action.VIEW");
		// The MIME type comes from owner.app.fileName, not from the file object's own name, so
		// both must name the same file.
		target.setDataAndType(Uri.fromFile(file), MediaHelper.getMimeType(owner.app.fileName));
		if (MediaHelper.canHandleIntent(owner.app.topActivity, target)) {
			owner.app.topActivity.startActivity(target);
		} else {
			String fileType = FileUtils.getExtension(owner.app.fileName.toLowerCase());
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.app.topActivity);
			builder.setTitle("无法打开文件");
			builder.setMessage("找不到打开" + fileType + "文件的程序，请先安装相应程序");
			builder.setPositiveButton("确定", null);
			builder.show();
		}
	}
}
