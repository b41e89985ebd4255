package internal;

/**
 * Marks the Gson adapters that read and write JSON names by code (o.addBar, o.INAOLocationClient).
 */
public interface GeneratedAdapter {
}
