package com.assaabloy.mobilekeys.api.internal;

import com.assaabloy.lorvotor.api.ApiConfiguration;
import com.assaabloy.lorvotor.api.LorvoTor;
import com.assaabloy.mobilekeys.api.internal.seos.SeosSessionManager;
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector;

/**
 * The SDK's own view of the keys it serves: the statistics its parts report to.
 */
public interface InternalMobileKeys extends LorvoTor {
    StatisticsCollector statistics();

    /** The sessions on the device's Seos (the vault), through which keys, OTP and set-up run. */
    SeosSessionManager sessionManager();

    /**
     * The configuration the SDK was initialized with (the app's identity that the start-up reports to the key
     * server).
     */
    ApiConfiguration configuration();

    default StatisticsCollector statisticsCollector() {
        return statistics();
    }

    default StatisticsCollector getStatisticsCollector() {
        return statistics();
    }
}
