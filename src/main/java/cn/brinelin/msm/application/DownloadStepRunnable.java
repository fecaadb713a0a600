/*
 * Runs after each queued download ends and chooses the next step from app.pendingUrls, whose first
 * entry is the URL just handled. When the queue is empty after a success, or the item was the
 * last, it removes the floating progress layout, notifies taskManager with -1 and shows an open or
 * retry dialog on the top activity. Otherwise it resets the bar and starts the next download with
 * the same window, layout, bar and handler.
 */
package cn.brinelin.msm.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.TextView;

import cn.brinelin.msm.ui.PageController;
import cn.brinelin.msm.ui.files.FileUtils;
import app.media.ActivityStack;
import app.media.PathUtils;
import app.media.UrlResolver;

import java.net.URLDecoder;
import java.util.List;

class DownloadStepRunnable implements Runnable {

	final DownloadRunnable owner;
	final boolean success;
	final String fileName;
	final boolean lastItem;

	DownloadStepRunnable  (DownloadRunnable owner, boolean success, boolean lastItem, String fileName) {
		this.owner = owner;
		this.success = success;
		this.lastItem = lastItem;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		// The head URL is dropped only on success or for the last item, and each drop notifies
		// observers with -2. A failed item that is not the last stays at the head, so the else
		// branch below downloads it again.
		if(owner.app.pendingUrls.size()>0 && success ||owner.app.pendingUrls.size()>0 && lastItem){
			owner.app.pendingUrls.remove(0);
			owner.app.taskManager.setValueAndNotify(-2);
		}
		if(owner.app.pendingUrls.size()==0 && success ||lastItem){
			Log.i("removeView","removeView");
			if (owner.layout != null) {
				// removeView throws when the layout is not attached; that exception is swallowed
				// so the rest of the finish step still runs.
				try {
					owner.windowManager.removeView(owner.layout);
				} catch (Exception ex) {
				}
			}
			owner.app.taskManager.setValueAndNotify(-1);

			if(PageController.getInstance()!=null){
				// The dialog needs a live activity, so the newest entry of ActivityStack becomes
				// topActivity; if it is missing or finishing, no dialog is shown.
				List<Activity> activllist=ActivityStack.activities;
				if(activllist.size()>0){
					owner.app.topActivity=activllist.get(activllist.size()-1);
				}
				if (owner.app.topActivity == null ||owner.app.topActivity.isFinishing()) {
					return;
				}

				if(success){
					AlertDialog.Builder builder = new AlertDialog.Builder(owner.app.topActivity);
					builder.setTitle("下载完毕");
					builder.setMessage("确定打开附件"+ URLDecoder.decode(fileName.toLowerCase()) + "?");
					builder.setPositiveButton("打开",
							new FileOpenListener(this));
					builder.setNegativeButton("取消", null);
					builder.show();
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(owner.app.topActivity);
					builder.setTitle("下载失败");
					builder.setMessage("下载失败，请重试！");
					builder.setPositiveButton("重试",
							new OpenUrlListener(this));
					builder.setNegativeButton("取消", null);
					builder.show();
				}
			}
		}else{
			owner.app.taskManager.setValueAndNotify(-1);
			owner.progressBar.setProgress(0);
			String urlString = (String) owner.app.pendingUrls.get(0);
			String name = FileUtils
					.getFileName(urlString);
			String path = PathUtils
					.getAttachmentPath(owner.app) + "/"
					+ name;
			// Child 1 of the floating layout is used as the status text for the next file.
			TextView tv = (TextView) owner.layout
					.getChildAt(1);
			tv.setText("正在下载文件" + name + "...");
			UrlResolver.mode = 2;
			owner.app.startDownload(owner.windowManager,
					owner.layout, owner.progressBar,
					urlString, name, path, owner.handler);
		}
	}
}
