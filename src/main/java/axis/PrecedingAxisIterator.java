package axis;

import java.util.Collections;
import java.util.List;

import xpath.Navigator;
import xpath.UnsupportedAxisException;

/**
 * The preceding axis: every node before the node in document order, without its ancestors,
 * attributes and namespaces, nearest first (reverse document order).
 */
public class PrecedingAxisIterator extends NodeListIterator {

    public PrecedingAxisIterator(Object node, Navigator nav) {
        try {
            for (; node != null; node = nav.getParentNode(node)) {
                List before = siblings(node, nav, false);
                for (int i = before.size() - 1; i >= 0; i--) {
                    // A sibling's subtree in document order, then turned round.
                    int start = nodes.size();
                    nodes.add(before.get(i));
                    addDescendants(before.get(i), nav);
                    Collections.reverse(nodes.subList(start, nodes.size()));
                }
            }
        } catch (UnsupportedAxisException e) {
            throw new RuntimeException(e);
        }
    }

}
