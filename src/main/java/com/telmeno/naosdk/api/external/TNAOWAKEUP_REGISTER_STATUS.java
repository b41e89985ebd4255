package com.telmeno.naosdk.api.external;

/**
 * Outcome of an on-site wake-up registration: both event kinds, only site (beacon) events, only
 * GPS geofence events, or none.
 */
public enum TNAOWAKEUP_REGISTER_STATUS {
    REGISTERED,
    REGISTERED_SITES_EVENTS,
    REGISTERED_GEOFENCES_EVENTS,
    REGISTER_ERROR,
}
