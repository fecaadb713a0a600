/*
 * Horizontal scroll view whose startScroll records the current scroll position and posts
 * scrollRunnable to run after delayMillis, 100 ms.
 */
package cn.brinelin.msm.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ScrollViewCustom extends HorizontalScrollView {
	int delayMillis = 100;
	int lastScrollX;
	int totalWidth = 0;
	Runnable scrollRunnable = new ScrollSettleTask(this);

	ScrollListener2 scrollListener;

	/**
	 * ScrollViewCustom constructor.
	 * 
	 * @param context
	 * @param attributeSet
	 */
	public ScrollViewCustom(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	/**
	 * Sums child widths only while totalWidth is not positive. A call before layout, with widths
	 * of 0, is retried next time, and later calls keep the first nonzero total.
	 */
	private void computeTotalWidth() {
		if (totalWidth <= 0) {
			for (int i = 0; i < getChildCount(); i++) {
				totalWidth += getChildAt(i).getWidth();
			}
		}
	}

	public void startScroll() {
		lastScrollX = getScrollX();
		postDelayed(scrollRunnable, delayMillis);
		computeTotalWidth();
	}

	public void setScrollListener(ScrollListener2 scrollListener) {
		this.scrollListener = scrollListener;
	}

}
