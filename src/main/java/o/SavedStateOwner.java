/*
 * Extends ComponentOwner with a getter that returns a StateRegistry.
 */
package o;

public interface SavedStateOwner extends ComponentOwner {
    StateRegistry getSavedStateRegistry();
}
