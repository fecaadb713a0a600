package axis;

import java.util.Collections;

import xpath.Navigator;
import xpath.UnsupportedAxisException;

/** The preceding-sibling axis: the siblings before the node, nearest first.
 */
public class PrecedingSiblingAxisIterator extends NodeListIterator {

    public PrecedingSiblingAxisIterator(Object node, Navigator nav) throws UnsupportedAxisException {
        nodes.addAll(siblings(node, nav, false));
        Collections.reverse(nodes);
    }

}
