/*
 * A ComponentOwner that also supplies a BackPressDispatcher.
 */
package o;

public interface OnBackPressedDispatcherOwner extends ComponentOwner {
    BackPressDispatcher getOnBackPressedDispatcher();
}
