/*
 * A Handler for PageFetchThread's error codes. It first cancels the progress dialog if it is still
 * showing, then reports owner.lastError.
 */
package cn.brinelin.msm.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import cn.brinelin.msm.ui.download.DownloadException;
import app.media.ErrorReporter;

class ResultHandler extends Handler {

    final EventHandler owner;
    final ProgressDialog dialog;
    final String url;

    ResultHandler(EventHandler form, ProgressDialog progressDialog, String url1) {
        super();
        owner = form;
        dialog = progressDialog;
        url = url1;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        // Code 0 means a DownloadException and is reported with the request URL. Code 1 is any
        // other error, reported with owner.name2. Any other code only closes the dialog.
        switch (message.what) {
            case 0:
                ErrorReporter.report(owner.context, url, (DownloadException) owner.lastError);
                break;

            case 1:
                ErrorReporter.report(owner.host, owner.lastError, owner.name2);
                break;
        }
    }
}
