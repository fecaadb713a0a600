package axis;

/** The self axis: the node itself.
 */
public class SelfAxisIterator extends NodeListIterator {

    public SelfAxisIterator(Object node) {
        nodes.add(node);
    }

}
