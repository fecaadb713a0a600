package cn.brinelin.msm.pnclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import cn.brinelin.msm.location.CacheProperties;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Push against prosody on 127.0.0.1:5222 (stubs/server/prosody.sh), with stubs/server/PushSender.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final String device = "dev" + System.nanoTime();

	@Before
	public void setUp() {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(device);
		// As UpdateCheckRunnable stores the XMPP address of the config reply.
		CacheProperties.saveXmppParameter(app, "127.0.0.1", "5222");
	}

	@Test
	public void registersShowsNotificationAndLogsInAgain() throws Exception {
		ServiceController<NotificationService> first = startLoggedIn();
		assertEquals(1, ShadowLog.getLogsForTag(XmppConnection.TAG).stream()
				.filter(l -> l.msg.equals("Account registered successfully")).count());

		Process sender = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/server/PushSender.java", device, "Meeting", "Room 3 at ten").redirectErrorStream(true).start();
		String reply = new String(sender.getInputStream().readAllBytes(), "UTF-8");
		assertEquals(reply, 0, sender.waitFor());
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(0);
		assertEquals("Meeting", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Room 3 at ten", notification.extras.getString(Notification.EXTRA_TEXT));
		NotificationDetailsActivity details = Robolectric.buildActivity(NotificationDetailsActivity.class,
				shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
		assertEquals("Room 3 at ten", ((TextView) shadowOf(details).getContentView()).getText().toString());

		// A second start logs in with the stored account and registers nothing.
		first.destroy();
		startLoggedIn();
		assertEquals(1, ShadowLog.getLogsForTag(XmppConnection.TAG).stream()
				.filter(l -> l.msg.equals("Account registered successfully")).count());
	}

	@Test
	public void accountOnServerAlreadyCountsAsRegistered() throws Exception {
		XMPPConnection other = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 5222));
		other.connect();
		other.getAccountManager().createAccount(device, "YOUR_XMPP_PASSWORD");
		other.disconnect();

		startLoggedIn();
		assertEquals(1, ShadowLog.getLogsForTag("register").size());
	}

	private ServiceController<NotificationService> startLoggedIn() throws InterruptedException {
		ServiceController<NotificationService> controller = Robolectric.buildService(NotificationService.class).create();
		XmppConnection connection = controller.get().getConnection();
		for (int i = 0; i < 100 && (connection.xmpp == null || !connection.xmpp.isAuthenticated()); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(connection.xmpp.isAuthenticated());
		return controller;
	}
}
