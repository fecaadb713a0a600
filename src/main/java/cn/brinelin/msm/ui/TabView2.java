package cn.brinelin.msm.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.brinelin.wanhuzhsh.a00000100.R;

import cn.brinelin.msm.ui.text.StringUtils;
import http.HttpUtil;
import app.media.PathUtils;
import app.media.LogUtil;
import app.media.ErrorReporter;
import app.media.LayoutUtils;
import org.dom4j.Document;
import org.dom4j.Element;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TabView2 extends BaseWidget {

	// tabItems
	private List items = new ArrayList();
	private boolean selected;
	// background
	private String background;
	// The indicator (RadioButton)
	private RadioButton radioButton;
	private BlankWidget header;
	private BottomAlignedWidget footer;
	// The layout container
	private LinearLayout rootLayout;
	// The first child of rootLayout, it contains popup
	// and header
	private LinearLayout contentLayout;

	private View indicatorView;
	private String href;
	// indicates whether visible
	private boolean visible = true;
	// indicates whether loading of a local page is completed
	boolean loaded = false;
	private TextView titleView;
	private String onChangeScript;

	/**
	 * Supplies the tab views that showPage and showPageView switch to by index. initView
	 * overwrites it with the nav bar from the host's page state, so a value from setAdapter holds
	 * only if set after initView.
	 */
	TabsField adapter;
	private PopupMenuElement listener3;

	private int index;

	private TitleBar popup;

	public TabView2() {
		super();
	}

	public TabView2(PageController c) {
		super(c);
		initView();
	}

	/**
	 * Static entry through which other classes run the scripts of a loaded document via the
	 * private runScripts.
	 */
	static void access$600(TabView2 tab, PageController page, Document xml) {
		tab.runScripts(page, xml);
	}

	// Run script
	private void runScripts(PageController page, Document xml) {
		// Selects every script element at any depth and evaluates each one's text with the host
		// under the source name "script". A script that throws is reported, and the remaining
		// scripts still run.
		List<Element> scripts = xml.selectNodes("//script");
		for (Element el : scripts) {
			String code = el.getText();
			try {
				page.getHost().evaluateString(page, code, "script", 1, null);
			} catch (Exception e) {
				ErrorReporter.report(page, e);
			}
		}
	}

	private void applyTabStyle(StyleMap style) {
		// Builds a separate style for the radio button from the tab- keys with the prefix dropped.
		// For example, tab-border:1 alone yields border=1 plus corner-radius=5, the default
		// radius.
		StyleMap _style = new StyleMap();
		if (StringUtils.isNotBlank(style.get("tab-background"))) {
			_style.put("background",
					style.get("tab-background"));
		}
		if (StringUtils.isNotBlank(style.get("tab-corner-radius"))) {
			_style.put("corner-radius",
					style.get("tab-corner-radius"));
		} else {
			_style.put("corner-radius", "5");
		}
		if (StringUtils.isNotBlank(style.get("tab-border"))) {
			_style.put("border",
					style.get("tab-border"));
		}
		LayoutUtils.applyViewStyle((View) getRadioButton(), _style);
	}

	private void loadLocalXml(String url, int tabIndex) {
		try {
			long s1 = System.currentTimeMillis();
			String pathFile = PathUtils.getResPath(this.context)
					+ url.replace("file://", "");
			String xmlText = HttpUtil.readStream(new FileInputStream(pathFile));
			LogUtil.logInfo(this, xmlText);
			long s2 = System.currentTimeMillis();
			Log.i("openLocalXml", "time1:" + (s2 - s1));

			loadXmlAsync(xmlText, tabIndex);

			Log.i("openLocalXml", "time2:" + (System.currentTimeMillis() - s2));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		} finally {
			// loaded becomes true even when the file is missing or unreadable, so shouldLoad then
			// requests a load only while the tab is not visible.
			loaded = true;
		}
	}

	private void showLoadingDialog(String url, int tabIndex) {
		final Dialog dialog = new Dialog(this.context,
				R.style.ProgressDialog_Theme);
		dialog.setContentView(R.layout.trans_dialog);
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// PageLoadTask receives the url, the tab index and the handler built with the dialog.
		// Posting it with a 1 ms delay runs it after this method returns rather than inline.
		Handler handler = new DialogDismissHandler2(this, dialog);
		handler.postDelayed(new PageLoadTask(this, url, tabIndex, handler), 1);
	}

	private void initView() {
		adapter = super.host.getPageState().getNavBar();

		rootLayout = new OwnerLinearLayout(this, context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		// contentLayout is added first so it holds slot 0 of rootLayout, which addItem, addItems
		// and clearItems count on.
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		rootLayout.addView(contentLayout);

		indicatorView = (View) View.inflate(context,
				R.layout.main_tab_indicator, null);
		setRadioButton((RadioButton) indicatorView
				.findViewById(R.id.tab_item_rb));
		titleView = (TextView) indicatorView
				.findViewById(R.id.main_tab_unread_tv);

		initDefaultStyle();
	}

	private void initDefaultStyle() {
		setAttributesFromString("color:white; font-size:12; "
				+ "background:imag_bg.png repeat; tab-background:null,nav(#262626)");
	}

	public void setRadioButton(RadioButton radioButton) {
		this.radioButton = radioButton;
	}

	/**
	 * Sets the header.
	 * 
	 * @param header
	 *            the new header
	 */
	public void setHeader(BlankWidget header) {

		if (header != null) {
			// The header is appended to contentLayout, so it sits below a popup, which setPopup
			// inserts at index 0.
			contentLayout.addView(header.getView());
		}
		this.header = header;
	}

	public void setAdapter(TabsField adapter) {
		this.adapter = adapter;
	}

	/**
	 * Adds the content view.
	 * 
	 * @param contentView
	 *            the content view
	 */
	public void addItem(ScrollWidget contentView) {
		if (contentView != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the items share the height left over by contentLayout and the footer.
			params.weight = 1;
			// Index items.size() + 1 keeps items after contentLayout and ahead of a footer. With
			// children [contentLayout, footer], the first item goes to index 1, giving
			// [contentLayout, item, footer].
			rootLayout.addView(contentView.getView(), items.size() + 1, params);

			items.add(contentView);
		}
	}

	/**
	 * Adds the content views.
	 * 
	 * @param contentView
	 *            the content view
	 */
	public void addItems(TabContainer contentView) {
		if (contentView != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.weight = 1;

			for (ScrollWidget item : (List<ScrollWidget>) contentView.getItems()) {
				// A non-scrollable item is added hidden through display:none, which
				// getFirstVisibleItem then skips.
				if (!item.isScrollable()) {
					item.setAttribute("display", "none");
				}
				// Slot 0 is contentLayout, so each item goes after the items already added, in
				// order.
				rootLayout.addView(item.getView(), items.size() + 1,
						params);
				items.add(item);
			}
		}
	}

	public void setFooter(BottomAlignedWidget footer) {
		if (footer != null) {
			rootLayout.addView(footer.getView());
		}
		this.footer = footer;
	}

	@Override
	protected void applyStyle(StyleMap style) {
		// Tab-prefixed keys and the text style go to the radio button; the layout and view styles
		// go to the root layout.
		applyTabStyle(style);
		LayoutUtils.applyTextStyle(getRadioButton(), style);
		LayoutUtils.applyLayoutStyle(rootLayout, style);
		LayoutUtils.applyViewStyle((View) rootLayout, style);
	}

	public void setPopup(TitleBar popup) {
		if (popup != null) {
			contentLayout.addView(popup.getView(), 0);
		}
		this.popup = popup;
	}

	public void setPopupMenuElement(PopupMenuElement listener) {
		this.listener3 = listener;
	}

	@Override
	public View getView() {
		return rootLayout;
	}

	public void loadXmlAsync(final String xml, int tabIndex) {
		// View.post queues the task on the UI thread's queue, so this returns before the content
		// changes, whatever thread calls it.
		rootLayout.post(new ContentUpdateTask(this, xml, tabIndex));
	}

	public void setChecked(boolean checked) {
		String labelColor = null;
		String selectedLabelColor = null;
		String unselectedLabelColor = null;
		if (attributes != null) {
			// label-color is "unselected,selected", or a single color used for both. For example,
			// "red,blue" makes a checked tab blue and an unchecked one red. Three or more parts,
			// or no value, fall back to white when checked and gray when not.
			labelColor = attributes.get("label-color");
			if (StringUtils.isNotEmpty(labelColor)) {
				String[] split = labelColor.split(",");
				if (split.length == 1) {
					unselectedLabelColor = split[0];
					selectedLabelColor = split[0];
				} else if (split.length == 2) {
					unselectedLabelColor = split[0];
					selectedLabelColor = split[1];
				}
			}
			if (checked) {
				if (StringUtils.isNotBlank(selectedLabelColor)) {
					setAttribute("color",
							selectedLabelColor);
				} else {
					setAttribute("color", "white");
				}
			} else {
				if (StringUtils.isNotBlank(unselectedLabelColor)) {
					setAttribute("color",
							unselectedLabelColor);
				} else {
					setAttribute("color", "gray");
				}
			}
		} else {
			if (checked) {
				setAttribute("color", "white");
			} else {
				setAttribute("color", "gray");
			}
		}

		getRadioButton().setChecked(checked);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLabel(String title) {
		getRadioButton().setText(title);
	}

	public int getIndex() {
		return this.index;
	}

	public void onChange(int index) {
		if (StringUtils.isNotEmpty(onChangeScript)) {
			try {
				// A script containing "$page.open" first switches to the tab at index without
				// loading it, and the whole script still runs afterwards.
				if (onChangeScript.contains("$page.open")) {
					this.showPageView(index);
				}
				sessionData.evaluateString(this, onChangeScript, "onchange", 0, null);
			} catch (Exception e) {
				ErrorReporter.report(super.host, e);
			}
		}
	}

	public void setBackground(String background) {
		this.background = background;
		if (StringUtils.isNotBlank(background)) {
			// The value is "normal[,checked]", with file names relative to the resource path. For
			// example, "a.png,b.png" shows b.png when selected and a.png otherwise, and a single
			// name serves both states.
			String[] split = background.split(",");
			Bitmap normalBM = BitmapFactory.decodeFile(PathUtils
					.getResPath(this.context) + split[0].trim());
			Bitmap checkedBM = normalBM;
			if (split.length >= 2) {
				checkedBM = BitmapFactory.decodeFile(PathUtils.getResPath(this.context)
						+ split[1].trim());
			}
			BitmapDrawable normal = new BitmapDrawable(context.getResources(),
					normalBM);
			BitmapDrawable checked = new BitmapDrawable(context.getResources(),
					checkedBM);

			// The selected state is added first so it takes precedence over the enabled and empty
			// states when both match.
			StateListDrawable drawable = new StateListDrawable();
			drawable.addState(new int[] { android.R.attr.state_selected },
					checked);
			drawable.addState(new int[] { android.R.attr.state_enabled }, normal);
			drawable.addState(new int[] { android.R.attr.state_empty }, normal);
			drawable.setState(new int[] { android.R.attr.state_enabled });
			getRadioButton().setCompoundDrawablesWithIntrinsicBounds(null,
					drawable, null, null);

			host.addBitmap(normalBM);
			host.addBitmap(checkedBM);
		} else {
			getRadioButton().setCompoundDrawablesWithIntrinsicBounds(null,
					null, null, null);
		}
	}

	public void showPage(int index) {
		if (StringUtils.isBlank(href)) {
			return;
		}
		// Show the tab view at the index
		adapter.getTabView(index).setVisibility(View.VISIBLE);
		// Hide the current item
		getView().setVisibility(View.INVISIBLE);

		// Local pages load right away on the calling thread; any other href goes through the
		// loading dialog and PageLoadTask.
		if (href.startsWith("file://")) {
			loadLocalXml(href, index);
		} else {
			showLoadingDialog(href, index);
		}
	}

	public void showPageView(int index) {
		// Show the tab view at the index
		adapter.getTabView(index).setVisibility(View.VISIBLE);
		// Hide the current item
		getView().setVisibility(View.INVISIBLE);
	}

	public void setHref(String url) {
		this.href = url;
	}

	public String getLabel() {
		return String.valueOf(getRadioButton().getText());
	}

	public void setSelected(String selected) {
		// Only "true", in any letter case, selects the tab; null or any other text clears the
		// selection.
		if ("true".equalsIgnoreCase(selected))
			this.selected = true;
		else
			this.selected = false;
	}

	public String getBackground() {
		return this.background;
	}

	public void setVisible(String visible) {
		// Only "false", in any letter case, hides the tab; null or any other text keeps it
		// visible.
		if ("false".equalsIgnoreCase(visible))
			this.visible = false;
		else
			this.visible = true;
	}

	public String getUnreadText() {
		return String.valueOf(titleView.getText());
	}

	public void setOnChangeScript(String onChangeScript) {
		this.onChangeScript = onChangeScript;
	}

	public String getHref() {
		return this.href;
	}

	public boolean isSelected() {
		return this.selected;
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		this.initView();
	}

	public boolean isVisible() {
		return this.visible;
	}

	/**
	 * Clear items.
	 */
	public void clearItems() {
		// Removes children from the last one down to index 1, so contentLayout at slot 0 stays and
		// the footer goes out with the items. contentLayout is then emptied of popup and header,
		// while the header, footer and popup fields keep their objects.
		for (int i = rootLayout.getChildCount() - 1; i > 0; i--) {
			rootLayout.removeViewAt(i);
			items.clear();
		}
		contentLayout.removeAllViews();
	}

	public TitleBar getPopup() {
		return popup;
	}

	public BlankWidget getHeader() {
		return header;
	}

	public ScrollWidget getFirstVisibleItem() {
		// Returns the first item, in insertion order, whose display is neither "hidden" nor "none"
		// in any case. An item with no display value counts as visible, and null is returned when
		// no item qualifies.
		for (Iterator it4 = items.iterator(); it4.hasNext();) {
			ScrollWidget item = (ScrollWidget) it4.next();
			String display = item.getAttribute("display");
			if (!"hidden".equalsIgnoreCase(display)
					&& !"none".equalsIgnoreCase(display)) {
				return item;
			}
		}
		return null;
	}

	public BottomAlignedWidget getFooter() {
		return footer;
	}

	public View getIndicatorView() {
		return indicatorView;
	}

	public boolean shouldLoad() {
		// True when href is set and the page was never loaded or the tab is not visible. For
		// example, with href set, loaded true and visible true, the result is false.
		if (StringUtils.isBlank(href)) {
			return false;
		} else if (!loaded || !isVisible())
			return true;
		else
			return false;
	}

	public PopupMenuElement getPopupMenuElement() {
		return listener3;
	}

	public RadioButton getRadioButton() {
		return radioButton;
	}

	public void setUnreadText(String text) {
		// The text is padded with two spaces on each side, and the badge is visible only for
		// non-empty text. A null text is stored as "  null  " but kept invisible.
		titleView.setText("  " + text + "  ");
		if (StringUtils.isNotEmpty(text)) {
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.INVISIBLE);
		}
	}

}
