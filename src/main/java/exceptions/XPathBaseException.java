package exceptions;

/** Base of the XPath exceptions: a checked exception with a message, a cause, or both.
 */
public class XPathBaseException extends Exception {

    public XPathBaseException(String message) {
        super(message);
    }

    public XPathBaseException(String message, Throwable cause) {
        super(message, cause);
    }

    public XPathBaseException(Throwable cause) {
        super(cause);
    }

}
