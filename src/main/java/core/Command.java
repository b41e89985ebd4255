package core;

/**
 * A command sent to a reader: its command code, the payload that follows it, whether the payload goes
 * encrypted, and a name for logs.
 */
public abstract class Command {
    private final byte code;

    protected Command(byte code) {
        this.code = code;
    }

    public final byte code() {
        return code;
    }

    protected abstract byte[] payload();

    public abstract boolean isEncrypted();

    public abstract String name();
}
