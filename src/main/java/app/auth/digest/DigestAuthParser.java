/*
 * Extracts the rspauth directive value from a digest authentication header: the constructor
 * tokenizes the bytes, then scans the directives and keeps the value for getResponseAuth.
 */
package app.auth.digest;

import java.util.Iterator;

class DigestAuthParser {
	private String responseAuth = null;
	DigestAuthParser(byte[] authenticationHeader) {
		DigestTokenizer tokenizer = new DigestTokenizer(authenticationHeader);
		try {
			tokenizer.parse();
			parseDirectives(tokenizer);
		} catch (protocol.DigestProtocolException ex) {
			// a malformed header leaves responseAuth unset
		}
	}
	
	public String getResponseAuth() {
		return this.responseAuth;
	}
	
	void parseDirectives(DigestTokenizer tokenizer) throws protocol.DigestProtocolException {
		for (Iterator it=tokenizer.getDirectives(); it.hasNext(); ) {
			AuthDirective directive = (AuthDirective)it.next();
			// If rspauth appears more than once, the last occurrence wins because each match
			// overwrites responseAuth.
			if (directive.getName().equals("rspauth")) {
				responseAuth = directive.getValue();
			}
		}
		if (responseAuth == null) {
			throw new protocol.DigestProtocolException("Missing response-auth directive.");
		}
		
	}

}
