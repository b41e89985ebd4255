package com.assaabloy.mobilekeys.api.internal.statistics

/**
 * The server revoked a key from the vault in an endpoint sync.
 */
class RevokeStatistic : StatisticsEvent2()
