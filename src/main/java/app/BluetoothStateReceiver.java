/*
 * Reacts to Bluetooth adapter state broadcasts by starting the wake-up background scan when the
 * adapter comes on, and stopping it as the adapter begins turning off. In both cases this happens
 * only if WakeUpMonitor reports a wake-up registration.
 */
package app;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telmeno.helpers.Log;

import o.WakeUpMonitor;

public final class BluetoothStateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Integer.MIN_VALUE is the fallback when the intent carries no state extra; it matches no
        // case, so the switch just returns.
        int intExtra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            WakeUpMonitor bluetoothStateMonitor = new WakeUpMonitor(context);
            Log.restricted(getClass().getSimpleName(), "Action: " + action + ", State: " + intExtra + " >> listeners ? " + bluetoothStateMonitor.isWakeUpRegistered());
            switch (intExtra) {
                case BluetoothAdapter.STATE_ON:
                    if (bluetoothStateMonitor.isWakeUpRegistered()) {
                        bluetoothStateMonitor.startWakeUpBackgroundScan();
                        return;
                    }
                    return;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    if (bluetoothStateMonitor.isWakeUpRegistered()) {
                        // Acting on STATE_TURNING_OFF rather than STATE_OFF stops the scan before
                        // the adapter finishes shutting down.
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
