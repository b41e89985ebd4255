/*
 * Carries a mission id and its new MissionState to the main thread and reports them to every
 * registered listener in order.
 */
package com.telmeno.naosdk.fota.service;

import com.telmeno.naosdk.fota.MissionState;
import com.telmeno.naosdk.fota.service.NAOBeaconConfService.BeaconConfServiceListener;

final class MissionStateTask implements Runnable {
    private BeaconConfListenerAdapter adapter;
    private int missionId;
    private MissionState state;

    MissionStateTask(BeaconConfListenerAdapter listenerAdapter, int missionId, MissionState state) {
        this.adapter = listenerAdapter;
        this.missionId = missionId;
        this.state = state;
    }

    @Override
    public final void run() {
        // Listeners are called one after another, so a listener that throws stops the rest from
        // hearing this change.
        for (BeaconConfServiceListener observer : adapter.service.listeners) {
            observer.onMissionStateChanged(missionId, state);
        }
    }
}
