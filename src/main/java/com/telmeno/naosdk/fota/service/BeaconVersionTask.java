/*
 * Posts a beacon's firmware version report to the main thread, where run forwards the id and
 * BluespotVersion to every listener's onBeaconVersion.
 */
package com.telmeno.naosdk.fota.service;

import com.telmeno.naosdk.fota.BluespotVersion;
import com.telmeno.naosdk.fota.service.NAOBeaconConfService.BeaconConfServiceListener;

final class BeaconVersionTask implements Runnable {
    private BeaconConfListenerAdapter adapter;
    private int beaconId;
    private BluespotVersion version;

    BeaconVersionTask(BeaconConfListenerAdapter listenerAdapter, int beaconId, BluespotVersion version) {
        this.adapter = listenerAdapter;
        this.beaconId = beaconId;
        this.version = version;
    }

    @Override
    public final void run() {
        for (BeaconConfServiceListener observer : adapter.service.listeners) {
            // Every listener receives the same version instance.
            observer.onBeaconVersion(beaconId, version);
        }
    }
}
