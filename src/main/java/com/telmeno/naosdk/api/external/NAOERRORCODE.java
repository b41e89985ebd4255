package com.telmeno.naosdk.api.external;

/**
 * Error codes reported to the SDK listeners.
 */
public enum NAOERRORCODE {
    GENERIC_ERROR,
}
