package axis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import xpath.Navigator;
import xpath.UnsupportedAxisException;

/** Base of the axis iterators: the nodes of an axis are gathered, in axis order, when the
 * iterator is made, and then handed out one by one.
 */
abstract class NodeListIterator implements Iterator {

    final List nodes = new ArrayList();

    private int index;

    @Override
    public boolean hasNext() {
        return index < nodes.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return nodes.get(index++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /** Adds the node's descendants in document order. */
    void addDescendants(Object node, Navigator nav) throws UnsupportedAxisException {
        for (Iterator it = nav.getChildAxisIterator(node); it.hasNext();) {
            Object child = it.next();
            nodes.add(child);
            addDescendants(child, nav);
        }
    }

    /** Adds the node's ancestors, its parent first, up to the document node. */
    void addAncestors(Object node, Navigator nav) throws UnsupportedAxisException {
        for (Object parent = nav.getParentNode(node); parent != null; parent = nav.getParentNode(parent)) {
            nodes.add(parent);
        }
    }

    /**
     * The node's siblings in document order: those after it, or those before it. Attributes and
     * namespaces have no siblings.
     */
    static List siblings(Object node, Navigator nav, boolean after) throws UnsupportedAxisException {
        List result = new ArrayList();
        Object parent = nav.isAttribute(node) || nav.isNamespace(node) ? null : nav.getParentNode(node);
        if (parent != null) {
            boolean seen = false;
            for (Iterator it = nav.getChildAxisIterator(parent); it.hasNext();) {
                Object sibling = it.next();
                if (sibling.equals(node)) {
                    seen = true;
                } else if (seen == after) {
                    result.add(sibling);
                }
            }
        }
        return result;
    }

}
