package xpath;

/** Thrown when a document cannot be loaded by its name.
 */
public class DocumentResolutionException extends XPathException {

    public DocumentResolutionException(String message) {
        super(message);
    }

}
