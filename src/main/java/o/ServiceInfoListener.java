/*
 * Declares two no-argument callbacks that implementers receive as event notifications.
 */
package o;

public interface ServiceInfoListener {
    void onIconSizeChanged();

    void onServiceInfoRegistered();
}
