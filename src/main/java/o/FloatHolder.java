/*
 * Holds a single mutable float that callers read and write directly.
 */
package o;

public final class FloatHolder {
    public float value;
}
