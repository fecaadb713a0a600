package xpath;

/** Thrown when a navigator cannot walk the named axis.
 */
public class UnsupportedAxisException extends XPathException {

    public UnsupportedAxisException(String axisName) {
        super(axisName);
    }

}
