/*
 * A layout element with no content of its own; its content-style hook does nothing.
 */
package cn.brinelin.msm.ui;

public class BlankWidget extends LayoutElement {

	public BlankWidget() {
	}

	public BlankWidget(PageController ctx) {
		super(ctx);
	}

	@Override
	protected void applyContentStyle(StyleMap params) {
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

}
