package com.telmeno.naosdk.api.external;

import android.content.Context;

import o.NaoAnalyticsServiceProvider;

/**
 * Handle for AnalyticsService
*/
public final class NAOAnalyticsHandle extends NAOServiceHandle<NaoAnalyticsServiceProvider> {

    /**
     * *
     * Object constructor creating the analytics provider
     *
     * @param context    Android application Context
     * @param mainClass  Class handed to the provider
     * @param Apikey     API key
     * @param responder  Analytics listener
     * @param motionless Sensors listener
    */
    public NAOAnalyticsHandle(Context context, Class mainClass, String Apikey, NAOAnalyticsListener responder, NAOSensorsListener motionless) {

        // The provider is built at construction, so the inherited start, stop and sync calls all
        // reach this NaoAnalyticsServiceProvider.
        provider = new NaoAnalyticsServiceProvider(context, mainClass, Apikey, responder, motionless);

    }
}
