/*
 * Relays the Bluetooth adapter's state broadcasts to one listener: register subscribes the stored
 * context to ACTION_STATE_CHANGED and unRegister removes it, so the two calls must pair, and
 * onReceive maps each new state to a single listener callback.
 */
package com.assaabloy.lorvotor.api.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when Bluetooth is switched on or off, while registered.
 */
public final class BluetoothStateChangeReceiver extends BroadcastReceiver {
    public interface BluetoothStateChangedListener {
        void onBluetoothEnabled();

        void onBluetoothDisabled();

        /**
         * A no-op by default, so listeners need only handle the on and off states.
         */
        default void onBluetoothDisabling() {
        }
    }

    private final BluetoothStateChangedListener listener;
    private final Context context;

    public BluetoothStateChangeReceiver(BluetoothStateChangedListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void register() {
        context.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * Android throws IllegalArgumentException when the receiver is not registered, so call this
     * only after register.
     */
    public void unRegister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as ERROR and falls to default; the turning-on state is ignored the
        // same way.
        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            case BluetoothAdapter.STATE_ON:
                listener.onBluetoothEnabled();
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                listener.onBluetoothDisabling();
                break;
            case BluetoothAdapter.STATE_OFF:
                listener.onBluetoothDisabled();
                break;
            default:
                break;
        }
    }
}
