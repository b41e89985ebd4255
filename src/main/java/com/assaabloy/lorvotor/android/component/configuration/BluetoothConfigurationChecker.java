/*
 * Reports whether Bluetooth is on, and treats devices without BLE support as always fine. The
 * adapter is kept only when BLE is supported, so otherwise isConfiguredProperly never touches it.
 * While registered, a broadcast receiver on the given context listens for adapter state changes
 * and forwards a freshly computed result to the listener set on the base class.
 * unregisterReceivers must only follow a matching registerReceivers, since
 * Context.unregisterReceiver throws for a receiver that is not registered.
 */
package com.assaabloy.lorvotor.android.component.configuration;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.assaabloy.lorvotor.android.R;
import com.selbevia.origo.api.ble.BleSupportUtils;

public class BluetoothConfigurationChecker extends ConfigurationChecker {

    private static final Warning bleWarning = new Warning(0, R.string.warning_title_bluetooth_off);
    private BluetoothAdapter adapter = null;
    private Context context;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra defaults to STATE_OFF, which still leads to a re-check below.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                // Only the settled ON and OFF states trigger a notification; the turning-on and
                // turning-off states are ignored. Both cases re-read the adapter instead of using
                // the broadcast state.
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        configurationChanged(isConfiguredProperly());
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        configurationChanged(isConfiguredProperly());
                        break;
                }
            }
        }
    };


    public BluetoothConfigurationChecker(final BluetoothAdapter adapter, final Context context) {
        this.context = context;
        if (BleSupportUtils.supportsBle(context)) {
            this.adapter = adapter;
        }
    }

    @Override
    public void unregisterReceivers() {
        context.unregisterReceiver(receiver);
    }

    @Override
    public void registerReceivers() {
        context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public boolean isConfiguredProperly() {
        // A null adapter counts as configured, whether it was passed in or dropped for lack of
        // BLE, so the warning is never raised on such devices.
        return adapter == null || adapter.isEnabled();
    }

    @Override
    public Warning getWarning() {
        return bleWarning;
    }
}
