package cn.brinelin.msm.ui;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {

    final HorizontalMenu horizontalMenu;

    /**
     * @param horizontalMenu
     */
    ScrollTouchListener(HorizontalMenu horizontalMenu) {
        this.horizontalMenu = horizontalMenu;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 手指抬起
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Every finger lift starts the check for where scrolling stops.
            this.horizontalMenu.horizontalMenu.startScroll();
        }
        // Returning false lets the scroll view still handle the event.
        return false; // 返回false, 不消耗该事件
    }
}
