/*
 * Same GET flow as the plain request thread, but it also forwards an extra data string to
 * openActivity together with the final url and the fetched content.
 */
package cn.brinelin.msm.ui;

import android.app.Dialog;
import android.os.Handler;

import cn.brinelin.msm.ui.download.DownloadException;
import app.media.UrlResolver;
import app.media.RedirectInfo;

class SimpleRequestThread extends Thread {

	final PageController owner;

	final String url;

	final String data;

	final boolean reload;

	final Dialog dialog;

	final Handler handler;

	SimpleRequestThread(PageController outer_param, 
			String url_param, String data_param,
			boolean reload_param, Dialog dialog_param,
			Handler handler_param) {
		super();
		this.owner = outer_param;
		this.url = url_param;
		this.data = data_param;
		this.reload = reload_param;
		this.dialog = dialog_param;
		this.handler = handler_param;
	}

	@Override
	public void run() {
		try {
			RedirectInfo rd = new RedirectInfo();
			// The data string is not sent with the request; it goes only to openActivity along
			// with the content.
			String content = UrlResolver.get(owner.activity, rd, url);
			// A hasError flag raised while fetching drops the result and is cleared for the next
			// request.
			if (!owner.hasError) {
				owner.openActivity(rd.getUrl(),
						content, data, reload, null);
				dialog.cancel();
			} else {
				owner.hasError = false;
			}
		} catch (DownloadException e) {
			e.printStackTrace();
			// lastError is stored before messaging so the handler can report it.
			owner.lastError = e;
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(0);
		}
	}
}
