package com.telmeno.naosdk.fota;

/**
 * State of one beacon within a mission, reported by IBeaconConfListener.onBeaconStateChanged.
 */
public enum BeaconState {
}
