package com.telmeno.naosdk.api.external;

/**
 * Result of a data synchronization started from a service handle.
 */
public interface NAOSyncListener {

    void onSynchronizationSuccess();

    void onSynchronizationFailure(NAOERRORCODE errorCode, String message);
}
