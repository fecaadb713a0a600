package xpath;

/** Thrown when an XPath expression cannot be evaluated.
 */
public class EvaluationException extends XPathException {

    public EvaluationException(String message) {
        super(message);
    }

}
