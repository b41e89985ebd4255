/*
 * Launches a Nordic DFU update for one device address from a zip file. It uses the shared
 * DfuServiceRegistry to pick a free service class and to record the controller and zip path for
 * that address. It runs on the main thread about 2000 ms after the adapter's execute callback,
 * unless an abort removed it first. When no service class is free, the failure goes to the
 * registered client instead.
 */
package com.telmeno.naosdk.fota.service;

import com.telmeno.helpers.Log;

import java.util.HashMap;

import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import o.DfuServiceRegistry;

final class DfuStartTask implements Runnable {

    private BeaconConfListenerAdapter adapter;
    private String address;
    private String zipPath;
    private String deviceName;
    DfuStartTask(BeaconConfListenerAdapter beaconConfListenerAdapter, String address, String zipPath, String name) {
        this.adapter = beaconConfListenerAdapter;
        this.address = address;
        this.zipPath = zipPath;
        this.deviceName = name;
    }

    @Override
    public final void run() {
        Log.alwaysWarn(adapter.service.TAG, "MAC_onBeaconDfuExecute :" + this.address + " {" + this.zipPath + "}");
        // The registry context is reset to the service's application context on every start, and
        // the progress listener is registered with that same context before the update begins.
        DfuServiceRegistry.getInstance().context = adapter.service.appContext;
        DfuServiceListenerHelper.registerProgressListener(DfuServiceRegistry.getInstance().context, DfuServiceRegistry.getInstance().progressListener);
        DfuServiceRegistry dfuC = DfuServiceRegistry.getInstance();
        String address = this.address;
        String deviceName = this.deviceName;
        String path = this.zipPath;
        // Locking the registry keeps the choice of a free class and the updates to activeServices
        // and deviceStates together.
        synchronized (dfuC) {
            Class clazz = dfuC.getUnusedServiceClass();
            if (clazz != null) {
                Log.alwaysWarn("/*DBG_GATT_DFU*/ DfuServiceController", "updateZipFW - device: " + address);
                // Requests packet receipt notifications every 12 packets, with no retries, no
                // resume and a 400 ms delay before data objects. start launches the chosen service
                // class and returns the controller stored under this address.
                DfuServiceInitiator init = new DfuServiceInitiator(address)
                        .disableResume()
                        .setDeviceName(deviceName)
                        .setKeepBond(false)
                        .setForceDfu(true)
                        .setNumberOfRetries(0)
                        .setPrepareDataObjectDelay(400L)
                        .setForeground(false)
                        .setDisableNotification(true)
                        .setPacketsReceiptNotificationsEnabled(true)
                        .setPacketsReceiptNotificationsValue(12)
                        .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                        .setZip(null, path);
                HashMap deviceMap;
                // activeServices maps each service class to an address-to-controller map; a
                // repeated address replaces its earlier controller.
                if (dfuC.activeServices.containsKey(clazz)) {
                    Log.restricted("/*DBG_GATT_DFU*/ DfuServiceController", "updateZipFW - class: " + clazz + ", with address: " + address);
                    deviceMap = (HashMap) dfuC.activeServices.get(clazz);
                    deviceMap.put(address, init.start(dfuC.context, clazz));
                } else {
                    Log.restricted("/*DBG_GATT_DFU*/ DfuServiceController", "updateZipFW - class init: " + clazz + ", with address: " + address);
                    deviceMap = new HashMap();
                    deviceMap.put(address, init.start(dfuC.context, clazz));
                    dfuC.activeServices.put(clazz, deviceMap);
                }
                dfuC.deviceStates.put(address, path);
            } else {
                Log.restricted("/*DBG_GATT_DFU*/ DfuServiceController", "updateZipFW - all classes are used");
                // resgisterNativeClient sets this client and onDestroy clears it; when it is null
                // the failure is only logged.
                if (dfuC.beaconConfClient != null) {
                    dfuC.beaconConfClient.onDfuError(address);
                }
            }
        }
    }
}
