// Stands in for the push server's sending side: sends one notification to the device's XMPP account.
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Joins the prosody that prosody.sh started as its component push.127.0.0.1 (XEP-0114, port and
 * secret from prosody.cfg.lua) and sends the notification IQ that the app's XmppConnection reads
 * to ACCOUNT@127.0.0.1/msm. JDK only:
 *
 *   java stubs/server/PushSender.java ACCOUNT TITLE MESSAGE [URI [LOGIN_URI]]
 *
 * The notification id is 0; URI and LOGIN_URI default to "" (the details show the message).
 * Exits 0 when the device acknowledged it, 1 when the server refused it (e.g. the device is
 * offline).
 */
public class PushSender {
	public static void main(String[] args) throws Exception {
		String to = args[0] + "@127.0.0.1/msm";
		String uri = args.length > 3 ? args[3] : "";
		String loginUri = args.length > 4 ? args[4] : "";
		try (Socket socket = new Socket("127.0.0.1", 5347)) {
			socket.setSoTimeout(15000);
			Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			Reply in = new Reply(socket.getInputStream());
			out.write("<stream:stream xmlns='jabber:component:accept'"
					+ " xmlns:stream='http://etherx.jabber.org/streams' to='push.127.0.0.1'>");
			out.flush();
			String streamId = in.await("<stream:stream[^>]* id=['\"]([^'\"]+)").group(1);
			out.write("<handshake>" + sha1(streamId + "push") + "</handshake>");
			out.flush();
			in.await("<handshake\\s*/>|<handshake>\\s*</handshake>");
			out.write("<iq type='set' id='push1' from='push.127.0.0.1' to='" + escape(to) + "'>"
					+ "<notification xmlns='msm:iq:notification'><id>0</id>"
					+ "<title>" + escape(args[1]) + "</title><message>" + escape(args[2]) + "</message>"
					+ "<uri>" + escape(uri) + "</uri><loginUri>" + escape(loginUri) + "</loginUri>"
					+ "</notification></iq>");
			out.flush();
			String reply = in.await("<iq\\b[^>]*\\bid=['\"]push1['\"][^>]*>").group();
			System.out.println(reply);
			out.write("</stream:stream>");
			out.flush();
			System.exit(reply.matches(".*\\btype=['\"]result['\"].*") ? 0 : 1);
		}
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;");
	}

	static String sha1(String s) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8)))
			hex.append(String.format("%02x", b));
		return hex.toString();
	}

	/**
	 * The server's stream as it arrives; await reads on until a pattern matches past what was
	 * matched before.
	 */
	static class Reply {
		final InputStream in;
		final StringBuilder text = new StringBuilder();
		int from;

		Reply(InputStream in) {
			this.in = in;
		}

		Matcher await(String regex) throws Exception {
			Matcher m = Pattern.compile(regex).matcher(text);
			byte[] buf = new byte[4096];
			while (!m.find(from)) {
				int n = in.read(buf);
				if (n < 0)
					throw new IllegalStateException("stream closed: " + text);
				text.append(new String(buf, 0, n, StandardCharsets.UTF_8));
				m = Pattern.compile(regex).matcher(text);
			}
			from = m.end();
			return m;
		}
	}
}
