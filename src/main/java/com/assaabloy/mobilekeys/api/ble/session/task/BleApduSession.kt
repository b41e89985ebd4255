/*
 * Runs one APDU exchange over a BLE link: incoming fragments are parsed by the codec and collected
 * in the message buffer until a request is complete, the request goes to the connection handle,
 * and the reply is split into fragments in the frame batch and handed out one at a time by
 * nextOutgoingBytes. A TimerScheduler is configured on connect and told about each stage (data
 * received, message complete or incomplete, response started), and its timeout ends in onTimeout.
 * The data and reset callbacks dereference the connection with !!, so connect must have run first.
 * An end-of-transmission message clears the device and lets subclasses free resources through
 * releaseResources. The companion builds log strings and looks up methods by reflection, caching
 * each Method under an integer key.
 */
package com.assaabloy.mobilekeys.api.ble.session.task

import com.assaabloy.lorvotor.api.ble.Device
import com.assaabloy.mobilekeys.api.ble.core.session.ApduHandler
import com.assaabloy.mobilekeys.api.ble.core.session.AccessResult
import com.assaabloy.mobilekeys.api.ble.session.apdu.ApduSession
import com.assaabloy.mobilekeys.api.ble.session.apdu.ApduSessionHandle
import com.assaabloy.mobilekeys.api.ble.core.session.BleSessionResult
import com.assaabloy.mobilekeys.api.ble.session.task.holder.DataPacket
import com.assaabloy.mobilekeys.api.ble.session.task.holder.TimerScheduler
import com.assaabloy.mobilekeys.api.ble.fragmentation.ApduMessage
import com.assaabloy.mobilekeys.api.ble.fragmentation.BleFragmenter
import com.assaabloy.mobilekeys.api.ble.fragmentation.FrameBatch
import com.assaabloy.mobilekeys.api.ble.fragmentation.MessageBuffer
import com.assaabloy.mobilekeys.api.ble.fragmentation.PayloadFrame
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler
import com.assaabloy.seos.access.internal.util.HexUtils
import com.cipher.state.CharState
import com.cipher.state.DecodeState
import java.lang.reflect.Method
import java.util.ArrayList

/**
 * Abstract base class for APDU sessions.
 */
abstract class BleApduSession internal constructor(
    /**
     * Apdu handler
     */
    private val apduHandler: ApduHandler,

    /**
     * Codec
     */
    private val codec: BleFragmenter,

    /**
     * ApduSession provider
     */
    private val connectionProvider: ApduSession,

    /**
     * Scheduler
     */
    private val scheduler: Scheduler,

    /**
     * Settings
     */
    private val settings: AccessResult,

    /**
     * Message buffer
     */
    private val buffer: MessageBuffer,

    /**
     * Queue
     */
    private val queue: FrameBatch,

    private val timers: TimerScheduler
) : BleSessionResult, TimerScheduler.TimeoutCallback<DataPacket> {
    companion object {
        private val nameTable: ByteArray = byteArrayOf()
        private val charKey = -2108026106
        private val longKey = 7295239292503422515L

        /**
         * The logger comes from invoking a static method of a reflectively loaded class with this
         * class as the argument; any throwable is unwrapped to its cause, so a reflection wrapper
         * does not hide the real error.
         */
        private val log: Log4KeysLogger = try {
            cachedMethod(-1993214679) {
                (ReflectionCache.loadClass(43, 0.toChar(), 759) as Class<*>).getMethod("", Class::class.java)
            }.invoke(null, BleApduSession::class.java) as Log4KeysLogger
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        /**
         * Selects either the codec getter or the connect logic from the selector values
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any {
            // The three selectors feed a mixed bitwise and arithmetic expression; only when it
            // equals 1 does the call go to connect with args[1] as the Device, and every other
            // result returns the codec of args[0].
            val notSecond = second.inv()
            val notThird = third.inv()
            return if (first * -405 + second * 407 + ((notSecond or third).inv() or (notThird or first or second).inv()) * -406
                + (notSecond or notThird or first).inv() * -406
                + ((first.inv() or third).inv() or (second or notThird).inv()) * 406 != 1) {
                (args[0] as BleApduSession).codec
            } else {
                (args[0] as BleApduSession).connect(args[1] as Device)
            }
        }

        /**
         * Returns the method cached under the key, looking it up on first use
         */
        private fun cachedMethod(key: Int, lookup: () -> Method): Method {
            // The first call for a key runs lookup and stores its Method in the shared cache;
            // later calls with the same key return the stored Method without running lookup again.
            var method = ReflectionCache.methods[key]
            if (method == null) {
                method = lookup()
                ReflectionCache.methods[key] = method
            }
            return method as Method
        }

        /**
         * Resolves a static two-int method on a loaded class, with its name built by methodName;
         * decodeChars uses it to transform each character.
         */
        private fun charTransform(): Method = cachedMethod(95367814) {
            (ReflectionCache.loadClass(19, 17367.toChar(), 2018) as Class<*>)
                .getMethod(methodName(0, 0, -1), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
        }

        /**
         * The name arguments are taken from the size of nameTable, narrowed to byte; the resolved
         * method advances the CharState index in decodeChars.
         */
        private fun charAdvance(): Method = cachedMethod(1731284441) {
            val size = nameTable.size.toByte()
            val count = (size - 4).toByte()
            (ReflectionCache.loadClass(20, 41180.toChar(), 2174) as Class<*>)
                .getMethod(methodName(size.toInt(), count.toInt(), (count - 1).toByte().toInt()), Any::class.java, Any::class.java)
        }

        private fun longTransform(): Method = cachedMethod(1877391611) {
            (ReflectionCache.loadClass(16, 2172.toChar(), 2391) as Class<*>)
                .getMethod(methodName(44, 0, -1), Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
        }

        private fun longAdvance(): Method = cachedMethod(-984381965) {
            (ReflectionCache.loadClass(27, 0.toChar(), 1353) as Class<*>)
                .getMethod(methodName((-nameTable[3]).toByte().toInt(), 0, -1), Any::class.java, Any::class.java)
        }

        /**
         * Decodes an obfuscated string character by character, then rotates and optionally reverses it
         */
        private fun decodeChars(length: Int, shift: Int, encoded: String, offset: Int, reverse: Boolean): String {
            try {
                val chars = encoded.toCharArray()
                val state = CharState()
                var result = CharArray(length)
                state.index = 0
                // The loop never changes state.index itself; it ends only because the charAdvance
                // call moves the index forward.
                while (state.index < length) {
                    state.current = chars[state.index]
                    result[state.index] = (offset + state.current.code).toChar()
                    val position = state.index
                    result[position] = charTransform().invoke(null, result[position].code, charKey) as Char
                    charAdvance().invoke(null, state, state)
                }
                // Rotates left by shift, for example length 5, shift 2: "abcde" copies "ab" to
                // positions 3 and 4 and "cde" to positions 0 to 2, giving "cdeab". shift must not
                // exceed length, or arraycopy throws.
                if (shift > 0) {
                    state.shift = shift
                    val copy = CharArray(length)
                    System.arraycopy(result, 0, copy, 0, length)
                    System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                    System.arraycopy(copy, state.shift, result, 0, length - state.shift)
                }
                // Reverses by reading result from the end, so position i gets result[length - i -
                // 1]; the index is again advanced only through charAdvance.
                if (reverse) {
                    val reversed = CharArray(length)
                    state.index = 0
                    while (state.index < length) {
                        reversed[state.index] = result[length - state.index - 1]
                        charAdvance().invoke(null, state, state)
                    }
                    result = reversed
                }
                return String(result)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /**
         * Decodes an obfuscated string through a keyed long transform
         */
        private fun decodeLongs(encoded: String, key: Int): String {
            try {
                val chars = encoded.toCharArray()
                val state = DecodeState()
                state.key = key
                val length = chars.size
                val values = LongArray(length)
                state.index = 0
                while (state.index < chars.size) {
                    val position = state.index
                    // Each character code is transformed together with the keyed state, and the
                    // result is XORed with a fixed mask derived from longKey.
                    val value = longTransform().invoke(null, chars[state.index].code, state, state) as Long
                    values[position] = value xor (longKey xor 0x66bb03b50a682090L)
                    longAdvance().invoke(null, state, state)
                }
                val result = CharArray(length)
                state.index = 0
                while (state.index < chars.size) {
                    // A second pass over the same state keeps only the low 16 bits of each long as
                    // a character.
                    result[state.index] = values[state.index].toInt().toChar()
                    longAdvance().invoke(null, state, state)
                }
                return String(result)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /**
         * Builds a reflected method name from the name table
         */
        private fun methodName(base: Int, count: Int, start: Int): String {
            // Produces count * 3 + 1 bytes: the first is base + 67, and each later one adds the
            // next nameTable byte, starting at index start + 5. With count 0 the loop writes one
            // byte and never reads the table.
            val length = count * 3 + 1
            var value = base + 67
            val table = nameTable
            var position = start + 4
            val bytes = ByteArray(length)
            var i = 0
            while (true) {
                bytes[i] = value.toByte()
                if (++i == length) {
                    break
                }
                position++
                value += table[position]
            }
            // each byte becomes one character with a zero high byte
            return String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
        }
    }

    /**
     * Set on a fresh connect and cleared on end of transmission and on reset; its address decides
     * whether a later connect may resume.
     */
    private var device: Device? = null
    /**
     * Read from settings on each fresh connect; it gates onSessionEvent.
     */
    private var negotiateMtu = false
    /**
     * A new copy from connectionProvider on each fresh connect, and null until the first one.
     */
    private var connection: ApduSessionHandle? = null

    /**
     * Called when a timer times out
     */
    final override fun onTimeout(packet: DataPacket, timeout: Long) {
        handlePacket(packet as DataPacket, timeout)
    }

    /**
     * Handle a timed out packet
     * @param packet Packet
     * @param timeout Value reported with the timeout
     */
    private fun handlePacket(packet: DataPacket, timeout: Long) {
        log.trace(decodeLongs("", 37489).intern(), packet.id, timeout)
        // The timers are stopped first, then the handler is told of the packet, then the
        // connection is closed; unlike resetSession, the buffer, queue and device are left as they
        // are.
        timers.stop()
        apduHandler.onDeviceStateChanged(packet)
        connection!!.close()
    }

    /**
     * Called when data is received on a connection
     * @param data Data
     */
    final override fun onDataReceived(data: ByteArray) {
        // With no active session, data that arrives while the handle still reports connected is
        // logged and dropped; otherwise the session is flushed and the data is processed.
        if (!connection!!.isSessionActive) {
            if (connection!!.isConnected) {
                log.trace(decodeChars(60, 48, "", 183, false).intern(), HexUtils.toHex(data))
                return
            }
            connection!!.flushSession()
        }
        log.trace(decodeChars(39, 10, "", 182, false).intern(), HexUtils.toHex(data))

        apduHandler.onFragmentReceived(data)
        timers.notifyDataReceived()
        val message = codec.parseFragment(data)
        // On end of transmission the timers are told the message is complete, releaseResources
        // runs before the device is cleared, and the handler receives the message bytes.
        if(message.isEot()) {
            timers.notifyMessageComplete()
            val packet = PayloadFrame(ApduMessage.dispatch(arrayOf<Any?>(message), 1923878722, -1923878722, System.identityHashCode(message)) as ByteArray)
            packet.payload = settings.getEotPayload()
            releaseResources()
            device = null
            apduHandler.onEotReceived(ApduMessage.dispatch(arrayOf<Any?>(message), 1923878722, -1923878722, System.identityHashCode(message)) as ByteArray)
        } else {
            // Any other fragment is appended; once the buffer reports a complete request it is
            // sent on through queueResponse, otherwise the timers are told the message is still
            // incomplete.
            buffer.add(message)
            if(buffer.isComplete()) {
                timers.notifyMessageComplete()
                queueResponse()
            } else {
                timers.notifyMessageIncomplete()
            }
        }
    }

    /**
     * Queue a APDU message for transmission
     */
    private fun queueResponse() {
        val request = buffer.assemble()
        // A null reply from the connection becomes an empty array before it is fragmented.
        val bytes = connection!!.sendApdu(request) ?: ByteArray(0)
        // While the handle reports connected, the reply is not queued and the previous fragments
        // stay in place.
        if(connection!!.isConnected) {
            return
        }

        queue.items = codec.fragment(bytes)
        // Resetting the index makes nextOutgoingBytes start from the first fragment of the new
        // reply.
        queue.count = 0
    }

    /**
     * Get next packet data
     * @return Packet data, or null if there are no pending packets
     */
    final override fun nextOutgoingBytes(): ByteArray? {
        log.trace(decodeLongs("", 54517).intern())
        if(hasPendingPackets()) {
            // queue.count indexes the next fragment, so this is true only for the first fragment
            // of a response, and the timers hear of the response start once. For 3 fragments,
            // calls send items 0, 1 and 2, and a fourth call finds count equal to size and returns
            // null.
            val startFromDefault = (queue.count == 0) && !queue.items.isEmpty()
            val message = queue.items[queue.count++]
            if(startFromDefault) {
                timers.notifyResponseStarted()
            }

            val data = message.getBytes()
            apduHandler.sendFragment(data)
            return data
        }

        log.warn(decodeLongs("", 23497).intern())
        return null
    }

    /**
     * Check if this instance is connected?
     * @return True if connected, otherwise false
     */
    private fun isConnected(): Boolean {
        // Requires both a handle and an active session; a closed or never-created handle counts as
        // not connected.
        return (connection != null && connection!!.isSessionActive)
    }

    /**
     * Assign a newly connected device, or resume a session with the same device
     * @param device Device
     * @return True if the device was assigned or the session resumed, otherwise false
     */
    final override fun connect(device: Device): Boolean {
        log.trace(decodeChars(39, 18, "", 182, true).intern(), device.address())
        if (isConnected()) {
            //reset or resume previous session
            if(this.device != null && this.device!!.address().equals(device.address()) && (queue.count == 0 && !queue.items.isEmpty())) {
                log.debug(decodeLongs("", 42839).intern(), this.device)
            } else {
                // Any other device, or the same one mid-response, is refused and the current
                // session is kept.
                log.warn(decodeLongs("", 53503).intern(), this.device)
                return false
            }
        } else {
            // A fresh session stores the device, reads the MTU flag, configures the timers with
            // the four timeouts from settings, takes a new connection copy, and only then starts
            // the timers.
            this.device = device
            this.negotiateMtu = settings.shouldNegotiateMtu()
            this.timers.configure(scheduler, this, settings.getConnectionTimeout(), settings.getDisconnectionTimeout(), settings.getApduTimeout(), settings.getApduFragmentTimeout())
            connection = connectionProvider.copy()
            timers.start()
        }

        return true
    }

    /**
     * Passes the value on to the codec when MTU negotiation is enabled.
     * @param code Value
     */
    final override fun onSessionEvent(code: Int) {
        // The codec is reconfigured with the event value only if MTU negotiation was enabled at
        // the last fresh connect.
        if(negotiateMtu) {
            codec.configure(code)
        }
    }

    /**
     * Reset session state
     */
    final override fun resetSession() {
        log.trace(decodeChars(14, 9, "", 179, false).intern())
        // Timers are stopped before the connection is closed; the buffer, the fragment list, the
        // index and the device are then cleared, and the timers are reset last. negotiateMtu and
        // the connection reference are kept.
        timers.stop()
        connection!!.close()
        buffer.clear()
        queue.items = ArrayList<ApduMessage>()
        queue.count = 0
        device = null
        timers.reset()
    }

    /**
     * Check if session has pending packets
     * @return True if it has
     */
    final override fun hasPendingPackets(): Boolean {
        log.trace(decodeLongs("", 65257).intern())
        // Pending means fragments remain past the index; after resetSession both are 0, so this
        // returns false.
        return (queue.count != queue.items.size)
    }

    /**
     * Passes the call on to the timers
     */
    final override fun onTimerExpired() {
        // Expiry handling is left entirely to the timers.
        timers.expire()
    }

    /**
     * Getter for timers
     * @return Timers
     */
    fun getTimers(): TimerScheduler {
        return timers
    }

    /**
     * Called once an end-of-transmission message was received
     */
    protected abstract fun releaseResources()
}
