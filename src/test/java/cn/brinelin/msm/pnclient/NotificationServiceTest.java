package cn.brinelin.msm.pnclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import cn.brinelin.msm.android.SearchActivity;
import cn.brinelin.msm.android.StartLauncher;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Push through the start, against prosody on 127.0.0.1:5222 (stubs/server/prosody.sh), stubs/server
 * and stubs/server/PushSender.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StartLauncher.startServer();
	}

	@AfterClass
	public static void stopServer() {
		StartLauncher.server.destroy();
	}

	@Test
	public void startRegistersShowsNotificationOpensDetailsAndLogsInAgain() throws Exception {
		StartLauncher.run("sample");
		loggedIn((NotificationService) StartLauncher.services.get(NotificationService.class.getName()).get());

		Process sender = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/PushSender.java",
				StartLauncher.device, "Meeting", "Room 3 at ten").redirectErrorStream(true).start();
		String reply = new String(sender.getInputStream().readAllBytes(), "UTF-8");
		assertEquals(reply, 0, sender.waitFor());
		Notification notification = StartLauncher.nextNotification(5);
		assertEquals("Meeting", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Room 3 at ten", notification.extras.getString(Notification.EXTRA_TEXT));
		notification.contentIntent.send();
		Activity details = StartLauncher.follow(null);
		assertTrue(details instanceof NotificationDetailsActivity);
		assertEquals("Room 3 at ten", ((TextView) shadowOf(details).getContentView()).getText().toString());

		// The service ends with the app. On the next start the launcher activity, which keeps the
		// chosen app, hands on to Main, and the service logs in with the stored account.
		StartLauncher.services.remove(NotificationService.class.getName()).destroy();
		Robolectric.buildActivity(SearchActivity.class).setup();
		StartLauncher.follow(null);
		loggedIn((NotificationService) StartLauncher.services.get(NotificationService.class.getName()).get());
		assertEquals(1, ShadowLog.getLogsForTag(XmppConnection.TAG).stream()
				.filter(l -> l.msg.equals("Account registered successfully")).count());
	}

	@Test
	public void accountOnServerAlreadyCountsAsRegistered() throws Exception {
		String device = "dev" + System.nanoTime();
		XMPPConnection other = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 5222));
		other.connect();
		other.getAccountManager().createAccount(device, "YOUR_XMPP_PASSWORD");
		other.disconnect();
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId(device);

		loggedIn(Robolectric.buildService(NotificationService.class).create().get());
		assertEquals(1, ShadowLog.getLogsForTag("register").size());
	}

	private static void loggedIn(NotificationService service) throws Exception {
		XmppConnection connection = service.getConnection();
		StartLauncher.waitFor(() -> connection.xmpp != null && connection.xmpp.isAuthenticated());
		assertTrue(connection.xmpp.isAuthenticated());
	}
}
