package cn.brinelin.msm.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Scanner;

import app.ui.widget.PageLoader;
import cn.brinelin.msm.javascript.JsPage;

/**
 * Location reporting: started by a page's $service.start() (and at boot), it posts the fix to the
 * record URL of the config, where stubs/server keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
	private Process server;

	@After
	public void stopServer() {
		if (server != null) {
			server.destroy();
		}
	}

	@Test
	public void startedServiceReportsTheFixToTheServer() throws Exception {
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/AppServer.java", "0").start();
		String record = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8")).readLine()
				.substring("listening on ".length()) + "/sample/record";
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CacheProperties.saveLocationParameter(activity, record, "180", null, null, null, null);
		Context cx = Context.enter();
		try {
			cx.setOptimizationLevel(-1);
			new PageLoader().loadPage(new JsPage(activity, cx),
					"<imag><page><contents><content/></contents></page><script>$service.start();</script></imag>");
		} finally {
			Context.exit();
		}
		// the host starts the services the program asks for, up to the LocationService
		for (String started = ""; !started.equals(LocationService.class.getName());) {
			Intent next = nextStartedService();
			started = next.getComponent().getClassName();
			Robolectric.buildService(Class.forName(started).asSubclass(Service.class), next).create().startCommand(0, 1);
		}
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9087);
		fix.setLongitude(116.3975);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);

		String shown = "";
		for (int i = 0; i < 100 && !shown.contains("39.9087,116.3975 gps"); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			shown = new Scanner(new URL(record).openStream(), "UTF-8").useDelimiter("\\A").next();
		}
		assertTrue(shown, shown.contains("39.9087,116.3975 gps"));
	}

	@Test
	public void bootStartsReportingThatWasOn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("config", 0).edit().putBoolean("serviceFlag", true).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent boot = nextStartedService();
		assertEquals(BootService.class.getName(), boot.getComponent().getClassName());
		Robolectric.buildService(BootService.class, boot).create().startCommand(0, 1);
		assertEquals(LocatorService.class.getName(), nextStartedService().getComponent().getClassName());
	}

	/** The next service the program started, waiting up to 5 s. */
	private static Intent nextStartedService() throws InterruptedException {
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			Thread.sleep(next == null ? 50 : 0);
		}
		assertNotNull("no service started", next);
		return next;
	}
}
