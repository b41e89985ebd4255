package com.telmeno.naosdk.api;

/**
 * Role of a UUID in a UuidMap.
 */
public enum TSENSORBLEUUID {
    SERVICE,
}
