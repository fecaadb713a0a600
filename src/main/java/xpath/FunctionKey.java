package xpath;

/** Key of a registered function: its namespace URI (null for none) and local name.
 */
class FunctionKey {

    private final String namespaceURI;

    private final String localName;

    FunctionKey(String namespaceURI, String localName) {
        this.namespaceURI = namespaceURI;
        this.localName = localName;
    }

    public String getLocalName() {
        return localName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FunctionKey)) {
            return false;
        }
        FunctionKey other = (FunctionKey) o;
        return (namespaceURI == null ? other.namespaceURI == null : namespaceURI.equals(other.namespaceURI))
            && localName.equals(other.localName);
    }

    @Override
    public int hashCode() {
        return (namespaceURI == null ? 0 : namespaceURI.hashCode()) * 31 + localName.hashCode();
    }

}
