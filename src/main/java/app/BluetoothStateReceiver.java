package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telmeno.helpers.Log;

import o.WakeUpMonitor;

public final class BluetoothStateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing state extra yields Integer.MIN_VALUE, which falls to the default branch and is
        // ignored.
        int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
        if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
            // A new monitor is built for every matching broadcast, and other actions are ignored.
            WakeUpMonitor bluetoothStateMonitor = new WakeUpMonitor(context);
            Log.restricted(getClass().getSimpleName(), "Action: " + action + ", State: " + intExtra + " >> listeners ? " + bluetoothStateMonitor.isWakeUpRegistered());
            // 12 is BluetoothAdapter.STATE_ON, 13 is BluetoothAdapter.STATE_TURNING_OFF
            switch (intExtra) {
                case 12:
                    if (bluetoothStateMonitor.isWakeUpRegistered()) {
                        bluetoothStateMonitor.startWakeUpBackgroundScan();
                        return;
                    }
                    return;
                case 13:
                    if (bluetoothStateMonitor.isWakeUpRegistered()) {
                        // When listeners are present, turning off triggers restart(true), while
                        // STATE_ON stops listening.
                        bluetoothStateMonitor.stopWakeUpBackgroundScan(true);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
