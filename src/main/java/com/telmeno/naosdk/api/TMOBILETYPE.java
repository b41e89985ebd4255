package com.telmeno.naosdk.api;

/**
 * Kind of mobile device named in DeviceInfo.
 */
public enum TMOBILETYPE {
    /** The platform this SDK runs on (internal.DeviceInfoHelper). */
    ANDROID,
}
