/*
 * Holds the namespace, function and variable contexts and the navigator that XPath evaluation
 * looks things up in. Variable and function lookups delegate to the installed context and throw
 * XPathFunctionException when none is set, while namespace lookup returns null instead; each
 * context may be set or replaced after construction.
 */
package xpath;

import java.io.Serializable;

/** Class representing a number of dynamic
 * resources available at XPath evaluation time.
 */
public class ContextSupport implements Serializable {

    private NamespaceContext namespaceContext;

    private VariableContext variableContext;

    /**
     * transient, so a deserialized instance has no function context and getFunction throws until
     * setFunctionContext is called again.
     */
    private transient FunctionContext functionContext;

    /**
     * Not transient and has no setter; Navigator extends Serializable, so it is written along with
     * this object.
     */
    private Navigator navigator;

    /**
     * Leaves all four members null.
     */
    public ContextSupport() {
    }

    /**
     * The three contexts go through their setters; the navigator is assigned directly.
     */
    public ContextSupport(NamespaceContext namespaceContext,
                          FunctionContext functionContext,
                          VariableContext variableContext,
                          Navigator navigator) {
        setNamespaceContext(namespaceContext);
        setFunctionContext(functionContext);
        setVariableContext(variableContext);
        this.navigator = navigator;
    }

    public NamespaceContext getNamespaceContext() {
        return namespaceContext;
    }

    /**
     * The context is read through its getter, and an exception is thrown rather than null returned
     * when no variable context is installed.
     */
    public Object getVariableValue(String namespaceURI,
                                   String prefix,
                                   String localName) throws XPathFunctionException {
        VariableContext variableContext = getVariableContext();
        if (variableContext == null) {
            throw new XPathFunctionException("No variable context installed");
        }
        return variableContext.getVariableValue(namespaceURI, prefix, localName);
    }

    /**
     * The xml prefix is always bound to the reserved XML namespace URI, even with no namespace
     * context; any other prefix without a context gives null.
     */
    public String translateNamespacePrefixToUri(String prefix) {
        if ("xml".equals(prefix)) {
            return "http://www.w3.org/XML/1998/namespace";
        }
        NamespaceContext namespaceContext = getNamespaceContext();
        if (namespaceContext == null) {
            return null;
        }
        return namespaceContext.translateNamespacePrefixToUri(prefix);
    }

    public void setNamespaceContext(NamespaceContext namespaceContext) {
        this.namespaceContext = namespaceContext;
    }

    public void setVariableContext(VariableContext variableContext) {
        this.variableContext = variableContext;
    }

    public void setFunctionContext(FunctionContext functionContext) {
        this.functionContext = functionContext;
    }

    public Function getFunction(String namespaceURI,
                                String prefix,
                                String localName)
        throws XPathFunctionException {
        FunctionContext functionContext = getFunctionContext();
        if (functionContext == null) {
            throw new XPathFunctionException("No function context installed");
        }
        return functionContext.getFunction(namespaceURI,
                                           prefix,
                                           localName);
    }

    public FunctionContext getFunctionContext() {
        return functionContext;
    }

    public VariableContext getVariableContext() {
        return variableContext;
    }

    public Navigator getNavigator() {
        return navigator;
    }

}
