package internal;

/**
 * Names the NAO service providers give their data.
 */
public final class ProviderConstants {
    /** Provider set on the locations an app hands in through setExternalLocation. */
    public static final String PROVIDER_NAME = "external";

    private ProviderConstants() {
    }
}
