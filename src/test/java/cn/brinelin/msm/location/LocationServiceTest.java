package cn.brinelin.msm.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;

import cn.brinelin.msm.android.StartLauncher;

/**
 * Location reporting: started by a page's $service.start() (the sample's device page, from the start;
 * and at boot), it posts the fix to the record URL of the config, where stubs/server keeps it, every
 * interval of the page or else of the config.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

	@Test
	public void startedServiceReportsTheFixToTheServer() throws Exception {
		StartLauncher.startServer();
		try {
			Activity first = StartLauncher.run("sample");
			StartLauncher.tap(first, "设备");
			Activity device = StartLauncher.follow(first);
			StartLauncher.tap(device, "上报位置");
			// the host starts the services the program asks for
			StartLauncher.follow(device);
			assertReported(device, LocationManager.GPS_PROVIDER, "39.9087,116.3975 gps");
		} finally {
			StartLauncher.server.destroy();
		}
	}

	@Test
	public void configReplySetsIntervalAndProviderUntilAPageSetsItsOwn() throws Exception {
		StartLauncher.startServer();
		try {
			Activity device = StartLauncher.run("设备");
			assertEquals("60", CacheProperties.getLocationInterval(device));
			shadowOf(device.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
			StartLauncher.tap(device, "上报位置");
			StartLauncher.follow(device);
			// networkFirst: the network's fix, with no wait for GPS
			assertReported(device, LocationManager.NETWORK_PROVIDER, "39.9087,116.3975 network");
			StartLauncher.tap(device, "每30秒上报");
			assertEquals("30", CacheProperties.getLocationInterval(device));
			assertEquals(LocationProvider.NETWORKFIRST, CacheProperties.getProvider(device));
		} finally {
			StartLauncher.server.destroy();
		}
	}

	/** The provider's fix comes, and the server shows the report within 5 s. */
	private static void assertReported(Activity device, String provider, String report) throws Exception {
		Location fix = new Location(provider);
		fix.setLatitude(39.9087);
		fix.setLongitude(116.3975);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) device.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
		String shown = "";
		for (int i = 0; i < 100 && !shown.contains(report); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			shown = new Scanner(new URL(CacheProperties.getRecordUrl(device)).openStream(), "UTF-8").useDelimiter("\\A").next();
		}
		assertTrue(shown, shown.contains(report));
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
