package com.telmeno.naosdk.api;

/**
 * Fetches a fresh OS location for the native core.
 */
public abstract class IOSLocationRequester {

    public abstract void requestLocation(IOSLocationRequestListener iOSLocationRequestListener);
}
