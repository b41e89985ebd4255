package o;

public final class BufferOverflow extends updateMargins {

    /**
     * Private, so getInstance returns the only instance.
     */
    private BufferOverflow() {
    }

    /**
     * Creates a new {@link isTypeVisible}.
     *
     * @return the new instance
     */
    @Override
    public final NetworkConnectionInfo Ed25519KeyFormat() {
        // Returns a fresh object on every call, so callers share no state.
        return new isTypeVisible();
    }

    /**
     * Returns the shared instance.
     *
     * @return the shared instance
     */
    public static BufferOverflow getInstance() {
        return INSTANCE;
    }

    /**
     * The shared instance.
     */
    private static final BufferOverflow INSTANCE = new BufferOverflow();
}
