package axis;

import xpath.Navigator;
import xpath.UnsupportedAxisException;

/** The ancestor axis: the parent, its parent, and so on up to the document node.
 */
public class AncestorAxisIterator extends NodeListIterator {

    public AncestorAxisIterator(Object node, Navigator nav) throws UnsupportedAxisException {
        addAncestors(node, nav);
    }

}
