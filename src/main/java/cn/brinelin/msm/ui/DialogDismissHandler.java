/*
 * Handler that cancels its dialog on any message. If the page controller then holds a lastError,
 * it reports that error through ErrorReporter under the stored function name.
 */
package cn.brinelin.msm.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import cn.brinelin.msm.ui.download.DownloadException;
import app.media.ErrorReporter;

class DialogDismissHandler extends Handler {

    private final PageController controller;
    private final Dialog dialog;
    private final String functionName;

    DialogDismissHandler(PageController pagecontroller, Dialog dialog, String s) {
        super();
        controller = pagecontroller;
        this.dialog = dialog;
        functionName = s;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The dialog is cancelled before the error check, so it closes whether or not an error is
        // reported.
        dialog.cancel();
        if (controller.lastError != null)
            ErrorReporter.report(controller.getActivity(), functionName, (DownloadException) controller.lastError);
    }
}
