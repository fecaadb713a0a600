package cn.brinelin.msm.pnclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.provider.ProviderManager;

/**
 * The push client's link to the XMPP server at XMPP_HOST and XMPP_PORT (stored from the config
 * reply). Without a stored account (PUSH_USERNAME, PUSH_PASSWORD) it registers the one the
 * service stored (XMPP_USERNAME, XMPP_PASSWORD), then logs in as resource "msm". The server's
 * notification packets become SHOW_NOTIFICATION broadcasts. A failed connect or login, or a lost
 * link, starts a ReconnectThread; a login ends it.
 */
public class XmppConnection {
	static final String TAG = LogTagUtil.makeLogTag(XmppConnection.class);
	private final NotificationService service;
	final SharedPreferences prefs;
	/**
	 * Made on the thread that builds this object (the service's main thread).
	 */
	private final Handler handler = new Handler();
	XMPPConnection xmpp;
	private ReconnectThread reconnection;

	XmppConnection(NotificationService notificationService) {
		service = notificationService;
		prefs = notificationService.getPrefs();
		ProviderManager.getInstance().addIQProvider("notification", NotificationIQ.NAMESPACE,
				new NotificationIQProvider());
	}

	public Context getContext() {
		return service;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setUsername(String username) {
		prefs.edit().putString("PUSH_USERNAME", username).commit();
	}

	public void setPassword(String password) {
		prefs.edit().putString("PUSH_PASSWORD", password).commit();
	}

	/**
	 * Does nothing while connected.
	 */
	public synchronized void connect() {
		if (xmpp != null && xmpp.isConnected())
			return;
		ConnectionConfiguration config = new ConnectionConfiguration(
				prefs.getString("XMPP_HOST", "127.0.0.1"), prefs.getInt("XMPP_PORT", 5222));
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		// ReconnectThread reconnects, not Smack.
		config.setReconnectionAllowed(false);
		xmpp = new XMPPConnection(config);
		try {
			xmpp.connect();
		} catch (XMPPException e) {
			Log.e(TAG, "XMPP connection failed", e);
			startReconnection();
			return;
		}
		Log.i(TAG, "XMPP connected");
		xmpp.addConnectionListener(new AbstractConnectionListener() {
			@Override
			public void connectionClosedOnError(Exception e) {
				Log.e(TAG, "XMPP connection lost", e);
				startReconnection();
			}
		});
		xmpp.addPacketListener(new NotificationPacketListener(this),
				new PacketTypeFilter(NotificationIQ.class));
		if (prefs.contains("PUSH_USERNAME"))
			login();
		else
			service.getTaskRunner().submitTask(new RegisterTask(this));
	}

	public void onRegistered() {
		login();
	}

	private void login() {
		try {
			xmpp.login(prefs.getString("PUSH_USERNAME", ""), prefs.getString("PUSH_PASSWORD", ""), "msm");
			Log.i(TAG, "Logged in successfully");
			if (reconnection != null)
				reconnection.interrupt();
		} catch (XMPPException e) {
			Log.e(TAG, "XMPP login failed", e);
			xmpp.disconnect();
			startReconnection();
		}
	}

	private synchronized void startReconnection() {
		if (reconnection == null || !reconnection.isAlive()) {
			reconnection = new ReconnectThread(this);
			reconnection.start();
		}
	}

	public synchronized void disconnect() {
		if (reconnection != null)
			reconnection.interrupt();
		if (xmpp != null)
			xmpp.disconnect();
	}
}
