package cn.brinelin.msm.pnclient;

import android.util.Log;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

/**
 * RegisterPacketListener
 */
class RegisterPacketListener implements PacketListener {
	/**
	 * Handles replies to the registration request. Only packets of type o.x_2 are examined, and
	 * all others are ignored.
	 */
	final RegisterTask task;

	RegisterPacketListener(RegisterTask registertask) {
		task = registertask;
	}

	@Override
	public void processPacket(Packet packet) {
		Log.d("RegisterTask.PacketListener", "processPacket().....");
		Log.d("RegisterTask.PacketListener", "packet=" + packet.toXML());

		if (packet instanceof IQ) {
			IQ iq = (IQ) packet;
			if (iq.getType() == IQ.Type.ERROR) {
				// A conflict (409: the account exists) is handled like success: the credentials are
				// stored and onRegistered is called. Any other error is only logged. Servers may
				// leave out the old numeric code, so the condition is checked.
				if (!"conflict".equals(iq.getError().getCondition()))
					Log.e(XmppConnection.TAG, "Unknown error while registering XMPP account! "
						+ iq.getError().getCondition());
				else {
					Log.d("register", "==================has registered");
					task.connection.setUsername(task.account.username);
					task.connection.setPassword(task.account.password);
					Log.i(XmppConnection.TAG, "Account registered successfully");
					task.connection.onRegistered();
				}
			} else if (iq.getType() == IQ.Type.RESULT) {
				task.connection.setUsername(task.account.username);
				task.connection.setPassword(task.account.password);
				Log.i(XmppConnection.TAG, "Account registered successfully");
				task.connection.onRegistered();
			}
		}
	}
}
