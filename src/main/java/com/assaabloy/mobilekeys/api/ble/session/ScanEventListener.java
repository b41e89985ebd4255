/*
 * Listener for scan outcomes (failure, notification or timeout), each tagged with a source string.
 * ListenerDispatcher.dispatchNotified calls onNotified with a null Intent, so implementations must
 * accept null there.
 */
package com.assaabloy.mobilekeys.api.ble.session;

import android.content.Intent;

public interface ScanEventListener {
    void onFailed(String source, Intent intent);

    void onNotified(String source, Intent intent);

    void onTimeout(String source);

    final class ListenerDispatcher {
        private static int state = 1;
        private static int nextState;

        public static void dispatchNotified(ScanEventListener scanEventListener, String source) {
            nextState = (state + 77) % 128;
            scanEventListener.onNotified(source, null);
            state = (nextState + 1) % 128;
        }
    }
}
