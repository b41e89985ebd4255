package com.telmeno.naosdk.api;

/**
 * Synchronization transport handed to INAOServiceManager.createInstance; only the native core
 * calls it.
 */
public abstract class ISynchroBroker {
}
