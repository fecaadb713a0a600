/*
 * Wraps the TabHost of the hosting activity, which must be a TabActivity; each tab's content is
 * that context cast to TabView. Tabs collected with addTab reach the host only in setupTabs, which
 * picks the current tab and installs TabChangeListener. Styles apply to the tab strip and to the
 * top and bottom views found by id.
 */
package cn.brinelin.msm.ui;

import android.app.TabActivity;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import cn.brinelin.msm.android.TabView;
import cn.brinelin.wanhuzhsh.a00000100.R;

import java.util.ArrayList;
import java.util.List;

import app.media.LayoutUtils;

public class TabsField extends BaseWidget {

	private TabHost tabHost;

	private TabWidget tabWidget;

	private View topView;
	private View bottomView;

	List tabs = new ArrayList();

	public TabsField() {
	}

	public TabsField(PageController ctx) {
		super(ctx);
		initTabs();
	}

	private void initTabs() {
		TabActivity tabActivity = (TabActivity) context;
		tabHost = tabActivity.getTabHost();
		tabWidget = tabHost.getTabWidget();
		topView = tabHost.findViewById(R.id.tabtop);
		bottomView = tabHost.findViewById(R.id.tabbottom);
		setupNavStyle();
	}

	private void setupNavStyle() {
		setAttributesFromString("background:nav(black); border-top:1 #111111; padding:2");
	}

	public void addTab(TabView2 tabset) {
		this.tabs.add(tabset);
	}

	@Override
	protected void applyStyle(StyleMap params) {
		LayoutUtils.applyBackground(tabWidget, params);
		LayoutUtils.applyBorder(tabWidget, params);
		LayoutUtils.applyPadding(tabWidget, params);
		LayoutUtils.applyTopStyle(topView, params);
		LayoutUtils.applyBottomStyle(bottomView, params);
	}

	@Override
	public View getView() {
		return tabHost;
	}

	public TabView2 getTab(int index) {
		return (TabView2) tabs.get(index);
	}

	public View getTabView(int index) {
		return getTab(index).getView();
	}

	public void setupTabs() {
		// Call once, after every addTab. Each call adds all tabs to the host again, and tabs added
		// later are never registered.
		this.currentTab = getCurrentIndex();
		for (int i = 0; i < this.tabs.size(); i++) {
			TabView2 tab = (TabView2) this.tabs.get(i);
			tab.setChecked(i == currentTab);
			// Tags are the list indexes as strings, and TabChangeListener parses them back into
			// indexes.
			tabHost.addTab(tabHost.newTabSpec(String.valueOf(i))
					.setIndicator(tab.getIndicatorView())
					.setContent((TabView) context));
		}

		tabHost.setCurrentTab(currentTab);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
	}

	public List getTabs() {
		return this.tabs;
	}

	/**
	 * Shared with TabChangeListener, which reads this as the previous tab and then overwrites it.
	 */
	int currentTab;

	/**
	 * Returns the first selected tab, or 0 when none is selected or the list is empty.
	 */
	public int getCurrentIndex() {
		for (int i = 0; i < tabs.size(); i++) {
			if (((TabView2) tabs.get(i)).isSelected())
				return i;
		}
		return 0;
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initTabs();
	}

}
