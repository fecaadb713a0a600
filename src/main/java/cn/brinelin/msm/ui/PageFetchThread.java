/*
 * A background thread that posts the owner's form entity to url and opens the returned page unless
 * the user cancelled, then closes the progress dialog. On failure it stores the exception in
 * owner.lastError and sends handler code 0 for a DownloadException or 1 for anything else.
 * ResultHandler turns that code into an error report.
 */
package cn.brinelin.msm.ui;

import android.app.ProgressDialog;
import android.os.Handler;

import cn.brinelin.msm.ui.download.DownloadException;
import org.apache.http.HttpEntity;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.UrlResolver;
import app.media.RedirectInfo;

class PageFetchThread extends Thread {
    final EventHandler owner;
    final String url;
    final ProgressDialog dialog;
    final Handler handler;

    PageFetchThread(EventHandler form, String s, ProgressDialog progressdialog, Handler handler1) {
        super();
        owner = form;
        url = s;
        dialog = progressdialog;
        handler = handler1;
    }

    public void run() {

        RedirectInfo redirectInfo = new RedirectInfo();
        try {
            HttpEntity entity = owner.buildEntity();
            String path = UrlResolver.post(owner.context, redirectInfo, url, entity);
            // Stored even when empty, because ResultHandler passes it to the report for code 1.
            owner.name2 = path;
            if (StringUtils.isNotEmpty(path)) {
                // A back press on CancellableDialog sets this flag. The fetched page is then
                // dropped, and the flag is reset so the next submit starts clear.
                if (!owner.cancelled) {

                    // A target of "_blank", in any case, passes true to openActivity, and every
                    // other target passes false.
                    if ("_blank".equalsIgnoreCase(owner.target)) {
                        owner.host.openActivity(redirectInfo.getUrl(), path, null, true, entity);
                    } else {
                        owner.host.openActivity(redirectInfo.getUrl(), path, null, false, entity);
                    }
                } else {
                    owner.cancelled = false;
                }

            }
            // Not reached when an exception is thrown, so ResultHandler closes the dialog in that
            // case.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        } catch (DownloadException e) {
        	e.printStackTrace();
            owner.lastError = e;
            handler.sendEmptyMessage(0);
            
        } catch (Exception e) {
        	e.printStackTrace();
            owner.lastError = e;
            handler.sendEmptyMessage(1);
        }
    }
}
