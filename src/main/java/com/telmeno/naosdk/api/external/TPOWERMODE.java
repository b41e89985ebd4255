package com.telmeno.naosdk.api.external;

/**
 * Power mode of a NAO service client.
 */
public enum TPOWERMODE {
    HIGH,
    LOW,
}
