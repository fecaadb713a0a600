/*
 * Represents a compiled expression that is evaluated against a context object, with its namespace,
 * variable and function contexts set separately.
 */
package xpath;

import java.util.List;

/** Interface for a compiled XPath.
 */
public interface XPath {

    /**
     * selectNodes returns a List while evaluate returns a plain Object; both declare the same four
     * exceptions.
     */
    public List selectNodes(Object context)
        throws   UnsupportedAxisException,
                 DocumentResolutionException,
                 EvaluationException,
                 XPathFunctionException;

    public void setNamespaceContext(NamespaceContext namespaceContext);

    public void setVariableContext(VariableContext variableContext);

    public void setFunctionContext(FunctionContext functionContext);

    public Object evaluate(Object context)
        throws UnsupportedAxisException,
               DocumentResolutionException,
               EvaluationException,
               XPathFunctionException;

}
