package com.telmeno.naosdk.fota;

/**
 * A beacon configuration mission found by the configuration service, passed on unread to its
 * observers.
 */
public final class BeaconConfMission {
}
