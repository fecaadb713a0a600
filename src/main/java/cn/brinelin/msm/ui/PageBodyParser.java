package cn.brinelin.msm.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.media.LayoutUtils;

/**
 * An item of a popup menu (PopupMenuElement): a row of widgets that runs its onclick script when
 * tapped.
 */
public class PageBodyParser extends BaseWidget implements ChildContainer {

	private LinearLayout layout;

	private String onClick;

	private PopupMenuElement popup;

	public PageBodyParser() {
	}

	public PageBodyParser(PageController host) {
		super(host);
		initView();
	}

	private void initView() {
		layout = new LinearLayout(context);
	}

	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}

	public String getOnClick() {
		return onClick;
	}

	public void setPopup(PopupMenuElement popup) {
		this.popup = popup;
	}

	public void addChild(BaseWidget child) {
		if (child != null && child.getView() != null) {
			child.setListener(this);
			layout.addView(child.getView());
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

	@Override
	protected void jsConstructor() {
		super.jsConstructor();
		initView();
	}
}
