/*
 * Singleton ValueType for short arrays; the private constructor makes the instance held by
 * getInstance the only one.
 */
package o;

public final class ShortArrayType extends ValueType<short[]> {
    private static ShortArrayType instance = new ShortArrayType();

    public static ShortArrayType getInstance() {
        return instance;
    }

    private ShortArrayType() {
    }
}
