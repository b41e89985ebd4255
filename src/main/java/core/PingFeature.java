/*
 * Defines a command with code 13 and an empty payload, sent unencrypted and named "Ping".
 */
package core;

public final class PingFeature extends Command {
    public PingFeature() {
        super((byte) 13);
    }

    @Override
    protected final byte[] payload() {
        return new byte[0];
    }

    @Override
    public final boolean isEncrypted() {
        return false;
    }

    @Override
    public final String name() {
        return "Ping";
    }
}
