package com.telmeno.naosdk.api;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of INAOServiceManager (libca0db0 cannot be loaded here): a
 * Robolectric shadow, installed by the tests and the start runner, whose createInstance builds a
 * NaoCoreStandIn over the platform pieces NaoContext hands in. The engine's site data (synchronized
 * databases) does not exist here, so it knows no GPS geofence and no database meta circle.
 */
@Implements(INAOServiceManager.class)
public class ShadowINAOServiceManager {
    public static NaoCoreStandIn last;

    @Implementation
    protected static INAOServiceManager createInstance(ISensorProxyFactory sensorProxyFactory, IPlatformThreadFactory platformThreadFactory, ISynchroBroker synchroBroker, IMqttBroker mqttBroker, IHttpHelper httpHelper, IPrefHelper prefHelper, IConnectivityHelper connectivityHelper, DeviceInfo deviceInfo, String rootDir) {
        last = new NaoCoreStandIn(sensorProxyFactory, rootDir);
        return last;
    }

    @Implementation
    protected static ArrayList<GeofenceOS> getGeofenceGPS(String apikey, String siteCode, LocationFix locationFix) {
        return new ArrayList<>();
    }

    @Implementation
    protected static ArrayList<GeofenceOS> getPdbsMetaCircle(String sitesSupDir, String siteCode, LocationFix locationFix) {
        return new ArrayList<>();
    }
}
