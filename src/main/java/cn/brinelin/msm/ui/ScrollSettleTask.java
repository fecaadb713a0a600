/*
 * Polls a ScrollViewCustom's horizontal offset. If the offset is unchanged since the last check,
 * the scroll has settled and the listener is told where it stopped. Otherwise the new offset is
 * saved and the check is posted again after delayMillis.
 */
package cn.brinelin.msm.ui;

import android.graphics.Rect;

class ScrollSettleTask implements Runnable {
    final ScrollViewCustom view;
    ScrollSettleTask(ScrollViewCustom horizon) {
        view = horizon;
    }
    public void run() {
       int i=view.getScrollX();
        if (view.lastScrollX - i == 0) {
            if (view.scrollListener != null) {
            	view.scrollListener.onScrollSettled();
                Rect localRect = new Rect();
                view.getDrawingRect(localRect);
                if (view.getScrollX() == 0) {
                	view.scrollListener.onReachStart();
                }
                else if (view.totalWidth + view.getPaddingLeft() + view.getPaddingRight() == localRect.right) {
                	view.scrollListener.onReachEnd();
                }else{
                	view.scrollListener.onScrollMiddle();
                }
            }
        }else {
            view.lastScrollX = view.getScrollX();
            view.postDelayed(view.scrollRunnable, view.delayMillis);
        }
    }
}
