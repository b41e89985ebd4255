/*
 * Holds thread pool sizing: core and maximum thread counts plus a keep-alive time with its unit.
 * Builder carries the default values.
 */
package com.assaabloy.mobilekeys.api.internal.scheduling;

import java.util.concurrent.TimeUnit;

final class PoolConfig {
    final int corePoolSize;
    final int keepAliveTime;
    final int maximumPoolSize;
    final TimeUnit timeUnit;

    static final class Builder {
        private static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.MILLISECONDS;
        int corePoolSize = 2;
        /**
         * Defaults are 2 core threads, at most 3 threads, and 3000 ms keep-alive, since the unit
         * defaults to milliseconds.
         */
        int keepAliveTime = 3000;
        int maximumPoolSize = 3;
        TimeUnit timeUnit = DEFAULT_TIME_UNIT;
    }

    private PoolConfig(int corePoolSize, int maximumPoolSize, int keepAliveTime, TimeUnit timeUnit) {
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = maximumPoolSize;
        this.keepAliveTime = keepAliveTime;
        this.timeUnit = timeUnit;
    }

    /**
     * The marker byte is ignored; this overload is the only constructor that code outside the
     * class can call.
     */
    PoolConfig(int corePoolSize, int maximumPoolSize, int keepAliveTime, TimeUnit timeUnit, byte marker) {
        this(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit);
    }
}
