/*
 * Keeps the one MobileKeysImpl and ReaderConnectionControllerImpl that initialize builds and hands
 * them out afterwards. initialize, isInitialized and both getters are synchronized on this object,
 * so building and lookups do not interleave. Device eligibility is answered by
 * DeviceEligibilityImpl with no need to initialize first. Both getters throw until initialize has
 * assigned the keys.
 */
package com.assaabloy.mobilekeys.api.internal;

import android.content.Context;

import com.assaabloy.lorvotor.api.ApiConfiguration;
import com.assaabloy.lorvotor.api.DeviceEligibility;
import com.assaabloy.lorvotor.api.DeviceEligibilityException;
import com.assaabloy.lorvotor.api.LorvoTor;
import com.assaabloy.lorvotor.api.LorvoTorApi;
import com.assaabloy.lorvotor.api.ReaderConnectionController;
import com.assaabloy.lorvotor.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector;
import com.assaabloy.mobilekeys.api.internal.storage.DeviceEligibilityImpl;

/**
 * The SDK's implementation of {@link LorvoTorApi}, registered in META-INF/services: initialization
 * builds the keys ({@link MobileKeysImpl}) and the reader connection controller from the app's
 * configurations, then starts the SDK (its stores' migrations and start-up task).
 */
public class LorvoTorApiImpl extends LorvoTorApi {
    private MobileKeysImpl mobileKeys;
    private ReaderConnectionControllerImpl readerConnectionController;

    @Override
    protected DeviceEligibility fetchEligibility(Context context) throws DeviceEligibilityException {
        return DeviceEligibilityImpl.forContext(context);
    }

    @Override
    protected DeviceEligibility localEligibility(Context context) {
        return DeviceEligibilityImpl.withDefaultStatistics(context);
    }

    @Override
    public synchronized void initialize(Context context, ApiConfiguration apiConfiguration,
                                        ScanConfiguration scanConfiguration) {
        // Both objects get the application context, so they never hold on to an Activity the
        // caller passed in.
        Context applicationContext = context.getApplicationContext();
        // Each call creates a new StatisticsCollector and SessionLock, so a second initialize
        // replaces the earlier objects instead of reusing them.
        mobileKeys = new MobileKeysImpl(applicationContext, apiConfiguration, new StatisticsCollector(),
                new SessionLock());
        readerConnectionController = new ReaderConnectionControllerImpl(applicationContext, scanConfiguration,
                apiConfiguration.nfcParameters(), apiConfiguration.networkParameters());
        // Starting comes last, once both objects exist.
        mobileKeys.start();
    }

    @Override
    public synchronized boolean isInitialized() {
        return mobileKeys != null;
    }

    /**
     * @throws IllegalStateException before {@link #initialize}
     */
    @Override
    public synchronized LorvoTor getLorvoTor() {
        checkInitialized();
        return mobileKeys;
    }

    /**
     * @throws IllegalStateException before {@link #initialize}
     */
    @Override
    public synchronized ReaderConnectionController getReaderConnectionController() {
        checkInitialized();
        return readerConnectionController;
    }

    /**
     * Tests only mobileKeys, just as isInitialized does.
     */
    private void checkInitialized() {
        if (mobileKeys == null) {
            throw new IllegalStateException("LorvoTorApi not initialized");
        }
    }
}
