/*
 * Keeps the left and right arrows of a HorizontalMenu in step with its scroll position: at the
 * start only the right arrow shows, at the end only the left, and in between both. The arrows
 * change only when the menu holds more items than columnCount. Settling changes nothing.
 */
package cn.brinelin.msm.ui;

import android.view.View;

/**
 * 实现滑动事件
 */
class ArrowController implements ScrollListener2 {

    final HorizontalMenu horizontalMenu;

    /**
     * @param horizontalMenu
     */
    ArrowController(HorizontalMenu horizontalMenu) {
        this.horizontalMenu = horizontalMenu;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReachEnd() {
        // With 5 items and a columnCount of 3, 5 > 3, so the arrows switch. With 3 items or fewer
        // they keep whatever visibility they already had.
        if (horizontalMenu.getItems().size() > Integer.valueOf(horizontalMenu.columnCount)) {
            horizontalMenu.leftArrow.setVisibility(View.VISIBLE);
            horizontalMenu.rightArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onScrollSettled() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onScrollMiddle() {
        if (horizontalMenu.getItems().size() > Integer.valueOf(horizontalMenu.columnCount)) {
            horizontalMenu.leftArrow.setVisibility(View.VISIBLE);
            horizontalMenu.rightArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReachStart() {
        if (horizontalMenu.getItems().size() > Integer.valueOf(horizontalMenu.columnCount)) {
            horizontalMenu.rightArrow.setVisibility(View.VISIBLE);
            horizontalMenu.leftArrow.setVisibility(View.INVISIBLE);
        }
    }
}
