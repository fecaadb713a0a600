package cn.brinelin.msm.application;

import android.os.Handler;
import android.os.Message;

/**
 * Created on the thread that loops while the files download; each FileDownloadTask reports its
 * file here (what 1: downloaded, obj = its length; what 0: failed). It counts the bytes against
 * the list's totalLength, publishes the percentage, and quits the loop when every file has
 * reported, so that the load goes on. A failed file counts with its listed length.
 */
class DownloadCallback extends Handler {
	final ResourceLoadTask task;
	private long reported;

	DownloadCallback(ResourceLoadTask task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		long length = (Long) msg.obj;
		reported += length;
		if (msg.what == 1) {
			task.downloadedBytes += length;
			task.fileCount++;
		}
		task.reportProgress((int) (reported * 100 / task.totalLength));
		if (reported >= task.totalLength) {
			getLooper().quit();
		}
	}
}
