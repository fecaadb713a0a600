package cn.brinelin.msm.application;

import android.content.Context;
import android.view.View;

/**
 * Keeps the folder shown as the attachment folder ("attachmentpath" in "config") and returns
 * result 82 to SettingActivity.
 */
class ConfirmPathListener implements View.OnClickListener {
	final FolderBrowser browser;

	ConfirmPathListener(FolderBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onClick(View v) {
		browser.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("attachmentpath", browser.currentPath).commit();
		browser.setResult(82);
		browser.finish();
	}
}
