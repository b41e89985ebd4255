package com.telmeno.naosdk.api;

import com.telmeno.naosdk.api.external.NAOERRORCODE;

/**
 * Result of a data synchronization started through INAOServiceManager.
 */
public abstract class INAOSyncListener {

    public abstract void onSyncSuccess();

    public abstract void onSyncFailure(NAOERRORCODE errorCode, String message);
}
