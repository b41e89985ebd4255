package com.telmeno.naosdk.api;

/**
 * Power mode the native core sets on a sensor proxy.
 */
public enum TSENSORPOWERMODE {
    HIGH,
    LOW,
}
