/*
 * Callbacks for a reader session: opened and closed with their SessionState, write acceptance with
 * the written byte count, and state changes.
 */
package com.assaabloy.mobilekeys.api.ble.gatt.callback;

import com.assaabloy.lorvotor.api.ble.SessionState;
import com.assaabloy.mobilekeys.api.ble.scan.cache.ReaderBase;

public interface SessionListener {
    void onSessionOpened(final ReaderBase device, final SessionState sessionState);
    void onSessionClosed(final ReaderBase device, final SessionState sessionState);
    boolean onWriteAccepted(final ReaderBase device, int writtenBytes);
    void onStateChanged(final SessionState sessionState);
}
