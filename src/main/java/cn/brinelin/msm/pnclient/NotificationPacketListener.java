package cn.brinelin.msm.pnclient;

import android.content.Intent;
import android.util.Log;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

/**
 * Broadcasts each notification from the server as SHOW_NOTIFICATION, which NotificationReceiver
 * shows, and acknowledges it to the sender.
 */
class NotificationPacketListener implements PacketListener {
	final XmppConnection connection;

	NotificationPacketListener(XmppConnection xmppconnection) {
		connection = xmppconnection;
	}

	@Override
	public void processPacket(Packet packet) {
		Log.d(XmppConnection.TAG, "notification=" + packet.toXML());
		NotificationIQ iq = (NotificationIQ) packet;
		Intent intent = new Intent("cn.brinelin.msm.pnclient.SHOW_NOTIFICATION");
		intent.putExtra("NOTIFICATION_ID", Integer.parseInt(iq.fields.get("id")));
		intent.putExtra("NOTIFICATION_TITLE", iq.fields.get("title"));
		intent.putExtra("NOTIFICATION_MESSAGE", iq.fields.get("message"));
		intent.putExtra("NOTIFICATION_URI", iq.fields.get("uri"));
		intent.putExtra("NOTIFICATION_LOGIN_URI", iq.fields.get("loginUri"));
		connection.getContext().sendBroadcast(intent);
		connection.xmpp.sendPacket(IQ.createResultIQ(iq));
	}
}
