package app.loader;

/**
 * Class loader that delegates to a given parent loader, or to the system loader when there is none.
 */
public class ChildClassLoader extends ClassLoader implements ClassDefiner {

    /** 定义 parent */
    private final ClassLoader parent;

    public ChildClassLoader() {
        // This uses the loader of the runtime class, which for a subclass may differ from this
        // class's loader.
        this.parent = this.getClass().getClassLoader();
    }

    public ChildClassLoader(ClassLoader parent) {
        // A null parent makes every lookup go to the system loader.
        this.parent = parent;
    }

    /**
     * @see ClassDefiner#defineClassFromBytes(java.lang.String, byte[])
     */
    @Override
    public Class defineClassFromBytes(String name, byte classBuffer[]) {
        // Defined classes get the protection domain of this loader's own class.
        return super.defineClass(name, classBuffer, 0, classBuffer.length, SecurityHelper.getProtectionDomain(getClass()));
    }

    /**
     * @see ClassDefiner#linkClass(java.lang.Class)
     */
    @Override
    public void linkClass(Class clazz) {
        super.resolveClass(clazz);
    }

    /**
     * @see java.lang.ClassLoader#loadClass(java.lang.String, boolean)
     */
    @Override
    public Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class loadedClass = findLoadedClass(name);
        // Classes already defined here are returned first; otherwise loading is always delegated
        // and this loader never searches on its own.
        if (loadedClass == null) {
            // 定义的 parent 不为空，就需要调用.
            if (parent != null) {
                // 利用 parent 加载自己.
                loadedClass = parent.loadClass(name);
            } else {
                // 否则执行系统加载
                loadedClass = findSystemClass(name);
            }
        }
        if (resolve) {
            // The delegated load above never resolves, so resolution happens here only when
            // requested.
            super.resolveClass(loadedClass);
        }
        return loadedClass;
    }

}
