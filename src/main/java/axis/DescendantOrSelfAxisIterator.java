package axis;

import xpath.Navigator;
import xpath.UnsupportedAxisException;

/** The descendant-or-self axis: the node, then its descendants in document order.
 */
public class DescendantOrSelfAxisIterator extends NodeListIterator {

    public DescendantOrSelfAxisIterator(Object node, Navigator nav) {
        nodes.add(node);
        try {
            addDescendants(node, nav);
        } catch (UnsupportedAxisException e) {
            throw new RuntimeException(e);
        }
    }

}
