/*
 * Page widget that shows HTML either in a WebView or in a DroidGapView, chosen by the render mode
 * when the content view is built. navigate and setHtml send URLs or markup to the view that
 * exists. Before markup goes into the WebView, each entry from setScriptList is injected: scripts
 * are run through javascript: URLs, and stylesheets are spliced into the markup as link tags.
 */
package cn.brinelin.msm.ui;

import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.phonegap.DroidGapView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.brinelin.msm.ui.text.StringUtils;
import http.HttpUtil;
import app.media.PathUtils;

public class HtmlPageView extends BaseViewWidget {
    private String html;
    private DroidGapView phoneGapView;
    private ViewType renderMode = ViewType.WEBVIEW;
    /**
     * Comma-separated resource paths; injectResources only acts on entries ending in .js or .css.
     */
    private String scriptList;
    WebView webView;

    private void buildLayout() {
    }

    /**
     * Only "phonegap", in any case, switches the mode. Any other value, including null, leaves it
     * as it was, and nothing switches it back to WEBVIEW.
     */
    private void setRenderMode(String s) {
        if ("phonegap".equalsIgnoreCase(s)) renderMode = ViewType.PHONEGAP;
        buildLayout();
    }

    protected View createContentView() {
        View view;
        // In WEBVIEW mode the WebView sits in a FrameLayout that fills its parent, and it is
        // registered with the host through addWebView.
        if (ViewType.WEBVIEW.equals(renderMode)) {
            android.view.ViewGroup.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 0.0F);
            FrameLayout framelayout = new FrameLayout(context);
            framelayout.setLayoutParams(layoutparams);
            webView = new WebView(host.getActivity());
            webView.setVerticalScrollBarEnabled(true);
            webView.setScrollBarStyle(0);
            webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
            // A touch moves focus to the WebView. PageWebViewClient adds no overrides to the base
            // WebViewClient.
            webView.setOnTouchListener(new TouchFocusListener(this));
            webView.setWebViewClient(new PageWebViewClient(this));
            WebSettings websettings = webView.getSettings();
            // JavaScript must be on for the javascript: URLs issued by injectResources to run.
            websettings.setJavaScriptEnabled(true);
            websettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NORMAL);
            framelayout.addView(webView);
            host.addWebView(webView);
            view = framelayout;
        } else {
            Activity activity = host.getActivity();
            phoneGapView = new DroidGapView(activity);
            view = phoneGapView;
        }
        return view;
    }

    protected void applyContentStyle(StyleMap stylemap) {
    }

    public void navigate(String s) {
        if (webView != null) webView.loadUrl(s);
        else
            phoneGapView.loadUrl(s);
    }

    public void setHtml(String s) {
        if (webView != null) {
            html = s;
            // Injection runs before loadDataWithBaseURL. This edits html for stylesheets and sends
            // the script loads ahead of the new markup.
            if (StringUtils.hasText(scriptList)) injectResources(scriptList);
            // The markup is loaded with about:blank as base URL, UTF-8 encoding and an empty
            // history URL.
            webView.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", "");
        } else {
            html = s;
            // The DroidGapView gets the host's URL as its base, and no resource injection is done.
            phoneGapView.loadHtml(host.getUrl(), html);
        }
    }

    public void setScriptList(String s) {
        // Empty input keeps the previously stored list.
        if (StringUtils.isEmpty(s)) return;
        else {
            scriptList = s;
            return;
        }
    }

    public void injectResources(String injectStr) {
        // Entries are not trimmed. For example, "a.js, b.css" yields " b.css" with a leading
        // space, and that space becomes part of the file path.
        String as[] = injectStr.split(",");
        for (int i = 0; i < as.length; i++)
            if (as[i].endsWith(".js")) {
                // Each script is looked up under the resource path first, falling back to the
                // app's www/ asset folder when the file is absent.
                String onlyFilePath = PathUtils.getResPath(context) + as[i];
                File file = new File(onlyFilePath);
                if (file.exists()) {
                    try {
                        String string2 = HttpUtil.readStream(new FileInputStream(file));
                        // The whole file is sent as one javascript: URL. A read failure is only
                        // printed, and that entry is skipped.
                        webView.loadUrl((new StringBuilder("javascript:")).append(string2).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        InputStream is = context.getAssets().open((new StringBuilder("www/")).append(as[i]).toString());
                        String s2 = HttpUtil.readStream(is);
                        webView.loadUrl((new StringBuilder("javascript:")).append(s2).toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (as[i].endsWith(".css")) {
                // Stylesheets only change the html string, so they take effect through setHtml,
                // which loads html after injection.
                String fullPath = PathUtils.getResPath(context) + as[i];
                File file = new File(fullPath);
                if (file.exists()) {
                    String string = (new StringBuilder("<link rel=\"stylesheet\" href=\"file:///")).append(fullPath).append("\" type=\"text/css\" />").toString();
                    try {
                        // Flag 2 makes the match case-insensitive. Every </head> is replaced by
                        // the link followed by a new </head>; for example, "<head></ head>"
                        // becomes "<head><link .../>\n</head>".
                        Matcher matcher = Pattern.compile("<\\s*/\\s*head\\s*>", 2).matcher(html);
                        if (matcher.find()) html = matcher.replaceAll((new StringBuilder(String.valueOf(string))).append("\n</head>").toString());
                        else {
                            // With no </head>, every <html> tag becomes <html> plus a new head
                            // holding the link. Markup with neither tag is left unchanged.
                            matcher = Pattern.compile("<\\s*html\\s*>", 2).matcher(html);
                            if (matcher.find())
                                html = matcher.replaceAll((new StringBuilder("<html>\n<head>")).append(string).append("\n</head>").toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String string = (new StringBuilder("<link rel=\"stylesheet\" href=\"file:///android_asset/www/")).append(as[i]).append("\" type=\"text/css\" />").toString();
                        Matcher matcher = Pattern.compile("<\\s*/\\s*head\\s*>", 2).matcher(html);
                        if (matcher.find()) html = matcher.replaceAll((new StringBuilder(String.valueOf(string))).append("\n</head>").toString());
                        else {
                            matcher = Pattern.compile("<\\s*html\\s*>", 2).matcher(html);
                            if (matcher.find()) html = matcher.replaceAll((new StringBuilder("<html>\n<head>")).append(string).append("\n</head>").toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
    }

    public void jsConstructor(String s) {
        setRenderMode(s);
        super.jsConstructor();
    }
}
