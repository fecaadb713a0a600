/*
 * Background HTTP POST for scripts: doInBackground posts the entity to the first parameter's URL
 * and logs the request, then onPostExecute calls the script callback with the response text on the
 * UI thread. A download failure yields null, which skips the callback, so scripts get no call at
 * all in that case.
 */
package cn.brinelin.msm.javascript;

import android.content.Context;
import android.os.AsyncTask;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.PageController;

import cn.brinelin.msm.ui.download.DownloadException;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.utils.URLEncodedUtils;

import app.media.LogUtil;
import app.media.ErrorReporter;
import app.media.UrlResolver;
import app.media.ViewHelper;

class PostFetchTask extends AsyncTask {

	private org.mozilla.javascript.Context scope;
	private Scriptable context;
	private Function callback;

	private PageController page;
	private Context appContext;
	private HttpEntity entity;

	public PostFetchTask(org.mozilla.javascript.Context scope, final Scriptable context,
			Function callback, HttpEntity entity) {

		this.scope = scope;
		this.context = context;
		this.callback = callback;
		this.entity = entity;

		this.page = ViewHelper.getPage(context);
		this.appContext = page.getContext();
	}

	protected String fetchUrl(String... params) {
		// Only params[0] is used; extra parameters are ignored.
		String url = params[0];

		try {
			String contents = UrlResolver.post(appContext, url, entity);

			if (entity != null) {
				try {
					// The entity is parsed back into name=value pairs only to log it as a query
					// string, e.g. url?a=1&b=2; a parse failure loses only the log line.
					String paramsStr = URLEncodedUtils.format(
							URLEncodedUtils.parse(entity), "UTF-8");
					LogUtil.logInfo("[URL]", url + '?' + paramsStr);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				LogUtil.logInfo("[URL]", url);
			}

			LogUtil.logInfo("this", contents);
			return contents;
		} catch (DownloadException e) {
			e.printStackTrace();
			return null;
		}
	}

	protected void onFetched(String contents) {
		if (null != contents && callback != null) {
			try {
				callback.call(scope, this.page, context, new Object[] { contents });
			} catch (Exception e) {
				ErrorReporter.report(page, e);
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		return fetchUrl((String[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		onFetched((String) result);
	}

}
