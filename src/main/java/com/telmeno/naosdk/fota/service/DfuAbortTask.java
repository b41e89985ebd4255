package com.telmeno.naosdk.fota.service;

import com.telmeno.helpers.Log;

import o.DfuServiceRegistry;

/**
 * Runs on the main thread. An abort that comes within 2000 ms of a start request also cancels
 * that pending start task (see BeaconConfListenerAdapter.onBeaconDfuAbort).
 */
final class DfuAbortTask implements Runnable {

    private BeaconConfListenerAdapter adapter;
    private String address;
    DfuAbortTask(BeaconConfListenerAdapter beaconConfListenerAdapter, String address) {
        this.adapter = beaconConfListenerAdapter;
        this.address = address;
    }

    @Override
    public final void run() {
        Log.alwaysWarn(adapter.service.TAG, "onBeaconDfuAbort :" + this.address);
        DfuServiceRegistry.getInstance().abortDevice(this.address, true);
    }
}
