package axis;

import java.util.Iterator;

import xpath.Navigator;
import xpath.UnsupportedAxisException;

/**
 * The following axis: every node after the node in document order, without its descendants,
 * attributes and namespaces. For an attribute or namespace this starts with its element's
 * descendants.
 */
public class FollowingAxisIterator extends NodeListIterator {

    public FollowingAxisIterator(Object node, Navigator nav) {
        try {
            if (nav.isAttribute(node) || nav.isNamespace(node)) {
                node = nav.getParentNode(node);
                addDescendants(node, nav);
            }
            for (; node != null; node = nav.getParentNode(node)) {
                for (Iterator it = siblings(node, nav, true).iterator(); it.hasNext();) {
                    Object sibling = it.next();
                    nodes.add(sibling);
                    addDescendants(sibling, nav);
                }
            }
        } catch (UnsupportedAxisException e) {
            throw new RuntimeException(e);
        }
    }

}
