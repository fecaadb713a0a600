package cn.brinelin.msm.pnclient;

import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Registration;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the account the service stored (XMPP_USERNAME, XMPP_PASSWORD) in-band on the
 * server. RegisterPacketListener handles the reply.
 */
class RegisterTask implements Runnable {
	final XmppConnection connection;
	final Account account;

	RegisterTask(XmppConnection xmppconnection) {
		connection = xmppconnection;
		account = new Account(connection.prefs.getString("XMPP_USERNAME", null),
				connection.prefs.getString("XMPP_PASSWORD", null));
	}

	@Override
	public void run() {
		Registration registration = new Registration();
		registration.setType(IQ.Type.SET);
		registration.setTo(connection.xmpp.getServiceName());
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("username", account.username);
		attributes.put("password", account.password);
		registration.setAttributes(attributes);
		connection.xmpp.addPacketListener(new RegisterPacketListener(this), new AndFilter(
				new PacketIDFilter(registration.getPacketID()), new PacketTypeFilter(IQ.class)));
		connection.xmpp.sendPacket(registration);
	}

	static class Account {
		final String username;
		final String password;

		Account(String username, String password) {
			this.username = username;
			this.password = password;
		}
	}
}
