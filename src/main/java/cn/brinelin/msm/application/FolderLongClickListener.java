package cn.brinelin.msm.application;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

/**
 * A long click on a folder asks to delete it; rows 0 and 1 are navigation entries.
 */
class FolderLongClickListener implements AdapterView.OnItemLongClickListener {
	final FolderBrowser browser;

	FolderLongClickListener(FolderBrowser browser) {
		this.browser = browser;
	}

	@Override
	public boolean onItemLongClick(AdapterView list, View view, int pos, long id) {
		if (pos > 1) {
			// FolderBrowserDeleteListener deletes currentPath, then lists the parent kept here.
			final String parent = browser.currentPath;
			browser.currentPath += "/" + ((FileItem) list.getAdapter().getItem(pos)).getName();
			AlertDialog.Builder builder = new AlertDialog.Builder(browser);
			builder.setTitle("\u5220\u9664\u6587\u4ef6\u5939");
			builder.setMessage("\u60a8\u786e\u5b9a\u5220\u9664\u8be5\u6587\u4ef6\u5939\u5417?");
			builder.setPositiveButton("\u786e\u5b9a", new FolderBrowserDeleteListener(this, parent));
			builder.setNegativeButton("\u53d6\u6d88", new FolderBrowserCancelListener(this));
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					browser.currentPath = parent;
				}
			});
			builder.show();
			return true;
		}
		return false;
	}
}
