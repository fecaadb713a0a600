package cn.brinelin.msm.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.media.LayoutUtils;

/**
 * One screen of a MultiPageView: its widgets stacked vertically.
 */
public class PageItem extends BaseWidget {

	private LinearLayout layout;

	public PageItem(PageController host) {
		super(host);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * A widget without a view (unknown tag) is skipped.
	 */
	public void addWidget(BaseWidget widget) {
		if (widget != null && widget.getView() != null) {
			layout.addView(widget.getView());
		}
	}

	@Override
	public View getView() {
		return layout;
	}

	@Override
	protected void applyStyle(StyleMap style) {
		LayoutUtils.applyViewStyle(layout, style);
	}
}
