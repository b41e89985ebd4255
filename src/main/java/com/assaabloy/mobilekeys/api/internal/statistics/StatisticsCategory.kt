package com.assaabloy.mobilekeys.api.internal.statistics

/**
 * What kind of reader connection a [ConnectionStatisticsEvent] counts.
 */
enum class StatisticsCategory {
    HCE_CLOSED,
    NETWORK_READER,
    BLE_READER
}
