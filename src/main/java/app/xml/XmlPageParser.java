/*
 * Contract for reading an XmlPage from a pull parser's current input.
 */
package app.xml;

import model.XmlPage;

import org.xmlpull.v1.XmlPullParser;

public abstract interface XmlPageParser {
	public abstract XmlPage parse(XmlPullParser parser);
}
