package o;

import java.security.AccessController;
import java.security.PrivilegedAction;

public final class BuildConfig {
    /**
     * Tries to locate the specified type in the given type's class loader.
     *
     * @param type    the class whose class loader is used to locate the requested type
     * @param clazz   the name of the requested type
     * @return        the requested type or {@code null} if it is not available
     */
    public static Class findClass(final Class type, final String clazz) {
        try {
            final ClassLoader classLoader = type.getClassLoader();
            if (classLoader != null) {
                return classLoader.loadClass(clazz);
            }
            return (Class) AccessController.doPrivileged(new PrivilegedAction() {
                @Override
                public final Object run() {
                    try {
                        return Class.forName(clazz);
                    } catch (Exception callback) {
                        return (null);
                    }
                }
            });
        } catch (ClassNotFoundException callback) {
            return null;
        }
    }
}
