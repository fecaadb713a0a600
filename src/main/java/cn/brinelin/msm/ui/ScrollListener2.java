/*
 * Callbacks fired by ScrollSettleTask: first settled, then exactly one of start, end or middle.
 */
package cn.brinelin.msm.ui;

public interface ScrollListener2 {
    public void onScrollSettled();

    public void onReachStart();

    public void onReachEnd();
    
    public void onScrollMiddle();
}
