package cn.brinelin.msm.pnclient;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a &lt;notification&gt; element into a NotificationIQ.
 */
class NotificationIQProvider implements IQProvider {
	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		NotificationIQ iq = new NotificationIQ();
		while (parser.next() != XmlPullParser.END_TAG || !"notification".equals(parser.getName())) {
			if (parser.getEventType() == XmlPullParser.START_TAG)
				iq.fields.put(parser.getName(), parser.nextText());
		}
		return iq;
	}
}
