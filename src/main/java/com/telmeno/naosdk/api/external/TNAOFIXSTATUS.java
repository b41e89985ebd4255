package com.telmeno.naosdk.api.external;

/**
 * Whether a location fix is available.
 */
public enum TNAOFIXSTATUS {
    NAO_FIX_AVAILABLE,
    NAO_FIX_UNAVAILABLE,
}
