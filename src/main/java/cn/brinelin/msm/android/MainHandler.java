/*
 * Handles messages posted for the Main activity. A message with what 1 carries a check result in
 * its Bundle, and one with what 2 carries an error message that goes with Main.lastError.
 * Depending on the flags, the handler clears the attachment folder and shows a dialog, opens the
 * update dialog, starts loading, or shows an error dialog. The loss branch and case 2 set the
 * static Main.initFailed flag. Other what values are ignored.
 */
package cn.brinelin.msm.android;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.brinelin.msm.ui.AppConstants;
import cn.brinelin.wanhuzhsh.a00000100.R;

import cn.brinelin.msm.ui.download.DownloadException;
import errors.TaskCallback;
import app.media.ErrorReporter;
import app.media.LayoutUtils;
import app.media.LogUtil;
import app.media.PathUtils;

import java.io.File;

class MainHandler extends Handler {
    final Main mainActivity;

    MainHandler(Main activity) {
        mainActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            Bundle data = msg.getData();
            String message = data.getString("message");
            String install = data.getString("install");
            // A missing key reads as false, because Bundle.getBoolean defaults to false.
            Boolean valid = data.getBoolean("valid");
            Boolean loss = data.getBoolean("loss");
            Boolean isContacted = data.getBoolean("contact");
            LogUtil.logInfo(this, isContacted + "");
            if (loss) {
                // Deletes only the entries directly inside the attachment folder, without
                // descending into subdirectories.
                String Path = PathUtils.getAttachmentPath(mainActivity);
                File appFile = new File(Path);
                if (appFile != null) {
                    File[] files = appFile.listFiles();
                    if (files != null) {
                        for (File tempfiles : files)
                            tempfiles.delete();
                    }
                }
                AlertDialog.Builder alert = new AlertDialog.Builder(
                        mainActivity);
                alert.setIcon(R.drawable.notification);
                alert.setTitle("\u624b\u673a\u5df2\u6302\u5931");
                alert.setMessage("\u624b\u673a\u5df2\u6302\u5931,\u8bf7\u5148\u89e3\u9664\u6302\u5931");
                alert.setPositiveButton("\u786e\u5b9a", new HostFinishClickListener(
                        this));
                alert.show();
                // Set only here and in case 2, never on the valid or invalid paths below.
                Main.initFailed = true;
            } else {

                if (valid) {
                    // A non-blank install value takes priority over loading; for example, " "
                    // trims to empty and loading starts instead.
                    if (install != null && !"".equals(install.trim()))
                        mainActivity.showUpdateDialog(install);
                    else
                        mainActivity.startLoading();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            mainActivity);
                    alert.setMessage(message);
                    alert.setPositiveButton("\u786e\u5b9a",
                            new HostFinishDialogListener(this));
                    alert.show();
                }
                // Checked independently of valid, so resources download even when the
                // invalid-message dialog is shown.
                if (isContacted) {
                    mainActivity.downloadResources();
                }
            }
            break;
        case 2:
            Bundle bundle = msg.getData();
            String errorMsg = bundle.getString("errorMsg");
            // 报告错误
            if (mainActivity.lastError instanceof TaskCallback) {
                LayoutUtils.showErrorDialog(mainActivity, errorMsg,
                        mainActivity.lastError);
            } else {
                ErrorReporter.report(mainActivity, AppConstants.extraParam
                        + "/mob/mobile/checkUpdate",
                        (DownloadException) mainActivity.lastError);
            }
            Main.initFailed = true;

            break;

        }
    }
}
