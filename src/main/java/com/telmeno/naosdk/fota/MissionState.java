package com.telmeno.naosdk.fota;

/**
 * State of a beacon configuration mission, reported by IBeaconConfListener.onMissionStateChanged.
 */
public enum MissionState {
}
