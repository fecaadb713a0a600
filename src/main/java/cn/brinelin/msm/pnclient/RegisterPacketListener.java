package cn.brinelin.msm.pnclient;

import android.util.Log;

/**
 * RegisterPacketListener
 */
class RegisterPacketListener implements n.s_2 {
	/**
	 * Handles replies to the registration request. Only packets of type o.x_2 are examined, and
	 * all others are ignored.
	 */
	final RegisterTask task;

	RegisterPacketListener(RegisterTask registertask) {
		task = registertask;
	}

	@Override
	public void a(o.m_2 packet) {
		Log.d("RegisterTask.PacketListener", "processPacket().....");
		Log.d("RegisterTask.PacketListener", "packet=" + packet.f());

		if (packet instanceof o.x_2) {
			o.x_2 iq = (o.x_2) packet;
			if (iq.e() == o.v_2.d) {
				// An error whose text contains "409" is handled like success: the credentials are
				// stored and onRegistered is called. Any other error is only logged.
				if (!iq.k().toString().contains("409"))
					Log.e(XmppConnection.TAG, "Unknown error while registering XMPP account! "
						+ iq.k().a());
				else {
					Log.d("register", "==================has registered");
					task.connection.setUsername(task.account.username);
					task.connection.setPassword(task.account.password);
					Log.i(XmppConnection.TAG, "Account registered successfully");
					task.connection.onRegistered();
				}
			} else if (iq.e() == o.v_2.c) {
				task.connection.setUsername(task.account.username);
				task.connection.setPassword(task.account.password);
				Log.i(XmppConnection.TAG, "Account registered successfully");
				task.connection.onRegistered();
			}
		}
	}
}
