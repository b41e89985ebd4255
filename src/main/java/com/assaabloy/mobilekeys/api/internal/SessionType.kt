package com.assaabloy.mobilekeys.api.internal

/**
 * How a reader reaches the device's Seos in a session the SDK opens for it.
 */
enum class SessionType {
    /** An NFC reader, answered by the HCE service. */
    HCE
}
