package cn.brinelin.msm.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start against stubs/server: search, update check, resource sync, first page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabActivityShadow.class, RealTabHostShadow.class, RealTabHostShadow.Spec.class})
public class StartTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StartLauncher.startServer();
	}

	@AfterClass
	public static void stopServer() {
		StartLauncher.server.destroy();
	}

	@Test
	public void searchLeadsToFirstPageWithSyncedResources() throws Exception {
		Activity page = StartLauncher.run("sample");

		assertTrue(page instanceof PageView);
		List<String> shown = new ArrayList<String>();
		StartLauncher.collect(page.getWindow().getDecorView(), shown);
		// the label's text set by the page's script
		assertTrue(shown.toString(), shown.toString().contains(": 欢迎使用示例应用"));
		File logo = new File(page.getFilesDir(), "default/res/images/logo.png");
		assertEquals(new File("stubs/server/sample/res/images/logo.png").length(), logo.length());
		assertTrue(new File(page.getFilesDir(), "default/config/res.xml").length() > 0);
	}

	@Test
	public void keywordWithNoMatchShowsTheProgramsMessage() throws Exception {
		Activity last = StartLauncher.run("nothing-like-this");

		assertTrue(last instanceof SearchActivity);
		assertEquals("无法获取服务器数据", ShadowToast.getTextOfLatestToast());
	}
}
