/*
 * Carries one flash-lost report for a beacon id to the main thread and hands it to each registered
 * listener in list order.
 */
package com.telmeno.naosdk.fota.service;

import com.telmeno.naosdk.fota.service.NAOBeaconConfService.BeaconConfServiceListener;

final class BeaconFlashLostTask implements Runnable {
    private BeaconConfListenerAdapter adapter;
    private int beaconId;
    BeaconFlashLostTask(BeaconConfListenerAdapter listenerAdapter, int beaconId) {
        this.adapter = listenerAdapter;
        this.beaconId = beaconId;
    }

    @Override
    public final void run() {
        // The list is read when the task runs, not when it was posted.
        for (BeaconConfServiceListener observer : adapter.service.listeners) {
            observer.onBeaconFlashLost(beaconId);
        }
    }
}
