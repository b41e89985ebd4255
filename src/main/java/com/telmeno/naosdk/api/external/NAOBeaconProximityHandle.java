package com.telmeno.naosdk.api.external;

import android.content.Context;

import internal.BeaconProximityProvider;

/**
 * Handle for BeaconProximityService
*/
public final class NAOBeaconProximityHandle extends NAOServiceHandle<BeaconProximityProvider> {

    /**
     * *
     * Object constructor creating the beacon proximity provider
     *
     * @param context          Android application Context
     * @param mainClass        Class handed to the provider
     * @param Apikey           API key
     * @param responder        Beacon proximity listener
     * @param motionless       Sensors listener
    */
    public NAOBeaconProximityHandle(Context context, Class mainClass, String Apikey, NAOBeaconProximityListener responder, NAOSensorsListener motionless) {

        // The provider is built at construction, so the inherited start, stop and sync calls all
        // reach this BeaconProximityProvider.
        provider = new BeaconProximityProvider(context, mainClass, Apikey, responder, motionless);

    }
}
