package com.assaabloy.mobilekeys.api.internal.statistics

/**
 * The server issued a key to the vault in an endpoint sync.
 */
class IssueStatistic : StatisticsEvent2()
