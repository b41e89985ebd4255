package com.telmeno.naosdk.api.external;

import android.content.Context;

import o.NaoBeaconReportingProvider;

/**
 * Handle for BeaconReportingService
*/
public final class NAOBeaconReportingHandle extends NAOServiceHandle<NaoBeaconReportingProvider> {

    /**
     * *
     * Object constructor creating the beacon reporting provider
     *
     * @param context    Android application Context
     * @param mainClass  Class handed to the provider
     * @param Apikey     API key
     * @param responder  Beacon reporting listener
     * @param motionless Sensors listener
    */
    public NAOBeaconReportingHandle(Context context, Class mainClass, String Apikey, NAOBeaconReportingListener responder, NAOSensorsListener motionless) {

        // The provider is built at construction, so the inherited start, stop and sync calls reach
        // this NaoBeaconReportingProvider.
        provider = new NaoBeaconReportingProvider(context, mainClass, Apikey, responder, motionless);

    }
}
