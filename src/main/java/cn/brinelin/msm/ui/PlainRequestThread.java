/*
 * Worker thread that fetches a url with GET and opens the returned content as a page, unless the
 * owner's hasError flag was raised meanwhile. Failures go to the handler, which cancels the
 * dialog.
 */
package cn.brinelin.msm.ui;

import android.app.Dialog;
import android.os.Handler;

import cn.brinelin.msm.ui.download.DownloadException;
import app.media.UrlResolver;
import app.media.RedirectInfo;

/**
 * Request a url and download resource data.
 * 
 */
class PlainRequestThread extends Thread {
	final PageController owner;
	final String url;
	final boolean reload;
	final Dialog dialog;
	final Handler handler;

	PlainRequestThread(PageController outer_param,
			String url_param, boolean reload_param, Dialog dialog_param,
			Handler handler_param) {
		super();
		this.owner = outer_param;
		this.url = url_param;
		this.reload = reload_param;
		this.dialog = dialog_param;
		this.handler = handler_param;
	}

	@Override
	public void run() {
		try {
			RedirectInfo rd = new RedirectInfo();
			String content = UrlResolver.get(owner.activity, rd, url);
			// A raised flag discards this result and is reset here, so it affects only the request
			// in flight.
			if (!owner.hasError) {
				owner.openActivity(rd.getUrl(),
						content, null, reload, null);
				dialog.cancel();
			} else {
				owner.hasError = false;
			}
		} catch (DownloadException e) {
			e.printStackTrace();
			// A DownloadException is kept as lastError for the handler to report; other exceptions
			// send the message without setting it.
			owner.lastError = e;
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(0);
		}
	}
}
