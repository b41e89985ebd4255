/*
 * Holds a single shared, mutable static int that starts at 7.
 */
package o;

public final class IntHolder {
    public static int value = 7;
}
