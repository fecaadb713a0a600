package cn.brinelin.msm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.android.StartLauncher;

/**
 * Links, targets, back, sub-page results, menus and reload on the navigation page of stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StartLauncher.startServer();
	}

	@AfterClass
	public static void stopServer() {
		StartLauncher.server.destroy();
	}

	static PageController page(Activity activity) {
		return ((PageView) activity).getPage();
	}

	static Object result(Activity activity) {
		return page(activity).getHost().evaluateString(page(activity), "$('result').text", "test", 1, null);
	}

	@Test
	public void linksResultsMenusAndReload() throws Exception {
		Activity nav = StartLauncher.run("导航");
		PageController page = page(nav);

		// a button's href opens the sub-page (request 1); close(script) there runs the script here
		((BaseViewWidget) page.getPageByKey("open")).getContentView().performClick();
		Activity sub = StartLauncher.follow(nav);
		((BaseViewWidget) page(sub).getPageByKey("done")).getContentView().performClick();
		assertEquals(30, shadowOf(sub).getResultCode());
		shadowOf(nav).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
		assertEquals("子页面的结果", result(nav));
		// a list item's href; back leaves the sub-page
		((ViewGroup) page.getPageByKey("li").getView()).getChildAt(0).performClick();
		sub = StartLauncher.follow(nav);
		assertTrue(sub != nav && page(sub).getUrl().endsWith("/sub.xml"));
		sub.onBackPressed();
		assertTrue(sub.isFinishing());

		// menu, popmenu (a tap on the title) and pathmenu (open it, tap the second item)
		shadowOf(nav).clickMenuItem(1);
		assertEquals("菜单", result(nav));
		View title = page.getPageByKey("caption").getView();
		while (!title.hasOnClickListeners()) {
			title = (View) title.getParent();
		}
		title.performClick();
		ListView popup = page.getToolbar().getListView();
		popup.performItemClick(popup.getAdapter().getView(0, null, popup), 0, 0);
		assertEquals("弹出菜单", result(nav));
		ViewGroup path = (ViewGroup) page.getRootView();
		path.getChildAt(path.getChildCount() - 1).performClick();
		path.getChildAt(1).performClick();
		assertEquals("路径菜单二", result(nav));
		// remove takes a widget out of the title (given by its id) and out of a list item; a
		// script makes a pop-up menu by its type's name
		View caption = page.getPageByKey("caption").getView();
		View itemLabel = page.getPageByKey("lil").getView();
		page.getHost().evaluateString(page, "$page.title.remove('caption'); $('li').remove($('lil')); new PopMenu()", "test", 1, null);
		assertTrue(caption.getParent() == null && itemLabel.getParent() == null);

		// reload (the menu's first item) opens the page anew in place of this one
		shadowOf(nav).clickMenuItem(0);
		Activity again = StartLauncher.follow(nav);
		assertTrue(nav.isFinishing() && again != nav && "无结果".equals(result(again)));
		// a grid item with target _self opens its page in place of this one
		GridView grid = (GridView) page(again).getPageByKey("grid").getView();
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Activity scripts = StartLauncher.follow(again);
		assertTrue(again.isFinishing() && page(scripts).getUrl().endsWith("/scripts.xml"));
	}
}
