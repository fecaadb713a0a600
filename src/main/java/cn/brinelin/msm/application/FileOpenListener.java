/*
 * Dialog button handler that opens a downloaded file in an outside viewer. It builds the path from
 * the directory of step.owner.path plus step.fileName, gets a MIME type from the file name and
 * starts a VIEW intent on the top activity. When no app can handle that intent, it shows an alert
 * naming the lower-cased extension.
 */
package cn.brinelin.msm.application;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.media.MediaHelper;

import cn.brinelin.msm.ui.files.FileUtils;

import java.io.File;

class FileOpenListener implements DialogInterface.OnClickListener {
	final DownloadStepRunnable step;

	FileOpenListener(DownloadStepRunnable downloadStep) {
		super();
		this.step = downloadStep;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent target = new Intent("android.intent.action.VIEW");
		target.setDataAndType(Uri.fromFile(new File(FileUtils.getDirPath(step.owner.path) + "/" + step.fileName)), MediaHelper.getMimeType(step.fileName));
		if (MediaHelper.canHandleIntent(step.owner.app.topActivity, target)) {
			step.owner.app.topActivity.startActivity(target);
		} else {
			// The alert reads "Cannot open file" and "No program found to open <ext> files, please
			// install one first"; its OK button has no listener of its own.
			String fileType = FileUtils.getExtension(step.fileName.toLowerCase());
			AlertDialog.Builder builder = new AlertDialog.Builder(step.owner.app.topActivity);
			builder.setTitle("无法打开文件");
			builder.setMessage("找不到打开" + fileType + "文件的程序，请先安装相应程序");
			builder.setPositiveButton("确定", null);
			builder.show();
		}
	}
}
