package cn.brinelin.msm.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.phonegap.DroidGapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * HTML pages of stubs/server's sample, opened as the program opens a page it fetched (its url and text).
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlViewTest {
	private static final String BASE = "http://127.0.0.1/sample/page/";

	/** The web views the page shows, in order. */
	private static List<WebView> open(Class<? extends Activity> type, String page) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("url", BASE + page)
				.putExtra("xml", new String(Files.readAllBytes(Paths.get("stubs/server/sample/page", page)), "UTF-8"));
		List<WebView> found = new ArrayList<WebView>();
		collect(Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView(), found);
		return found;
	}

	private static void collect(View view, List<WebView> found) {
		if (view instanceof WebView) {
			found.add((WebView) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), found);
		}
	}

	@Test
	public void htmlPagesAndWebWidgetsShowTheirHtml() throws Exception {
		WebView html = open(HtmlView.class, "about.html").get(0);
		assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("<h1>示例应用</h1>"));

		List<WebView> web = open(PageView.class, "web.xml");
		// inline, with the included style sheet (from www/ while the resources are not synced)
		String inline = shadowOf(web.get(0)).getLastLoadDataWithBaseURL().data;
		assertTrue(inline, inline.contains("<body><p>内嵌的网页</p></body>")
				&& inline.contains("href=\"file:///android_asset/www/css/page.css\" type=\"text/css\" />\n</head>"));
		assertEquals(BASE + "about.html", shadowOf(web.get(1)).getLastLoadedUrl());
		assertTrue(web.get(2) instanceof DroidGapView);
		assertEquals(BASE + "web.xml", shadowOf(web.get(2)).getLastLoadDataWithBaseURL().baseUrl);
	}
}
