package com.assaabloy.lorvotor.api;

import android.content.Context;

import com.assaabloy.lorvotor.api.ble.ScanConfiguration;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Entry point of the SDK. The one instance is the implementation the SDK registers as a service
 * of this type (META-INF/services); it is looked up on first use.
 */
public abstract class LorvoTorApi {
    private static LorvoTorApi instance;

    /**
     * @throws IllegalStateException when no implementation is registered
     */
    public static synchronized LorvoTorApi getInstance() {
        if (instance == null) {
            Iterator<LorvoTorApi> implementations = ServiceLoader.load(LorvoTorApi.class).iterator();
            if (!implementations.hasNext()) {
                throw new IllegalStateException("No LorvoTorApi implementation registered");
            }
            instance = implementations.next();
        }
        return instance;
    }

    /**
     * Asks the server which opening methods this phone model is verified for.
     */
    public static DeviceEligibility checkEligibility(Context context) throws DeviceEligibilityException {
        return getInstance().fetchEligibility(context);
    }

    /**
     * @return the eligibility assumed when the server cannot be asked
     */
    public static DeviceEligibility defaultEligibility(Context context) {
        return getInstance().localEligibility(context);
    }

    protected abstract DeviceEligibility fetchEligibility(Context context) throws DeviceEligibilityException;

    protected abstract DeviceEligibility localEligibility(Context context);

    /**
     * Starts the SDK with the app's configuration and its scan configuration.
     */
    public abstract void initialize(Context context, ApiConfiguration apiConfiguration, ScanConfiguration scanConfiguration);

    public abstract boolean isInitialized();

    public abstract LorvoTor getLorvoTor();

    public abstract ReaderConnectionController getReaderConnectionController();
}
