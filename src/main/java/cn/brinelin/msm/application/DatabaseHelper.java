package cn.brinelin.msm.application;

import android.widget.BaseAdapter;

import java.util.Observable;
import java.util.Observer;

/**
 * Hears the upload queue's changes and shows them in UploadBrowser's list.
 */
class DatabaseHelper implements Observer {
	final UploadBrowser browser;

	DatabaseHelper(UploadBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void update(Observable observable, Object status) {
		((BaseAdapter) browser.listView.getAdapter()).notifyDataSetChanged();
	}
}
