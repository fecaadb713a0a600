package xpath;

/** Superclass of XPath-related exceptions.
 */
public class XPathException extends exceptions.XPathBaseException {

    /** Java version read from "java.version"; stays 1.4 if it can't be parsed. */
    static double javaVersion = 1.4;

    static {
        try {
            // Only the first three characters are parsed. "1.8.0_292" gives 1.8, and "17.0.1"
            // gives "17." and so 17.0. A missing property or a shorter string throws a
            // RuntimeException, which is swallowed, so the value stays 1.4.
            javaVersion = Double.valueOf(System.getProperty("java.version").substring(0, 3)).
                doubleValue();
        } catch (RuntimeException e) {
        }
    }


    /** Creates an XPathException with the provided detail message. */
    public XPathException(String detailMessage) {
        super(detailMessage);
    }

    /** Creates an XPathException with the provided detail message
     * and cause. */
    public XPathException(String detailMessage, Throwable rootCause) {
        super(detailMessage, rootCause);
    }

    /** Creates an XPathException with the provided root cause. */
    public XPathException(Throwable rootCause) {
        super(rootCause);
    }

}
