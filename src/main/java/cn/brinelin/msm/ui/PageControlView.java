/*
 * Row of page indicator dots that redraws itself when told which page is selected. setPageCount
 * must come before showPage, which builds one ImageView per page.
 */
package cn.brinelin.msm.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.brinelin.wanhuzhsh.a00000100.R;

/**
 * PageControlView for PageView
 * 
 */
public class PageControlView extends LinearLayout implements SelectionListener {
	private Context context;
	private int pageCount;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public PageControlView(Context context) {
		super(context);
		setContext(context);
	}

	/**
	 * Constructor.
	 * 
	 * @param context
	 * @param attrs
	 */
	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	private void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Called by the page container when the shown page changes.
	 */
	@Override
	public void onSelected(int newSelection) {
		showPage(newSelection);
	}

	/**
	 * Set page count.
	 * 
	 * @param pageCount
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * 
	 * Show current page.
	 * 
	 * @param currentPage
	 */
	public void showPage(int currentPage) {
		// Every dot is recreated on each call. With pageCount 3, showPage(1) yields default,
		// current, default, and an index outside 0 to 2 highlights none.
		this.removeAllViews();
		for (int i = 0; i < this.pageCount; i++) {
			ImageView imageView = new ImageView(context);
			if (currentPage == i) {
				imageView.setImageResource(R.drawable.indicator_current);
			} else {
				imageView.setImageResource(R.drawable.indicator_default);
			}
			this.addView(imageView);
		}
	}
}
