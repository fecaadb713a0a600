package protocol;

/**
 * A digest challenge or reply that breaks the directive-list grammar.
 */
public class DigestProtocolException extends Exception {

	public DigestProtocolException(String message) {
		super(message);
	}
}
