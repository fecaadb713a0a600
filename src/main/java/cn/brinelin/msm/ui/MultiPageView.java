/*
 * Paged container widget: a vertical root layout holds a MyViewGroup of page views. When there is
 * more than one page, a centered indicator row sits below it. addPage appends each page's view.
 * getView adds the indicator and makes it the container's selection listener, so the highlighted
 * dot follows the shown page.
 */
package cn.brinelin.msm.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.media.LayoutUtils;

/**
 * MultiPageView
 * 
 */
public class MultiPageView extends BaseWidget {
	MyViewGroup pageContainer;
	private LinearLayout rootLayout;
	private LinearLayout indicatorContainer;

	/**
	 * MultiPageView Constructor.
	 * 
	 * @param pageContext
	 */
	public MultiPageView(PageController pageContext) {
		super(pageContext);
		rootLayout = new LinearLayout(pageContext.getContext());
		pageContainer = new MyViewGroup(context);

		rootLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams commonparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		rootLayout.setLayoutParams(commonparams);
		rootLayout.setLongClickable(true);
		LinearLayout.LayoutParams scrollViewparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pageContainer.setLayoutParams(scrollViewparams);
		pageContainer.setForegroundGravity(Gravity.CENTER);

		rootLayout.addView(pageContainer);
	}

	/**
	 * The page count is read once here, so pages added after this call get no dot; the first dot
	 * starts highlighted.
	 */
	private void addIndicator() {
		// Relative Layout is for holding indicator and setting the indicator to
		// center.
		RelativeLayout indicatorAligner = new RelativeLayout(context);
		RelativeLayout.LayoutParams indicatorAligner_layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		indicatorAligner_layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		indicatorAligner.setLayoutParams(indicatorAligner_layoutParams);

		// container layout for holding indicators.
		indicatorContainer = new LinearLayout(context);

		LinearLayout.LayoutParams indicator_layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		indicatorContainer.setGravity(Gravity.CENTER);
		indicator_layoutParams.leftMargin = 3;
		indicatorContainer.setLayoutParams(indicator_layoutParams);

		PageControlView pageControlView = new PageControlView(context);
		pageControlView.setPageCount(pageContainer.getChildCount());
		pageControlView.showPage(0);

		pageContainer.setSelectionListener(pageControlView);
		indicatorContainer.addView(pageControlView, indicator_layoutParams);
		indicatorAligner.addView(indicatorContainer, indicatorAligner_layoutParams);
		rootLayout.addView(indicatorAligner);
	}

	/**
	 * Add a page item to page view.
	 * 
	 * @param PageItem
	 */
	public void addPage(PageItem PageItem) {
		// Items without a view are skipped and add no page.
		if (PageItem.getView() != null) {
			pageContainer.addView(PageItem.getView(), new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	protected void applyStyle(StyleMap styleMap) {
		LayoutUtils.applyLayout((View) rootLayout, styleMap);
		LayoutUtils.applyBackground(rootLayout, styleMap);
		LayoutUtils.applyPadding(rootLayout, styleMap);
	}

	/**
	 * Adds the page indicator when there is more than one page.
	 * 
	 * @return the root layout.
	 */
	@Override
	public View getView() {
		// Each call with more than one page appends another indicator row, so call this once,
		// after every page has been added.
		if (pageContainer.getChildCount() > 1) {
			addIndicator();
		}
		return rootLayout;
	}
}
