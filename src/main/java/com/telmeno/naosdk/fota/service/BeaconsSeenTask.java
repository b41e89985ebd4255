/*
 * Passes a count of beacons seen to each registered listener on the main thread.
 */
package com.telmeno.naosdk.fota.service;

import com.telmeno.naosdk.fota.service.NAOBeaconConfService.BeaconConfServiceListener;

final class BeaconsSeenTask implements Runnable {
    private BeaconConfListenerAdapter adapter;
    private int count;

    BeaconsSeenTask(BeaconConfListenerAdapter beaconConfListenerAdapter, int count) {
        this.adapter = beaconConfListenerAdapter;
        this.count = count;
    }

    @Override
    public final void run() {
        for (BeaconConfServiceListener listener : adapter.service.listeners) {
            // The count is forwarded as is; zero still triggers a call.
            listener.onBeaconsSeen(count);
        }
    }
}
