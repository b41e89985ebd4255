/*
 * Builds the rows for the device list screen and publishes them through a LiveData.
 * updateSelection keeps the capability-filtered virtual devices, then in a coroutine joins the
 * devices held by the DeviceCounter singleton, as rows flagged true, with successful CommandLog
 * entries not already among them, as rows flagged false, each group under its own header.
 * reportItem and reportStatus add or remove a device in the counter on a coroutine and then
 * rebuild the list from the stored selection. The companion's private decoders build the logger
 * name and log prefixes at run time. They resolve helper methods by reflection and cache them by
 * integer key in ReflectionCache.
 */
package o

import android.content.Context
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.assaabloy.lorvotor.android.data.model.activitylog.ActivityLog
import com.fennevio.lorvotor.android.v3.R
import androidx.lifecycle.LiveData as LiveValue
import androidx.lifecycle.MutableLiveData as MutableLiveValue
import androidx.lifecycle.ViewModel as BasePresenter
import app.CommandLog
import app.ReaderInfo
import app.ReaderListItem
import javax.inject.Inject as InjectConstructor
import com.selbevia.origo.logger.OrigoLogger
import java.lang.reflect.Method
import kotlinx.coroutines.launch
import org.slf4j.Logger

/**
 * Device list data manager.
 */
class DeviceListPresenter @InjectConstructor constructor(private val context: Context, private val accessor: DeviceCapabilities) : BasePresenter() {
    /**
     * Logger whose name comes from decodePairs at construction and is interned; it is used only
     * for debug messages when a DeviceCounter update fails.
     */
    private val logger: Logger = OrigoLogger.getLoggerFactory().getLogger(
        decodePairs(charArrayOf(), 41 - TextUtils.lastIndexOf("", '0', 0, 0), (Color.green(0) + 41).toByte()).intern()
    )
    /**
     * Backing holder for the rows; it is written only by the postValue call in updateSelection and
     * is exposed read-only by deviceItems.
     */
    private val helper = MutableLiveValue<List<ReaderListItem>>()

    /**
     * Last selection after capability filtering, kept so reportItem and reportStatus can rebuild
     * the list without new input; it stays empty until updateSelection passes its enabled check.
     */
    private var selected: List<CommandLog> = ArrayList()

    /**
     * Update currently selected virtual devices and rebuild the device list.
     *
     * @param virtualDevices Virtual devices to add to the device list.
     */
    fun updateSelection(virtualDevices: List<CommandLog>) {
        // When the list is disabled nothing is stored or posted, so selected and the published
        // rows keep their previous values.
        if (!DeviceCapabilities.isDeviceListEnabled()) {
            return
        }

        // Capabilities are read once here and shared by both filters below; filterItems reads them
        // again on its own.
        val hasHce = DeviceCapabilities.isHceSupported()
        val hasMce = DeviceCapabilities.isMceSupported()

        // With both capabilities every device is kept; with only MCE, devices with a non-blank
        // note are kept; otherwise, including when neither is supported, devices with a null or
        // blank note are kept. Example: notes [null, "x"] keep ["x"] under MCE only and [null]
        // under HCE only.
        selected =
            if (hasHce && hasMce) virtualDevices
            else if (hasMce) virtualDevices.filter { !it.note.isNullOrBlank() }
            else virtualDevices.filter { it.note.isNullOrBlank() }

        // The list is assembled in a coroutine on the presenter's scope, so this method returns
        // before anything is posted.
        PresenterScopes.scopeOf(this).launch {
            val data = mutableListOf<ReaderListItem>()

            // Snapshot of the counter's devices at the time the coroutine body runs, not when
            // updateSelection was called.
            var physicalDevices =
                currentItems()

            // The same capability rule is applied to physical devices by readerPSN: MCE only keeps
            // those with a PSN, while HCE only or neither keeps those without one; with both, all
            // stay.
            if (!hasHce || !hasMce) {
                physicalDevices =
                    if (hasMce) physicalDevices.filter { !it.readerPSN.isNullOrBlank() }
                    else physicalDevices.filter { it.readerPSN.isNullOrBlank() }
            }

            // The online header is added only when at least one physical row follows it.
            if (physicalDevices.isNotEmpty()) {
                // Add physical devices
                data.add(ReaderListItem.Title(context.resources.getString(R.string.activity_device_list_online_header)))
                // Physical devices become rows flagged true, in counter order.
                data.addAll(toMarkedItems(physicalDevices))
            }

            // Add virtual devices
            val virtualItems =
                filterItems(
                    virtualDevices,
                    physicalDevices
                )

            // filterItems got the unfiltered virtualDevices argument, not selected, and applies
            // its own capability rule; when both groups are empty, an empty list is posted.
            if (virtualItems.isNotEmpty()) {
                data.add(ReaderListItem.Title((context.resources.getString(R.string.activity_device_list_available_header))))
                data.addAll(virtualItems)
            }

            // postValue may be called from any thread; observers get the latest posted list on the
            // main thread, and a value replaced before delivery is dropped.
            helper.postValue(data)
        }
    }

    /**
     * Exposes the rows as a read-only LiveValue so only this presenter can publish them.
     */
    fun deviceItems(): LiveValue<List<ReaderListItem>> {
        return helper
    }

    /**
     * Add online device to record counter.
     *
     * @param device Physical device that is now online.
     */
    fun reportItem(device: ReaderInfo) {
        // The counter singleton is fetched once and captured by the coroutine below.
        DeviceCounter.getInstance().let { item ->
            PresenterScopes.scopeOf(this).launch {
                try {
                    // When the counter holds exactly 10 devices, a short toast is shown and the
                    // device is not added; the rebuild after the launch still happens.
                    if (item.getDevices().size == 10) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.activity_device_list_count_maxed_out),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@launch
                    }

                    // Any exception from the size check or the add is caught and logged at debug
                    // level, so a failure neither escapes the coroutine nor stops the rebuild.
                    item.addDevice(device)
                } catch (e: Exception) {
                    // The prefix comes from decodeBlocks and is interned; a null exception message
                    // is appended as the text null.
                    logger.debug(
                        decodeBlocks(MotionEvent.axisFromString("") + 24, intArrayOf()).intern() + e.message
                    )
                }
            }

            // launch returns without waiting for its block, so this rebuild from the stored
            // selection does not wait for addDevice to finish.
            updateSelection(this@DeviceListPresenter.selected)
        }
    }

    /**
     * Remove offline device from record counter.
     *
     * @param device Physical device that is now offline.
     */
    fun reportStatus(device: ReaderInfo) {
        // Removal runs in a coroutine; exceptions from the counter are logged at debug level and
        // not rethrown.
        PresenterScopes.scopeOf(this).launch {
            try {
                DeviceCounter.getInstance().removeDevice(device)
            } catch (e: Exception) {
                // The sign of this float, as -1, 0 or 1, is folded into the offset passed to
                // decodeShifted.
                val complexToFloat = TypedValue.complexToFloat(0)
                val prefix = decodeShifted(
                    true,
                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 104,
                    30 - View.combineMeasuredStates(0, 0),
                    (ViewConfiguration.getTouchSlop() shr 8) + 18,
                    charArrayOf()
                ).intern()
                // As in reportItem, the decoded prefix is joined with the exception message.
                logger.debug(prefix + e.message)
            }
        }.let {
            // let runs on the Job returned by launch right away, so the list is rebuilt from
            // selected without waiting for removeDevice.
            updateSelection(selected)
        }
    }

    /**
     * Get devices from the device counter.
     *
     * @return Devices stored in the device counter.
     */
    private fun currentItems(): List<ReaderInfo> {
        // Read on each rebuild, so it reflects the counter changes that have completed by the time
        // the coroutine body runs.
        return DeviceCounter.getInstance().getDevices()
    }

    /**
     * Get list of items for the virtual devices that can be added to the list, or an empty list.
     *
     * @param virtualDevices Virtual devices to show.
     * @param physicalDevices Physical devices already in the list.
     *
     * @return List of items for virtual devices or empty list.
     */
    fun filterItems(
        virtualDevices: List<CommandLog>,
        physicalDevices: List<ReaderInfo>
    ) : List<ReaderListItem> {
        // Read again here, so the result follows the capabilities at the moment filterItems runs,
        // even when it is called directly.
        val hasHce = DeviceCapabilities.isHceSupported()
        val hasMce = DeviceCapabilities.isMceSupported()

        // Output rows, each flagged false; duplicates are suppressed below by list containment.
        val items = mutableListOf<ReaderListItem>()

        // Entries that pass every check keep their input order.
        for (virtualDevice in virtualDevices) {
            // A string is taken from CommandLog.dispatch on the entry; the entry is skipped when
            // it is empty or when alertType is not SUCCESS.
            val readerPsn = CommandLog.dispatch(
                arrayOf<Any>(virtualDevice), 104789910, -104789910, System.identityHashCode(virtualDevice)
            ) as String
            if (readerPsn.isEmpty() || virtualDevice.alertType != ActivityLog.AlertType.SUCCESS) {
                continue
            }

            // ReaderInfo is built from the label, a repeat of the dispatch call above, the note,
            // and a Long from dispatch with different integer arguments.
            val device = ReaderInfo(
                virtualDevice.label,
                CommandLog.dispatch(
                    arrayOf<Any>(virtualDevice), 104789910, -104789910, System.identityHashCode(virtualDevice)
                ) as String,
                virtualDevice.note,
                CommandLog.dispatch(
                    arrayOf<Any>(virtualDevice), -119322202, 119322203, System.identityHashCode(virtualDevice)
                ) as Long
            )

            // Matching relies on ReaderInfo equality through indexOf; on a match, only
            // readerLastSeen of the physical element changes, in place in the caller's list.
            if (physicalDevices.isNotEmpty()) {
                val physicalDevicesIndex = physicalDevices.indexOf(device)

                if (physicalDevicesIndex != -1) {
                    val physicalDevice = physicalDevices[physicalDevicesIndex]
                    // Take over the last-seen time when the physical device has none.
                    if (physicalDevice.readerLastSeen < 1L) {
                        physicalDevice.readerLastSeen = device.readerLastSeen
                    }
                }
            }

            // Virtual rows are flagged false, the opposite of toMarkedItems.
            val item = ReaderListItem.Reader(false, device)

            // A row is skipped if an equal row was already added or if its device equals a
            // physical one, so a reader shown online is not listed again as available.
            if (!items.contains(item) && !physicalDevices.contains(device)) {
                val hasPsn = device.readerPSN.isNotEmpty()

                // Example: MCE only with an empty PSN fails all three terms and is dropped; HCE
                // only with an empty PSN passes the third term; with neither capability nothing is
                // added.
                if ((hasHce && hasMce) || (hasMce && hasPsn) || (hasHce && !hasPsn)) {
                    items.add(item)
                }
            }
        }

        // The list is empty when no entry passes, which makes updateSelection leave out the
        // available header.
        return items
    }

    /**
     * Holds the row mapper and the private decoders with their tables; each decoder resolves a
     * helper by reflection on a cache miss and reuses it afterward.
     */
    companion object {
        /**
         * Bytes that pairMethodName would add to its running value; with first 0, as at every
         * call, they are never read.
         */
        private val PAIR_NAME_BYTES = byteArrayOf()
        /**
         * Passed through the reflected Int-to-Char method in decodePairs; the resulting char code
         * is the grid width for the row and column arithmetic.
         */
        private const val PAIR_KEY = '\ubad5'
        /**
         * Source chars for the decodePairs lookup table, each translated through the same
         * reflected method before use.
         */
        private val PAIR_TABLE = charArrayOf()

        /**
         * The byte at index 1 seeds the arguments to blockMethodName, and later bytes are added to
         * its running value.
         */
        private val BLOCK_NAME_BYTES = byteArrayOf()
        /**
         * Each element is translated through a reflected Int-to-Int method; decodeBlocks reads
         * round keys 0 to 17, so at least 18 are needed once any block is decoded.
         */
        private val BLOCK_KEYS = intArrayOf()

        /**
         * Bytes that shiftMethodName would subtract from its running value; with second 0, as at
         * both calls, none are read.
         */
        private val SHIFT_NAME_BYTES = byteArrayOf()
        /**
         * Passed unchanged as the second argument to the reflected per-char method in
         * decodeShifted.
         */
        private const val SHIFT_KEY = 620402237

        /**
         * Get list of items to display.
         *
         * @param physicalDevices List of physical devices.
         * @return List of items to display to user.
         */
        @JvmStatic
        fun toMarkedItems(
            physicalDevices: List<ReaderInfo>
        ) : List<ReaderListItem> {
            // Each physical device becomes a row flagged true, with order and count unchanged; an
            // empty input gives an empty list.
            return physicalDevices
                .map { ReaderListItem.Reader(true, it) }
        }

        /**
         * Decodes a string encoded in character pairs; table and key are translated at run time.
         */
        private fun decodePairs(encoded: CharArray, length: Int, offset: Byte): String {
            // Shared holder passed to the reflected pair helpers; its row fields, and its columns
            // outside the same-row case, are read below without being set in this method, so their
            // values come from those calls or from the holder's defaults.
            val state = PairCipherState()
            val source = PAIR_TABLE
            // Lookup table built by translating each PAIR_TABLE char through a reflected
            // Int-to-Char method.
            val table = CharArray(source.size)
            for (index in source.indices) {
                table[index] = try {
                    // The cache is checked first. On a miss, the class is loaded, the method is
                    // resolved by a one-char name from pairMethodName and stored, so later
                    // iterations reuse it.
                    var method = ReflectionCache.methodCache.get(-1644916490)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            TextUtils.indexOf("", '0') + 22,
                            11 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                            (5397 - (Process.myTid() shr 22)).toChar()
                        ) as Class<*>
                        method = type.getMethod(pairMethodName(0, 0, 0x38.toByte()), Int::class.java)
                        ReflectionCache.methodCache.put(-1644916490, method)
                    }
                    (method as Method).invoke(null, source[index].code) as Char
                } catch (e: Throwable) {
                    // InvocationTargetException wraps what the invoked method threw; rethrowing
                    // its cause hands that exception to the caller, and the wrapper itself is
                    // thrown when there is no cause.
                    throw e.cause ?: e
                }
            }

            // Shares cache key -1644916490 with the table loop, so a method resolved there is
            // reused here.
            val key = try {
                var method = ReflectionCache.methodCache.get(-1644916490)
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        View.resolveSize(0, 0) + 21,
                        TextUtils.indexOf("", '0') + 12,
                        (Color.red(0) + 5397).toChar()
                    ) as Class<*>
                    method = type.getMethod(pairMethodName(0, 0, 0x38.toByte()), Int::class.java)
                    ReflectionCache.methodCache.put(-1644916490, method)
                }
                (method as Method).invoke(null, PAIR_KEY.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // The output has exactly length chars, and encoded must hold at least that many.
            val decoded = CharArray(length)
            val pairLength: Int
            // With an odd length, the last char is decoded alone by subtracting offset, and pairs
            // cover the first length - 1 chars. Example: length 5 gives pairs at 0 and 2 and a
            // single char at 4.
            if (length % 2 != 0) {
                pairLength = length - 1
                decoded[pairLength] = encoded[pairLength] - offset.toInt()
            } else {
                pairLength = length
            }

            // Pairs are walked two chars at a time by state.index; a pair of identical chars is
            // decoded by subtracting offset from both.
            if (pairLength > 1) {
                state.index = 0
                while (state.index < pairLength) {
                    state.first = encoded[state.index]
                    state.second = encoded[state.index + 1]
                    if (state.first == state.second) {
                        decoded[state.index] = state.first - offset.toInt()
                        decoded[state.index + 1] = state.second - offset.toInt()
                    } else {
                        // For unequal chars, a reflected 13-argument method returns a column that
                        // is compared with state.col2 to choose one of three cases.
                        val column = try {
                            var method = ReflectionCache.methodCache.get(-1234418852)
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    ViewConfiguration.getTapTimeout() shr 16,
                                    21 - Color.red(0),
                                    (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                                ) as Class<*>
                                method = type.getMethod(
                                    pairMethodName(0, 0, 1.toByte()),
                                    Any::class.java, Any::class.java, Int::class.java,
                                    Any::class.java, Any::class.java, Int::class.java,
                                    Any::class.java, Any::class.java, Int::class.java,
                                    Any::class.java, Any::class.java, Int::class.java,
                                    Any::class.java
                                )
                                ReflectionCache.methodCache.put(-1234418852, method)
                            }
                            (method as Method).invoke(
                                null,
                                state, state, key.code,
                                state, state, key.code,
                                state, state, key.code,
                                state, state, key.code,
                                state
                            ) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }

                        // Same-column case: the first index comes from another reflected call, and
                        // the second is row2 * width + col2, both into the translated table.
                        if (column == state.col2) {
                            val firstIndex = try {
                                var method = ReflectionCache.methodCache.get(-956692562)
                                if (method == null) {
                                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                                    val type = ReflectionCache.loadClass(
                                        21 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1),
                                        TextUtils.indexOf("", "") + 11,
                                        (View.combineMeasuredStates(0, 0) + 5397).toChar()
                                    ) as Class<*>
                                    method = type.getMethod(
                                        pairMethodName(0, 0, 0.toByte()),
                                        Any::class.java, Any::class.java, Int::class.java,
                                        Int::class.java, Any::class.java, Any::class.java,
                                        Int::class.java, Int::class.java, Any::class.java,
                                        Int::class.java, Any::class.java
                                    )
                                    ReflectionCache.methodCache.put(-956692562, method)
                                }
                                (method as Method).invoke(
                                    null,
                                    state, state, key.code,
                                    key.code, state, state,
                                    key.code, key.code, state,
                                    key.code, state
                                ) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.row2 * key.code + state.col2
                            decoded[state.index] = table[firstIndex]
                            decoded[state.index + 1] = table[secondIndex]
                        } else if (state.row1 == state.row2) {
                            // Same-row case: both columns move one place left with wrap-around.
                            // Example: with width 5, col 0 becomes (0 + 4) % 5 = 4 and col 3
                            // becomes 2.
                            state.col1 = (state.col1 + key.code - 1) % key.code
                            state.col2 = (state.col2 + key.code - 1) % key.code
                            val firstIndex = state.row1 * key.code + state.col1
                            val secondIndex = state.row2 * key.code + state.col2
                            decoded[state.index] = table[firstIndex]
                            decoded[state.index + 1] = table[secondIndex]
                        } else {
                            // Otherwise the columns are swapped across the two rows. Example: with
                            // width 5, row1 1, col1 2, row2 3 and col2 0 give indices 1*5+0 = 5
                            // and 3*5+2 = 17.
                            val firstIndex = state.row1 * key.code + state.col2
                            val secondIndex = state.row2 * key.code + state.col1
                            decoded[state.index] = table[firstIndex]
                            decoded[state.index + 1] = table[secondIndex]
                        }
                    }
                    // Advances past the pair in every case, including identical chars.
                    state.index += 2
                }
            }

            // A final XOR with a fixed mask covers every char, the odd tail included.
            for (index in 0 until length) {
                decoded[index] = (decoded[index].code xor 0x359a).toChar()
            }
            return String(decoded)
        }

        /**
         * Builds a method name for [decodePairs] from [PAIR_NAME_BYTES].
         */
        private fun pairMethodName(first: Int, second: Int, third: Byte): String {
            // For first 0, as at every call, result has length 1 and last is 0, so the loop writes
            // third + 66 as the only byte and returns before reading PAIR_NAME_BYTES; third alone
            // picks the name.
            var position = 3 - second * 2
            var value = third + 66
            val bytes = PAIR_NAME_BYTES
            val count = first * 4
            val result = ByteArray(1 - count)
            val last = 0 - count
            var index = -1
            while (true) {
                index++
                result[index] = value.toByte()
                position++
                if (index == last) {
                    // ISO-8859-1 maps each byte to the char of the same unsigned value, one char
                    // per byte.
                    return String(result, Charsets.ISO_8859_1)
                }
                value += bytes[position]
            }
        }

        /**
         * Decodes a string stored as 32-bit blocks with sixteen rounds over the translated keys.
         */
        private fun decodeBlocks(length: Int, encoded: IntArray): String {
            // Holds left, right and index for the block loop and is passed to reflected helpers as
            // an argument.
            val state = BlockCipherState()
            val block = CharArray(4)
            // Each Int yields two UTF-16 chars, so the buffer holds twice encoded.size, and length
            // trims the result at the end.
            val decoded = CharArray(encoded.size * 2)

            val firstSource = BLOCK_KEYS
            // BLOCK_KEYS translated through a reflected Int-to-Int method; the size of this array
            // sets keyCount.
            val translatedKeys = IntArray(firstSource.size)
            for (index in firstSource.indices) {
                translatedKeys[index] = try {
                    var method = ReflectionCache.methodCache.get(-1578171319)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            TextUtils.getOffsetAfter("", 0),
                            (KeyEvent.getMaxKeyCode() shr 16) + 21,
                            View.MeasureSpec.getMode(0).toChar()
                        ) as Class<*>
                        // The name arguments come from BLOCK_NAME_BYTES[1]: seed is that byte
                        // minus 1, second is seed + 3, and the third argument wraps back to seed.
                        val seed = (BLOCK_NAME_BYTES[1] - 1).toByte()
                        val second = (seed + 3).toByte()
                        method = type.getMethod(blockMethodName(seed.toInt(), second.toInt(), (second - 3).toByte()), Int::class.java)
                        ReflectionCache.methodCache.put(-1578171319, method)
                    }
                    (method as Method).invoke(null, firstSource[index]) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            val keyCount = translatedKeys.size
            // The round keys are a second translation of BLOCK_KEYS, copied in over keyCount
            // entries.
            val roundKeys = IntArray(keyCount)
            val secondSource = BLOCK_KEYS
            val copiedKeys = IntArray(secondSource.size)
            for (index in secondSource.indices) {
                copiedKeys[index] = try {
                    var method = ReflectionCache.methodCache.get(-1578171319)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            TextUtils.getOffsetAfter("", 0),
                            View.MeasureSpec.getMode(0) + 21,
                            View.combineMeasuredStates(0, 0).toChar()
                        ) as Class<*>
                        val seed = (BLOCK_NAME_BYTES[1] - 1).toByte()
                        val second = (seed + 3).toByte()
                        method = type.getMethod(blockMethodName(seed.toInt(), second.toInt(), (second - 3).toByte()), Int::class.java)
                        ReflectionCache.methodCache.put(-1578171319, method)
                    }
                    (method as Method).invoke(null, secondSource[index]) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            System.arraycopy(copiedKeys, 0, roundKeys, 0, keyCount)

            state.index = 0
            // Each block reads encoded[index] and encoded[index + 1], so encoded.size is expected
            // to be even.
            while (state.index < encoded.size) {
                // Each Int is split into its high and low 16 bits and rejoined, which restores the
                // same value. Example: 0x00410042 gives chars 0x0041 and 0x0042, and left becomes
                // 0x00410042 again.
                block[0] = (encoded[state.index] shr 16).toChar()
                block[1] = encoded[state.index].toChar()
                block[2] = (encoded[state.index + 1] shr 16).toChar()
                block[3] = encoded[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // prepareKeys is called on roundKeys before each block's rounds and again after
                // them.
                BlockCipherState.prepareKeys(roundKeys)
                // Sixteen Feistel-style rounds run here. In each one, left is XORed with that
                // round's key and mixed, a reflected call turns the mixed value and state into a
                // new value, and then the old right becomes left and the new value becomes right.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = BlockCipherState.mix(state.left)
                    val value = try {
                        var method = ReflectionCache.methodCache.get(-1574711466)
                        if (method == null) {
                            // Uptime and CPU time only feed sign expressions that give -1, 0 or 1
                            // for the class-loading arguments.
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val type = ReflectionCache.loadClass(
                                1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                                22 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                                ExpandableListView.getPackedPositionType(0L).toChar()
                            ) as Class<*>
                            val seed = (BLOCK_NAME_BYTES[1] - 1).toByte()
                            method = type.getMethod(
                                blockMethodName(seed.toInt(), seed.toInt(), seed),
                                Any::class.java, Int::class.java, Any::class.java, Any::class.java
                            )
                            ReflectionCache.methodCache.put(-1574711466, method)
                        }
                        (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = value
                }
                // After the rounds, the halves are swapped back; right is then XORed with
                // roundKeys[16] and left with roundKeys[17].
                val left = state.left
                state.left = state.right
                state.right = left
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                // ushr splits without sign extension, and toChar keeps the low 16 bits.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockCipherState.prepareKeys(roundKeys)
                // The output position is index * 2 because each input Int yields two chars.
                decoded[state.index * 2] = block[0]
                decoded[state.index * 2 + 1] = block[1]
                decoded[state.index * 2 + 2] = block[2]
                decoded[state.index * 2 + 3] = block[3]
                // No line in this loop assigns state.index, so the loop ends only if a call that
                // receives state, such as this one, changes it.
                try {
                    var method = ReflectionCache.methodCache.get(82453162)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            KeyEvent.keyCodeFromString("") + 21,
                            11 - (ViewConfiguration.getLongPressTimeout() shr 16),
                            (Gravity.getAbsoluteGravity(0, 0) + 5397).toChar()
                        ) as Class<*>
                        val seed = BLOCK_NAME_BYTES[1]
                        method = type.getMethod(
                            blockMethodName((seed - 1).toByte().toInt(), seed.toInt(), (seed - 1).toByte()),
                            Any::class.java, Any::class.java
                        )
                        ReflectionCache.methodCache.put(82453162, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept, which drops any extra chars from the final
            // block.
            return String(decoded, 0, length)
        }

        /**
         * Builds a method name for [decodeBlocks] from [BLOCK_NAME_BYTES].
         */
        private fun blockMethodName(first: Int, second: Int, third: Byte): String {
            // The length is 1 - 3 * first, and the loop returns after writing index -3 * first.
            // Example: first -1 gives four bytes: 118 - second, then three running sums that add
            // bytes from position 4 - 3 * third onward.
            val bytes = BLOCK_NAME_BYTES
            val count = first * 3
            var value = 118 - second
            var position = 4 - third * 3
            val result = ByteArray(1 - count)
            val last = 0 - count
            var index = -1
            while (true) {
                index++
                result[index] = value.toByte()
                if (index == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                value += bytes[position]
                position++
            }
        }

        /**
         * Decodes a shifted string, then optionally rotates and reverses it.
         */
        private fun decodeShifted(reverse: Boolean, offset: Int, length: Int, rotation: Int, encoded: CharArray): String {
            // Holds index, current char and rotation; reflected helpers receive it as arguments.
            val state = ShiftCipherState()
            var decoded = CharArray(length)
            state.index = 0
            // Each char is shifted by offset, passed with SHIFT_KEY through a reflected (Int,
            // Int)-to-Char method, and the result is stored back at the same position.
            while (state.index < length) {
                state.current = encoded[state.index]
                decoded[state.index] = state.current + offset
                val index = state.index
                val shifted = try {
                    var method = ReflectionCache.methodCache.get(980763438)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            20 - MotionEvent.axisFromString(""),
                            (ViewConfiguration.getTapTimeout() shr 16) + 11,
                            (5397 - TextUtils.getOffsetBefore("", 0)).toChar()
                        ) as Class<*>
                        method = type.getMethod(shiftMethodName(1, 0, 0.toByte()), Int::class.java, Int::class.java)
                        ReflectionCache.methodCache.put(980763438, method)
                    }
                    (method as Method).invoke(null, decoded[index].code, SHIFT_KEY) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[index] = shifted
                // This call receives state twice; no line in this loop assigns state.index, so the
                // loop moves forward only if this call changes it.
                try {
                    var method = ReflectionCache.methodCache.get(-953366518)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            -1 - ExpandableListView.getPackedPositionChild(0L),
                            21 - TextUtils.getCapsMode("", 0, 0),
                            TextUtils.getCapsMode("", 0, 0).toChar()
                        ) as Class<*>
                        method = type.getMethod(shiftMethodName(0, 0, 0.toByte()), Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-953366518, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Left rotation by rotation places, which needs rotation <= length. Example: length 5
            // with rotation 2 turns abcde into cdeab, as copy[0..1] goes to positions 3 and 4 and
            // copy[2..4] to positions 0 to 2.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(decoded, 0, copy, 0, length)
                System.arraycopy(copy, 0, decoded, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, decoded, 0, length - state.rotation)
            }

            // Reversal comes after the rotation: reversed[i] takes decoded[length - i - 1], so
            // abcde becomes edcba.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = decoded[length - state.index - 1]
                    // As in the first loop, state.index is not assigned here; this call shares its
                    // cache key with the one above and receives state.
                    try {
                        var method = ReflectionCache.methodCache.get(-953366518)
                        if (method == null) {
                            val packedPositionType = ExpandableListView.getPackedPositionType(0L)
                            val second = 21 - View.MeasureSpec.getMode(0)
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val type = ReflectionCache.loadClass(
                                packedPositionType,
                                second,
                                (1 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toChar()
                            ) as Class<*>
                            method = type.getMethod(shiftMethodName(0, 0, 0.toByte()), Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(-953366518, method)
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                decoded = reversed
            }

            return String(decoded)
        }

        /**
         * Builds a method name for [decodeShifted] from [SHIFT_NAME_BYTES].
         */
        private fun shiftMethodName(first: Int, second: Int, third: Byte): String {
            // With second 0, as at every call, count is 1, so first * 56 + 65 is returned as the
            // only byte before SHIFT_NAME_BYTES is read; first 0 and 1 give two different one-char
            // names.
            var value = first * 56 + 65
            var position = 3 - third * 2
            val bytes = SHIFT_NAME_BYTES
            val count = second * 3 + 1
            val result = ByteArray(count)
            var index = 0
            while (true) {
                val next = index + 1
                // For longer names, each later byte is the previous value minus bytes[position],
                // with reads starting at position 4 - 2 * third.
                result[index] = value.toByte()
                if (next == count) {
                    return String(result, Charsets.ISO_8859_1)
                }
                position++
                index = next
                value -= bytes[position]
            }
        }
    }
}
