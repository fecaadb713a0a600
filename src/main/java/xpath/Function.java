package xpath;

/** An XPath function, registered in and looked up from a {@link FunctionContext}.
 */
public interface Function {
}
