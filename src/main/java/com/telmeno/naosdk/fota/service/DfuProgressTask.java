/*
 * Forwards one firmware update progress event for a beacon to every listener on the main thread.
 */
package com.telmeno.naosdk.fota.service;

import com.telmeno.naosdk.fota.service.NAOBeaconConfService.BeaconConfServiceListener;

final class DfuProgressTask implements Runnable {
    private BeaconConfListenerAdapter adapter;
    private int beaconId;
    private int current;
    private int progress;
    private int total;

    /**
     * The adapter passes percent, speed and remaining into current, progress and total in that
     * order, and run hands them back in that same order.
     */
    DfuProgressTask(BeaconConfListenerAdapter beaconConfListenerAdapter, int beaconId, int current, int progress, int total) {
        this.adapter = beaconConfListenerAdapter;
        this.beaconId = beaconId;
        this.current = current;
        this.progress = progress;
        this.total = total;

    }
        @Override
        public final void run() {
            for (BeaconConfServiceListener listener : adapter.service.listeners) {
                listener.onBeaconDfuProgress(beaconId, current, progress, total);
        }
    }
}
