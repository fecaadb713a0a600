/*
 * Builds this nesting and spreads one style map over it. getView returns null until init has run
 * from the page constructor or from jsConstructor.
 */
package cn.brinelin.msm.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.media.LayoutUtils;

/**
 * Vertical layout group. The content container sits inside a centered outer
 * linear layout, between a top and a bottom spacer view.
 * 
 */
public abstract class LayoutElement extends LayoutContainer {

	protected LinearLayout container2;
	private View topSpacer;
	private View bottomSpacer;

	public LayoutElement() {
	}

	public LayoutElement(PageController pageContext) {
		super(pageContext);
		init();
	}

	private void init() {
		container2 = new LinearLayout(context);
		container2.setGravity(Gravity.CENTER);
		container2.setOrientation(LinearLayout.VERTICAL);
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		container2.setLayoutParams(lp);
		topSpacer = new View(context);
		// Zero height, so the spacer takes no room until applyStyle hands it to applyTopMargin.
		container2.addView(topSpacer, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0));
		// The inherited container, filling container2 and gathering children at the left,
		// vertically centered.
		container = new LinearLayout(context);
		container.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		container.setOrientation(LinearLayout.VERTICAL);
		container2.addView(container, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		bottomSpacer = new View(context);
		// Zero-height counterpart below the content, styled through applyBottomMargin.
		container2.addView(bottomSpacer, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0));
	}

	@Override
	protected void applyStyle(StyleMap style) {
		// Frame style goes on the outer layout; view, padding, alignment and linear-layout rules
		// go on the inner container, margins go on the spacers, and the subclass hook runs last.
		LayoutUtils.applyFrameStyle(container2, style);
		LayoutUtils.applyViewStyle((View) container, style);
		LayoutUtils.applyPadding(container, style);
		LayoutUtils.applyAlignment(container, style);
		LayoutUtils.applyLinearLayoutStyle(container, style);
		LayoutUtils.applyTopMargin(topSpacer, style);
		LayoutUtils.applyBottomMargin(bottomSpacer, style);
		applyContentStyle(style);

	}

	@Override
	public View getView() {
		return container2;
	}

	/**
	 * Subclass hook for the content's own style, called at the end of applyStyle.
	 */
	protected abstract void applyContentStyle(StyleMap style);

	@Override
	protected void jsConstructor() {
		super.jsConstructor();
		init();
	}

}
