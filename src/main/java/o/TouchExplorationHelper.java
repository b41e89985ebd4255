/*
 * Registers and unregisters TouchStateListener callbacks for touch-exploration changes on an
 * AccessibilityManager. Each listener is wrapped in a ListenerWrapper that forwards the platform
 * callback, and because wrapper equality follows the wrapped listener, the helpers can build a
 * fresh wrapper on every call.
 */
package o;

import android.view.accessibility.AccessibilityManager;

public final class TouchExplorationHelper {

    public interface TouchStateListener {
        void onTouchExplorationStateChanged(boolean z);
    }

    public static boolean addTouchListener(AccessibilityManager accessibilityManager, TouchStateListener touchStateListener) {
        return accessibilityManager.addTouchExplorationStateChangeListener(new ListenerWrapper(touchStateListener));
    }

    public static boolean removeTouchListener(AccessibilityManager accessibilityManager, TouchStateListener touchStateListener) {
        // This new wrapper still matches the one registered by addTouchListener, since equals and
        // hashCode compare the wrapped listener, so removal succeeds without keeping the original
        // wrapper.
        return accessibilityManager.removeTouchExplorationStateChangeListener(new ListenerWrapper(touchStateListener));
    }

    static final class ListenerWrapper implements AccessibilityManager.TouchExplorationStateChangeListener {
        final TouchStateListener listener;

        ListenerWrapper(TouchStateListener touchStateListener) {
            this.listener = touchStateListener;
        }

        public final void onTouchExplorationStateChanged(boolean z) {
            this.listener.onTouchExplorationStateChanged(z);
        }

        /**
         * Hashing and equality both defer to the wrapped listener, making any two wrappers around
         * one listener interchangeable in the manager's listener collection.
         */
        public final int hashCode() {
            return this.listener.hashCode();
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ListenerWrapper)) {
                return false;
            }
            return this.listener.equals(((ListenerWrapper) obj).listener);
        }
    }
}
