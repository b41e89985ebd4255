package o;

/**
 * Receives start and finish events for support action modes of a host.
 */
public interface ActionModeCallback {
    void onSupportActionModeFinished(androidx.appcompat.view.ActionMode actionModeHost);

    void onSupportActionModeStarted(androidx.appcompat.view.ActionMode actionModeHost);

    androidx.appcompat.view.ActionMode onWindowStartingSupportActionMode(androidx.appcompat.view.ActionMode.Callback callback);
}
