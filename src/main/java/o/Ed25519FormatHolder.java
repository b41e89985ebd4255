/*
 * Singleton KeyFormat whose createSpec builds a new Ed25519KeySpec on every call, while
 * getInstance shares one instance.
 */
package o;

public final class Ed25519FormatHolder extends KeyFormat {
    private static final Ed25519FormatHolder INSTANCE = new Ed25519FormatHolder();

    @Override
    public final KeyFormatSpec createSpec() {
        return new Ed25519KeySpec();
    }

    private Ed25519FormatHolder() {}

    public static Ed25519FormatHolder getInstance() {
        return INSTANCE;
    }
}
