/*
 * Looks up namespace URIs by prefix in one HashMap, either empty or copied from a caller's map
 * after every entry is checked.
 */
package xpath;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Simple implementation of NamespaceContext that is
 * backed by a Map containing prefix->uri bindings. It
 * does *not* support nested scopes.
 */
public class SimpleNamespaceContext implements NamespaceContext, Serializable {

    private Map bindings;

    public SimpleNamespaceContext() {
        bindings = new HashMap();
    }

    /**
     * Any non-String key or value throws ClassCastException before anything is stored; the map is
     * then copied, so later changes to the caller's map do not reach this context.
     */
    public SimpleNamespaceContext(Map bindings) {
        Iterator iter = bindings.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if (!(entry.getKey() instanceof String)
                || !(entry.getValue() instanceof String))
                throw new ClassCastException("Non-string namespace binding");
        }
        this.bindings = new HashMap(bindings);
    }

    @Override
    public String translateNamespacePrefixToUri(String prefix) {
        // An unbound prefix returns null.
        if (bindings.containsKey(prefix)) {
            return (String) bindings.get(prefix);
        }
        return null;
    }

}
