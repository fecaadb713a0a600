package axis;

import xpath.Navigator;
import xpath.UnsupportedAxisException;

/** The following-sibling axis: the siblings after the node, in document order.
 */
public class FollowingSiblingAxisIterator extends NodeListIterator {

    public FollowingSiblingAxisIterator(Object node, Navigator nav) throws UnsupportedAxisException {
        nodes.addAll(siblings(node, nav, true));
    }

}
