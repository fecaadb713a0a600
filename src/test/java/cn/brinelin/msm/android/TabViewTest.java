package cn.brinelin.msm.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab and display apps of stubs/server: each tab shows its own header and first content, and
 * the display style hides and shows widgets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabActivityShadow.class, RealTabHostShadow.class, RealTabHostShadow.Spec.class })
public class TabViewTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StartLauncher.startServer();
	}

	@AfterClass
	public static void stopServer() {
		StartLauncher.server.destroy();
	}

	@Test
	public void eachTabShowsItsContents() throws Exception {
		Activity tabs = StartLauncher.run("标签");
		List<String> shown = new ArrayList<String>();
		StartLauncher.collect(tabs.getWindow().getDecorView(), shown);
		assertTrue(shown.toString(), shown.contains("TextView: 标签一") && shown.contains("TextView: 第一个标签的内容")
				&& !shown.contains("TextView: 第一个标签的第二个内容") && !shown.contains("TextView: 第二个标签的内容"));
		// opened from a link (a first page shows the search button instead), its path menu, which
		// gives no position, is shown
		Intent link = new Intent(tabs.getIntent());
		link.removeExtra("firstPage");
		TabView opened = Robolectric.buildActivity(TabView.class, link).setup().get();
		assertTrue(opened.getPage().getRootView().getParent() != null);

		((TabActivity) tabs).getTabHost().setCurrentTab(1);
		shown.clear();
		StartLauncher.collect(tabs.getWindow().getDecorView(), shown);
		assertTrue(shown.toString(), shown.contains("TextView: 第二个标签的内容") && !shown.contains("TextView: 标签一"));
	}

	@Test
	public void displayStyleHidesUntilAScriptShows() throws Exception {
		Activity page = StartLauncher.run("显示");
		List<String> shown = new ArrayList<String>();
		StartLauncher.collect(page.getWindow().getDecorView(), shown);
		assertTrue(shown.toString(), shown.contains("TextView: 第一个内容") && !shown.contains("TextView: 第二个内容")
				&& !shown.contains("TextView: 隐藏的标签"));

		StartLauncher.tap(page, "显示标签");
		shown.clear();
		StartLauncher.collect(page.getWindow().getDecorView(), shown);
		assertTrue(shown.toString(), shown.contains("TextView: 隐藏的标签"));
	}
}
