package com.assaabloy.mobilekeys.api.internal.statistics

/**
 * One closed reader connection, as recorded in the statistics. The HCE service and the network
 * reader record the category alone and leave the figures zero and the texts empty.
 */
class ConnectionStatisticsEvent(
    val category: StatisticsCategory,
    val status: Int,
    val durationMillis: Long,
    val readerId: String,
    val openedAt: Long,
    val closedAt: Long,
    val commandCount: Long,
    val detail: String
)
