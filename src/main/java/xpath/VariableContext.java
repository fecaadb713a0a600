package xpath;

/** Interface for determining the value to which a variable
 * is currently bound.
 */
public interface VariableContext {

    /**
     * Variables are looked up by namespace URI, prefix and local name.
     */
    public Object getVariableValue(String namespaceURI,
                                   String prefix,
                                   String localName) throws XPathFunctionException;

}
