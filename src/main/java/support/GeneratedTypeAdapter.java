package support;

/**
 * Marks the adapters generated for the SDK's JSON types.
 */
public interface GeneratedTypeAdapter {
}
