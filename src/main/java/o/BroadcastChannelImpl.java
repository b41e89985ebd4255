/*
 * Singleton encoder that writes an element with no content by passing 5 and an empty byte array to
 * the output, and reports itself as not constructed.
 */
package o;

import java.io.IOException;

public final class BroadcastChannelImpl extends setCustomUuidsForSecureDfu {

    public static final BroadcastChannelImpl INSTANCE = new BroadcastChannelImpl();

    private static final byte[] EMPTY = new byte[0];

    @Override
    final int encodedLength(final boolean constructed) {
        return scanCleanupInterval.setMaxEms(constructed, 0);
    }

    @Override
    final void encode(final scanCleanupInterval out, final boolean constructed)
            throws IOException {
        out.Ed25519KeyFormat(constructed, 5, EMPTY);
    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private BroadcastChannelImpl() {
    }

    @Override
    final boolean encodeConstructed() {
        return false;
    }
}
