/*
 * Background HTTP GET for scripts: doInBackground fetches the first parameter's URL through
 * UrlResolver and logs the URL and body, then onPostExecute, on the UI thread, passes the body as
 * the only argument to the script callback. A DownloadException is printed and turned into null,
 * and a null body skips the callback.
 */
package cn.brinelin.msm.javascript;

import android.content.Context;
import android.os.AsyncTask;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.PageController;

import cn.brinelin.msm.ui.download.DownloadException;

import app.media.LogUtil;
import app.media.ErrorReporter;
import app.media.UrlResolver;
import app.media.ViewHelper;

class UrlFetchTask extends AsyncTask {

    private org.mozilla.javascript.Context scope;
    private Scriptable context;
    private Function callback;

    private PageController page;
    private Context appContext;

    public UrlFetchTask(org.mozilla.javascript.Context scope,
                        final Scriptable context,
                        Function callback) {

        this.scope = scope;
        this.context = context;
        this.callback = callback;
        this.page = ViewHelper.getPage(context);
        this.appContext = page.getContext();
    }

    protected String fetchUrl(String... params) {
        // Only the first URL is fetched; extra parameters are ignored.
        String url = params[0];

        try {
            String contents = UrlResolver.get(appContext, url);

            LogUtil.logInfo("[URL]", url);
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
                // In Rhino's argument order the page serves as the call scope and context as this,
                // with the response text as arguments[0]; script errors are reported against the
                // page rather than thrown.
                callback.call(
                        scope,
                        page,
                        context,
                        new Object[]{contents}
                );
            } catch (Exception e) {
                ErrorReporter.report(page, e);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchUrl((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onFetched((String) result);
    }

}
