package o;

/**
 * Gives access to the back-press dispatcher this owner holds.
 */
public interface OnBackPressedDispatcherOwner extends androidx.lifecycle.LifecycleOwner {
    androidx.activity.OnBackPressedDispatcher getOnBackPressedDispatcher();
}
