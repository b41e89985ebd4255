/*
 * Callback that takes a ToggleItem to act on.
 */
package o;

public interface RippleListener
{
    void apply(ToggleItem target);
}
