package app.factory;

/**
 * A way to reference dynamically instantiated instances.
 *
 */
public interface InstanceSource {

	/**
	 * @return Object
	 */
	public Object getInstance();

	/**
	 * @param s
	 *            String
	 */
	public void setClassName(String s);
}
