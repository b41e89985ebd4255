/*
 * Hands the list of missions found to each registered listener once the main handler runs it.
 */
package com.telmeno.naosdk.fota.service;

import com.telmeno.naosdk.fota.service.NAOBeaconConfService.BeaconConfServiceListener;

import java.util.ArrayList;

final class MissionsFoundTask implements Runnable {
    private BeaconConfListenerAdapter adapter;
    private ArrayList missions;

    MissionsFoundTask(BeaconConfListenerAdapter listenerAdapter, ArrayList missions) {
        this.adapter = listenerAdapter;
        this.missions = missions;
    }

    @Override
    public final void run() {
        for (BeaconConfServiceListener observer : adapter.service.listeners) {
            // All listeners share the same list instance that the callback passed in.
            observer.onMissionsFound(missions);
        }
    }
}
