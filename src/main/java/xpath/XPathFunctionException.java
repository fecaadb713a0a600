package xpath;

/** Exception that occurs in the course of evaluating functions.
 */
public class XPathFunctionException extends XPathException {

    /**
     * Takes a message only. No cause is carried, unlike XPathException.
     */
    public XPathFunctionException(String message) {
        super(message);
    }

}
