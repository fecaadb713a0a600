package axis;

import xpath.Navigator;
import xpath.UnsupportedAxisException;

/** The descendant axis: the children, each followed by its own descendants (document order).
 */
public class DescendantAxisIterator extends NodeListIterator {

    public DescendantAxisIterator(Object node, Navigator nav) throws UnsupportedAxisException {
        addDescendants(node, nav);
    }

}
