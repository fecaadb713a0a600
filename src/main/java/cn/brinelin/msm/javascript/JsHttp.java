/*
 * Gives scripts an Http object for GET and POST requests, uploads and downloads, with every URL
 * resolved against the calling page's URL. The static get and post calls choose a request shape
 * from the argument count and types, build a query string or body, and start a fetch task with the
 * final URL as its single parameter, returning the script object. Upload goes through the
 * application's request manager and download through the application's URL list, both only after
 * the external storage check passes. The instance fields are filled by jsConstructor and read only
 * by download; the static calls find the page again from the script object.
 */
package cn.brinelin.msm.javascript;

import android.app.Activity;
import android.content.Context;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.RequestManager;
import cn.brinelin.msm.application.UploadItem;
import cn.brinelin.msm.ui.PageController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

import app.media.MediaHelper;
import app.media.UrlResolver;
import app.media.ViewHelper;

public class JsHttp extends ScriptableObject {
    /**
     * Page, Android context and Rhino context captured by jsConstructor; download uses page and
     * context, and scope is not read in this class.
     */
    private PageController page;
    private Context context;
    protected org.mozilla.javascript.Context scope;

    /**
     * Adds each entry of params as an encoded key=value pair in entry-set order, starting with ?
     * or, when the URL already holds a ?, with &. For example "/a" with {q: "a b", p: "x"} becomes
     * "/a?q=a+b&p=x&" after the loop, then the trailing & is cut; an empty object returns the URL
     * unchanged.
     */
    private static String appendQuery(String url, NativeObject params) {
        Set<Entry<Object, Object>> set = params.entrySet();
        if (set.size() > 0) {
            if (!url.contains("?")) {
                url += "?";
            } else {
                url += "&";
            }
            for (Entry<Object, Object> param : set) {
                // The one-argument URLEncoder.encode uses the platform default charset and turns
                // spaces into plus signs.
                url += URLEncoder.encode(String.valueOf(param.getKey())) +
                    "=" + URLEncoder.encode(String.valueOf(param.getValue())) + "&";
            }
            if (url.endsWith("&")) {
                url = url.substring(0, url.length() - 1);
            }
        }

        return url;
    }

    /**
     * Turns every entry into a name/value pair, stringifying keys and values, and wraps them as a
     * UTF-8 form body; if the encoding is rejected the stack trace is printed and null is
     * returned.
     */
    private static HttpEntity buildFormEntity(NativeObject params) {
        Set<Entry<Object, Object>> set = params.entrySet();
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        for (Entry<Object, Object> param : set) {
            listParams.add(new BasicNameValuePair(String.valueOf(param.getKey()),
                String.valueOf(param.getValue())));
        }
        UrlEncodedFormEntity params0 = null;
        try {
            params0 = new UrlEncodedFormEntity(listParams, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return params0;
    }

    /**
     * Wraps the raw string as a UTF-8 body labelled application/x-www-form-urlencoded without
     * encoding it again, so the caller's text is sent as is; a charset failure yields null.
     */
    private static HttpEntity buildStringEntity(String content) {
        StringEntity entity = null;
        try {
            entity = new StringEntity(content, "utf-8");
            entity.setContentType("application/x-www-form-urlencoded");
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Looks up success and error callbacks in params, resolves url against the page, and queues an
     * UploadItem with the application's request manager.
     */
    private static void startUpload(Activity activity, PageController hostPage, Scriptable film, String url, String fieldName, Map params) {
        Function success = ViewHelper.getFunction(params, "success");
        Function error = ViewHelper.getFunction(params, "error");
        url = UrlResolver.resolve(hostPage.getUrl(), url);
        MSMApplication msmApp = (MSMApplication) hostPage.getContext().getApplicationContext();
        RequestManager manager = msmApp.getDownloadManager();
        UploadItem item = new UploadItem(Objects.requireNonNull(manager), url, fieldName, success, error);
        // The upload run starts only when enqueue returns true; a false result skips runUpload.
        if (manager != null && manager.enqueue(item)) {
            manager.runUpload(hostPage, film);
        }
    }

    /**
     * Needs a page reachable from this object through ViewHelper.getPage; page and context must be
     * set before download is called.
     */
    public void jsConstructor() {
        page = ViewHelper.getPage(this);
        context = page.getContext();
        scope = page.getHost();
    }

    @Override
    public String getClassName() {
        return "Http";
    }

    /**
     * Dispatch by argument count: (url) fetches without a callback, (url, object) adds the object
     * as a query with no callback, (url, function) fetches with the callback, and (url, object,
     * function) does both. Two arguments of any other type, no arguments or more than three fetch
     * nothing; with three, non-matching types throw ClassCastException.
     */
    public static Object jsFunction_get(org.mozilla.javascript.Context scope, Scriptable film, Object[] args, Function funObj) {
        int len = args.length;
        if (len != 0) {
            PageController hostPage = ViewHelper.getPage(film);
            String url = UrlResolver.resolve(hostPage.getUrl(), String.valueOf(args[0]));
            if (len == 1) {
                UrlFetchTask task = new UrlFetchTask(scope, film, null);
                String[] params = new String[1];
                params[0] = url;
                task.execute(params);
            } else if (len == 2) {
                if (args[1] instanceof NativeObject) {
                    url = appendQuery(url, (NativeObject) args[1]);
                    UrlFetchTask task = new UrlFetchTask(scope, film, null);
                    String[] params = new String[1];
                    params[0] = url;
                    task.execute(params);
                } else if (args[1] instanceof Function) {
                    UrlFetchTask task = new UrlFetchTask(scope, film, (Function) args[1]);
                    String[] params = new String[1];
                    params[0] = url;
                    task.execute(params);
                }
            } else if (len == 3) {
                NativeObject params = (NativeObject) args[1];
                Function func = (Function) args[2];
                url = appendQuery(url, params);
                UrlFetchTask task = new UrlFetchTask(scope, film, func);
                String[] ps = new String[1];
                ps[0] = url;
                task.execute(ps);
            }
        }
        // Returns the script object the call was made on, so calls can be chained.
        return film;
    }

    /**
     * Dispatch mirrors get but builds a body instead of a query: (url) posts with no body or
     * callback, (url, object) posts the object as a form body, (url, function) posts with only the
     * callback, and with three arguments the middle one picks a form body for an object or a raw
     * string body for a string.
     */
    public static Object jsFunction_post(org.mozilla.javascript.Context scope, Scriptable film, Object[] args, Function funObj) {
        int len = args.length;
        if (len != 0) {
            PageController hostPage = ViewHelper.getPage(film);
            String url = UrlResolver.resolve(hostPage.getUrl(), String.valueOf(args[0]));

            if (len == 1) {
                PostFetchTask task = new PostFetchTask(scope, film, null, null);
                String[] params = new String[1];
                params[0] = url;
                task.execute(params);
            } else if (len == 2) {
                if (args[1] instanceof NativeObject) {
                    NativeObject params = (NativeObject) args[1];
                    HttpEntity params0 = buildFormEntity(params);
                    PostFetchTask task = new PostFetchTask(scope, film, null, params0);
                    String[] params1 = new String[1];
                    params1[0] = url;
                    task.execute(params1);
                } else if (args[1] instanceof Function) {
                    PostFetchTask task = new PostFetchTask(scope, film, (Function) args[1], null);
                    String[] params1 = new String[1];
                    params1[0] = url;
                    task.execute(params1);
                }
            } else if (len == 3) {
                // args[2] is cast before the body type is checked, so a non-function third
                // argument throws even when the middle argument is valid; a middle argument that
                // is neither object nor string posts nothing.
                Function func = (Function) args[2];
                if (args[1] instanceof NativeObject) {
                    NativeObject params = (NativeObject) args[1];
                    HttpEntity params0 = buildFormEntity(params);
                    PostFetchTask task = new PostFetchTask(scope, film, func, params0);
                    String[] params1 = new String[1];
                    params1[0] = url;
                    task.execute(params1);
                } else if (args[1] instanceof String) {
                    String contents = (String) args[1];
                    HttpEntity params = buildStringEntity(contents);
                    PostFetchTask task = new PostFetchTask(scope, film, func, params);
                    String[] params1 = new String[1];
                    params1[0] = url;
                    task.execute(params1);
                }
            }
        }
        return film;
    }

    /**
     * Acts only when the external storage check passes and there are two or three arguments: (url,
     * field) or (url, field, options). The options must be a NativeObject.
     */
    public static Object jsFunction_upload(org.mozilla.javascript.Context scope, Scriptable film, Object[] args, Function funObj) {
        PageController hostPage = ViewHelper.getPage(film);
        // When storage is unavailable nothing is queued and the script object is still returned.
        if (MediaHelper.checkExternalStorage(hostPage.getContext())) {
            if (args.length == 2) {
                startUpload(hostPage.getActivity(), hostPage, film, String.valueOf(args[0]), String.valueOf(args[1]), null);
            } else if (args.length == 3) {
                startUpload(hostPage.getActivity(), hostPage, film, String.valueOf(args[0]), String.valueOf(args[1]), (NativeObject) args[2]);
            }
        }
        return film;
    }

    /**
     * Treats the argument as a URL, resolves it against the page, and adds it to the application's
     * download list; startIfFirst runs only when addUrl returns true.
     */
    public Object jsFunction_download(Object filetype) {
        if (MediaHelper.checkExternalStorage(context)) {
            String url = UrlResolver.resolve(page.getUrl(), String.valueOf(filetype));
            MSMApplication app = (MSMApplication) context.getApplicationContext();
            if (app.addUrl(url)) {
                app.startIfFirst();
            }
        }
        // Hands back the argument as given, not the resolved URL.
        return filetype;
    }
}
