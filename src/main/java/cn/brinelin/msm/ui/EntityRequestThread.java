/*
 * Worker thread that posts an HTTP entity to a url and opens the returned content as a page
 * through the owner. On failure it messages the handler, which closes the dialog and reports any
 * stored error.
 */
package cn.brinelin.msm.ui;

import android.app.Dialog;
import android.os.Handler;

import org.apache.http.HttpEntity;

import cn.brinelin.msm.ui.download.DownloadException;
import app.media.UrlResolver;
import app.media.RedirectInfo;

/**
 * Request a url and download resource data.
 * 
 */
class EntityRequestThread extends Thread {
	
	final PageController owner;

	final String url;

	final HttpEntity entity;

	final boolean reload;

	final Dialog dialog;

	final Handler handler;
	
	EntityRequestThread(PageController outer_param,
			String url_param,
			HttpEntity entity_param, boolean reload_param,
			Dialog dialog_param, Handler handler_param) {
		super();
		this.owner = outer_param;
		this.url = url_param;
		this.entity = entity_param;
		this.reload = reload_param;
		this.dialog = dialog_param;
		this.handler = handler_param;
	}

	@Override
	public void run() {
		try {
			// The resolver fills this object, and its url, rather than the requested one, is what
			// goes to openActivity.
			RedirectInfo rd = new RedirectInfo();
			String content = UrlResolver.post(owner.activity,
					rd, url, entity);
			// If hasError was raised meanwhile, as CancelableDialog does on key code 4, this
			// result is dropped and the flag is cleared so the next request starts unflagged.
			if (!owner.hasError) {
				owner.openActivity(rd.getUrl(),
						content, null, reload, null);
				dialog.cancel();
			} else {
				owner.hasError = false;
			}
		} catch (DownloadException e) {
			e.printStackTrace();
			// lastError is set before the message is sent, so the handler finds it when it runs.
			owner.lastError = e;
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(0);
		}
	}
}
