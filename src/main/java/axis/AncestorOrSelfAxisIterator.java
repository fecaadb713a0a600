package axis;

import xpath.Navigator;
import xpath.UnsupportedAxisException;

/** The ancestor-or-self axis: the node, then its ancestors nearest first.
 */
public class AncestorOrSelfAxisIterator extends NodeListIterator {

    public AncestorOrSelfAxisIterator(Object node, Navigator nav) {
        nodes.add(node);
        try {
            addAncestors(node, nav);
        } catch (UnsupportedAxisException e) {
            throw new RuntimeException(e);
        }
    }

}
