/*
 * Wraps a byte array that must not be null. It reports the array's length and the byte[] class,
 * and returns the same array rather than a copy.
 */
package o;

public final class Internal implements MacKeyTemplates<byte[]> {
    private final byte[] data;

    public Internal(byte[] data) {
        if (data == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.data = data;
    }

    @Override
    public final int setIconSize() {
        return this.data.length;
    }

    @Override
    public final Class<byte[]> setMaxEms() {
        return byte[].class;
    }

    @Override
    public final byte[] registerServiceInfoCallback() {
        return this.data;
    }

    /**
     * Does nothing, so the array stays as given.
     */
    @Override
    public final void Ed25519KeyFormat() {
    }
}
