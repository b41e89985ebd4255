/*
 * Holds one beacon's new state and, once the main handler runs it, passes the id and state to each
 * listener in the service's list.
 */
package com.telmeno.naosdk.fota.service;

import com.telmeno.naosdk.fota.BeaconState;
import com.telmeno.naosdk.fota.service.NAOBeaconConfService.BeaconConfServiceListener;

final class BeaconStateChangedTask implements Runnable {
    private BeaconConfListenerAdapter adapter;
    private int beaconId;
    private BeaconState state;

    BeaconStateChangedTask(BeaconConfListenerAdapter beaconConfListenerAdapter, int beaconId, BeaconState state) {
        this.adapter = beaconConfListenerAdapter;
        this.beaconId = beaconId;
        this.state = state;
    }

    @Override
    public final void run() {
        // With no listeners registered the loop does nothing and the event is dropped.
        for (BeaconConfServiceListener listener : adapter.service.listeners) {
            listener.onBeaconStateChanged(beaconId, state);
        }
    }
}
