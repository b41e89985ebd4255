package com.assaabloy.mobilekeys.api.internal.statistics

/**
 * The server updated a key in the vault in an endpoint sync.
 */
class UpdateStatistic : StatisticsEvent2()
