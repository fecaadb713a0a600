package app.factory;

import org.dom4j.DocumentFactory;

import org.dom4j.tree.QNameCache;

/**
 * An instanceSource that creates its instance from the classname provided via setClassName. Two known class names are
 * mapped to local classes, any other class name is loaded through the thread's context class loader.
 * 
 * 
 */
public class LazyInstance implements InstanceSource {
	private String className = null;
	private Object instance = null;

	/*
	 * @see app.factory.InstanceSource#getInstance()
	 */
	@Override
	public Object getInstance() {
		return instance;
	}

	/*
	 * @see app.factory.InstanceSource#setClassName(java.lang.String)
	 */
	@Override
	public void setClassName(String className) {
		this.className = className;
		// Each call replaces the instance. If both loading attempts fail, the instance from the
		// previous call is kept.
		createInstance();
	}

	/**
	 * Creates a new class instance from the classname given.
	 */
	public void createInstance() {
		try {
			String name = className;
			Class targetClass;

			if (name != null) {
				if ("org.dom4j.DocumentFactory".equals(className)) {
					targetClass = DocumentFactory.class;
				} else if ("org.dom4j.tree.QNameCache".equals(className)) {
					targetClass = QNameCache.class;
				} else {
					targetClass = Thread.currentThread().getContextClassLoader().loadClass(className);
				}

				// newInstance needs an accessible no-argument constructor; any failure here,
				// including a class the context loader cannot find, falls through to the
				// Class.forName retry below.
				instance = targetClass.newInstance();
			}
		} catch (Exception e) {
			// if this fails, make another attempt through Class.forName.
			try {
				instance = Class.forName(className).newInstance();
			} catch (Exception ex) {
				// just give up.
			}
		}
	}
}
