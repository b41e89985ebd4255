/*
 * Holds the settings that a BLE scan for readers needs, and lets some of them change at runtime.
 * The constructor checks its inputs, turns each lock service code into a pair of UUIDs by OR-ing
 * the code into the low bits of two base UUIDs, and stores the other values as given. Setting a
 * new scan mode or new service codes stores the value first and then calls onReset on the
 * inherited callback. A Bluetooth mode change reports the old and the new mode through
 * onModeChanged. The companion sets its character keys before it decodes the two base UUIDs, and
 * decrypt finds its helper methods by reflection once, then reuses them from ReflectionCache.
 */
package com.assaabloy.mobilekeys.api.ble.session

import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.SparseArray
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import com.assaabloy.lorvotor.api.ble.AttemptBlePredicate
import com.assaabloy.lorvotor.api.ble.BluetoothMode
import com.assaabloy.lorvotor.api.ble.OpeningTrigger
import com.assaabloy.lorvotor.api.ble.OpeningTriggerMediator
import com.assaabloy.lorvotor.api.ble.ReaderConnectionParams
import com.assaabloy.lorvotor.api.ble.ReaderScanningParams
import com.assaabloy.lorvotor.api.ble.RssiSensitivity
import com.assaabloy.lorvotor.api.ble.ScanConfiguration
import com.assaabloy.lorvotor.api.ble.ScanMode
import com.assaabloy.mobilekeys.api.ble.util.UuidPair
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.util.InputValidator
import com.cipher.state.CharState2

import java.lang.reflect.Method
import java.util.HashMap
import java.util.UUID

/**
 * Contains configuration that is required to perform the BLE scanning.
 */
internal class BleScanConfiguration constructor(
        serviceCodes: List<Int>,
        rssiSensitivity: RssiSensitivity,
        scanMode: ScanMode,
        openingTriggers: List<OpeningTrigger>,
        readerConnectionParams: ReaderConnectionParams,
        readerScanningParams: ReaderScanningParams,
        bluetoothMode: BluetoothMode,
        backgroundScanAllowed: Boolean,
        connectingStopsScanning: Boolean,
        attemptPredicate: AttemptBlePredicate,
        defaultVendorData: SparseArray<ByteArray>) : ModeListenerHolder(), ScanConfiguration {

    /** Defines the scan mode */
    private var scanMode: ScanMode

    /** Defines service UUIDs to scan for */
    private lateinit var serviceCodeUuids: MutableMap<Int, UuidPair>

    /** Holds parameters used for connections to the readers */
    private var readerConnectionParams: ReaderConnectionParams

    /** Holds parameters used for ble scanning for readers */
    private var readerScanningParams: ReaderScanningParams

    /** The root opening trigger */
    private val rootOpeningTrigger = OpeningTriggerMediator()

    /** Defines the RSSI sensitivity */
    private var rssiSensitivity: RssiSensitivity

    /** Defines whether scanning is allowed in background */
    private val backgroundScanAllowed: Boolean

    /** Defines whether active scanning should be stopped when connected to a reader */
    private var connectingStopsScanning: Boolean

    /** Defines preferred Bluetooth mode */
    private var bluetoothMode: BluetoothMode

    /** Default attempt predicate */
    private val attemptPredicate: AttemptBlePredicate

    /** Defines default advertisement vendor data */
    private var defaultVendorData: SparseArray<ByteArray>

    /**
     * Property initializers and init blocks run in textual order, so rootOpeningTrigger already
     * exists here. The null checks run before any field is assigned, so a bad trigger list,
     * sensitivity or mode fails the constructor before anything else is built.
     */
    init {
        InputValidator.validateNotNull(openingTriggers, decrypt("", TextUtils.lastIndexOf("", '0', 0, 0) + 25).intern())
        InputValidator.validateNotNull(rssiSensitivity, decrypt("", 15 - Color.blue(0)).intern())
        InputValidator.validateNotNull(scanMode, decrypt("", 7 - TextUtils.lastIndexOf("", '0', 0)).intern())

        // Service codes are checked and mapped first. An invalid or empty list throws from here,
        // and the constructor never stores the other settings.
        buildServiceCodeUuids(serviceCodes)
        this.rssiSensitivity = rssiSensitivity
        this.scanMode = scanMode
        // The given triggers are added to the root mediator rather than stored as a list, so
        // callers reach them through getRootOpeningTrigger.
        rootOpeningTrigger.addAll(openingTriggers)
        this.readerConnectionParams = readerConnectionParams
        this.readerScanningParams = readerScanningParams
        this.bluetoothMode = bluetoothMode
        this.backgroundScanAllowed = backgroundScanAllowed
        this.connectingStopsScanning = connectingStopsScanning
        this.attemptPredicate = attemptPredicate
        this.defaultVendorData = defaultVendorData
    }

    /**
     * Every code is checked before the map is replaced. When a setter calls this and a check
     * fails, the earlier map stays in place.
     */
    private fun buildServiceCodeUuids(serviceCodes: List<Int>) {
        InputValidator.validateNotNull(serviceCodes, decrypt("", Gravity.getAbsoluteGravity(0, 0) + 16).intern())
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        // Empty lists are rejected, so after a successful build the map holds at least one entry.
        InputValidator.validateNotEmpty(serviceCodes, decrypt("",
                (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 15).intern())
        // The accepted range is 1 to 0xFFFFFF inclusive. For example, 0 and 0x1000000 throw
        // IllegalArgumentException with the bad code appended to the message, while 0xFFFFFF
        // passes. The 24-bit limit keeps the OR in the UUID builders inside the low three bytes.
        serviceCodes.forEach { code ->
            require(code > 0 && code <= 0xFFFFFF) { decrypt("", 26 - TextUtils.indexOf("", '0')).intern() + code }
        }
        // A fresh map is used, so codes from an earlier call are dropped, not merged. Duplicate
        // codes end up under one key with the same pair.
        serviceCodeUuids = HashMap()
        serviceCodes.forEach { code ->
            val uuid1 = buildPrimaryUuid(code)
            val uuid2 = buildSecondaryUuid(code)
            val uuid = UuidPair(uuid1, uuid2)
            serviceCodeUuids[code] = uuid
        }
    }

    override fun getReaderScanningParams(): ReaderScanningParams = readerScanningParams

    override fun lockServiceCodeUuids(): Map<Int, UuidPair> {
        // Returns a shallow copy, so callers can't add or remove entries in the internal map.
        return HashMap(serviceCodeUuids)
    }

    override fun rssiSensitivity(): RssiSensitivity = rssiSensitivity

    /**
     * Unlike the scan mode and service code setters, this stores the new sensitivity without
     * telling the callback.
     */
    override fun setRssiSensitivity(rssiSensitivity: RssiSensitivity) {
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        InputValidator.validateNotNull(rssiSensitivity, decrypt("",
                16 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).intern())
        this.rssiSensitivity = rssiSensitivity
    }

    override fun getRootOpeningTrigger(): OpeningTriggerMediator = rootOpeningTrigger

    override fun scanMode(): ScanMode = scanMode

    /**
     * The new mode is stored before onReset is called, so scanMode() already returns it while the
     * listener runs. A null callback means nothing is notified.
     */
    override fun setScanMode(scanMode: ScanMode) {
        InputValidator.validateNotNull(scanMode, decrypt("", AndroidCharacter.getMirror('0').code - 40).intern())
        this.scanMode = scanMode
        callback?.onReset()
    }

    override fun allowBackgroundScanning(): Boolean = backgroundScanAllowed

    override fun bluetoothMode(): BluetoothMode = bluetoothMode

    override fun attemptBlePredicate(): AttemptBlePredicate = attemptPredicate

    override fun setBluetoothModeIfSupported(bluetoothMode: BluetoothMode) {
        InputValidator.validateNotNull(bluetoothMode, decrypt("", (ViewConfiguration.getLongPressTimeout() shr 16) + 13).intern())
        // Setting the current mode again returns early, so listeners only hear about real changes.
        if (this.bluetoothMode == bluetoothMode) {
            return
        }
        val oldMode = this.bluetoothMode
        this.bluetoothMode = bluetoothMode

        // The callback is read once into a local, so the null check and the call use the same
        // reference.
        val listener = callback
        if (listener != null) {
            listener.onModeChanged(oldMode, bluetoothMode)
        }
    }

    override fun getReaderConnectionParams(): ReaderConnectionParams {
        return readerConnectionParams
    }

    /**
     * These four getters read from the current readerScanningParams on each call rather than
     * copying values at construction.
     */
    override fun scanFilterBuilder(): ScanFilter.Builder = readerScanningParams.scanFilterBuilder

    override fun scanTimeout(): Long = readerScanningParams.scanTimeout

    override fun scanCleanupInterval(): Long = readerScanningParams.scanCleanupInterval

    override fun scanSettings(): ScanSettings = readerScanningParams.scanSettings

    override fun setLockServiceCodes(vararg serviceCodes: Int) {
        // If a code is invalid, buildServiceCodeUuids throws before onReset is reached, so
        // listeners aren't reset for a rejected update.
        buildServiceCodeUuids(serviceCodes.asList())
        callback?.onReset()
    }

    override fun defaultAdvertisementVendorData(): SparseArray<ByteArray> = defaultVendorData

    override fun connectingToReaderStopsScanning(): Boolean = connectingStopsScanning

    companion object {

        /**
         * These four keys start as the zero char. The companion init assigns them, and decrypt
         * reads them in every round.
         */
        private var cipherKeyA: Char = '\u0000'
        private var cipherKeyB: Char = '\u0000'
        private var cipherKeyC: Char = '\u0000'
        private var cipherKeyD: Char = '\u0000'

        /** Byte table used to build reflective method names */
        private val nameTable = byteArrayOf()

        // The cipher keys must be set before the UUID bases below are decoded.
        init {
            initCipherKeys()
        }

        /**
         * UUID.fromString throws IllegalArgumentException when the decoded text isn't in UUID
         * form, which would make the companion fail to initialize.
         */
        private val primaryUuidBase: UUID = UUID.fromString(decrypt("", Color.rgb(0, 0, 0) + 16777252).intern())

        private val secondaryUuidBase: UUID = UUID.fromString(decrypt("", (ViewConfiguration.getFadingEdgeLength() shr 16) + 36).intern())

        private fun initCipherKeys() {
            cipherKeyC = '\u3592'
            cipherKeyA = '\u4fce'
            cipherKeyD = '\u561a'
            cipherKeyB = '\u50d8'
        }

        private fun buildPrimaryUuid(code: Int): UUID {
            val base = primaryUuidBase
            // The most significant half is kept, and the code is OR-ed into the least significant
            // half. For example, code 0x0000FF sets the lowest eight bits. Bits already set in the
            // base stay set, so the result depends on both the base and the code.
            return UUID(base.mostSignificantBits, base.leastSignificantBits or code.toLong())
        }

        private fun buildSecondaryUuid(code: Int): UUID {
            val base = secondaryUuidBase
            // Built the same way as the primary UUID, but from the second base, so each code gets
            // two distinct UUIDs when the bases differ.
            return UUID(base.mostSignificantBits, base.leastSignificantBits or code.toLong())
        }

        /** Decodes an encoded string constant, two chars per block in 16 rounds. */
        private fun decrypt(encoded: String, length: Int): String {
            // Chars are read two at a time, so the encoded text must have an even length, or
            // chars[index + 1] goes out of bounds.
            val chars = encoded.toCharArray()
            val state = CharState2()
            val result = CharArray(chars.size)
            state.index = 0
            val block = CharArray(2)
            while (state.index < chars.size) {
                block[0] = chars[state.index]
                block[1] = chars[state.index + 1]
                // The sum starts at 58224 and drops by 40503 after each round. It is an Int and is
                // never reduced to char range, so it grows more negative as the rounds go on.
                var sum = 58224
                for (round in 0 until 16) {
                    val first = block[0]
                    val second = block[1]
                    // The key char is widened to Long, XOR-ed with a 64-bit constant, and cut down
                    // to Int and then Char. Only the low 16 bits of the XOR reach the round.
                    val roundKeyD = (cipherKeyD.code.toLong() xor 0x9ed78108e16b784dUL.toLong()).toInt().toChar()
                    val updatedSecond: Char
                    try {
                        val args = arrayOf<Any?>(
                                second.code,
                                (first.code + sum) xor ((first.code shl 4) + roundKeyD.code),
                                first.code ushr 5,
                                cipherKeyB.code)
                        // The reflected method is looked up once and cached under this key. Both
                        // half-updates share the key, so whichever runs first fills the cache for
                        // the other.
                        var method: Any? = ReflectionCache.methodCache[-101114578]
                        if (method == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            val cls = ReflectionCache.loadClass(20 - Color.red(0),
                                    (54227 - View.resolveSizeAndState(0, 0, 0)).toChar(),
                                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 2075) as Class<*>
                            method = cls.getMethod(methodName(0, -1, 1), Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            ReflectionCache.methodCache[-101114578] = method
                        }
                        // The second half is updated first, from the old first half, the sum and
                        // keys D and B. The first half is then updated from this new value.
                        updatedSecond = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps anything the target throws in
                        // InvocationTargetException. Rethrowing the cause lets callers see the
                        // original exception.
                        throw e.cause ?: e
                    }
                    block[1] = updatedSecond
                    val roundKeyA = (cipherKeyA.code.toLong() xor 0x9ed78108e16b784dUL.toLong()).toInt().toChar()
                    val updatedFirst: Char
                    try {
                        val args = arrayOf<Any?>(
                                first.code,
                                ((updatedSecond.code shl 4) + roundKeyA.code) xor (updatedSecond.code + sum),
                                updatedSecond.code ushr 5,
                                cipherKeyC.code)
                        var method: Any? = ReflectionCache.methodCache[-101114578]
                        if (method == null) {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val cls = ReflectionCache.loadClass(TextUtils.indexOf("", "", 0, 0) + 20,
                                    (54227 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar(),
                                    2076 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)) as Class<*>
                            method = cls.getMethod(methodName(0, -1, 1), Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            ReflectionCache.methodCache[-101114578] = method
                        }
                        updatedFirst = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = updatedFirst
                    sum -= 40503
                }
                // After 16 rounds, the decoded pair is written at the same position it was read
                // from.
                result[state.index] = block[0]
                result[state.index + 1] = block[1]
                // Advances the block position
                try {
                    // The same state object is passed as both arguments, and the loop condition
                    // depends on the index that this call changes.
                    val args = arrayOf<Any?>(state, state)
                    var method: Any? = ReflectionCache.methodCache[1321191496]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(19 - (ViewConfiguration.getScrollBarSize() shr 8),
                                ((android.os.Process.myPid() shr 22) + 63286).toChar(),
                                KeyEvent.keyCodeFromString("") + 2136) as Class<*>
                        method = cls.getMethod(methodName(0, -1, 0), Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[1321191496] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length decoded chars are kept. The length must not exceed the encoded
            // length, or the String constructor throws.
            return String(result, 0, length)
        }

        /** Builds the name of a reflectively looked up method. */
        private fun methodName(first: Byte, second: Byte, third: Short): String {
            val table = nameTable
            // The name has last + 1 bytes. When first is 0, the loop writes a single byte and
            // returns before it ever reads the table.
            val last = first.toInt() shl 1
            var position = second + 4
            val bytes = ByteArray(last + 1)
            var value = (third.toInt() shl 1) + 98
            var index = 0
            while (true) {
                position++
                bytes[index] = value.toByte()
                if (index == last) {
                    // Each byte is masked with 0xff, so it becomes a char from 0 to 255 instead of
                    // a sign-extended negative value.
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                // Each following byte is the previous value minus a table entry. The entry's
                // position starts at second + 4 and moves up by one for each byte.
                value -= table[position]
                index++
            }
        }
    }
}
