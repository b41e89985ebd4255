package o;

/**
 * Built once when the wake-up monitor's class loads; holds nothing.
 */
public final class KmsAeadKeyFormatBuilder {
}
