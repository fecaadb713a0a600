/*
 * Styles a window can open with. toString returns each style's lowercase label instead of the
 * constant name.
 */
package cn.brinelin.msm.ui;

/**
 * 打开窗口时所需提供的窗口样式。
 */
public enum WindowStyle {
    PLAIN("plain"), GROUP("group"), TRANSPARENT("transparent"), TOOLBAR("toolbar");

    private WindowStyle(String s) {
        label = s;
    }

    public String toString() {
        return label;
    }

    private String label;
}
