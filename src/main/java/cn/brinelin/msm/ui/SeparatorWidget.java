/*
 * A plain View used as a separator. The context constructor and jsConstructor give it a height of
 * 1 and a fixed background colour through setAttributeIfAbsent.
 */
package cn.brinelin.msm.ui;

import android.view.View;

public class SeparatorWidget extends BaseViewWidget {

	private View separator;

	public SeparatorWidget() {
	}

	public SeparatorWidget(PageController ctx) {
		super(ctx);
		buildLayout();
	}

	private void buildLayout() {
		applyDefaultStyle();
	}

	private void applyDefaultStyle() {
		setAttributeIfAbsent("height", "1");
		setAttributeIfAbsent("background", "#2D3033");
	}

	@Override
	protected View createContentView() {
		separator = new View(context);
		return separator;
	}

	@Override
	protected void applyContentStyle(StyleMap params) {
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		buildLayout();
	}

}
