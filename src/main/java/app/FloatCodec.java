/*
 * Holds one shared Float codec, created at class load and returned by getInstance.
 */
package app;

public final class FloatCodec extends ValueCodec<Float> {
    private static FloatCodec INSTANCE = new FloatCodec();

    private FloatCodec() {
    }

    public static FloatCodec getInstance() {
        return INSTANCE;
    }
}
