package cn.brinelin.msm.javascript;

import android.content.Context;
import android.os.AsyncTask;

import app.loader.dk;
import app.loader.ek;
import app.loader.eq;

import cn.brinelin.msm.ui.PageController;

import http.HttpException;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.utils.URLEncodedUtils;

import app.media.DebugLog;
import app.media.ErrorReporter;
import app.media.UrlResolver;
import app.media.ViewHelper;

/**
 * Like UrlFetchTask, but POSTs the given entity, which may be null.
 */
class PostFetchTask extends AsyncTask {

	private dk scope;
	private ek context;
	private eq callback;

	private PageController page;
	private Context appContext;
	private HttpEntity entity;

	public PostFetchTask(dk scope, final ek context,
			eq callback, HttpEntity entity) {

		this.scope = scope;
		this.context = context;
		this.callback = callback;
		this.entity = entity;

		this.page = ViewHelper.getPage(context);
		this.appContext = page.getContext();
	}

	protected String fetchUrl(String... params) {
		String url = params[0];

		try {
			String contents = UrlResolver.post(appContext, url, entity);

			// Logging only. Form params are shown in query form, for example url?a=1&b=2. The
			// response is returned either way.
			if (entity != null) {
				try {
					String paramsStr = URLEncodedUtils.format(
							URLEncodedUtils.parse(entity), "UTF-8");
					DebugLog.log("[URL]", url + '?' + paramsStr);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				DebugLog.log("[URL]", url);
			}

			DebugLog.log("this", contents);
			return contents;
		} catch (HttpException e) {
			e.printStackTrace();
			// An HTTP failure yields null, so the callback is skipped.
			return null;
		}
	}

	protected void onFetched(String contents) {
		// The callback fires only for a non-null body and receives it as its single argument.
		if (null != contents && callback != null) {
			try {
				callback.a(scope, this.page, context, new Object[] { contents });
			} catch (Exception e) {
				ErrorReporter.report(page, e);
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		// The params array must be a String[] at runtime, or this cast throws ClassCastException.
		return fetchUrl((String[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		onFetched((String) result);
	}

}
