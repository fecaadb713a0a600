/*
 * A layout element whose view is an elastic scroll view wrapping container2; getView returns that
 * scroll view. A HorizontalContainer child becomes the header and goes into container2, and other
 * children go into container and are tracked in children. Drag scripts become the scroll view's
 * refresh and pull listeners, and init and hide set the header's display attribute.
 */
package cn.brinelin.msm.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.media.LayoutUtils;
import app.media.LayoutUtils;
import cn.brinelin.msm.ui.text.StringUtils;

public class ScrollWidget extends LayoutElement {

	private HorizontalContainer header;
	private ElasticScrollView scrollView;
	private boolean scrollable = false;

	public ScrollWidget() {
	}

	public ScrollWidget(PageController ctx) {
		super(ctx);
		initScrollView();
	}

	private void initScrollView() {
		container.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// scrollView stays null until this runs from the context constructor or jsConstructor.
		// applyStyle, getView and the setters below all rely on it.
		scrollView = new InnerElasticScrollView(this, context);
		scrollView.setFillViewport(true);
		scrollView.addView(this.container2,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
	}

	@Override
	protected void applyStyle(StyleMap params) {
		super.applyStyle(params);
		LayoutUtils.applyScrollStyle(scrollView, params);
	}

	@Override
	public void addChild(BaseWidget child) {
		if (child == null)
			return;
		// Only the latest HorizontalContainer is kept as the header. It is neither added to
		// children nor given this widget as listener.
		if (child instanceof HorizontalContainer) {
			header = (HorizontalContainer) child;
			LayoutUtils.addWidget(container2, child);
		} else {
			this.children.add(child);
			child.setListener(this);
			LayoutUtils.addWidget(container, child);
		}
	}

	@Override
	public View getView() {
		return scrollView;
	}

	@Override
	protected void applyContentStyle(StyleMap params) {
	}

	public void setDraggable(String input) {
		// Both "true" and "draggable" enable refresh, ignoring case. Any other value leaves
		// refresh as it was rather than disabling it.
		if ("true".equalsIgnoreCase(input)) {
			scrollView.setRefreshEnabled(true);
		} else if ("draggable".equalsIgnoreCase(input)){
			scrollView.setRefreshEnabled(true);
		}
	}

	public void init() {
		// Sets display to an empty value, the opposite of hide's "none"; it does nothing when
		// there is no header.
		if (header != null)
			((BaseWidget) header).setAttribute("display", "");
	}

	public void setDragDownScript(String script) {
		if (StringUtils.isNotBlank(script)) {
			scrollView.setRefreshListener(new DragDownListener(this,
					script));
		}
	}

	public void setDragUpScript(String script) {
		if (StringUtils.isNotBlank(script)) {
			scrollView.setPullListener(new DragUpListener(this, script));
		}
	}

	public void setScrollable(String input) {
		// Only the exact lowercase "true" sets the flag, and nothing clears it once it is set.
		if ("true".equals(input)) {
			scrollable = true;
		}
	}

	public void hide() {
		if (header != null)
			header.setAttribute("display", "none");
	}

	protected void refreshScroll() {
		scrollView.resetHeader();
	}

	public boolean isScrollable() {
		return this.scrollable;
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initScrollView();
	}
}
