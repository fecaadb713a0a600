/*
 * Supplies defaults for navigation methods a concrete navigator may not support: several axes are
 * built from generic iterators that receive this navigator, the child, parent, attribute and
 * namespace axes throw UnsupportedAxisException, and attribute, document and string-value lookups
 * return null. Subclasses implement the remaining Navigator methods and override whichever
 * defaults their model can answer.
 */
package xpath;

import axis.AncestorAxisIterator;
import axis.AncestorOrSelfAxisIterator;
import axis.DescendantAxisIterator;
import axis.DescendantOrSelfAxisIterator;
import axis.FollowingAxisIterator;
import axis.FollowingSiblingAxisIterator;
import axis.PrecedingAxisIterator;
import axis.PrecedingSiblingAxisIterator;
import axis.SelfAxisIterator;

import java.util.Iterator;

/** Default implementation of some of the methods of {@link Navigator}
 * interface. Subclasses may override it.
 */
public abstract class DefaultNavigator implements Navigator {

    /**
     * Returns null for every element and name until overridden.
     */
    @Override
    public Object getAttribute(Object elt, String name) {
        return null;
    }

    @Override
    public Object getDocument(String fileName)
        throws DocumentResolutionException {
        return null;
    }

    /**
     * Throws for every node until a subclass supplies a child axis.
     */
    @Override
    public Iterator getChildAxisIterator(Object node)
        throws UnsupportedAxisException {
        throw new UnsupportedAxisException("child");
    }

    /**
     * The generic iterators are handed this navigator instance rather than the node alone.
     */
    @Override
    public Iterator getDescendantAxisIterator(Object node)
        throws UnsupportedAxisException {
        return new DescendantAxisIterator(node, this);
    }

    @Override
    public Iterator getParentAxisIterator(Object node)
        throws UnsupportedAxisException {
        // Throws for every node; getParentNode below depends on this, so without an override it
        // throws too.
        throw new UnsupportedAxisException("parent");
    }

    @Override
    public Iterator getFollowingAxisIterator(Object node) {
        return new FollowingAxisIterator(node, this);
    }

    @Override
    public Iterator getFollowingSiblingAxisIterator(Object node)
        throws UnsupportedAxisException {
        return new FollowingSiblingAxisIterator(node, this);
    }

    @Override
    public Iterator getPrecedingSiblingAxisIterator(Object node)
        throws UnsupportedAxisException {
        return new PrecedingSiblingAxisIterator(node, this);
    }

    @Override
    public Iterator getAncestorAxisIterator(Object node)
        throws UnsupportedAxisException {
        return new AncestorAxisIterator(node, this);
    }

    @Override
    public Iterator getDescendantOrSelfAxisIterator(Object node) {
        return new DescendantOrSelfAxisIterator(node, this);
    }

    @Override
    public Iterator getAttributeAxisIterator(Object node)
        throws UnsupportedAxisException {
        throw new UnsupportedAxisException("attribute");
    }

    @Override
    public Iterator getNamespaceAxisIterator(Object node)
        throws UnsupportedAxisException {
        throw new UnsupportedAxisException("namespace");
    }

    @Override
    public Iterator getSelfAxisIterator(Object node) {
        // The self axis needs only the node, not the navigator.
        return new SelfAxisIterator(node);
    }

    @Override
    public Iterator getPrecedingAxisIterator(Object node) {
        return new PrecedingAxisIterator(node, this);
    }

    @Override
    public Iterator getAncestorOrSelfAxisIterator(Object node) {
        return new AncestorOrSelfAxisIterator(node, this);
    }

    @Override
    public Object getDocumentNode(Object contextNode) {
        return null;
    }

    /**
     * Returns the first node of the parent axis, or null when the iterator is null or empty; a
     * subclass that only overrides getParentAxisIterator gets this behaviour without further code.
     */
    @Override
    public Object getParentNode(Object contextNode) throws UnsupportedAxisException {
        Iterator parentAxis = getParentAxisIterator(contextNode);
        if (parentAxis != null  &&  parentAxis.hasNext()) {
            return parentAxis.next();
        } else {
            return null;
        }
    }

    /**
     * Both string-value defaults return null for every input.
     */
    @Override
    public String getAttributeStringValue(Object elt) {
        return null;
    }

    @Override
    public String getElementStringValue(Object elt) {
        return null;
    }
}
