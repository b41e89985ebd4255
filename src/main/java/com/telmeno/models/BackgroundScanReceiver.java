/*
 * Reacts to Bluetooth LE background scan broadcasts. When the intent carries a scanner callback
 * type, it does one of two things. If a receiver class name is stored in preferences and a wake-up
 * is registered, it creates that class by reflection. Otherwise it stops the wake-up background
 * scan. Intents without a callback type are ignored.
 */
package com.telmeno.models;

import android.bluetooth.le.BluetoothLeScanner;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telmeno.helpers.Log;
import com.telmeno.helpers.PrefHelper;

import o.WakeUpMonitor;
import o.ExitMonitoringRegionHandler;

/**
 * This class is used for callbacks from the Android BluetoothLeScanner API.
 */
public class BackgroundScanReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is the default when the extra is absent, so it marks an intent that did not come from
        // the scanner.
        int callbackType = intent.getIntExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, -1);

        String receiverClassName = PrefHelper.get(context, "background_scan_receiver", (String)null);

        if (callbackType != -1) {
            // Both conditions must hold; a stored class name without an active wake-up
            // registration falls through to stopping the scan.
            if (receiverClassName != null && new WakeUpMonitor(context).isWakeUpRegistered()) {
                instantiateReceiver(receiverClassName, context);
                return;
            }
            Log.restricted(getClass().getSimpleName(), "onReceive >> stopWakeUpBackgroundScan");
            WakeUpMonitor monitor = new WakeUpMonitor(context);
            monitor.stopWakeUpBackgroundScan(true);
        }
    }

    /**
     * Creates the named class through its no-argument constructor and casts it to
     * ExitMonitoringRegionHandler. Returns null when the class can't be found, accessed or
     * instantiated.
     */
    private static ExitMonitoringRegionHandler instantiateReceiver(String receiverClassName, Context context) {
        try {
            ExitMonitoringRegionHandler receiver = (ExitMonitoringRegionHandler) Class.forName(receiverClassName).newInstance();
            context.getApplicationContext();
            return receiver;
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }
}
