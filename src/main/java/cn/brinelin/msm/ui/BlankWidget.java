package cn.brinelin.msm.ui;

/**
 * Layout element with no content styling of its own.
 */
public class BlankWidget extends LayoutElement {

	public BlankWidget() {
	}

	public BlankWidget(PageContext ctx) {
		super(ctx);
	}

	@Override
	protected void applyContentStyle(LayoutParams params) {
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

}
