package cn.brinelin.msm.application;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.widget.EditText;

import cn.brinelin.msm.ui.text.StringUtils;

import java.io.File;

/**
 * Asks for a name and makes that folder in the folder shown, then lists it again.
 */
class CreateFolderMenuListener implements MenuItem.OnMenuItemClickListener, DialogInterface.OnClickListener {
	final FolderBrowser browser;

	EditText nameInput;

	CreateFolderMenuListener(FolderBrowser browser) {
		this.browser = browser;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		nameInput = new EditText(browser);
		AlertDialog.Builder builder = new AlertDialog.Builder(browser);
		builder.setTitle("\u65b0\u5efa\u6587\u4ef6\u5939");
		builder.setView(nameInput);
		builder.setPositiveButton("\u786e\u5b9a", this);
		builder.setNegativeButton("\u53d6\u6d88", null);
		builder.show();
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String name = nameInput.getText().toString().trim();
		if (StringUtils.isNotEmpty(name)) {
			new File(browser.currentPath, name).mkdirs();
			browser.fileListView.setAdapter(new FileListAdapter(browser.buildFileList(browser.currentPath)));
		}
	}
}
