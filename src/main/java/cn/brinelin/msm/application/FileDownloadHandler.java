package cn.brinelin.msm.application;

import android.os.Handler;
import android.os.Message;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * Writes the counts of pending downloads and uploads into the titles of their tabs.
 */
class FileDownloadHandler extends Handler {
	final FileDownloadTab tab;

	FileDownloadHandler(FileDownloadTab tab) {
		this.tab = tab;
	}

	@Override
	public void handleMessage(Message msg) {
		MSMApplication app = (MSMApplication) tab.getApplication();
		TabWidget tabs = tab.getTabWidget();
		((TextView) tabs.getChildTabViewAt(1).findViewById(android.R.id.title)).setText("\u4e0b\u8f7d(" + app.getPendingUrls().size() + ")");
		((TextView) tabs.getChildTabViewAt(2).findViewById(android.R.id.title)).setText("\u4e0a\u4f20(" + app.getDownloadManager().getTasks().size() + ")");
	}
}
