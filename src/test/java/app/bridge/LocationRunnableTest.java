package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import app.ui.widget.PageLoader;
import cn.brinelin.msm.android.StartLauncher;
import cn.brinelin.msm.javascript.JsPage;
import cn.brinelin.msm.ui.PageController;

/**
 * $phone.locate from a page script (the sample's device page, from the start): the fix of the system's location service, or the error
 * callback when there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationRunnableTest {
	private static final String PAGE = "<imag><page><contents><content current=\"true\"><label id=\"msg\">waiting</label></content>"
			+ "</contents></page><script>$phone.locate({provider: '%s',"
			+ " success: function(p) { $('msg').text = p.latitude + ',' + p.longitude + ' ' + p.provider; },"
			+ " error: function() { $('msg').text = 'failed'; }});</script></imag>";

	private Activity activity;
	private ShadowLocationManager locations;
	private PageController page;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		locations = shadowOf((LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE));
		Context.enter().setOptimizationLevel(-1);
	}

	@After
	public void tearDown() {
		Context.exit();
	}

	@Test
	public void locateGivesTheFix() throws Exception {
		StartLauncher.startServer();
		Activity device;
		try {
			Activity first = StartLauncher.run("sample");
			StartLauncher.tap(first, "设备");
			device = StartLauncher.follow(first);
		} finally {
			StartLauncher.server.destroy();
		}
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		StartLauncher.tap(device, "定位");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9087);
		fix.setLongitude(116.3975);
		fix.setTime(System.currentTimeMillis());
		// the fix is sent until the request's thread listens
		for (int i = 0; i < 100 && StartLauncher.find(device.getWindow().getDecorView(), "位置：39.9087,116.3975") == null; i++) {
			locations.simulateLocation(fix);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertNotNull(StartLauncher.find(device.getWindow().getDecorView(), "位置：39.9087,116.3975"));
		// the request's thread ends with its answer
		boolean running = true;
		for (int i = 0; i < 100 && running; i++, Thread.sleep(50)) {
			running = false;
			for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
				running |= !before.contains(thread.getKey()) && Arrays.toString(thread.getValue()).contains(LocationRunnable.class.getName());
			}
		}
		assertFalse(running);
	}

	@Test
	public void noFixCallsTheErrorCallback() throws Exception {
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		load("networkFirst");

		assertEquals("failed", awaitMessage());
	}

	private void load(String provider) {
		page = new JsPage(activity, Context.getCurrentContext());
		new PageLoader().loadPage(page, String.format(PAGE, provider));
	}

	/** The label's text once a callback has changed it (up to 5 s). */
	private String awaitMessage() throws InterruptedException {
		String text = "waiting";
		for (int i = 0; i < 100 && "waiting".equals(text); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			text = String.valueOf(Context.getCurrentContext().evaluateString(page, "$('msg').text", "test", 1, null));
		}
		return text;
	}
}
