/*
 * Receives beacon configuration callbacks and replays each one on the main thread, either through
 * a small Runnable task or an inline lambda, looping over the service's listeners. Firmware update
 * starts are delayed and tracked per device address so that an abort can withdraw a start that has
 * not run yet. Every abort still posts its own abort task.
 */
package com.telmeno.naosdk.fota.service;

import com.telmeno.naosdk.fota.BeaconState;
import com.telmeno.naosdk.fota.BluespotVersion;
import com.telmeno.naosdk.fota.IBeaconConfListener;
import com.telmeno.naosdk.fota.MissionState;
import com.telmeno.naosdk.fota.service.NAOBeaconConfService.BeaconConfServiceListener;

import java.util.ArrayList;
import java.util.HashMap;

class BeaconConfListenerAdapter extends IBeaconConfListener {

    /**
     * Owning service; it supplies mainHandler, the listener list, TAG and appContext to every task
     * built here. mainHandler is assigned in the service's onCreate, so callbacks must arrive
     * after that.
     */
    final NAOBeaconConfService service;

    /**
     * Holds start tasks by device address until an abort takes them out; execute and abort both
     * lock this map so a put and a remove never interleave.
     */
    private final HashMap<String, Runnable> pendingDfuStarts = new HashMap<>();

    @Override
    public void onMissionsFound(ArrayList missions) {
        service.mainHandler.post(new MissionsFoundTask(this, missions));
    }

    @Override
    public void onMissionStateChanged(int id, MissionState state) {
        service.mainHandler.post(new MissionStateTask(this, id, state));
    }

    @Override
    public void onMissionChanges(int missionId, HashMap changes) {
        // Handled inline rather than by a task class, but the loop still runs on the main thread
        // like the others.
        service.mainHandler.post(() -> {
            for (BeaconConfServiceListener listener : service.listeners) {
                listener.onMissionChanges(missionId, changes);
            }
        } );
    }

    @Override
    public void onBeaconsSeen(int count) {
        service.mainHandler.post(new BeaconsSeenTask(this, count));
    }

    @Override
    public void onBeaconVersionFound(int id, BluespotVersion bluespotVersion) {
        service.mainHandler.post(new BeaconVersionTask(this, id, bluespotVersion));
    }

    @Override
    public void onBeaconStateChanged(int id, BeaconState state) {
        service.mainHandler.post(new BeaconStateChangedTask(this, id, state));
    }

    @Override
    public void onBeaconRSSIChanged(int id, int rssi) {
        service.mainHandler.post(new BeaconRssiTask(this, id, rssi));
    }

    @Override
    public void onBeaconFlashLostDetected(int id) {
        service.mainHandler.post(new BeaconFlashLostTask(this, id));
    }

    @Override
    public void onBeaconDfuProgress(int id, int percent, int speed, int remaining) {
        service.mainHandler.post(new DfuProgressTask(this, id, percent, speed, remaining));
    }


    @Override
    public void onBeaconDfuExecute(String address, String deviceName, String zipPath) {
        // DfuStartTask takes address, zip path, then name. The start runs 2000 ms later, so an
        // abort posted within that window cancels it.
        Runnable start = new DfuStartTask(this, address, zipPath, deviceName);
        synchronized (pendingDfuStarts) {
            pendingDfuStarts.put(address, start);
        }
        service.mainHandler.postDelayed(start, 2000);
    }

    @Override
    public void onBeaconDfuAbort(String address) {
        Runnable start;
        synchronized (pendingDfuStarts) {
            // remove returns null when no start was stored for this address, and then nothing is
            // withdrawn.
            start = pendingDfuStarts.remove(address);
        }
        if (start != null) {
            service.mainHandler.removeCallbacks(start);
        }
        // Posted whether or not a pending start was found, so an abort that comes after the start
        // has run still reaches the registry.
        service.mainHandler.post(new DfuAbortTask(this, address));
    }

    BeaconConfListenerAdapter(NAOBeaconConfService service) { this.service = service; }
}
