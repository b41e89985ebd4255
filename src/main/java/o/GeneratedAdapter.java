package o;

/**
 * Marks the Gson adapters that read and write JSON names by code.
 */
public interface GeneratedAdapter {
}
