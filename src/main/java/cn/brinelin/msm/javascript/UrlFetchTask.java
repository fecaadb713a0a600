package cn.brinelin.msm.javascript;

import android.content.Context;
import android.os.AsyncTask;

import app.loader.dk;
import app.loader.ek;
import app.loader.eq;

import cn.brinelin.msm.ui.PageController;

import http.HttpException;

import app.media.DebugLog;
import app.media.ErrorReporter;
import app.media.UrlResolver;
import app.media.ViewHelper;

/**
 * Raw AsyncTask that GETs the first param URL in the background. onPostExecute then passes the
 * body to the script callback on the UI thread.
 */
class UrlFetchTask extends AsyncTask {

    private dk scope;
    private ek context;
    private eq callback;

    private PageController page;
    private Context appContext;

    public UrlFetchTask(dk scope,
                        final ek context,
                        eq callback) {

        this.scope = scope;
        this.context = context;
        this.callback = callback;
        // The page and app context are resolved at construction, on the caller's thread, before
        // execute.
        this.page = ViewHelper.getPage(context);
        this.appContext = page.getContext();
    }

    protected String fetchUrl(String... params) {
        // Only params[0] is used. At least one URL must be supplied, or this throws
        // ArrayIndexOutOfBoundsException.
        String url = params[0];

        try {
            String contents = UrlResolver.get(appContext, url);

            DebugLog.log("[URL]", url);
            DebugLog.log("this", contents);

            return contents;
        } catch (HttpException e) {
            e.printStackTrace();
            // An HTTP failure yields null, which onFetched treats as nothing to deliver.
            return null;
        }
    }

    protected void onFetched(String contents) {

        // The callback fires only for a non-null body and receives it as its single argument.
        if (null != contents && callback != null) {
            try {
                callback.a(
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
        // The cast requires the params array itself to be a String[] at runtime, for example
        // execute(new String[]{url}).
        return fetchUrl((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onFetched((String) result);
    }

}
