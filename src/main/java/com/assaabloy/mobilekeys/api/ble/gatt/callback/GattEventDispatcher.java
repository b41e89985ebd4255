/*
 * Forwards Android GATT callbacks to a BleGattSession through a Scheduler. Each override first
 * lets the base class handle the event, then wraps it in a GattOperation passed to postAtFront,
 * and that operation's performGattOperation calls the session when it runs. Connection, service
 * discovery, MTU and notification events map to named session methods, while characteristic and
 * descriptor write completions share one static dispatch call. The scheduler is held weakly and
 * the session strongly.
 */
package com.assaabloy.mobilekeys.api.ble.gatt.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.assaabloy.mobilekeys.api.ble.gattops.GattOperation;
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler;

import java.lang.ref.WeakReference;

/**
 * Gatt callback that posts each event to the listener through the scheduler.
 */
final public class GattEventDispatcher extends GattCallbackBase {

    final BleGattSession listener;

    /**
     * Weak, so this dispatcher does not keep the scheduler reachable; it is fetched with get() for
     * each event.
     */
    private final WeakReference<Scheduler> callbackRef;

    public GattEventDispatcher(final Scheduler scheduler, BleGattSession listener) {
        this.callbackRef = new WeakReference<>(scheduler);
        this.listener = listener;
    }

    @Override
    public final void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        // status and newState are captured from this callback, so the queued operation reports
        // this event's values whenever it runs.
        callbackRef.get().postAtFront(new GattOperation(gatt, this.listener) {
            @Override
            public final void performGattOperation(final BluetoothGatt $host) {
                GattEventDispatcher.this.listener.onConnectionChange($host, status, newState);
            }
        });
    }

    @Override
    public final void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
        super.onServicesDiscovered(gatt, status);
        callbackRef.get().postAtFront(new GattOperation(gatt, this.listener) {
            @Override
            public final void performGattOperation(final BluetoothGatt $host) {
                GattEventDispatcher.this.listener.onServicesDiscovered($host, status);
            }
        });
    }

    @Override
    public final void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        callbackRef.get().postAtFront(new GattOperation(gatt, this.listener) {
            @Override
            public final void performGattOperation(final BluetoothGatt $host) {
                final BleGattSession session = GattEventDispatcher.this.listener;
                // Neither the characteristic nor the status is passed on; dispatch receives only
                // the session and the operation's gatt, along with fixed integers.
                BleGattSession.dispatch(new Object[] { session, $host }, 1164072157, -1164072154, System.identityHashCode(session));
            }
        });
    }

    @Override
    public final void onMtuChanged(final BluetoothGatt gatt, final int mtu, final int status) {
        super.onMtuChanged(gatt, mtu, status);
        callbackRef.get().postAtFront(new GattOperation(gatt, this.listener) {
            @Override
            public final void performGattOperation(final BluetoothGatt $host) {
                // Only mtu reaches the session; the callback's status is not forwarded.
                GattEventDispatcher.this.listener.onMtuChanged($host, mtu);
            }
        });
    }

    @Override
    public final void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        // The value is read when the notification arrives, not when the queued operation runs.
        final byte[] value = characteristic.getValue();
        callbackRef.get().postAtFront(new GattOperation(gatt, this.listener) {
            @Override
            public final void performGattOperation(final BluetoothGatt $host) {
                GattEventDispatcher.this.listener.sendBytes($host, value);
            }
        });
    }

    @Override
    public final void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        callbackRef.get().postAtFront(new GattOperation(gatt, this.listener) {
            @Override
            public final void performGattOperation(final BluetoothGatt $host) {
                final BleGattSession session = GattEventDispatcher.this.listener;
                // Identical to the characteristic-write path, so both kinds of write completion
                // reach the session the same way.
                BleGattSession.dispatch(new Object[] { session, $host }, 1164072157, -1164072154, System.identityHashCode(session));
            }
        });
    }

}
