/*
 * Parses an XML string into a dom4j Document through one XPP3Reader, stored in a static field and
 * created on the first call. The text is trimmed, turned into bytes, stripped of a leading UTF-8
 * byte-order mark, decoded as UTF-8, trimmed again and read as a stream. The parse time in
 * milliseconds is logged.
 */
package app.media;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

import org.dom4j.io.XPP3Reader;
import http.HttpUtil;
import org.dom4j.Document;
import org.dom4j.DocumentException;

public class XmlParser {

	private static XPP3Reader parser = null;

	public static Document parseXml(String xml) throws DocumentException, IOException, XmlPullParserException {
		Document doc = null;

		if (parser == null) {
			parser = new XPP3Reader();
		}

		xml = xml.trim();
		// trim only removes characters up to space, so a leading U+FEFF survives it; with a UTF-8
		// default charset it becomes the three bytes that stripBom removes.
		byte[] data = xml.getBytes();
		data = stripBom(data);
		InputStream is = null;
		xml = new String(data, "utf-8").trim();
		is = HttpUtil.toInputStream(xml, "utf-8");
		long a = System.currentTimeMillis();
		doc = parser.read(is);
		long b = System.currentTimeMillis();
		Log.i("XML Parse Time", "time:" + String.valueOf(b - a));
		return doc;
	}

	/**
	 * Strips any 'byte-order marks' from the 'input bytes'.
	 * 
	 * @param inputBytes
	 * @return the 'input bytes' minus any byte-order marks.
	 */
	private static byte[] stripBom(byte[] inputBytes) {

		// Only the three-byte UTF-8 mark EF BB BF at the very start is removed; shorter input or
		// any other prefix is returned unchanged.
		if (inputBytes.length >= 3 && (inputBytes[0] == (byte) 0xEF)) {
			if ((inputBytes[1] == (byte) 0xBB)) {
				if ((inputBytes[2] == (byte) 0xBF)) {
					byte[] withoutBOM = new byte[inputBytes.length - 3];
					System.arraycopy(inputBytes, 3, withoutBOM, 0,
							(withoutBOM.length));

					inputBytes = withoutBOM;
				}
			}
		}
		return inputBytes;
	}
}
