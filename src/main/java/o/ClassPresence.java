/*
 * Reports whether a class with the given name can be loaded, catching only ClassNotFoundException.
 */
package o;

public abstract class ClassPresence {
    public static boolean isClassPresent(String str) {
        try {
            Class.forName(str);
            return true;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }
}
