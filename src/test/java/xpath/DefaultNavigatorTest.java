package xpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Branch;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Node;
import org.junit.Test;

public class DefaultNavigatorTest {

    /** Walks a dom4j tree; only the child and parent axes are its own, the rest are the defaults. */
    static class TreeNavigator extends DefaultNavigator {
        @Override public Iterator getChildAxisIterator(Object node) {
            return node instanceof Branch ? ((Branch) node).content().iterator() : Collections.emptyIterator();
        }
        @Override public Iterator getParentAxisIterator(Object node) {
            Node n = (Node) node;
            Object parent = n instanceof Document ? null : n.getParent() != null ? n.getParent() : n.getDocument();
            return parent == null ? Collections.emptyIterator() : Collections.singleton(parent).iterator();
        }
        @Override public boolean isDocument(Object o) { return o instanceof Document; }
        @Override public boolean isElement(Object o) { return o instanceof org.dom4j.Element; }
        @Override public boolean isAttribute(Object o) { return o instanceof org.dom4j.Attribute; }
        @Override public boolean isNamespace(Object o) { return o instanceof org.dom4j.Namespace; }
        @Override public boolean isComment(Object o) { return false; }
        @Override public boolean isText(Object o) { return false; }
        @Override public boolean isProcessingInstruction(Object o) { return false; }
        @Override public String getElementName(Object e) { return ((Node) e).getName(); }
        @Override public String getElementNamespaceUri(Object e) { return null; }
        @Override public String getElementQName(Object e) { return null; }
        @Override public String getAttributeName(Object a) { return null; }
        @Override public String getAttributeNamespaceUri(Object a) { return null; }
        @Override public String getAttributeQName(Object a) { return null; }
        @Override public XPath compileXPath(String expr) { return null; }
        @Override public String getCommentStringValue(Object c) { return null; }
        @Override public String getTextStringValue(Object t) { return null; }
        @Override public String getNamespacePrefix(Object ns) { return null; }
        @Override public String getNamespaceStringValue(Object ns) { return null; }
        @Override public String getProcessingInstructionTarget(Object pi) { return null; }
        @Override public String getProcessingInstructionData(Object pi) { return null; }
    }

    private static List names(Iterator axis) {
        List names = new ArrayList();
        while (axis.hasNext()) {
            names.add(((Node) axis.next()).getName());
        }
        return names;
    }

    private static Object first(Iterator axis, String name) {
        while (axis.hasNext()) {
            Node n = (Node) axis.next();
            if (name.equals(n.getName())) {
                return n;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void evaluatesEveryAxisOfAPathInAxisOrder() throws Exception {
        Document doc = DocumentHelper.parseText("<r><a><b/><b2/></a><c><d/></c><e><f/></e></r>");
        Navigator nav = new TreeNavigator();
        // /descendant::c/child::d
        Object c = first(nav.getDescendantAxisIterator(doc), "c");
        Object d = first(nav.getChildAxisIterator(c), "d");

        assertEquals(Arrays.asList("b2", "b", "a"), names(nav.getPrecedingAxisIterator(d)));
        assertEquals(Arrays.asList("e", "f"), names(nav.getFollowingAxisIterator(d)));
        assertEquals(Arrays.asList("d", "c", "r", null), names(nav.getAncestorOrSelfAxisIterator(d)));
        assertEquals(Arrays.asList("a"), names(nav.getPrecedingSiblingAxisIterator(c)));
        assertEquals(Arrays.asList("e"), names(nav.getFollowingSiblingAxisIterator(c)));
        assertEquals(Arrays.asList("c", "d"), names(nav.getDescendantOrSelfAxisIterator(c)));
    }

    @Test
    public void functionsAreFoundByNamespaceAndNameWhateverThePrefix() throws Exception {
        SimpleFunctionContext functions = new SimpleFunctionContext();
        Function f = new Function() { };
        functions.registerFunction(null, "count", f);
        assertSame(f, functions.getFunction(null, "p", "count"));
        try {
            functions.getFunction("urn:x", null, "count");
            fail();
        } catch (XPathFunctionException e) {
            assertEquals("No Such Function count", e.getMessage());
        }
    }
}
