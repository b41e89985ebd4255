package com.assaabloy.mobilekeys.api.ble.gatt.callback

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.assaabloy.lorvotor.api.ble.SessionState
import com.assaabloy.mobilekeys.api.ble.core.session.AccessResult
import com.assaabloy.mobilekeys.api.ble.core.session.BleSessionResult
import com.assaabloy.mobilekeys.api.ble.gattops.GattOperationListener
import com.assaabloy.mobilekeys.api.ble.scan.cache.ReaderBase
import com.assaabloy.mobilekeys.api.ble.session.apdu.BleException
import com.assaabloy.mobilekeys.api.ble.util.UuidPair
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler
import java.util.UUID

/**
 * The phone's GATT client side of a BLE session with a reader. It connects to the reader, finds
 * the service and characteristic of one of the lock service codes, asks for a larger MTU where
 * the subclass does, subscribes to the characteristic's notifications and then passes each
 * notified fragment to the APDU session and writes the session's answer back fragment by
 * fragment, one write at a time. The GATT events arrive on the scheduler through
 * [GattEventDispatcher].
 *
 * The listener is told: [SessionListener.onWriteAccepted] once connected (with the number of the
 * connection attempt), [SessionListener.onStateChanged] on each step,
 * [SessionListener.onSessionClosed] when the reader disconnects after a good session and
 * [SessionListener.onSessionOpened] when the session ends before or without that (a failure).
 */
abstract class BleGattSession(
    protected val context: Context,
    protected val scheduler: Scheduler,
    private val uuidPairs: Map<Int, UuidPair>,
    private val listener: SessionListener,
    protected val accessResult: AccessResult,
    protected val connectionParams: AccessResult.BleConfigOptions
) : GattOperationListener {

    /**
     * The reader and APDU session of the connection in progress.
     */
    class ActiveSession(val device: ReaderBase, val session: BleSessionResult) {
        fun updateMtu(mtu: Int) {
            session.onSessionEvent(mtu)
        }
    }

    protected val config: AccessResult.BleConfigOptions
        get() = connectionParams

    protected var activeSession: ActiveSession? = null
        private set

    private var gatt: BluetoothGatt? = null
    private var characteristic: BluetoothGattCharacteristic? = null
    private var state: SessionState = SessionState.CLOSED
    private var connected = false
    private var closing = false
    private var attempts = 0

    abstract fun connectGatt(device: BluetoothDevice, callback: GattCallbackBase): BluetoothGatt?

    abstract fun setMtu(mtu: Int)

    abstract fun setConnectionPriority(gatt: BluetoothGatt, priority: Int)

    /**
     * @return true when the subscription waits for an MTU change first
     */
    abstract fun subscribeCharacteristic(gatt: BluetoothGatt): Boolean

    fun isActive(): Boolean = activeSession != null

    fun currentReader(): ReaderBase? = activeSession?.device

    /**
     * Starts a session with the reader unless one is in progress or the APDU session refuses it.
     */
    fun connect(reader: ReaderBase, session: BleSessionResult): Boolean {
        if (activeSession != null) {
            return false
        }
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        val adapter = manager?.adapter ?: return false
        if (!session.connect(reader)) {
            return false
        }
        activeSession = ActiveSession(reader, session)
        connected = false
        closing = false
        attempts++
        updateState(SessionState.CLOSED)
        gatt = connectGatt(adapter.getRemoteDevice(reader.address()), GattEventDispatcher(scheduler, this))
        if (gatt == null) {
            session.resetSession()
            activeSession = null
            return false
        }
        return true
    }

    /**
     * Asks the reader to disconnect; the end of the session follows from the GATT callback.
     */
    fun disconnect() {
        closing = true
        gatt?.disconnect()
    }

    /**
     * Drops the connection and the session at once.
     */
    fun release() {
        gatt?.close()
        gatt = null
        characteristic = null
        activeSession?.session?.resetSession()
        activeSession = null
        connected = false
    }

    protected fun updateState(state: SessionState) {
        this.state = state
        listener.onStateChanged(state)
    }

    fun onConnectionChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        val active = activeSession
        if (active == null) {
            gatt.close()
            return
        }
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            this.gatt = gatt
            connected = true
            updateState(SessionState.CONNECTED)
            if (!listener.onWriteAccepted(active.device, attempts)) {
                disconnect()
                return
            }
            setConnectionPriority(gatt, BluetoothGatt.CONNECTION_PRIORITY_HIGH)
            if (!gatt.discoverServices()) {
                fail(gatt)
            }
            return
        }
        if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            val lastState = state
            val good = connected && closing && status == BluetoothGatt.GATT_SUCCESS
            release()
            updateState(SessionState.DISCONNECTED)
            if (good) {
                listener.onSessionClosed(active.device, lastState)
            } else {
                listener.onSessionOpened(active.device, lastState)
            }
        }
    }

    fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            fail(gatt)
            return
        }
        val found = findCharacteristic(gatt)
        if (found == null) {
            fail(gatt)
            return
        }
        characteristic = found
        if (!subscribeCharacteristic(gatt)) {
            enableNotifications(gatt)
        }
    }

    fun onMtuChanged(gatt: BluetoothGatt, mtu: Int) {
        setMtu(mtu)
        enableNotifications(gatt)
    }

    /**
     * A descriptor or characteristic write finished: sends what the session has pending.
     */
    fun onWriteComplete(gatt: BluetoothGatt) {
        if (state != SessionState.TRANSMIT) {
            updateState(SessionState.SUBSCRIBED)
        }
        sendNext(gatt)
    }

    /**
     * A fragment from the reader.
     */
    fun sendBytes(gatt: BluetoothGatt, value: ByteArray?) {
        val active = activeSession ?: return
        updateState(SessionState.RECEIVE)
        active.session.onDataReceived(value ?: ByteArray(0))
        sendNext(gatt)
    }

    override fun onGattFailure(gatt: BluetoothGatt, e: BleException) {
        fail(gatt)
    }

    private fun findCharacteristic(gatt: BluetoothGatt): BluetoothGattCharacteristic? {
        for (pair in uuidPairs.values) {
            val found = gatt.getService(pair.serviceUuid)?.getCharacteristic(pair.characteristicUuid)
            if (found != null) {
                return found
            }
        }
        return null
    }

    private fun enableNotifications(gatt: BluetoothGatt) {
        val target = characteristic
        val descriptor = target?.getDescriptor(CLIENT_CHARACTERISTIC_CONFIGURATION)
        if (target == null || descriptor == null || !gatt.setCharacteristicNotification(target, true)) {
            fail(gatt)
            return
        }
        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        if (!gatt.writeDescriptor(descriptor)) {
            fail(gatt)
        }
    }

    private fun sendNext(gatt: BluetoothGatt) {
        val session = activeSession?.session ?: return
        val target = characteristic ?: return
        if (!session.hasPendingPackets()) {
            if (state == SessionState.TRANSMIT) {
                updateState(SessionState.RECEIVE)
            }
            return
        }
        val bytes = session.nextOutgoingBytes() ?: return
        updateState(SessionState.TRANSMIT)
        target.value = bytes
        target.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        if (!gatt.writeCharacteristic(target)) {
            fail(gatt)
        }
    }

    private fun fail(gatt: BluetoothGatt) {
        closing = false
        gatt.disconnect()
    }

    companion object {
        @JvmField
        val CLIENT_CHARACTERISTIC_CONFIGURATION: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        /**
         * Passes a finished write of the session in args[0] on the GATT in args[1].
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
            (args[0] as BleGattSession).onWriteComplete(args[1] as BluetoothGatt)
            return null
        }
    }
}
