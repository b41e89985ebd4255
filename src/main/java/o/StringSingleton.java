/*
 * Single shared ValueType<String> instance, created eagerly and returned by getInstance.
 */
package o;

public final class StringSingleton extends ValueType<String> {
    private static StringSingleton INSTANCE = new StringSingleton();

    private StringSingleton() {
    }

    public static StringSingleton getInstance() {
        return INSTANCE;
    }
}
