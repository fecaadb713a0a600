/*
 * Places child widgets in three slots of one full-width RelativeLayout. One column is pinned to
 * the left edge, one is centered, and one is pinned to the right edge; each is a LinearLayout
 * created on first use. addChild routes a child by its "align" attribute. Each add method skips a
 * view already in its own column and won't move one held by another column. topLayout comes from
 * createContentView, so the add methods need the content view built first; the three lists record
 * which widgets went where.
 */
package cn.brinelin.msm.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.media.LayoutUtils;
import app.media.LayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class ColumnLayout extends BaseViewWidget implements ChildContainer {

	private RelativeLayout topLayout;

	private LinearLayout leftLayout, rightLayout, centerLayout;

	/**
	 * A widget enters a list only after its view was actually added to that column.
	 */
	private List leftChildren = new ArrayList(), centerChildren = new ArrayList(),
					rightChildren = new ArrayList();

	public ColumnLayout(PageController context) {
		super(context);
		buildLayout();
	}

	public ColumnLayout() {
		super();
	}

	/**
	 * buildLayout only calls setupViews, whose body is empty, so neither the PageController
	 * constructor nor jsConstructor adds any views here.
	 */
	private void buildLayout() {
		this.setupViews();
	}

	private void setupViews() {

	}

	@Override
	protected View createContentView() {
		this.topLayout = new RelativeLayout(this.context);
		// MATCH_PARENT width lets the left and right columns reach the parent's edges.
		this.topLayout
		.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		                                 ViewGroup.LayoutParams.WRAP_CONTENT));
		return this.topLayout;
	}

	@Override
	protected void applyContentStyle(StyleMap params) {
		LayoutUtils.applyViewStyle(this.topLayout, params);
	}

	public void removeChild(BaseWidget child) {
	}

	/**
	 * Adds the child to the left, center or right column according to its
	 * align attribute.
	 */
	@Override
	public void addChild(BaseWidget child) {
		if (child != null) {
			// The listener is set before routing, even for a child whose view later turns out null
			// or is refused.
			child.setListener((ChildContainer) this);
			// "Center" goes to the center and "RIGHT" to the right. A missing, null or other value
			// such as "middle" falls to the left.
			String align = child.getAttributes().get("align");
			if ("center".equalsIgnoreCase(align)) {
				this.addCenter(child);
			} else if ("right".equalsIgnoreCase(align)) {
				this.addRight(child);
			} else {
				this.addLeft(child);
			}
		}
	}

	public void addLeft(BaseWidget child) {
		// The first left child creates the column, pinned to the left edge and centered
		// vertically.
		if (this.leftLayout == null) {
			this.leftLayout = new LinearLayout(this.context);
			this.leftLayout.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams params =
			new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			this.topLayout.addView(this.leftLayout, params);
		}
		View view = child.getView();
		if (view != null) {
			// A view already in this column is skipped, so adding the same child twice doesn't
			// duplicate it. A view found in another column goes to markConflict, whose body is
			// empty, so it stays where it is.
			if (!LayoutUtils.containsView(this.leftLayout, view)) {
				if (LayoutUtils.containsView(this.centerLayout, view)
				|| LayoutUtils.containsView(this.rightLayout, view)) {
					this.markConflict();
				} else {
					this.leftLayout.addView(view);
					this.leftChildren.add(child);
				}
			}
		}
	}

	public void addCenter(BaseWidget child) {
		if (this.centerLayout == null) {
			// The center column is centered both ways in topLayout.
			this.centerLayout = new LinearLayout(this.context);
			this.centerLayout.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams params =
			new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.topLayout.addView(this.centerLayout, params);
		}
		View view = child.getView();
		if (view != null) {
			if (!LayoutUtils.containsView(this.centerLayout, view)) {
				if (LayoutUtils.containsView(this.leftLayout, view)
				|| LayoutUtils.containsView(this.rightLayout, view)) {
					this.markConflict();
				} else {
					this.centerLayout.addView(view);
					this.centerChildren.add(child);
				}
			}
		}
	}

	public void addRight(BaseWidget child) {
		if (this.rightLayout == null) {
			// The right column mirrors the left one, pinned to the right edge.
			this.rightLayout = new LinearLayout(this.context);
			this.rightLayout.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams params =
			new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			this.topLayout.addView(this.rightLayout, params);
		}
		View view = child.getView();
		if (view != null) {
			if (!LayoutUtils.containsView(this.rightLayout, view)) {
				if (LayoutUtils.containsView(this.leftLayout, view)
				|| LayoutUtils.containsView(this.centerLayout, view)) {
					this.markConflict();
				} else {
					this.rightLayout.addView(view);
					this.rightChildren.add(child);
				}
			}
		}
	}

	private void markConflict() {

	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		this.buildLayout();
	}
}
