package com.assaabloy.mobilekeys.api.internal.util

import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector

/**
 * Hands a session's statistics to the SDK's collector.
 */
class EventReporter(val collector: StatisticsCollector) {
    val statistics: StatisticsCollector
        get() = collector
}
