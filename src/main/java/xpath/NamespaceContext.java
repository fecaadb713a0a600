package xpath;

/** Interface for translating namespace prefixes to 
 * the namespaces to which they are bound.
 *
 */
public interface NamespaceContext {

    /** Returns the namespace to which the given prefix is bound, or
     * null if the prefix is not bound to any namespace.
     */
    public String translateNamespacePrefixToUri(String prefix);

}
