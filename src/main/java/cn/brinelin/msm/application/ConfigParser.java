package cn.brinelin.msm.application;

import org.dom4j.Element;

import app.media.XmlParser;
import errors.TaskCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the update check's reply into an XmppConfig; a missing element leaves its field null.
 * <pre>{@code
 * <config>
 *   <valid>1</valid> <loss>0</loss> <message>shown when not valid</message>
 *   <install>url of a newer APK, or empty</install>
 *   <homeUrl>first page</homeUrl> <resUrl>resource list</resUrl>
 *   <contact>true|false</contact> <contactUrl/>
 *   <recordUrl/> <locationInterval/> <provider/> <autoLocation/> <schedulerUrl/>
 *   <times><time startTime="08:00" endTime="18:00"/></times>
 *   <xmppHost/> <xmppPort/>
 * </config>
 * }</pre>
 */
public class ConfigParser {

	public XmppConfig parseConfig(String reply) throws TaskCallback {
		Element root;
		try {
			root = XmlParser.parseXml(reply).getRootElement();
		} catch (Exception e) {
			throw new TaskCallback("解析xml错误", e);
		}
		XmppConfig config = new XmppConfig();
		config.setUserName(root.elementTextTrim("valid"));
		config.setTag(root.elementTextTrim("loss"));
		config.setEmail(root.elementText("message"));
		config.setPassword(root.elementTextTrim("install"));
		config.setAvatar(root.elementTextTrim("homeUrl"));
		config.setStatus(root.elementTextTrim("resUrl"));
		config.setSecret(root.elementTextTrim("contact"));
		config.setToken(root.elementTextTrim("contactUrl"));
		config.setDomain(root.elementTextTrim("recordUrl"));
		config.setServerName(root.elementTextTrim("locationInterval"));
		config.setSessionId(root.elementTextTrim("provider"));
		config.setNickname(root.elementTextTrim("autoLocation"));
		config.setSignature(root.elementTextTrim("schedulerUrl"));
		config.setHost(root.elementTextTrim("xmppHost"));
		config.setPort(root.elementTextTrim("xmppPort"));
		List times = new ArrayList();
		for (Object o : root.selectNodes("times/time")) {
			Element time = (Element) o;
			Map period = new HashMap();
			period.put("startTime", time.attributeValue("startTime"));
			period.put("endTime", time.attributeValue("endTime"));
			times.add(period);
		}
		config.setContacts(times);
		return config;
	}
}
