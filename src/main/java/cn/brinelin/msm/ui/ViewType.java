/*
 * The kinds of web view a window can open with. toString returns the lowercase label, not the
 * constant name.
 */
package cn.brinelin.msm.ui;

/**
 * 打开窗口时所用WebView的类型。
 */
public enum ViewType {
    WEBVIEW("webview"), PHONEGAP("phonegap");

    private ViewType(String s) {
        label = s;
    }

    @Override
	public String toString() {
        return label;
    }

    private String label;
};
