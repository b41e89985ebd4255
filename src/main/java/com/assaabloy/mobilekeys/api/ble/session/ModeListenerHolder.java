/*
 * Holds one package-visible ModeCallback slot; the callback receives resets and mode changes as
 * previous and new mode pairs.
 */
package com.assaabloy.mobilekeys.api.ble.session;

import com.assaabloy.lorvotor.api.ble.BluetoothMode;

public class ModeListenerHolder {
    ModeCallback callback;

    public interface ModeCallback {
        void onReset();

        void onModeChanged(BluetoothMode previousMode, BluetoothMode newMode);
    }
}
