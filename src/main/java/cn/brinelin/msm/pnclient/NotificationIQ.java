package cn.brinelin.msm.pnclient;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The notification the server sends: an IQ set holding
 * &lt;notification xmlns="msm:iq:notification"&gt; with the children id (0, 1 or 2), title,
 * message, uri and loginUri.
 */
class NotificationIQ extends IQ {
	static final String NAMESPACE = "msm:iq:notification";
	/**
	 * The children's text by element name.
	 */
	final Map<String, String> fields = new LinkedHashMap<String, String>();

	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder("<notification xmlns=\"" + NAMESPACE + "\">");
		for (Map.Entry<String, String> field : fields.entrySet()) {
			buf.append('<').append(field.getKey()).append('>').append(StringUtils.escapeForXML(field.getValue()))
					.append("</").append(field.getKey()).append('>');
		}
		return buf.append("</notification>").toString();
	}
}
