/*
 * Exposes one shared instance of a double-array ValueProvider; the private constructor allows no
 * others.
 */
package o;

public final class DoubleArrayProvider extends ValueProvider<double[]> {
    public static DoubleArrayProvider getInstance() {
        return INSTANCE;
    }

    private static DoubleArrayProvider INSTANCE = new DoubleArrayProvider();

    private DoubleArrayProvider() {
    }
}
