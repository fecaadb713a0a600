package cn.brinelin.msm.application;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * As in FileBrowser: row 0 goes to "/", row 1 to the parent, other rows into that folder. The
 * bottom bar follows the path.
 */
class FolderItemClickListener implements AdapterView.OnItemClickListener {
	final FolderBrowser browser;

	FolderItemClickListener(FolderBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onItemClick(AdapterView list, View view, int pos, long id) {
		if (pos == 0) {
			browser.currentPath = "/";
		} else if (pos == 1) {
			File parent = new File(browser.currentPath).getParentFile();
			if (parent == null) {
				return;
			}
			browser.currentPath = parent.getAbsolutePath();
		} else {
			browser.currentPath += "/" + ((FileItem) list.getAdapter().getItem(pos)).getName();
		}
		browser.pathTextView.setText("\u5f53\u524d\u76ee\u5f55:" + browser.currentPath);
		browser.fileListView.setAdapter(new FileListAdapter(browser.buildFileList(browser.currentPath)));
	}
}
