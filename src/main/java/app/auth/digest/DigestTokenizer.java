package app.auth.digest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import protocol.DigestProtocolException;

/**
 * Splits a digest directive list (RFC 2831 section 7.1), UTF-8 text such as
 * <code>realm="a b", qop=auth, rspauth=ea40f60335c427b5527b84dbabcdfffd</code>, into its
 * directives. A value is a token or a quoted string, in which a backslash escapes the next
 * character. Blanks around names, "=" and commas are skipped, as are empty list elements.
 */
class DigestTokenizer {
	private final String text;
	private final List<AuthDirective> directives = new ArrayList<AuthDirective>();
	private int pos;

	DigestTokenizer(byte[] bytes) {
		String s;
		try {
			s = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		text = s;
	}

	void parse() throws DigestProtocolException {
		while (true) {
			skip(" \t\r\n,");
			if (pos == text.length()) {
				return;
			}
			String name = token();
			skip(" \t\r\n");
			if (pos == text.length() || text.charAt(pos) != '=') {
				throw new DigestProtocolException("Missing '=' after " + name);
			}
			pos++;
			skip(" \t\r\n");
			String value = pos < text.length() && text.charAt(pos) == '"' ? quoted() : token();
			directives.add(new AuthDirective(name, value, directives.size()));
			skip(" \t\r\n");
			if (pos < text.length() && text.charAt(pos) != ',') {
				throw new DigestProtocolException("Expected ',' at " + pos);
			}
		}
	}

	/**
	 * The AuthDirectives in their order in the text; position is that order, from 0.
	 */
	Iterator getDirectives() {
		return directives.iterator();
	}

	private void skip(String chars) {
		while (pos < text.length() && chars.indexOf(text.charAt(pos)) >= 0) {
			pos++;
		}
	}

	private String token() throws DigestProtocolException {
		int start = pos;
		while (pos < text.length() && text.charAt(pos) > ' ' && text.charAt(pos) < 127
				&& "()<>@,;:\\\"/[]?={}".indexOf(text.charAt(pos)) < 0) {
			pos++;
		}
		if (pos == start) {
			throw new DigestProtocolException("Expected a token at " + start);
		}
		return text.substring(start, pos);
	}

	private String quoted() throws DigestProtocolException {
		StringBuilder sb = new StringBuilder();
		for (pos++; pos < text.length(); pos++) {
			char c = text.charAt(pos);
			if (c == '"') {
				pos++;
				return sb.toString();
			}
			if (c == '\\' && pos + 1 < text.length()) {
				c = text.charAt(++pos);
			}
			sb.append(c);
		}
		throw new DigestProtocolException("Unterminated quoted string");
	}
}
