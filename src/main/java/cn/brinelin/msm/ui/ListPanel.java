/*
 * Vertical list widget that keeps ListItem children in a list and renders them into a LinearLayout
 * container. lastCount counts children already placed in the container, so renderChildren and
 * renderNewChildren append only the tail beyond it, while insertChild, removeChild and
 * clearChildren keep it in step. loadContent records the current size, lets ListPageBuilder add
 * items, then posts a ReloadTask to the container. The window style chosen by setStyleName decides
 * both the panel attributes and each new item's background, padding, divider and corners.
 */
package cn.brinelin.msm.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.media.LayoutUtils;
import app.media.LayoutUtils;

import app.ui.widget.ListPageBuilder;

public class ListPanel extends BaseViewWidget {

	private static final StyleMap groupStyle = new StyleMap(
			"background:#F7F7F7; margin:10; padding:1; border:1 #ABABAB; corner-radius:10;");

	private static final StyleMap plainStyle = new StyleMap("background:#F7F7F7");

	private static final StyleMap transparentStyle = new StyleMap("margin:10;");

	private static final StyleMap toolbarStyle = new StyleMap("");

	/**
	 * Stays PLAIN until setStyleName gets a known name; unknown names keep the current style.
	 */
	private WindowStyle style = WindowStyle.PLAIN;

	private int spacing;

	private LinearLayout container;

	private List<ListItem> children = new LinkedList<ListItem>();

	/**
	 * Number of leading children already added to the container; it must not exceed the children
	 * count.
	 */
	private int lastCount;

	private String more;

	public void addChild(final ListItem item) {
		getChildren().add(item);
	}

	public void insertChild(final ListItem item) {
		// New items go at the end of the rendered block and are shown at once, so the counter
		// grows to keep them out of the next render pass.
		getChildren().add(this.lastCount, item);
		this.lastCount++;
		LayoutUtils.addWidget(getContainer(), item);
	}

	public void clearChildren() {
		getChildren().clear();
		if (getContainer() != null) {
			getContainer().removeAllViews();
			this.lastCount = buildLayout();
			this.lastCount = 0;
		}
	}

	public void removeChild(final ListItem item) {
		// Index is taken before removal so a rendered item lowers the counter; with lastCount 3,
		// removing index 1 gives 2, removing index 4 leaves 3.
		final int index = getChildren().indexOf(item);
		getChildren().remove(item);
		if (index >= 0 && index < this.lastCount) {
			this.lastCount--;
		}
		LayoutUtils.removeWidget(getContainer(), item);
	}

	public WindowStyle getStyle() {
		return style;
	}

	public void setStyleName(final String style) {
		if ("group".equalsIgnoreCase(style)) {
			this.style = WindowStyle.GROUP;
		} else if ("transparent".equalsIgnoreCase(style)) {
			this.style = WindowStyle.TRANSPARENT;
		} else if ("toolbar".equalsIgnoreCase(style)) {
			this.style = WindowStyle.TOOLBAR;
		}
	}

	public void setSpacing(final int spacing) {
		this.spacing = spacing;
	}

	public int getSpacing() {
		return spacing;
	}

	public ListPanel(final PageController host) {
		super(host);
		setup();

	}

	public ListPanel() {

	}

	private void setup() {

	}

	public LinearLayout getContainer() {
		return this.container;
	}

	public void loadContent(final String responseText) {
		try {
			// Items the builder adds after this point count as new and are picked up by the render
			// methods.
			this.lastCount = buildLayout();
			ListPageBuilder builder = new ListPageBuilder();
			builder.loadListPage(this, responseText, host);
			postLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void postLayout() {
		// Post runs the ReloadTask later on the container's UI thread, not inside this call.
		getContainer().post(new ReloadTask(this));
	}

	public int buildLayout() {
		return getChildren().size();
	}

	public void renderChildren(final PageController host) {
		final int count = getChildren().size();
		if (count > this.lastCount) {
			for (int i = this.lastCount; i < count; i++) {
				final ListItem item = getChildren().get(i);
				final View view = item.getView();
				applyStyle();
				getContainer().addView(view);
			}
			this.lastCount = count;
		}

	}

	public void renderNewChildren(PageController host) {
		int count = getChildren().size();
		if (count > this.lastCount) {
			for (int i = this.lastCount; i < count; i++) {
				ListItem item = getChildren().get(i);
				// Example with lastCount 2 and count 5: index 2 is the first new item, 3 a middle
				// one, 4 the last; a single new item gets the last-item style since that case is
				// tested first.
				if (WindowStyle.GROUP.equals(getStyle())) {
					if (i == count - 1) {
						item.setAttributesFromString("background:null,"
								+ ListItem.gradientColor
								+ "; padding:10; corner-radius:0 9;");
					} else if (i == this.lastCount) {
						item.setAttributesFromString("background:null,"
								+ ListItem.gradientColor
								+ "; padding:10; divider-border:1 #ABABAB;");
					} else {
						item.setAttributesFromString("background:null,"
								+ ListItem.gradientColor
								+ "; padding:10; divider-border:1 #ABABAB;");
					}
				} else if (WindowStyle.TRANSPARENT.equals(getStyle())) {
					// the first item has no predecessor whose divider could be removed
					if (i > 0) {
						getChildren().get(i - 1).removeDivider();
					}
					// Dividers are stripped from this item and, above, from its predecessor, so no
					// separators remain between items.
					item.removeDivider();
					item.setAttributesFromString("background:null," + ListItem.gradientColor
							+ "; padding:10;");
				} else {
					item
							.setAttributesFromString("background:null,"
									+ ListItem.gradientColor
									+ "; padding:10; divider-border:1 #ABABAB;");
				}
				View view = item.getContainer();
				getContainer().addView(view);
			}
			this.lastCount = count;
		}

	}

	private void applyStyle() {
		if (WindowStyle.GROUP.equals(getStyle())) {
			// Passes a clone of the shared static map, not the map itself.
			applyAttributesWithDefaults(groupStyle.clone());
		} else if (WindowStyle.TRANSPARENT.equals(getStyle())) {
			applyAttributesWithDefaults(transparentStyle.clone());
		} else if (WindowStyle.TOOLBAR.equals(getStyle())) {
			applyAttributesWithDefaults(toolbarStyle.clone());
		} else {
			applyAttributesWithDefaults(plainStyle.clone());
		}
	}

	@Override
	protected void applyContentStyle(final StyleMap state) {
		LayoutUtils.applyContainerStyle(getContainer(), state);
	}

	@Override
	public View getView() {
		// Returns the inherited root layout rather than the container built in createContentView.
		return this.rootLayout;
	}

	public void redraw() {
		if (getContainer() != null) {
			renderChildren(host);
		}
	}

	public List<ListItem> getChildren() {
		return children;
	}

	@Override
	protected View createContentView() {
		// Container fills the width, wraps its height and takes the spare space through weight 1.
		setContainer(new LinearLayout(context));
		getContainer().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		getContainer().setOrientation(LinearLayout.VERTICAL);
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		getContainer().setLayoutParams(lp);
		return getContainer();
	}

	public void refresh() {
		applyStyle();
		List<?> children = getChildren();
		for (Iterator<?> iter = children.iterator(); iter.hasNext();) {
			ListItem listItem = (ListItem) iter.next();
			// Re-adds every child through LayoutUtils without touching lastCount.
			LayoutUtils.addWidget(getContainer(),listItem);
		}

	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		setup();
	}

	public void setMore(String more) {
		this.more = more;
	}

	public String getMore() {
		return this.more;
	}

	public void setContainer(LinearLayout container) {
		this.container = container;
	}

}
