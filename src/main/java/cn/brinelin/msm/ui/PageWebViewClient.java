package cn.brinelin.msm.ui;

import android.webkit.WebViewClient;

/**
 * {@code WebViewClient} of{@link WebView} for {@link HtmlPageView}
 * 
 */
class PageWebViewClient extends WebViewClient {

    /**
     * the Object of {@link HtmlPageView}
     */
    private final HtmlPageView owner;

    /**
     * No callbacks are overridden, so the default WebViewClient behaviour applies and links load
     * inside the WebView.
     */
    PageWebViewClient(HtmlPageView htmlpageview1) {
        owner = htmlpageview1;
    }

}
