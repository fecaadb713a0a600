/*
 * Defines the operations an XPath engine uses to inspect and traverse an XML object model, with
 * every node passed as Object so any model can be plugged in. It covers type tests, name and
 * namespace accessors, string values, one iterator per XPath axis and XPath compilation;
 * DefaultNavigator supplies defaults for several of these. Being Serializable, a navigator is
 * saved along with a ContextSupport that holds it.
 */
package xpath;

import java.io.Serializable;
import java.util.Iterator;

/** Interface defining how to traverse a particular XML model as
 * defined by the W3C, and evaluate XPath expressions over
 * that model of XML.
 */
public interface Navigator extends Serializable {

    public boolean isDocument(Object object);

    public boolean isElement(Object object);

    public boolean isAttribute(Object object);

    public boolean isNamespace(Object object);

    public String getElementName(Object element);

    public String getElementNamespaceUri(Object element);

    public String getElementQName(Object element);

    public String getAttributeName(Object attr);

    public String getAttributeNamespaceUri(Object attr);

    public String getAttributeQName(Object attr);

    /**
     * DefaultNavigator returns null here for every element and name.
     */
    public Object getAttribute(Object elt, String name);

    public Object getDocument(String fileName)
        throws DocumentResolutionException;

    public Iterator getChildAxisIterator(Object node)
        throws UnsupportedAxisException;

    /**
     * Turns an expression string into a compiled XPath; failures surface as XPathException.
     */
    public XPath compileXPath(String expr) throws XPathException;

    /**
     * Each axis method returns an Iterator over nodes; the ones declaring UnsupportedAxisException
     * may refuse an axis, as DefaultNavigator does for child, parent, attribute and namespace.
     */
    public Iterator getDescendantAxisIterator(Object node)
        throws UnsupportedAxisException;

    public Iterator getParentAxisIterator(Object node)
        throws UnsupportedAxisException;

    public Iterator getFollowingAxisIterator(Object node);

    public Iterator getFollowingSiblingAxisIterator(Object node)
        throws UnsupportedAxisException;

    public Iterator getPrecedingSiblingAxisIterator(Object node)
        throws UnsupportedAxisException;

    public Iterator getAncestorAxisIterator(Object node)
        throws UnsupportedAxisException;

    public Iterator getDescendantOrSelfAxisIterator(Object node);

    public Iterator getAttributeAxisIterator(Object node)
        throws UnsupportedAxisException;

    public Iterator getNamespaceAxisIterator(Object node)
        throws UnsupportedAxisException;

    public Iterator getSelfAxisIterator(Object node);

    public Iterator getPrecedingAxisIterator(Object node);

    public Iterator getAncestorOrSelfAxisIterator(Object node);

    public Object getDocumentNode(Object contextNode);

    /**
     * DefaultNavigator implements this as the first node of the parent axis, or null.
     */
    public Object getParentNode(Object contextNode)
        throws UnsupportedAxisException;

    public String getCommentStringValue(Object comment);

    public String getTextStringValue(Object txt);

    public String getNamespacePrefix(Object ns);

    public String getNamespaceStringValue(Object ns);

    public String getProcessingInstructionTarget(Object pi);

    public String getProcessingInstructionData(Object pi);

    /**
     * DefaultNavigator returns null for both element and attribute string values.
     */
    public String getAttributeStringValue(Object elt);

    public String getElementStringValue(Object elt);

    public boolean isComment(Object otherNode);

    public boolean isText(Object otherNode);

    public boolean isProcessingInstruction(Object otherNode);

}
