/*
 * Delivers a single RSSI reading for one beacon to every registered listener when the main handler
 * runs it.
 */
package com.telmeno.naosdk.fota.service;

import com.telmeno.naosdk.fota.service.NAOBeaconConfService.BeaconConfServiceListener;

final class BeaconRssiTask implements Runnable {
    private BeaconConfListenerAdapter adapter;
    private int beaconId;
    private int rssi;

    BeaconRssiTask(BeaconConfListenerAdapter listenerAdapter, int beaconId, int rssi) {
        this.adapter = listenerAdapter;
        this.beaconId = beaconId;
        this.rssi = rssi;
    }

    @Override
    public final void run() {
        for (BeaconConfServiceListener observer : adapter.service.listeners) {
            // Id and RSSI are passed through unchanged; a listener added after posting but before
            // running still gets this reading.
            observer.onBeaconRssiChanged(beaconId, rssi);
        }
    }
}
