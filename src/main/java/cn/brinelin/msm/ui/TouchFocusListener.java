package cn.brinelin.msm.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouch Listener for {@link WebView} of {@link HtmlPageView}
 * 
 */
class TouchFocusListener implements android.view.View.OnTouchListener {

    /**
     * The Object of {@link HtmlPageView}
     */
    private final HtmlPageView owner;

    TouchFocusListener(HtmlPageView page) {
        owner = page;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        // 获取焦点
        owner.webView.requestFocus();
        // Returning false leaves the touch unconsumed, so the WebView still scrolls and handles
        // taps.
        return false;
    }
}
