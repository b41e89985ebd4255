package com.assaabloy.mobilekeys.api.internal;

/**
 * The kinds of reader session the SDK opens on the device's Seos, handed to the session and to the
 * statistics it reports: a reader reached over BLE, and a reader reached over the network.
 */
public enum InternalConstants {
    readerDefaults,
    NETWORK_READER
}
