/*
 * Contract for reading an XmlResult from a pull parser's current input.
 */
package app.xml;

import model.XmlResult;

import org.xmlpull.v1.XmlPullParser;

public abstract interface XmlResultParser {
	public abstract XmlResult parse(XmlPullParser parser);
}
