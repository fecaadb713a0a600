/*
 * Resolves XPath functions from a map filled by registerFunction, keyed by namespace URI and local
 * name.
 */
package xpath;

import java.util.HashMap;

/** Simple default implementation of FunctionContext.
 */
public class SimpleFunctionContext implements FunctionContext {

    private HashMap functions = new HashMap();

    public SimpleFunctionContext() {
    }

    @Override
    public Function getFunction(String namespaceURI,
                                String prefix,
                                String localName)
        throws XPathFunctionException {
        // The prefix is ignored: only namespace URI and local name form the key.
        FunctionKey fnKey = new FunctionKey(namespaceURI, localName);
        // An unregistered name throws XPathFunctionException naming the local name, rather than
        // returning null.
        if (!functions.containsKey(fnKey)) {
            throw new XPathFunctionException("No Such Function " + fnKey.getLocalName());
        }
        return (Function) functions.get(fnKey);
    }

    public void registerFunction(String namespaceURI,
                                 String localName,
                                 Function fn) {
        FunctionKey fnKey =
            new FunctionKey(namespaceURI, localName);
        functions.put(fnKey, fn);
    }

}
