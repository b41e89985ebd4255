package com.assaabloy.mobilekeys.api.ble.gatt.callback;

import com.assaabloy.lorvotor.api.ble.SessionState;
import com.assaabloy.mobilekeys.api.ble.scan.cache.ReaderBase;

/**
 * Session lifecycle callbacks; onWriteAccepted gets the number of the connection attempt once
 * connected and returns whether the session goes on. onSessionClosed ends a good session,
 * onSessionOpened one that failed.
 */
public interface SessionListener {
    void onSessionOpened(final ReaderBase device, final SessionState sessionState);
    void onSessionClosed(final ReaderBase device, final SessionState sessionState);
    boolean onWriteAccepted(final ReaderBase device, int writtenBytes);
    void onStateChanged(final SessionState sessionState);
}
