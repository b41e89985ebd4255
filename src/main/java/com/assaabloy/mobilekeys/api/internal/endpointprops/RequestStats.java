/*
 * Holds a retry counter and an attempt counter, both starting at zero, next to the
 * StatisticsCollector passed in. The counters are package-visible and mutable, so code in this
 * package updates them directly.
 */
package com.assaabloy.mobilekeys.api.internal.endpointprops;

import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector;

/**
 * Counters kept together with a statistics collector.
 */
final class RequestStats {
    int retryCount;
    int attemptCount;
    final StatisticsCollector statistics;

    /**
     * Constructor.
     */
    public RequestStats(final StatisticsCollector statistics) {
        this.retryCount = 0;
        this.attemptCount = 0;
        this.statistics = statistics;
    }
}
