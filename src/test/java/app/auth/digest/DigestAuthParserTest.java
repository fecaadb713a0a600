package app.auth.digest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DigestAuthParserTest {

	@Test
	public void readsRspauthAmongQuotedAndTokenDirectives() throws Exception {
		String challenge = "realm=\"a \\\"b\\\", c\" , qop=auth,, rspauth=ea40f60335c427b5527b84dbabcdfffd";
		assertEquals("ea40f60335c427b5527b84dbabcdfffd", new DigestAuthParser(challenge.getBytes("UTF-8")).getResponseAuth());

		DigestTokenizer tokenizer = new DigestTokenizer(challenge.getBytes("UTF-8"));
		tokenizer.parse();
		AuthDirective realm = (AuthDirective) tokenizer.getDirectives().next();
		assertEquals("a \"b\", c", realm.getValue());
	}

	@Test
	public void aMalformedListOrAMissingRspauthGivesNull() throws Exception {
		assertNull(new DigestAuthParser("rspauth=\"unterminated".getBytes("UTF-8")).getResponseAuth());
		assertNull(new DigestAuthParser("rspauth abc".getBytes("UTF-8")).getResponseAuth());
		assertNull(new DigestAuthParser("qop=auth".getBytes("UTF-8")).getResponseAuth());
	}
}
