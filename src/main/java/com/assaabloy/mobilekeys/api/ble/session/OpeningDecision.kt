package com.assaabloy.mobilekeys.api.ble.session

/**
 * How a scanned reader is to be opened: not at all, over BLE, over the network, or over the
 * network with BLE as the fallback.
 */
enum class OpeningDecision {
    NONE,
    BLE,
    NETWORK,
    NETWORK_WITH_BLE_FALLBACK
}
