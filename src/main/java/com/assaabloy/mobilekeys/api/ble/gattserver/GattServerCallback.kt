/*
 * Receives Android GATT server callbacks and forwards them to a BleGattServerHandler, moving most
 * of the work onto a Scheduler that is held only through a weak reference. Connection changes,
 * notification-descriptor writes, characteristic writes, notification results and MTU changes are
 * each wrapped in a lambda and posted to that scheduler. There, a companion helper calls the
 * matching handler method. Write requests that ask for a response are answered at once on the
 * callback thread through the BluetoothGattServer set by bindGattServer, and the reply is skipped
 * while none is bound. Log text and reflective method names come from companion decoding routines
 * whose tables and counters are static, so every instance shares them.
 */
package com.assaabloy.mobilekeys.api.ble.gattserver

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.ble.gatt.callback2.BleGattServerHandler
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler
import com.decoder.state.CharCursor2
import com.decoder.state.CipherState2
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.Arrays

/**
 * The scheduler is kept only inside eventDispatcherRef, so once nothing else holds it, posted work
 * is silently dropped. serviceAddedCallback may be null, in which case onServiceAdded only calls
 * the superclass.
 */
internal class GattServerCallback(
    scheduler: Scheduler,
    private val listener: BleGattServerHandler,
    private val serviceAddedCallback: ((status: Int, service: BluetoothGattService) -> Unit)?
) : GattServerCallbackLogger() {

    /**
     * Everything in the companion is process-wide. Every GattServerCallback instance and every
     * callback thread reads and writes the same counters and tables.
     */
    companion object {
        /**
         * Read by decodeMethodName: each byte is subtracted from the running value to get the next
         * output byte, starting at a position derived from the offset argument.
         */
        private var nameDeltas: ByteArray? = byteArrayOf()
        private var nameSeed = 85
        /**
         * These four counters are only ever assigned a sum taken modulo 128. Because they start
         * nonnegative and only positive constants are added, they stay within 0..127.
         */
        private var decodeState = 0
        private var decodeSeed = 1
        private var pathState = 0
        private var pathSeed = 1
        /**
         * These two flags choose the input that decodeAlphabet reads. Bytes win when useByteInput
         * is set, chars are used next when useCharInput is set, and the int array is read only
         * when both are false.
         */
        private var useCharInput = true
        private var useByteInput = true
        /**
         * Each entry of this table is mapped through a reflectively found static method before any
         * lookup. alphabetKey goes through a second reflective call, and the result is subtracted
         * from every character looked up.
         */
        private var alphabet: CharArray? = charArrayOf()
        private var alphabetKey = -1530612101
        /**
         * This table is read row-major as row * size + column. The size is the char code that the
         * reflective call returns for playfairSize, not playfairSize itself.
         */
        private var playfairTable: CharArray? = charArrayOf()
        private var playfairSize = '\u1902'

        // Picks the handler of an outlined call from its key arguments.
        @JvmStatic
        fun route(args: Array<Any?>, opcode: Int, operand: Int, hash: Int): Any? {
            // The complements feed the bitwise terms below. Whichever handler is chosen, it casts
            // args[0] to GattServerCallback, so every caller must put the instance first.
            val notOpcode = opcode.inv()
            val notOperand = operand.inv()
            val notHash = hash.inv()
            // Only an exact result of 1 selects setGattServer; every other value, including
            // overflowed products, goes to handleDeviceEvent.
            return if (opcode * -183 + operand * 185 + (operand or notOpcode) * -368
                + (opcode or notOperand or notHash) * 184
                + ((opcode or notHash).inv() or (notOpcode or notOperand).inv() or (operand or opcode).inv()) * 184
                != 1
            ) handleDeviceEvent(args) else setGattServer(args)
        }

        /**
         * Expects args as [GattServerCallback, BluetoothGattServer] and stores the server on the
         * instance, which is what lets sendGattResponse reply. It returns null because the result
         * is not used by bindGattServer.
         */
        private fun setGattServer(args: Array<Any?>): Any? {
            val instance = args[0] as GattServerCallback
            val server = args[1] as BluetoothGattServer
            val next = pathSeed + 37
            pathState = next % 128
            instance.gattServer = server
            if (next % 2 != 0) {
                throw ArithmeticException()
            }
            return null
        }

        /**
         * Expects args as [GattServerCallback, BluetoothDevice, Number], the same shape
         * onMtuChanged builds. The number is logged and later handed to the handler's sendToDevice
         * on the scheduler.
         */
        private fun handleDeviceEvent(args: Array<Any?>): Any? {
            val instance = args[0] as GattServerCallback
            val stateChange = args[1] as BluetoothDevice
            // Going through Number accepts any boxed numeric type, so the Integer built by
            // onMtuChanged converts directly.
            val eventType = (args[2] as Number).toInt()
            val next = pathSeed + 19
            pathState = next % 128
            if (next % 2 != 0) {
                instance.eventDispatcherRef.get()
                throw NullPointerException()
            }
            // The weak reference may already be cleared. In that case nothing is posted and the
            // value never reaches the handler.
            val dispatcher = instance.eventDispatcherRef.get()
            if (dispatcher != null) {
                val inner = pathSeed + 123
                pathState = inner % 128
                // The lambda captures the instance, the device and the unboxed value, so the
                // scheduled work does not read the args array again.
                dispatcher.postAtFront { logAndAcceptDevice(instance, eventType, stateChange) }
                if (inner % 2 != 0) {
                    throw NullPointerException()
                }
                return null
            }
            pathState = (pathSeed + 111) % 128
            return null
        }

        /**
         * Runs on the scheduler. The first parameter receives newState from
         * onConnectionStateChange, not the GATT status, so it is compared with BluetoothProfile
         * connection states.
         */
        private fun onDeviceConnectionState(status: Int, instance: GattServerCallback, device: BluetoothDevice) {
            pathSeed = (pathState + 61) % 128
            val next = when (status) {
                // Connected devices go straight to onDeviceConnected. Any state other than
                // connected or disconnected, such as connecting or disconnecting, only advances
                // the counter and tells the handler nothing.
                BluetoothProfile.STATE_CONNECTED -> {
                    instance.listener.onDeviceConnected(device)
                    pathState + 27
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    // On disconnect the handler is reached through BleGattServerHandler.dispatch
                    // with [listener, device] rather than by a direct method call.
                    val args = arrayOf<Any?>(instance.listener, device)
                    // The listener's identity hash is the fourth key, so this call's key set
                    // depends on which listener object is bound, while the other two constants
                    // stay fixed.
                    BleGattServerHandler.dispatch(args, -245418601, 245418602, System.identityHashCode(instance.listener))
                    pathState + 123
                }
                else -> pathState + 123
            }
            pathSeed = next % 128
        }

        /**
         * Runs on the scheduler: it logs a decoded prefix followed by the numeric value, then
         * forwards the device and that value to sendToDevice, in that order.
         */
        private fun logAndAcceptDevice(instance: GattServerCallback, eventType: Int, stateChange: BluetoothDevice) {
            val message = arrayOfNulls<Any>(1)
            // Color.rgb(0, 0, 0) is opaque black, which is 0xFF000000 or -16777216 as an Int. The
            // offset therefore works out to -16777089 + 16777216 = 127.
            decodeAlphabet(-16777089 - Color.rgb(0, 0, 0), null, null, "", message)
            instance.logger.debug((message[0] as String).intern() + eventType)
            instance.listener.sendToDevice(stateChange, eventType)
            pathSeed = (pathState + 123) % 128
        }

        /**
         * Posted from onDescriptorWriteRequest when a client writes ENABLE_NOTIFICATION_VALUE. It
         * first dispatches [listener, device, descriptor] through BleGattServerHandler.dispatch,
         * and only then reports the device as ready.
         */
        private fun onDescriptorDisabled(
            instance: GattServerCallback,
            device: BluetoothDevice,
            descriptor: BluetoothGattDescriptor
        ) {
            val next = pathSeed + 3
            pathState = next % 128
            val args = arrayOf<Any?>(instance.listener, device, descriptor)
            BleGattServerHandler.dispatch(args, -249618567, 249618567, System.identityHashCode(instance.listener))
            instance.listener.onDeviceReady(device)
            if (next % 2 != 0) {
                throw ArithmeticException()
            }
        }

        /**
         * Posted when a client writes DISABLE_NOTIFICATION_VALUE, and it tells the handler that
         * the device unsubscribed.
         */
        private fun onDeviceDisconnectRequest(instance: GattServerCallback, device: BluetoothDevice) {
            val next = pathState + 97
            pathSeed = next % 128
            instance.listener.onUnsubscribed(device)
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            val after = pathState + 77
            pathSeed = after % 128
            if (after % 2 == 0) {
                throw ArithmeticException()
            }
        }

        /**
         * Posted for every characteristic write, whichever characteristic was written. It receives
         * the same value array the Bluetooth stack delivered, not a copy made here.
         */
        private fun onCharacteristicDataReceived(instance: GattServerCallback, stateChange: BluetoothDevice, value: ByteArray) {
            val next = pathState + 99
            pathSeed = next % 128
            instance.listener.sendData(stateChange, value)
            if (next % 2 == 0) {
                throw ArithmeticException()
            }
            val after = pathSeed + 61
            pathState = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Runs on the scheduler after a notification was sent. Only GATT_SUCCESS reports the
         * device ready again; any other status is logged together with its value, and the handler
         * is not told.
         */
        private fun onNotificationResult(eventType: Int, instance: GattServerCallback, stateChange: BluetoothDevice) {
            val next = pathState + 65
            pathSeed = next % 128
            if (next % 2 == 0) {
                throw ArithmeticException()
            }
            val after: Int
            if (eventType != BluetoothGatt.GATT_SUCCESS) {
                // convertQuartSecToDecDegrees(0) is 0.0, so the sign term is 0 and decodePlayfair
                // receives length 39.
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val shift = (TextUtils.indexOf("", '0') + 68).toByte()
                val message = arrayOfNulls<Any>(1)
                decodePlayfair(
                    39 - (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1),
                    "",
                    shift, message
                )
                instance.logger.debug((message[0] as String).intern(), Integer.valueOf(eventType))
                after = pathState + 59
            } else {
                pathSeed = (pathState + 5) % 128
                instance.listener.onDeviceReady(stateChange)
                after = pathState + 119
            }
            pathSeed = after % 128
        }

        /**
         * Method.invoke wraps a callee's exception in InvocationTargetException, so throwing the
         * cause when one is present surfaces the real error. Returning Nothing lets every catch
         * block use this call as its value.
         */
        private fun rethrowCause(e: Throwable): Nothing {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }

        // Decodes a hidden string through the substitution alphabet.
        private fun decodeAlphabet(offset: Int, codes: IntArray?, chars: String?, bytes: String?, result: Array<Any?>) {
            // The three inputs are converted up front, but only the one selected by useByteInput
            // and useCharInput is read. The unused ones may stay null.
            val bs = if (bytes != null) (bytes as java.lang.String).getBytes("") else null
            val cs = chars?.toCharArray()
            // The cursor carries the index and length that are shared with the reflective step
            // method called inside the byte and char loops.
            val cursor = CharCursor2()
            // The table is rebuilt on every call from the static alphabet, and the static array
            // itself is never replaced. Each decode therefore starts from the same source table.
            var table = alphabet
            if (table != null) {
                val length = table.size
                val decodedTable = CharArray(length)
                var index = 0
                while (index < length) {
                    decodeSeed = (decodeState + 99) % 128
                    val c = table[index]
                    val charValue = try {
                        val args = arrayOf<Any?>(c.code)
                        // The resolved Method is cached under a fixed int key, so class resolution
                        // and getMethod run only on the first call, and later calls go straight to
                        // invoke.
                        var method = ReflectionCache.cache.get(476874031)
                        if (method == null) {
                            val classId = 17 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            method = (ReflectionCache.resolveClass(
                                classId,
                                (39837 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)).toChar(),
                                Drawable.resolveOpacity(0, 0) + 911
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(476874031, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        rethrowCause(e)
                    }
                    decodedTable[index] = charValue
                    index++
                    decodeSeed = (decodeState + 31) % 128
                }
                table = decodedTable
            }
            // The key is transformed once per call, and the same result is subtracted from every
            // output character.
            val key = alphabetKey
            val keyValue = try {
                val args = arrayOf<Any?>(key)
                var method = ReflectionCache.cache.get(84440876)
                if (method == null) {
                    val type = ReflectionCache.resolveClass(
                        20 - KeyEvent.getDeadChar(0, 0),
                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                        TextUtils.getTrimmedLength("") + 2252
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(0, 34, 0, name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(84440876, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                rethrowCause(e)
            }
            // Output position i reads input position length - 1 - i, so the input is consumed back
            // to front. For input of length 3, output 0 comes from input 2 and output 2 from input
            // 0.
            if (useByteInput) {
                cursor.length = bs!!.size
                val decoded = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    decodeState = (decodeSeed + 87) % 128
                    // Bytes are signed, so the offset is added to move them into table range: a
                    // byte of -5 with offset 127 reads table index 122.
                    decoded[cursor.index] = table!![bs[cursor.length - 1 - cursor.index] + offset] - keyValue
                    try {
                        // Nothing in this loop increments cursor.index. The loop ends only because
                        // the cached step method receives the cursor and is expected to advance
                        // it.
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = ReflectionCache.cache.get(-79246954)
                        if (method == null) {
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val classId = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 19
                            val c = KeyEvent.getDeadChar(0, 0).toChar()
                            val complexToFraction1 = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val type = ReflectionCache.resolveClass(
                                classId, c,
                                2233 - (if (complexToFraction1 > 0.0f) 1 else if (complexToFraction1 == 0.0f) 0 else -1)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 32, 0, name)
                            // The byte and char loops share cache key -79246954, so whichever loop
                            // runs first resolves the step method for both.
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(-79246954, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        rethrowCause(e)
                    }
                }
                result[0] = String(decoded)
                return
            }
            if (useCharInput) {
                decodeState = (decodeSeed + 125) % 128
                cursor.length = cs!!.size
                val decoded = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    // Unlike the byte path, the char path subtracts the offset from the char code
                    // before indexing the table.
                    decoded[cursor.index] = table!![cs[cursor.length - 1 - cursor.index].code - offset] - keyValue
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = ReflectionCache.cache.get(-79246954)
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val type = ReflectionCache.resolveClass(
                                19 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                                KeyEvent.normalizeMetaState(0).toChar(),
                                2233 - TextUtils.getTrimmedLength("")
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 32, 0, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(-79246954, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        rethrowCause(e)
                    }
                }
                val text = String(decoded)
                decodeState = (decodeSeed + 31) % 128
                result[0] = text
                return
            }
            // Reached only when both flags are false. Here the cursor is advanced directly, with
            // no reflective step.
            cursor.length = codes!!.size
            val decoded = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                decoded[cursor.index] = table!![codes[cursor.length - 1 - cursor.index] - offset] - keyValue
                cursor.index++
            }
            result[0] = String(decoded)
        }

        // Decodes a hidden string with a digraph table.
        private fun decodePlayfair(length: Int, text: String?, shift: Byte, result: Array<Any?>) {
            val cs = text?.toCharArray()
            val state = CipherState2()
            // As in decodeAlphabet, a fresh copy of the static table is mapped through a cached
            // reflective method on each call, and the static array is left unchanged.
            var table = playfairTable
            if (table != null) {
                decodeState = (decodeSeed + 15) % 128
                val tableLength = table.size
                val decodedTable = CharArray(tableLength)
                var index = 0
                while (index < tableLength) {
                    val c = table[index]
                    val charValue = try {
                        val args = arrayOf<Any?>(c.code)
                        var method = ReflectionCache.cache.get(1692094744)
                        if (method == null) {
                            val type = ReflectionCache.resolveClass(
                                Color.red(0) + 19,
                                (59259 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 1624
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 57, 0, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(1692094744, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        rethrowCause(e)
                    }
                    decodedTable[index] = charValue
                    index++
                    decodeState = (decodeSeed + 15) % 128
                }
                decodeSeed = (decodeState + 79) % 128
                table = decodedTable
            }
            val size = playfairSize
            val sizeValue = try {
                val args = arrayOf<Any?>(size.code)
                // The size character is mapped through the same cached method, key 1692094744,
                // that maps the table entries. The resulting char code is the row width used in
                // every index below.
                var method = ReflectionCache.cache.get(1692094744)
                if (method == null) {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val type = ReflectionCache.resolveClass(
                        20 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                        (View.resolveSizeAndState(0, 0, 0) + 59260).toChar(),
                        1624 - View.resolveSize(0, 0)
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(0, 57, 0, name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(1692094744, method)
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                rethrowCause(e)
            }
            // The output holds exactly length chars. Input chars beyond that are never read, and a
            // text shorter than length would fail on indexing.
            val decoded = CharArray(length)
            val end: Int
            if (length % 2 != 0) {
                val next = decodeState + 23
                decodeSeed = next % 128
                if (next % 2 == 0) {
                    end = length + 96
                    decoded[end] = cs!![end] + shift.toInt()
                } else {
                    // In this branch an odd final char is decoded alone by subtracting the shift,
                    // and the pair loop covers only the chars before it: length 39 pairs indices
                    // 0..37 and handles 38 on its own.
                    end = length - 1
                    decoded[end] = cs!![end] - shift.toInt()
                }
            } else {
                end = length
            }
            if (end > 1) {
                state.position = 0
                // The position advances by 2 per iteration, so the loop needs end to be even,
                // which both the even case and the length - 1 case give.
                while (state.position < end) {
                    state.first = cs!![state.position].code
                    state.second = cs[state.position + 1].code
                    // A pair of identical chars skips the table entirely. In the subtracting
                    // branch, both chars are lowered by the shift.
                    if (state.first == state.second) {
                        val next = decodeState + 1
                        decodeSeed = next % 128
                        if (next % 2 == 0) {
                            decoded[state.position] = (state.first % shift).toChar()
                            decoded[state.position] = (state.second shl shift.toInt()).toChar()
                        } else {
                            decoded[state.position] = (state.first - shift).toChar()
                            decoded[state.position + 1] = (state.second - shift).toChar()
                        }
                    } else {
                        // The state is passed in several argument slots together with the size.
                        // The returned Int is compared with state.secondColumn to detect a
                        // same-column pair, and the row and column fields read later are filled
                        // only by these reflective calls.
                        val columnValue = try {
                            val args = arrayOfNulls<Any>(13)
                            args[12] = state
                            args[11] = sizeValue.code
                            args[10] = state
                            args[9] = state
                            args[8] = sizeValue.code
                            args[7] = state
                            args[6] = state
                            args[5] = sizeValue.code
                            args[4] = state
                            args[3] = state
                            args[2] = sizeValue.code
                            args[1] = state
                            args[0] = state
                            var method = ReflectionCache.cache.get(159332583)
                            if (method == null) {
                                val type = ReflectionCache.resolveClass(
                                    19 - Color.green(0),
                                    ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 59260).toChar(),
                                    1624 - Color.green(0)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(0, 3, 0, name)
                                method = type.getMethod(
                                    name[0] as String, Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                    Int::class.javaPrimitiveType, Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                )
                                ReflectionCache.cache.put(159332583, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            rethrowCause(e)
                        }
                        if (columnValue == state.secondColumn) {
                            // Same-column case: a second reflective call gives the first char's
                            // table index directly, while the second char is read at secondRow *
                            // size + secondColumn.
                            val tableIndex = try {
                                val args = arrayOfNulls<Any>(11)
                                args[10] = state
                                args[9] = sizeValue.code
                                args[8] = state
                                args[7] = sizeValue.code
                                args[6] = sizeValue.code
                                args[5] = state
                                args[4] = state
                                args[3] = sizeValue.code
                                args[2] = sizeValue.code
                                args[1] = state
                                args[0] = state
                                var method = ReflectionCache.cache.get(-900765829)
                                if (method == null) {
                                    val uptimeMillis = SystemClock.uptimeMillis()
                                    val type = ReflectionCache.resolveClass(
                                        20 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                                        (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                                        1101 - TextUtils.lastIndexOf("", '0', 0)
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    decodeMethodName(0, 0, 0, name)
                                    method = type.getMethod(
                                        name[0] as String, Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType, Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                    )
                                    ReflectionCache.cache.put(-900765829, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                rethrowCause(e)
                            }
                            val secondRow = state.secondRow
                            val secondColumn = state.secondColumn
                            decoded[state.position] = table!![tableIndex]
                            decoded[state.position + 1] = table[secondRow * sizeValue.code + secondColumn]
                        } else if (state.firstRow == state.secondRow) {
                            // Same-row case: each column moves one step left with wrap-around.
                            // With size 5, column 0 becomes (0 + 5 - 1) % 5 = 4, and column 3
                            // becomes 2.
                            state.firstColumn = (state.firstColumn + sizeValue.code - 1) % sizeValue.code
                            state.secondColumn = (state.secondColumn + sizeValue.code - 1) % sizeValue.code
                            val firstRow = state.firstRow
                            val firstColumn = state.firstColumn
                            val secondRow = state.secondRow
                            val secondColumn = state.secondColumn
                            decoded[state.position] = table!![firstRow * sizeValue.code + firstColumn]
                            decoded[state.position + 1] = table[secondRow * sizeValue.code + secondColumn]
                        } else {
                            // Rectangle case: the two chars keep their rows but swap columns. With
                            // size 5, rows 1 and 3 and columns 2 and 4 give table indices 1*5+4 =
                            // 9 and 3*5+2 = 17.
                            val firstRow = state.firstRow
                            val secondColumn = state.secondColumn
                            val secondRow = state.secondRow
                            val firstColumn = state.firstColumn
                            decoded[state.position] = table!![firstRow * sizeValue.code + secondColumn]
                            decoded[state.position + 1] = table[secondRow * sizeValue.code + firstColumn]
                        }
                    }
                    state.position += 2
                }
            }
            // The XOR pass covers the whole output, including the lone trailing char of odd
            // lengths, and runs after the pair loop has finished.
            for (i in 0 until length) {
                decoded[i] = (decoded[i].code xor 0x359a).toChar()
            }
            result[0] = String(decoded)
        }

        // Rebuilds a reflective method name from the delta table.
        private fun decodeMethodName(seed: Short, base: Int, offset: Int, result: Array<Any?>) {
            // The output length is seed * 2 + 1. For example, seed 2 gives 5 bytes, which needs 4
            // deltas, and offset 0 makes them come from positions 4, 5, 6 and 7 of nameDeltas.
            val length = (seed.toInt() shl 1) + 1
            val deltas = nameDeltas
            var position = 4 - (offset shl 2)
            val bytes = ByteArray(length)
            var value: Int
            var index: Int
            if (deltas == null) {
                val start = position
                position++
                value = length - start
                index = 0
            } else {
                // With deltas present, the first byte is base + 65 truncated to a byte. Each later
                // byte is the previous value minus the next delta.
                value = base + 65
                index = 0
            }
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                // The check comes right after a byte is written, so a length of 1 returns without
                // reading any delta.
                if (next == length) {
                    // The String(bytes, hibyte) constructor with hibyte 0 turns each byte into the
                    // char with the same unsigned value, 0..255, without a charset.
                    result[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val delta = deltas!![position]
                position++
                value -= delta
                index = next
            }
        }

    }

    /**
     * Stays null until bindGattServer routes to setGattServer. While it is null, sendGattResponse
     * logs but sends no reply.
     */
    private var gattServer: BluetoothGattServer? = null

    /**
     * Assigned only in init, by a reflective static call that receives this class.
     */
    private val logger: Log4KeysLogger

    /**
     * Held weakly so this callback does not keep the scheduler alive. Every event checks get() and
     * drops its work when the reference is cleared.
     */
    private val eventDispatcherRef: WeakReference<Scheduler>

    /**
     * The superclass runs first, then the connection change is posted. Any work is dropped if the
     * scheduler is gone.
     */
    override fun onConnectionStateChange(device: BluetoothDevice, status: Int, newState: Int) {
        pathSeed = (pathState + 87) % 128
        super.onConnectionStateChange(device, status, newState)
        val dispatcher = eventDispatcherRef.get()
        if (dispatcher != null) {
            pathState = (pathSeed + 123) % 128
            // The lambda captures this, device and newState; the GATT status argument is not
            // forwarded.
            dispatcher.postAtFront { onDeviceConnectionState(newState, this, device) }
            val next = pathSeed + 37
            pathState = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return
        }
        val next = pathSeed + 93
        pathState = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException()
        }
    }

    /**
     * Only the standard enable and disable notification values post work. Any other value,
     * including the indication-enable value, posts nothing but is still answered when
     * responseNeeded is set.
     */
    override fun onDescriptorWriteRequest(device: BluetoothDevice, requestId: Int, descriptor: BluetoothGattDescriptor, preparedWrite: Boolean, responseNeeded: Boolean, offset: Int, value: ByteArray) {
        pathState = (pathSeed + 19) % 128
        super.onDescriptorWriteRequest(device, requestId, descriptor, preparedWrite, responseNeeded, offset, value)
        // Arrays.equals compares contents, so any array holding the same bytes as the framework
        // constant matches.
        if (Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, value)) {
            val message = arrayOfNulls<Any>(1)
            decodeAlphabet((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 127, null, null, "", message)
            logger.debug((message[0] as String).intern() + device)
            // A missing scheduler drops this event after logging, and the response below is still
            // sent.
            eventDispatcherRef.get()?.postAtFront { onDescriptorDisabled(this, device, descriptor) }
        } else if (Arrays.equals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, value)) {
            val indexOf = TextUtils.indexOf("", '0', 0)
            val shift = (60 - TextUtils.indexOf("", "", 0, 0)).toByte()
            val message = arrayOfNulls<Any>(1)
            decodePlayfair(indexOf + 40, "", shift, message)
            logger.debug((message[0] as String).intern() + device)
            eventDispatcherRef.get()?.let {
                val next = pathState + 107
                pathSeed = next % 128
                it.postAtFront { onDeviceDisconnectRequest(this, device) }
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
            }
        }
        // The reply is independent of the posted work: it is sent on the callback thread, possibly
        // before the scheduler has run the posted lambda.
        if (responseNeeded) {
            val next = pathState + 29
            pathSeed = next % 128
            // The written bytes are stored on the descriptor object before the reply echoes the
            // same bytes back.
            descriptor.value = value
            sendGattResponse(device, requestId, value)
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    /**
     * Logs a decoded message, then answers with the written value as payload at offset 0.
     */
    private fun sendGattResponse(device: BluetoothDevice, requestId: Int, value: ByteArray) {
        pathSeed = (pathState + 13) % 128
        val lastIndexOf = TextUtils.lastIndexOf("", '0')
        val message = arrayOfNulls<Any>(1)
        decodeAlphabet(lastIndexOf + 128, null, null, "", message)
        logger.debug((message[0] as String).intern())
        // gattServer is read once into a local, so a concurrent bind cannot change the server
        // between the null check and sendResponse.
        val server = gattServer
        if (server != null) {
            val next = pathSeed + 7
            pathState = next % 128
            if (next % 2 != 0) {
                server.sendResponse(device, requestId, 1, 0, value)
            } else {
                server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, value)
            }
            val after = pathSeed + 31
            pathState = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
        }
    }


    /**
     * Every write is forwarded whatever the characteristic, preparedWrite or offset, and a
     * response is sent afterwards only when the client asked for one.
     */
    override fun onCharacteristicWriteRequest(device: BluetoothDevice, requestId: Int, characteristic: BluetoothGattCharacteristic, preparedWrite: Boolean, responseNeeded: Boolean, offset: Int, value: ByteArray) {
        val next = pathSeed + 37
        pathState = next % 128
        super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value)
        if (next % 2 != 0) {
            eventDispatcherRef.get()
            throw NullPointerException()
        }
        eventDispatcherRef.get()?.let { dispatcher ->
            val inner = pathSeed + 45
            pathState = inner % 128
            // The lambda captures the value array by reference, so the handler receives the exact
            // bytes delivered with this request.
            dispatcher.postAtFront { onCharacteristicDataReceived(this, device, value) }
            if (inner % 2 != 0) {
                throw NullPointerException()
            }
        }
        // Even if the scheduler is gone and the data is dropped, the client still receives a
        // success-style echo of its own bytes.
        if (responseNeeded) {
            sendGattResponse(device, requestId, value)
        }
    }



    /**
     * The status is passed through unchanged, and onNotificationResult decides on the scheduler
     * between reporting the device ready and only logging.
     */
    override fun onNotificationSent(device: BluetoothDevice, status: Int) {
        pathState = (pathSeed + 55) % 128
        super.onNotificationSent(device, status)
        eventDispatcherRef.get()?.let { dispatcher ->
            val next = pathState + 3
            pathSeed = next % 128
            dispatcher.postAtFront { onNotificationResult(status, this, device) }
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    /**
     * Unlike the other events, this callback runs directly on the callback thread and is never
     * posted to the scheduler.
     */
    override fun onServiceAdded(status: Int, service: BluetoothGattService) {
        val next = pathState + 101
        pathSeed = next % 128
        super.onServiceAdded(status, service)
        if (next % 2 == 0) {
            throw ArithmeticException()
        }
        val callback = serviceAddedCallback
        if (callback != null) {
            callback.invoke(status, service)
            pathState = (pathSeed + 95) % 128
        }
    }

    override fun onMtuChanged(device: BluetoothDevice, mtu: Int) {
        // The MTU is both the third argument and the hash key, and the args shape [this, device,
        // mtu] is the one handleDeviceEvent reads.
        route(arrayOf<Any?>(this, device, Integer.valueOf(mtu)), -604246133, 604246133, mtu)
    }

    fun bindGattServer(server: BluetoothGattServer) {
        // The args shape [this, server] is the one setGattServer reads. Until this runs, no GATT
        // response can be sent.
        route(arrayOf<Any?>(this, server), -1027228528, 1027228529, System.identityHashCode(this))
    }

    /**
     * Runs after the primary constructor parameters are bound. logger and eventDispatcherRef have
     * no initializers, so both must be assigned here.
     */
    init {
        logger = try {
            val args = arrayOf<Any?>(GattServerCallback::class.java)
            var method = ReflectionCache.cache.get(-1993214679)
            if (method == null) {
                method = (ReflectionCache.resolveClass(
                    43 - View.resolveSize(0, 0),
                    (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                    807 - AndroidCharacter.getMirror('0').code
                ) as Class<*>).getMethod("", Class::class.java)
                ReflectionCache.cache.put(-1993214679, method)
            }
            (method as Method).invoke(null, *args) as Log4KeysLogger
        } catch (e: Throwable) {
            rethrowCause(e)
        }
        this.eventDispatcherRef = WeakReference<Scheduler>(scheduler)
    }
}
