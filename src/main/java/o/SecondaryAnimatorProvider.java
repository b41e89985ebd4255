/*
 * Declares no methods, only an empty nested Listener interface.
 */
package o;

public interface SecondaryAnimatorProvider {
    interface Listener {
    }
}
