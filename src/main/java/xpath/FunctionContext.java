package xpath;

/** Interface for determining a function implementation
 * based on namespace and name.
 */
public interface FunctionContext {

    public Function getFunction(String namespaceURI,
                                String prefix,
                                String localName) throws XPathFunctionException;

}
