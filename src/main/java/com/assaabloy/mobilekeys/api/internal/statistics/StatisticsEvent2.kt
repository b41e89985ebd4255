package com.assaabloy.mobilekeys.api.internal.statistics

/**
 * A statistic that a part of the SDK records in the [StatisticsCollector].
 */
open class StatisticsEvent2 {
    /** What the collector counts. */
    enum class Counter {
        BLE_SESSION,
        PROXIMITY_ENHANCED
    }
}
