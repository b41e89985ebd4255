/*
 * Runs a BLE GATT server that lets one remote device at a time hold a session: the isAvailable
 * getter opens the server and registers one primary service per opening type, and the isScanning
 * getter closes it again. Device events arrive through onDeviceConnected, onDescriptorWrite,
 * onDeviceReady, sendData, sendToDevice, onUnsubscribed and onDeviceDetached. Each checks the
 * event's device against the single DeviceSession held in session before it acts. Incoming bytes
 * go to that session's BleSessionResult, and sendPending then pulls the next outgoing packet and
 * pushes it to the device as a characteristic notification. State changes go through setState, and
 * log texts are rebuilt at run time by decodeString from a fixed character table.
 */
package com.assaabloy.mobilekeys.api.ble.gatt.callback2

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.lorvotor.api.ble.SessionState
import com.assaabloy.mobilekeys.api.ble.connection.BleSessionEvent
import com.assaabloy.mobilekeys.api.ble.connection.BleSettings
import com.assaabloy.mobilekeys.api.ble.gattserver.BleMonitor
import com.assaabloy.mobilekeys.api.ble.gattserver.GattServerCallback
import com.assaabloy.mobilekeys.api.ble.gattserver.BleSessionListener
import com.assaabloy.mobilekeys.api.ble.core.session.BleSessionResult
import com.assaabloy.mobilekeys.api.ble.session.task.advertising.AdvertisingConfig
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler
import com.assaabloy.seos.access.internal.util.HexUtils
import com.decoder.cursor.CharCursor
import com.decoder.cursor.Cursor2
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.Semaphore
import shared.RadixChecks

/**
 * Relies on store, settings, scheduler, context and bluetoothManager, which it does not declare
 * itself. The class and notifyCharacteristic are open, so a subclass can change how outgoing bytes
 * reach the device without touching the session checks.
 */
open class BleGattServerHandler(
    scheduler0: Scheduler,
    context: Context,
    listener0: BleSessionListener,
    settings: BleSettings
) : BleMonitor(
    scheduler0,
    context,
    listener0,
    settings
) {
    /**
     * Assigned once in init from a reflective call. Init rethrows any failure, so a handler is
     * never built without a logger.
     */
    private val logger3: Log4KeysLogger
    /**
     * Non-null only between a successful isAvailable and the next isScanning. Each method that
     * needs the server checks it for null first and logs instead of acting.
     */
    private var server: BluetoothGattServer? = null
    /**
     * Set by isAvailable before it tries to open the server, so it holds a callback even when
     * opening fails. Cleared by isScanning.
     */
    private var callback: GattServerCallback? = null
    /**
     * Last value given to setState, starting at CLOSED from init. handleDisconnect hands this
     * value to the store before overwriting it with DISCONNECTED.
     */
    private var state: SessionState
    /**
     * The one device allowed a session at a time; onDeviceConnected rejects any other device while
     * this is non-null. Handlers replace it through DeviceSession.withDevice, which keeps the same
     * info and connection objects.
     */
    private var session: DeviceSession? = null
    /**
     * Set together with characteristicUuid by handleDescriptorWrite, from the characteristic of
     * the descriptor the device wrote. Cleared by isScanning. sendBytes uses both to find the
     * characteristic it notifies on.
     */
    private var serviceUuid: UUID? = null
    private var characteristicUuid: UUID? = null
    /**
     * Admits a device only after a fixed chain of checks: authorization, an open server, not
     * already the session device, a known address, no other active session, and finally a session
     * that the store provides and that accepts the connect. The order matters: the first three
     * checks return before server.connect, and every later failure goes through reject, which
     * cancels the connection just made.
     */
    fun onDeviceConnected(device: BluetoothDevice) {
        val info: BleSessionEvent = BleSessionEvent(device.address, device.name)
        // An unauthorized event returns silently, before any server call, so nothing is logged or
        // connected for it.
        if (!store.isDeviceAuthorized(info)) {
            return
        }
        val server = server
        // Without an open server there is nothing to connect through, so the handler only warns.
        if (server == null) {
            val out = arrayOfNulls<Any>(1)
            decodeString(
                Color.argb(0, 0, 0, 0).toChar(),
                106 - Gravity.getAbsoluteGravity(0, 0),
                ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 60,
                out
            )
            logger3.warn((out[0] as String).intern())
            return
        }
        val sess = session
        val address = sess?.device?.address
        // A repeat event for the device that already owns the session is ignored. With no session,
        // address is null and can never equal a real device address, so the method carries on.
        if (address == device.address) {
            return
        }
        // autoConnect is false, so the server connects directly and does not wait in the
        // background. From here on, every failure path must cancel this connection.
        server.connect(device, false)
        // Shared by the three rejection paths: it logs the given text, then cancels the connection
        // opened above for this device.
        val reject: (String) -> Unit = { message ->
            logger3.warn(message)
            server.cancelConnection(device)
        }
        // An address the store does not know is rejected; the logged message carries the device
        // address twice, between two decoded labels.
        if (!store.isAddressKnown(device.address)) {
            val first = arrayOfNulls<Any>(1)
            decodeString(
                (android.os.Process.getElapsedCpuTime().compareTo(0L) + 8171).toChar(),
                View.MeasureSpec.makeMeasureSpec(0, 0) + 166,
                (ViewConfiguration.getLongPressTimeout() shr 16) + 26,
                first
            )
            val second = arrayOfNulls<Any>(1)
            decodeString(
                (TextUtils.indexOf("", '0') + 21979).toChar(),
                192 - (ViewConfiguration.getLongPressTimeout() shr 16),
                TextUtils.indexOf("", '0') + 56,
                second
            )
            reject((first[0] as String).intern() + device.address + (second[0] as String).intern() + device.address)
            return
        }
        val active = session
        // The same-address case has already returned, so a non-null session here belongs to
        // another device. The newcomer is rejected, and the log names the active address and then
        // the new one.
        if (active != null) {
            val first = arrayOfNulls<Any>(1)
            decodeString(
                (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                (android.os.Process.myPid() shr 22) + 247,
                CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 28,
                first
            )
            val second = arrayOfNulls<Any>(1)
            decodeString(
                (52359 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar(),
                View.MeasureSpec.getSize(0) + 275,
                TypedValue.complexToFloat(0).compareTo(0.0f) + 24,
                second
            )
            reject((first[0] as String).intern() + active.device.address + (second[0] as String).intern() + device.address)
            return
        }
        val label = arrayOfNulls<Any>(1)
        decodeString(
            TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f).toChar(),
            299 - ExpandableListView.getPackedPositionType(0L),
            13 - TextUtils.indexOf("", ""),
            label
        )
        logger3.debug((label[0] as String).intern() + device.address)
        // The store supplies the BleSessionResult for this event. The session is created, and the
        // state moves to CONNECTED, only when that result also accepts connect(info).
        val result = store.getDeviceSession(info)
        if (result != null) {
            if (result.connect(info)) {
                session = DeviceSession(info, device, result)
                setState(SessionState.CONNECTED)
                return
            }
        }
        // Reached when the store returns no session or connect(info) returns false; the device is
        // rejected, and the logged message ends with its address.
        val rejected = arrayOfNulls<Any>(1)
        decodeString(
            ExpandableListView.getPackedPositionForGroup(0).compareTo(0L).toChar(),
            CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 312,
            (ViewConfiguration.getTapTimeout() shr 16) + 28,
            rejected
        )
        reject((rejected[0] as String).intern() + info.address())
    }

    /**
     * Treats the event as a timeout of the current session: it logs, cancels the connection, sets
     * TIMEOUT and then runs onDeviceDetached. TIMEOUT is set first, so handleDisconnect reports
     * TIMEOUT to the store before it moves the state to DISCONNECTED.
     */
    final override fun onBleEvent() {
        // The run branch below runs when server is null, and also when server is set but session
        // is null, because the inner let then yields null. In both cases it logs the same warning.
        server?.let { server ->
            session?.let { sess ->
                val out = arrayOfNulls<Any>(1)
                decodeString(
                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 340,
                    19 - View.resolveSize(0, 0),
                    out
                )
                logger3.debug((out[0] as String).intern() + sess.device.address)
                server.cancelConnection(sess.device)
                setState(SessionState.TIMEOUT)
                onDeviceDetached(sess.device)
                session = null
            }
        } ?: run {
            val out = arrayOfNulls<Any>(1)
            decodeString(
                (TextUtils.indexOf("", '0', 0) + 1).toChar(),
                KeyEvent.normalizeMetaState(0) + 359,
                View.getDefaultSize(0, 0) + 54,
                out
            )
            logger3.warn((out[0] as String).intern())
        }
    }

    /**
     * Opening the server and registering services happen in this getter. It returns true once
     * every opening type has been handled, and false when no server could be opened.
     */
    override val isAvailable: Boolean get() {
        val settings = settings
        // Starts with zero permits. The callback lambda below is the only code here that releases
        // it, and each acquire blocks the calling thread until one release has arrived.
        val semaphore = Semaphore(0)
        val callback1: GattServerCallback = GattServerCallback(
            scheduler,
            this
        ) { resultCode: Int, service: BluetoothGattService? -> semaphore.release() }
        callback = callback1
        // A null bluetoothManager or a null server from openGattServer both fall through to the
        // error path, which returns false.
        val server = bluetoothManager?.openGattServer(context, callback1)
        server?.let { server ->
            this.server = server
            val out = arrayOfNulls<Any>(1)
            decodeString(
                (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                ImageFormat.getBitsPerPixel(0) + 27,
                TextUtils.indexOf("", '0') + 21,
                out
            )
            // Masking with 0xffffffff turns a negative hash into its unsigned 32-bit value, so no
            // minus sign is printed. It is written in the radix that RadixChecks.checkRadix(16)
            // returns and left-padded to eight characters. If that radix is 16, a hash of 26
            // prints as 0000001a and -1 prints as ffffffff.
            val hash = java.lang.Long.toString(server.hashCode().toLong() and 0xffffffffL, RadixChecks.checkRadix(16))
            logger3.debug((out[0] as String).intern() + hash.padStart(8, '0'))
            // Builds one primary service per opening type. The service UUID comes from
            // settings.data() and the type, the characteristic UUID from settings.label() and the
            // type, and the descriptor UUID from settings.version(), which is the same for every
            // type. A malformed version string makes UUID.fromString throw out of the getter.
            for (bleType in settings.openingTypes()) {
                val intValue = bleType.toInt()
                val uuidService = AdvertisingConfig.deriveUuid(
                    settings.data(),
                    intValue
                )
                val uuidCharRx = AdvertisingConfig.createUuid(settings.label(), intValue)
                val uuidDesc = UUID.fromString(settings.version())
                val serviceLabel = arrayOfNulls<Any>(1)
                decodeString(
                    ((ViewConfiguration.getTapTimeout() shr 16) + 27548).toChar(),
                    (ViewConfiguration.getEdgeSlop() shr 16) + 46,
                    CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 9,
                    serviceLabel
                )
                val characteristicLabel = arrayOfNulls<Any>(1)
                decodeString(
                    (14049 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)).toChar(),
                    ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 56,
                    TextUtils.lastIndexOf("", '0', 0, 0) + 18,
                    characteristicLabel
                )
                val descriptorLabel = arrayOfNulls<Any>(1)
                decodeString(
                    ExpandableListView.getPackedPositionType(0L).toChar(),
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 72,
                    TextUtils.lastIndexOf("", '0', 0) + 14,
                    descriptorLabel
                )
                logger3.debug(
                    (serviceLabel[0] as String).intern() + uuidService +
                            (characteristicLabel[0] as String).intern() + uuidCharRx +
                            (descriptorLabel[0] as String).intern() + uuidDesc
                )
                GattServerCallback.route(
                    arrayOf<Any?>(callback1, server),
                    -1027228528,
                    1027228529,
                    System.identityHashCode(callback1)
                )
                // Outgoing data reaches the client through notifications (see
                // notifyCharacteristic), and the client writes without response, which is why
                // these two properties are combined.
                val characteristic = BluetoothGattCharacteristic(
                    uuidCharRx,
                    BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE or
                            BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ or
                            BluetoothGattCharacteristic.PERMISSION_WRITE
                )
                characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                val descriptor = BluetoothGattDescriptor(
                    uuidDesc,
                    BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE
                )
                // The descriptor starts holding the standard enable-notification value and is
                // attached before the service is added, so it is registered together with the
                // characteristic.
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                characteristic.addDescriptor(descriptor)
                val service = BluetoothGattService(uuidService, BluetoothGattService.SERVICE_TYPE_PRIMARY)
                service.addCharacteristic(characteristic)
                // Only a service the server accepted waits for a release; a rejected one is
                // skipped without blocking. With two accepted opening types, acquire runs twice,
                // so the services are added one after another.
                if (server.addService(service)) {
                    semaphore.acquire()
                }
            }
            // Called after the loop whether or not each addService succeeded, and the getter then
            // reports success.
            store.onSessionReset()
            return true
        }
        // Reached only when no server was opened; logs an error and reports the server as
        // unavailable.
        val out = arrayOfNulls<Any>(1)
        decodeString(
            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
            AndroidCharacter.getMirror('0').code - 48,
            25 - KeyEvent.getModifierMetaStateMask().toByte(),
            out
        )
        logger3.error((out[0] as String).intern())
        return false
    }

    /**
     * Closes and forgets the server together with its callback and both recorded UUIDs, then tells
     * the store that the session closed. It returns true even when no server was open. session is
     * left as it is.
     */
    override val isScanning: Boolean get() {
        server?.let { server ->
            val out = arrayOfNulls<Any>(1)
            decodeString(
                (7804 - KeyEvent.getDeadChar(0, 0)).toChar(),
                85 - AudioTrack.getMinVolume().compareTo(0.0f),
                21 - Color.alpha(0),
                out
            )
            val hash = java.lang.Long.toString(server.hashCode().toLong() and 0xffffffffL, RadixChecks.checkRadix(16))
            logger3.debug((out[0] as String).intern() + hash.padStart(8, '0'))
            server.close()
            this.server = null
            callback = null
            serviceUuid = null
            characteristicUuid = null
            store.onSessionClosed()
        }
        return true
    }

    /**
     * Called when the session device is ready. Once the device matches, the session is refreshed
     * with this device object and the first pending packet, if any, is sent.
     */
    fun onDeviceReady(device: BluetoothDevice) {
        val readyLabel = arrayOfNulls<Any>(1)
        decodeString(
            (10180 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
            ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 572,
            32 - View.MeasureSpec.getSize(0),
            readyLabel
        )
        logger3.debug((readyLabel[0] as String).intern(), device.address)
        val missingLabel = arrayOfNulls<Any>(1)
        decodeString(
            (android.os.Process.getGidForName("") + 1).toChar(),
            (ViewConfiguration.getFadingEdgeLength() shr 16) + 604,
            28 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
            missingLabel
        )
        // The decoded prefix is combined with a suffix only when there is no session; the mismatch
        // path builds its own message.
        val prefix = (missingLabel[0] as String).intern()
        val sess = session
        if (sess != null) {
            // A ready event from a device other than the session's is logged with both addresses
            // and otherwise ignored, and the session stays unchanged.
            if (device.address != sess.device.address) {
                val first = arrayOfNulls<Any>(1)
                decodeString(
                    Drawable.resolveOpacity(0, 0).toChar(),
                    483 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                    39 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
                    first
                )
                val second = arrayOfNulls<Any>(1)
                decodeString(
                    TextUtils.getTrimmedLength("").toChar(),
                    521 - Drawable.resolveOpacity(0, 0),
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 26,
                    second
                )
                logger3.error(
                    (first[0] as String).intern() + device.address +
                            (second[0] as String).intern() + sess.device.address
                )
                return
            }
            // withDevice keeps info and connection, so sendPending works on the same connection
            // object that sess already holds.
            session = DeviceSession.withDevice(sess, device)
            sendPending(sess.connection, device.address)
            return
        }
        // With no session there is nothing to send, so only the error is logged.
        val suffix = arrayOfNulls<Any>(1)
        decodeString(
            (Color.argb(0, 0, 0, 0) + 30321).toChar(),
            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 450,
            33 - KeyEvent.normalizeMetaState(0),
            suffix
        )
        logger3.error(prefix + (suffix[0] as String).intern())
    }

    /**
     * Handles bytes received from the session device. It refreshes the session, hands the bytes to
     * the connection and then sends the next pending packet, so a reply can go out in the same
     * call.
     */
    fun sendData(device: BluetoothDevice, data: ByteArray) {
        val missingLabel = arrayOfNulls<Any>(1)
        decodeString(
            (Color.argb(0, 0, 0, 0) + 8666).toChar(),
            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 759,
            14 - TextUtils.indexOf("", "", 0, 0),
            missingLabel
        )
        val prefix = (missingLabel[0] as String).intern()
        val sess = session
        if (sess != null) {
            // A foreign device is logged with both addresses, and its bytes are not passed on.
            if (device.address != sess.device.address) {
                val first = arrayOfNulls<Any>(1)
                decodeString(
                    AudioTrack.getMinVolume().compareTo(0.0f).toChar(),
                    484 - SystemClock.currentThreadTimeMillis().compareTo(-1L),
                    38 - Color.blue(0),
                    first
                )
                val second = arrayOfNulls<Any>(1)
                decodeString(
                    CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0).toChar(),
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 521,
                    26 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                    second
                )
                logger3.error(
                    (first[0] as String).intern() + device.address +
                            (second[0] as String).intern() + sess.device.address
                )
                return
            }
            // The connection gets onTimerExpired before the new bytes are delivered; this order is
            // kept for every received chunk.
            sess.connection.onTimerExpired()
            session = DeviceSession.withDevice(sess, device)
            val dataLabel = arrayOfNulls<Any>(1)
            decodeString(
                (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                773 - TypedValue.complexToFloat(0).compareTo(0.0f),
                SystemClock.uptimeMillis().compareTo(0L) + 15,
                dataLabel
            )
            val deviceLabel = arrayOfNulls<Any>(1)
            decodeString(
                (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                View.MeasureSpec.makeMeasureSpec(0, 0) + 789,
                7 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                deviceLabel
            )
            // The payload is logged in hex, followed by the sender's address.
            logger3.debug(
                (dataLabel[0] as String).intern() + HexUtils.toHex(data) +
                        (deviceLabel[0] as String).intern() + device.address
            )
            // Delivering the data may queue a response, which sendPending below picks up at once.
            sess.connection.onDataReceived(data)
            sendPending(sess.connection, device.address)
            return
        }
        val suffix = arrayOfNulls<Any>(1)
        decodeString(
            (android.os.Process.getElapsedCpuTime().compareTo(0L) + 30320).toChar(),
            450 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
            33 - Color.alpha(0),
            suffix
        )
        logger3.error(prefix + (suffix[0] as String).intern())
    }

    /**
     * Sends at most one packet per call; it runs after onDeviceReady and after each sendData. With
     * nothing queued, the state becomes RECEIVE. Otherwise it becomes TRANSMIT before the packet
     * is fetched.
     */
    private fun sendPending(conn: BleSessionResult, address: String) {
        if (!conn.hasPendingPackets()) {
            setState(SessionState.RECEIVE)
            val out = arrayOfNulls<Any>(1)
            decodeString(
                (TextUtils.indexOf("", '0', 0, 0) + 20352).toChar(),
                823 - AudioTrack.getMinVolume().compareTo(0.0f),
                (android.os.Process.myPid() shr 22) + 47,
                out
            )
            logger3.debug((out[0] as String).intern())
            return
        }
        setState(SessionState.TRANSMIT)
        // A null packet ends the call while the state stays TRANSMIT. The Boolean from sendBytes
        // is ignored, so this method does not retry a failed notification.
        val data = conn.nextOutgoingBytes() ?: return
        sendBytes(
            address,
            data
        )
    }

    /**
     * Returns false unless three gates pass: the server is open, the session belongs to this
     * address, and the session's info is enabled. enabled is true only after handleDescriptorWrite
     * and before onUnsubscribed, so a device that has unsubscribed gets nothing.
     */
    private fun sendBytes(address: String, data: ByteArray): Boolean {
        val server = server ?: run {
            val out = arrayOfNulls<Any>(1)
            decodeString(
                ExpandableListView.getPackedPositionGroup(0L).toChar(),
                632 - View.resolveSize(0, 0),
                47 - TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f),
                out
            )
            logger3.debug((out[0] as String).intern())
            return false
        }
        val sess = session
        if (sess == null || sess.info.address() != address || !sess.info.enabled) {
            val out = arrayOfNulls<Any>(1)
            decodeString(
                (TextUtils.lastIndexOf("", '0', 0) + 44055).toChar(),
                View.MeasureSpec.getMode(0) + 679,
                54 - (ViewConfiguration.getPressedStateDuration() shr 16),
                out
            )
            logger3.debug((out[0] as String).intern(), address)
            return false
        }
        // The service and characteristic are looked up by the UUIDs that handleDescriptorWrite
        // recorded from the device's subscription.
        val characteristic = server.getService(serviceUuid).getCharacteristic(characteristicUuid)
        val device = sess.device
        return notifyCharacteristic(
            server,
            device,
            characteristic,
            data
        )
    }

    /**
     * Open so a subclass can replace the delivery step. The value is stored on the characteristic
     * immediately before notifying, because the notify call sends whatever value the
     * characteristic holds. confirm is false, so this is a notification, not an indication. The
     * framework's Boolean is logged and returned.
     */
    open fun notifyCharacteristic(
        server: BluetoothGattServer,
        device: BluetoothDevice,
        characteristic: BluetoothGattCharacteristic,
        data: ByteArray
    ): Boolean {
        characteristic.setValue(data)
        val notified = server.notifyCharacteristicChanged(device, characteristic, false)
        val out = arrayOfNulls<Any>(1)
        decodeString(
            (15817 - TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f)).toChar(),
            733 - View.MeasureSpec.getMode(0),
            25 - MotionEvent.axisFromString(""),
            out
        )
        logger3.debug((out[0] as String).intern(), notified)
        return notified
    }

    /**
     * The only place the state changes, keeping the field and the store's copy in step.
     */
    private fun setState(s: SessionState) {
        state = s
        store.setSessionState(s)
    }

    /**
     * dispatch reduces its arguments to first + second, and here that is -249618567 + 249618567 =
     * 0. Since 0 is not 1, the call goes to handleDescriptorWrite.
     */
    fun onDescriptorWrite(
        device: BluetoothDevice,
        descriptor: BluetoothGattDescriptor
    ) {
        dispatch(
            arrayOf(this, device, descriptor),
            -249618567,
            249618567,
            System.identityHashCode(this)
        )
    }

    /**
     * Marks the session device as no longer subscribed: enabled goes false and the state becomes
     * UNSUBSCRIBED. The session itself stays, so later sends are refused by sendBytes until the
     * device subscribes again.
     */
    fun onUnsubscribed(device: BluetoothDevice) {
        val missingLabel = arrayOfNulls<Any>(1)
        decodeString(
            View.resolveSize(0, 0).toChar(),
            AudioTrack.getMaxVolume().compareTo(0.0f) + 795,
            ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 26,
            missingLabel
        )
        val prefix = (missingLabel[0] as String).intern()
        val sess = session
        if (sess != null) {
            if (device.address != sess.device.address) {
                val first = arrayOfNulls<Any>(1)
                decodeString(
                    Drawable.resolveOpacity(0, 0).toChar(),
                    483 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    PointF.length(0.0f, 0.0f).compareTo(0.0f) + 38,
                    first
                )
                val second = arrayOfNulls<Any>(1)
                decodeString(
                    AudioTrack.getMinVolume().compareTo(0.0f).toChar(),
                    521 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                    27 - AudioTrack.getMaxVolume().compareTo(0.0f),
                    second
                )
                logger3.error(
                    (first[0] as String).intern() + device.address +
                            (second[0] as String).intern() + sess.device.address
                )
                return
            }
            // info is the same object in every copy that withDevice makes, so this flag change is
            // seen through the session from now on.
            sess.info.enabled = false
            session = DeviceSession.withDevice(sess, device)
            setState(SessionState.UNSUBSCRIBED)
            return
        }
        val suffix = arrayOfNulls<Any>(1)
        decodeString(
            (CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 30321).toChar(),
            449 - TextUtils.indexOf("", '0', 0, 0),
            (ViewConfiguration.getPressedStateDuration() shr 16) + 33,
            suffix
        )
        logger3.error(prefix + (suffix[0] as String).intern())
    }

    /**
     * Forwards blockSize to the session's connection through onSessionEvent after refreshing the
     * session's device object. Nothing is sent to the device in this method itself.
     */
    fun sendToDevice(device: BluetoothDevice, blockSize: Int) {
        val missingLabel = arrayOfNulls<Any>(1)
        decodeString(
            (-16741867 - Color.rgb(0, 0, 0)).toChar(),
            ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 870,
            10 - TextUtils.getOffsetBefore("", 0),
            missingLabel
        )
        val prefix = (missingLabel[0] as String).intern()
        val sess = session
        if (sess != null) {
            // A foreign device is logged with both addresses, and the block size is dropped.
            if (device.address != sess.device.address) {
                val first = arrayOfNulls<Any>(1)
                decodeString(
                    (1 - SystemClock.elapsedRealtimeNanos().compareTo(0L)).toChar(),
                    483 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                    SystemClock.elapsedRealtimeNanos().compareTo(0L) + 37,
                    first
                )
                val second = arrayOfNulls<Any>(1)
                decodeString(
                    (ExpandableListView.getPackedPositionChild(0L) + 1).toChar(),
                    (ViewConfiguration.getTapTimeout() shr 16) + 521,
                    (android.os.Process.myPid() shr 22) + 26,
                    second
                )
                logger3.error(
                    (first[0] as String).intern() + device.address +
                            (second[0] as String).intern() + sess.device.address
                )
                return
            }
            session = DeviceSession.withDevice(sess, device)
            sess.connection.onSessionEvent(blockSize)
            return
        }
        val suffix = arrayOfNulls<Any>(1)
        decodeString(
            (30321 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
            450 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
            32 - TextUtils.lastIndexOf("", '0'),
            suffix
        )
        logger3.error(prefix + (suffix[0] as String).intern())
    }

    /**
     * dispatch reduces its arguments to first + second, and here -245418601 + 245418602 = 1, which
     * selects handleDisconnect.
     */
    fun onDeviceDetached(device: BluetoothDevice) {
        dispatch(
            arrayOf(this, device),
            -245418601,
            245418602,
            System.identityHashCode(this)
        )
    }

    /**
     * Ties the store's event record, the framework device object and its BleSessionResult into one
     * value. The fields cannot be reassigned, so handlers create a new instance through
     * withDevice; info itself is still mutable through its enabled flag.
     */
    class DeviceSession(
        val info: BleSessionEvent,
        val device: BluetoothDevice,
        val connection: BleSessionResult
    ) {
        /**
         * Two sessions are equal when all three parts are equal, and the first check is a shortcut
         * for the same reference.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceSession) return false
            val that = other
            return info == that.info && device == that.device && connection == that.connection
        }

        /**
         * Standard 31-multiplier mix over the three fields in declaration order. With hashes 1, 2
         * and 3 it gives (1*31 + 2)*31 + 3 = 1026.
         */
        override fun hashCode(): Int {
            var result = info.hashCode()
            result = 31 * result + device.hashCode()
            result = 31 * result + connection.hashCode()
            return result
        }

        /**
         * Joins three run-time decoded labels with info, device and connection, and closes the
         * text with ')'.
         */
        override fun toString(): String {
            val first = arrayOfNulls<Any>(1)
            decodeText(
                (TextUtils.lastIndexOf("", '0', 0) + 34119).toChar(),
                16777216 + Color.rgb(0, 0, 0),
                "",
                "",
                "",
                first
            )
            val second = arrayOfNulls<Any>(1)
            decodeText(
                ((android.os.Process.myPid() shr 22) + 59510).toChar(),
                -1 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L),
                "",
                "",
                "",
                second
            )
            val third = arrayOfNulls<Any>(1)
            decodeText(
                (MotionEvent.axisFromString("") + 1).toChar(),
                KeyEvent.keyCodeFromString(""),
                "",
                "",
                "",
                third
            )
            return (first[0] as String).intern() + info + (second[0] as String).intern() + device +
                    (third[0] as String).intern() + connection + ')'
        }

        companion object {
            private val methodNameBytes = ByteArray(0)
            private const val maskChar = '\uc22b'
            private const val maskInt = -1205157333
            private const val maskLong = 7348882409616785518L
            private const val MIX_KEY = -0x527d732547d53dd5L

            /**
             * Keeps the original info and connection and swaps in the given device object. The
             * copy therefore shares info, and its enabled flag, with the source.
             */
            fun withDevice(
                src: DeviceSession,
                device: BluetoothDevice
            ): DeviceSession {
                return DeviceSession(
                    src.info,
                    device,
                    src.connection
                )
            }

            // Decodes text with a rolling key; the per-character steps are looked up reflectively.
            private fun decodeText(
                key: Char,
                shift: Int,
                text: String?,
                seed: String?,
                table: String?,
                out: Array<Any?>
            ) {
                // Any Throwable is caught below, and its cause is rethrown when one exists, so an
                // exception raised inside a reflectively invoked method surfaces as itself and not
                // wrapped.
                try {
                    val tableChars = table?.toCharArray()
                    val seedChars = seed?.toCharArray()
                    val textChars = text?.toCharArray()
                    val cursor = CharCursor()
                    // seed, table and text are required non-null by the !! operators and are
                    // copied first, so the caller's strings are never changed.
                    val length = seedChars!!.size
                    val state = CharArray(length)
                    val tableLength = tableChars!!.size
                    val mixTable = CharArray(tableLength)
                    System.arraycopy(seedChars, 0, state, 0, length)
                    System.arraycopy(tableChars, 0, mixTable, 0, tableLength)
                    // The key is folded into the first state char, and shift is added to the third
                    // table char; the table therefore needs at least three chars.
                    state[0] = (state[0].code xor key.code).toChar()
                    mixTable[2] = (mixTable[2].code + shift).toChar()
                    val result = CharArray(textChars!!.size)
                    cursor.index = 0
                    // Runs once per text position. Each reflected Method is looked up on first use
                    // and cached in ReflectionCache.cache under a fixed int key, so later
                    // positions and later calls reuse it.
                    while (cursor.index < result.size) {
                        var firstMethod = ReflectionCache.cache.get(1641904989)
                        if (firstMethod == null) {
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getScrollBarSize() shr 8) + 26,
                                TextUtils.indexOf("", "").toChar(),
                                complexToFraction.compareTo(0.0f) + 1598
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName((-1).toShort(), 0.toShort(), 7.toByte(), name)
                            firstMethod = type.getMethod(name[0] as String, Any::class.java)
                            ReflectionCache.cache.put(1641904989, firstMethod)
                        }
                        val first = (firstMethod as Method).invoke(null, cursor) as Int
                        var secondMethod = ReflectionCache.cache.get(-952959489)
                        if (secondMethod == null) {
                            val type = ReflectionCache.loadClass(
                                View.combineMeasuredStates(0, 0) + 19,
                                (39338 - MotionEvent.axisFromString("")).toChar(),
                                1698 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                            ) as Class<*>
                            val size = methodNameBytes.size.toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName((-1).toShort(), 0.toShort(), size, name)
                            secondMethod = type.getMethod(name[0] as String, Any::class.java)
                            ReflectionCache.cache.put(-952959489, secondMethod)
                        }
                        val second = (secondMethod as Method).invoke(null, cursor) as Int
                        // Reads state at index modulo 4, so state needs at least four chars
                        // whatever the text length.
                        val stateChar = state[cursor.index % 4]
                        val tableChar = mixTable[first]
                        var advanceMethod = ReflectionCache.cache.get(1115183693)
                        if (advanceMethod == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val offset = zoomControlsTimeout.compareTo(0L) + 16
                            val typeKey = (55331 - TextUtils.indexOf("", '0')).toChar()
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            advanceMethod = (ReflectionCache.loadClass(
                                offset,
                                typeKey,
                                degrees.compareTo(0.0) + 962
                            ) as Class<*>).getMethod(
                                "",
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.cache.put(1115183693, advanceMethod)
                        }
                        (advanceMethod as Method).invoke(null, cursor, stateChar.code * 32718, tableChar.code)
                        val mixState = state[second]
                        val mixEntry = mixTable[first]
                        var mixMethod = ReflectionCache.cache.get(1215030181)
                        if (mixMethod == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getFadingEdgeLength() shr 16) + 19,
                                ((ViewConfiguration.getTapTimeout() shr 16) + 34938).toChar(),
                                MotionEvent.axisFromString("") + 2293
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName((-1).toShort(), 0.toShort(), 0.toByte(), name)
                            mixMethod = type.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.cache.put(1215030181, mixMethod)
                        }
                        // The mixed char replaces the table entry at the second index, and the
                        // state entry at that index takes the cursor's value. Both feed the next
                        // position.
                        val mixed = (mixMethod as Method).invoke(null, mixState.code * 32718, mixEntry.code) as Char
                        mixTable[second] = mixed
                        state[second] = cursor.value
                        val position = cursor.index
                        val textChar = textChars[cursor.index]
                        // The output char is the updated state char xor the input char xor a fixed
                        // mask. The mask is built from three constants, each xored with MIX_KEY,
                        // so it does not depend on position. Converting to Int and then Char keeps
                        // only the low 16 bits.
                        result[position] = ((state[second].code xor textChar.code).toLong()
                                xor (maskLong xor MIX_KEY)
                                xor (maskInt.toLong() xor MIX_KEY).toInt().toLong()
                                xor (maskChar.code.toLong() xor MIX_KEY).toInt().toChar().code.toLong())
                            .toInt().toChar()
                        // Unlike decodeString, this loop advances the cursor itself.
                        cursor.index++
                    }
                    out[0] = String(result)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }

            /**
             * Builds a name whose byte length is 1 - 2*second. Every call here passes 0 for
             * second, so the array holds one byte and the loop returns after its first write
             * without reading methodNameBytes. That byte is the low byte of 119 - offset, and
             * ISO_8859_1 maps it to exactly one char.
             */
            private fun decodeMethodName(first: Short, second: Short, offset: Byte, out: Array<Any?>) {
                var value = 119 - offset
                var index = first + 4
                val doubled = second.toInt() shl 1
                val bytes = methodNameBytes
                val result = ByteArray(1 - doubled)
                val last = 0 - doubled
                var position: Int
                if (bytes == null) {
                    position = 0
                    value = last - index
                } else {
                    position = 0
                }
                while (true) {
                    index++
                    result[position] = value.toByte()
                    val next = position + 1
                    if (position == last) {
                        out[0] = String(result, Charsets.ISO_8859_1)
                        return
                    }
                    val b = bytes[index]
                    position = next
                    value -= b
                }
            }
        }
    }

    companion object {
        private val HEX_CHARS = ByteArray(0)
        /**
         * Passed unchanged to the reflected mix step for every character that decodeString
         * produces.
         */
        private const val DECODE_KEY = -2278334078593995259L
        /**
         * Holds 880 chars taken from a char view over a byte buffer, two bytes per char. Each
         * decodeString call reads slots offset through offset + length - 1, which must stay below
         * 880.
         */
        private val decodedChars: CharArray = CharArray(880).also {
            ByteBuffer.wrap("".toByteArray(charset(""))).asCharBuffer().get(it, 0, 880)
        }

        // Selects the disconnect or descriptor-write handler from the key arguments.
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, seed: Int): Any? {
            // The weighted sum works out, bit by bit, to first + second for any seed, so seed
            // never changes the choice. A sum of exactly 1 selects handleDisconnect, and any other
            // sum selects handleDescriptorWrite. Both handlers return null.
            val notFirst = first.inv()
            val notSeed = seed.inv()
            val notSecond = second.inv()
            val mixed = first or notSeed
            return if (first * 905 + second * -903 +
                ((notSeed or second).inv() or (notFirst or seed).inv()) * -1808 +
                ((mixed or second).inv() or (notFirst or notSecond or seed).inv()) * 904 +
                ((second or notFirst).inv() or (seed or notSecond).inv() or mixed.inv()) * 904 != 1
            ) handleDescriptorWrite(args) else handleDisconnect(args)
        }

        /**
         * args must hold the handler and then the device. A mismatched device is only logged. For
         * the session device, the store gets the state that was current at the disconnect, for
         * example TIMEOUT from onBleEvent, before the connection is reset, the state moves to
         * DISCONNECTED and the session is dropped.
         */
        private fun handleDisconnect(args: Array<Any?>): Any? {
            val handler = args[0] as BleGattServerHandler
            val device = args[1] as BluetoothDevice
            val missingLabel = arrayOfNulls<Any>(1)
            decodeString(
                (CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 56241).toChar(),
                View.MeasureSpec.makeMeasureSpec(0, 0) + 438,
                SystemClock.uptimeMillis().compareTo(0L) + 11,
                missingLabel
            )
            val prefix = (missingLabel[0] as String).intern()
            val sess = handler.session
            if (sess != null) {
                if (device.address != sess.device.address) {
                    val first = arrayOfNulls<Any>(1)
                    decodeString(
                        Color.green(0).toChar(),
                        483 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                        TypedValue.complexToFloat(0).compareTo(0.0f) + 38,
                        first
                    )
                    val second = arrayOfNulls<Any>(1)
                    decodeString(
                        View.resolveSize(0, 0).toChar(),
                        521 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                        TextUtils.getOffsetBefore("", 0) + 26,
                        second
                    )
                    handler.logger3.error(
                        (first[0] as String).intern() + device.address +
                                (second[0] as String).intern() + sess.device.address
                    )
                    return null
                }
                // Done before setState, because setState would replace the value the store needs
                // here.
                handler.store.handleSessionState(sess.info, handler.state)
                sess.connection.resetSession()
                handler.setState(SessionState.DISCONNECTED)
                handler.session = null
                return null
            }
            val suffix = arrayOfNulls<Any>(1)
            decodeString(
                (30322 - ViewConfiguration.getScrollFriction().compareTo(0.0f)).toChar(),
                (ViewConfiguration.getTapTimeout() shr 16) + 450,
                ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 32,
                suffix
            )
            handler.logger3.error(prefix + (suffix[0] as String).intern())
            return null
        }

        /**
         * args must hold the handler, the device and the written descriptor. The written value is
         * not inspected, so any descriptor write from the session device subscribes it.
         */
        private fun handleDescriptorWrite(args: Array<Any?>): Any? {
            val handler = args[0] as BleGattServerHandler
            val device = args[1] as BluetoothDevice
            val descriptor = args[2] as BluetoothGattDescriptor
            val missingLabel = arrayOfNulls<Any>(1)
            decodeString(
                (20639 - View.getDefaultSize(0, 0)).toChar(),
                (KeyEvent.getMaxKeyCode() shr 16) + 547,
                TextUtils.indexOf("", '0', 0) + 26,
                missingLabel
            )
            val prefix = (missingLabel[0] as String).intern()
            val sess = handler.session
            if (sess != null) {
                if (device.address != sess.device.address) {
                    val first = arrayOfNulls<Any>(1)
                    decodeString(
                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                        TextUtils.indexOf("", "", 0, 0) + 483,
                        37 - ImageFormat.getBitsPerPixel(0),
                        first
                    )
                    val second = arrayOfNulls<Any>(1)
                    decodeString(
                        (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar(),
                        521 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                        26 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                        second
                    )
                    handler.logger3.error(
                        (first[0] as String).intern() + device.address +
                                (second[0] as String).intern() + sess.device.address
                    )
                    return null
                }
                // Enabling info opens the sendBytes gate. Recording the characteristic and service
                // UUIDs tells sendBytes where to notify.
                sess.info.enabled = true
                handler.characteristicUuid = descriptor.characteristic.uuid
                handler.serviceUuid = descriptor.characteristic.service.uuid
                handler.setState(SessionState.SUBSCRIBED)
                handler.session = DeviceSession.withDevice(sess, device)
                return null
            }
            // A descriptor write with no session is only logged; the UUIDs and the state are left
            // unchanged.
            val suffix = arrayOfNulls<Any>(1)
            decodeString(
                (SystemClock.elapsedRealtimeNanos().compareTo(0L) + 30320).toChar(),
                450 - TypedValue.complexToFloat(0).compareTo(0.0f),
                View.combineMeasuredStates(0, 0) + 33,
                suffix
            )
            handler.logger3.error(prefix + (suffix[0] as String).intern())
            return null
        }

        // Rebuilds a string from the encoded character table; the per-character steps are looked up reflectively.
        private fun decodeString(key: Char, offset: Int, length: Int, out: Array<Any?>) {
            // The loop below never changes cursor.index itself, so it relies on the reflected step
            // method to advance the cursor; each pass calls that method once.
            val cursor = Cursor2()
            val values = LongArray(length)
            cursor.index = 0
            try {
                while (cursor.index < length) {
                    val index = cursor.index
                    // offset + index must stay inside decodedChars. For example, offset 450 with
                    // length 33 reads slots 450 through 482.
                    val encoded = decodedChars[offset + cursor.index]
                    var charMethod = ReflectionCache.cache.get(1669980602)
                    if (charMethod == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val type = ReflectionCache.loadClass(
                            19 - elapsedRealtimeNanos.compareTo(0L),
                            (elapsedRealtime.compareTo(0L) + 35538).toChar(),
                            Color.alpha(0) + 1774
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName((-1).toByte(), 0.toShort(), 0.toByte(), name)
                        charMethod = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1669980602, charMethod)
                    }
                    // The encoded char becomes a Long through the first reflected method. The
                    // second method mixes that Long with the position, DECODE_KEY and the key
                    // char.
                    val charValue = (charMethod as Method).invoke(null, encoded.code) as Long
                    val position = cursor.index.toLong()
                    var mixMethod = ReflectionCache.cache.get(-187995844)
                    if (mixMethod == null) {
                        val typeIndex = (KeyEvent.getMaxKeyCode() shr 16) + 19
                        val maxVolume = AudioTrack.getMaxVolume()
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val type = ReflectionCache.loadClass(
                            typeIndex,
                            (maxVolume.compareTo(0.0f) + 59259).toChar(),
                            elapsedRealtimeNanos.compareTo(0L) + 1623
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName((-1).toByte(), 0.toShort(), 1.toByte(), name)
                        mixMethod = type.getMethod(
                            name[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.cache.put(-187995844, mixMethod)
                    }
                    values[index] = (mixMethod as Method).invoke(null, charValue, position, DECODE_KEY, key.code) as Long
                    // Cached under the same key as the step lookup in the second loop, so
                    // whichever loop runs first does the lookup for both.
                    var stepMethod = ReflectionCache.cache.get(580285982)
                    if (stepMethod == null) {
                        val type = ReflectionCache.loadClass(
                            19 - (ViewConfiguration.getLongPressTimeout() shr 16),
                            (KeyEvent.keyCodeFromString("") + 46516).toChar(),
                            TextUtils.indexOf("", "", 0) + 1893
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName((-1).toByte(), 0.toShort(), 7.toByte(), name)
                        stepMethod = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(580285982, stepMethod)
                    }
                    (stepMethod as Method).invoke(null, cursor, cursor)
                }
                // The second pass turns each Long into a char by keeping its low 16 bits, so 65601
                // (0x10041) becomes 0x0041.
                val chars = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    chars[cursor.index] = values[cursor.index].toInt().toChar()
                    var stepMethod = ReflectionCache.cache.get(580285982)
                    if (stepMethod == null) {
                        val typeIndex = 19 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                        val maxVolume = AudioTrack.getMaxVolume()
                        val type = ReflectionCache.loadClass(
                            typeIndex,
                            (maxVolume.compareTo(0.0f) + 46515).toChar(),
                            1893 - TextUtils.getOffsetBefore("", 0)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName((-1).toByte(), 0.toShort(), 7.toByte(), name)
                        stepMethod = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(580285982, stepMethod)
                    }
                    (stepMethod as Method).invoke(null, cursor, cursor)
                }
                out[0] = String(chars)
            } catch (e: Throwable) {
                // As in decodeText, a wrapped exception is unwrapped to its cause before being
                // rethrown.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }

        /**
         * The name's byte length is 1 - 4*second, and every call passes 0, so one byte is written
         * and the method returns before reading HEX_CHARS. That byte is the low byte of offset +
         * 103.
         */
        private fun decodeMethodName(first: Byte, second: Short, offset: Byte, out: Array<Any?>) {
            val bytes = HEX_CHARS
            var value = offset + 103
            var index = first + 4
            val shifted = second.toInt() shl 2
            val result = ByteArray(1 - shifted)
            val last = 0 - shifted
            var position: Int
            if (bytes == null) {
                position = 0
                value += -last
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                if (position == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                index++
                val b = bytes[index]
                position++
                value += -b
            }
        }
    }

    init {
        // The logger comes from a reflected static method that takes a Class and is called with
        // this handler's class. The Method is cached after the first lookup, and a failure stops
        // construction with the underlying exception.
        logger3 = try {
            val args = arrayOf<Any?>(BleGattServerHandler::class.java)
            var method = ReflectionCache.cache.get(-1993214679)
            if (method == null) {
                method = (ReflectionCache.loadClass(
                    ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 43,
                    (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 759
                ) as Class<*>).getMethod("", Class::class.java)
                ReflectionCache.cache.put(-1993214679, method)
            }
            (method as Method).invoke(null, *args) as Log4KeysLogger
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
        // Every handler starts in CLOSED until isAvailable and the device events move it on.
        state = SessionState.CLOSED
    }
}
