package com.assaabloy.mobilekeys.api.internal.util

import android.os.SystemClock
import com.assaabloy.mobilekeys.api.ble.BleSessionReport
import com.assaabloy.mobilekeys.api.internal.statistics.ConnectionStatisticsEvent
import com.assaabloy.mobilekeys.api.internal.statistics.Milestones
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCategory
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector

/**
 * Hands a session's statistics to the SDK's collector.
 */
class EventReporter(val collector: StatisticsCollector) {
    val statistics: StatisticsCollector
        get() = collector

    /** When the stages of the current opening were reached. */
    val timer = Milestones()

    /** Records a closed BLE session with its opening status and how long it took since [startTime]. */
    fun reportSession(report: BleSessionReport, startTime: Long) {
        val now = SystemClock.elapsedRealtime()
        collector.record(ConnectionStatisticsEvent(StatisticsCategory.BLE_READER, report.getOpeningStatus()?.ordinal ?: -1,
            now - startTime, "", startTime, now, 0L, ""))
    }
}
