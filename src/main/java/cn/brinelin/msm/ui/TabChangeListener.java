/*
 * Keeps the tabs in step with the host's current tab. The tag is parsed as the index setupTabs
 * gave it, and every tab's checked state is set to match. The new tab is shown if it needs loading
 * and is told of the change. currentTab is updated last, so showPage and onChange still receive
 * the previous index.
 */
package cn.brinelin.msm.ui;

import android.widget.TabHost;

import java.util.List;

class TabChangeListener implements TabHost.OnTabChangeListener {

	final TabsField owner;

	TabChangeListener(TabsField tabsField) {
		this.owner = tabsField;
	}

	@Override
	public void onTabChanged(String selectedTab) {
		int newTab = Integer.parseInt(selectedTab);
		for (TabView2 tabView : (List<TabView2>) owner.tabs) {
			if(newTab == tabView.getIndex()) {
				tabView.setChecked(true);
			} else {
				tabView.setChecked(false);
			}
		}
		TabView2 tab = (TabView2) owner.tabs.get(newTab);
		if (tab.shouldLoad())
			tab.showPage(owner.currentTab);
		tab.onChange(owner.currentTab);
		owner.currentTab = newTab;
	}

}
