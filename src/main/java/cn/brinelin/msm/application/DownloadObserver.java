package cn.brinelin.msm.application;

import java.util.Observable;
import java.util.Observer;

/**
 * Hears the download queue's progress and the upload queue's changes, and has the tab titles
 * counted again.
 */
class DownloadObserver implements Observer {
	final FileDownloadTab tab;

	DownloadObserver(FileDownloadTab tab) {
		this.tab = tab;
	}

	@Override
	public void update(Observable observable, Object value) {
		tab.handler.sendEmptyMessage(0);
	}
}
