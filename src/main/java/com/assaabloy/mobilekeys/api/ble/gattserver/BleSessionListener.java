/*
 * Contract for the owner of a session: it receives session events with their state, decides
 * whether a device is authorized or an address known, supplies the session result for an event,
 * and is told on reset or close.
 */
package com.assaabloy.mobilekeys.api.ble.gattserver;

import com.assaabloy.lorvotor.api.ble.SessionState;
import com.assaabloy.mobilekeys.api.ble.core.session.BleSessionResult;
import com.assaabloy.mobilekeys.api.ble.connection.BleSessionEvent;

public interface BleSessionListener {
    void handleSessionState(BleSessionEvent event, SessionState state);

    void setSessionState(SessionState state);

    boolean isDeviceAuthorized(BleSessionEvent event);

    BleSessionResult getDeviceSession(BleSessionEvent event);

    boolean isAddressKnown(String address);

    void onSessionReset();

    void onSessionClosed();
}
