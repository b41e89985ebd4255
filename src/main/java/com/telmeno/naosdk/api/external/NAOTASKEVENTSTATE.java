package com.telmeno.naosdk.api.external;

/**
 * State reported to an ITaskEventCallback.
 */
public enum NAOTASKEVENTSTATE {
}
