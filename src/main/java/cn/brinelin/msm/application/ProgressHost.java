package cn.brinelin.msm.application;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

/**
 * Confirms "clear log": deletes the log folder the settings open, with its files.
 */
class ProgressHost implements DialogInterface.OnClickListener {
	ProgressHost(SettingActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FileBrowser.deleteRecursive(new File(Environment.getExternalStorageDirectory(), "debuglog"));
	}
}
