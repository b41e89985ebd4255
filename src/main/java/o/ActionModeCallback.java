/*
 * Hooks notified when a support action mode starts or finishes, and asked to supply one for a
 * window.
 */
package o;

public interface ActionModeCallback {
    void onSupportActionModeFinished(ActionModeHost actionModeHost);

    void onSupportActionModeStarted(ActionModeHost actionModeHost);

    ActionModeHost onWindowStartingSupportActionMode(ActionModeHost.Callback callback);
}
