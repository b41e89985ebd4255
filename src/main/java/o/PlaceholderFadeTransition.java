/*
 * Adds no members to CallbackHost.Callback; it only names that type.
 */
package o;

public interface PlaceholderFadeTransition extends CallbackHost.Callback {
}
