package cn.brinelin.msm.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Horizontal pager: its children are pages as wide as the group, side by side. A swipe over a
 * quarter of the width turns to the next or previous page and tells the selection listener.
 */
class MyViewGroup extends ViewGroup {

	private SelectionListener selectionListener;

	private int currentPage;

	private float downX;

	MyViewGroup(Context context) {
		super(context);
	}

	void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		scrollTo(currentPage * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		}
		return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > getWidth() / 8;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			if (dx < -getWidth() / 4 && currentPage < getChildCount() - 1) {
				showPage(currentPage + 1);
			} else if (dx > getWidth() / 4 && currentPage > 0) {
				showPage(currentPage - 1);
			}
		}
		return true;
	}

	private void showPage(int page) {
		currentPage = page;
		scrollTo(page * getWidth(), 0);
		if (selectionListener != null) {
			selectionListener.onSelected(page);
		}
	}
}
