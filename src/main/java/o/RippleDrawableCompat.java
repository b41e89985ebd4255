/*
 * Declares one method that maps an int to an int.
 */
package o;

public interface RippleDrawableCompat {
    int registerServiceInfoCallback(int value);
}
