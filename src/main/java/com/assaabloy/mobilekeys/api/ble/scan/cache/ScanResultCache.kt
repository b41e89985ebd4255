/*
 * Keeps a cache of BLE scan entries keyed by address, built from advertisement data, and reports
 * additions, updates and removals. processScanResult parses each advertisement and either creates
 * an entry through the subclass's createEntry or reuses the one stored under that address. It then
 * updates the entry and passes the refreshEntry result to the EventSink. A counter of entries
 * whose parsed header lists opening types is shared by processScanResult, the expiry path and
 * clear, and it decides which BleModeListener call is made. removeExpired can be called directly,
 * or through ExpiryCallback, which is handed to the notifier posted by the DelayedCallback that
 * startCleanup schedules and stopTracking withdraws.
 */
package com.assaabloy.mobilekeys.api.ble.scan.cache

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.ble.timeout.advertisement.AdvertisementPackage
import com.assaabloy.mobilekeys.api.ble.timeout.advertisement.AdvertisementParser
import com.assaabloy.mobilekeys.api.ble.session.scan.cache.events.BleModeListener
import com.assaabloy.mobilekeys.api.ble.session.scan.cache.events.EventSink
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.looper.DelayedCallback
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler
import com.cipher.runtime.BlockState
import com.cipher.runtime.Cursor2
import java.lang.reflect.Method
import java.util.Collections
import java.util.Comparator
import functions.UnaryFunction

/**
 * Cache for ScanResults.
 */
abstract class ScanResultCache<T : ReaderBase>(
    private val settings: BleSettings,
    scheduler: Scheduler,
    private val eventSink: EventSink,
    private val modeListener: BleModeListener
) {

    // The logger is obtained through a reflective lookup
    private val logger: Log4KeysLogger = try {
        // Reflective lookups are memoized in ReflectionCache.methodCache under a fixed int key, so
        // loadClass and getMethod run only on the first miss and later reads reuse the stored
        // Method.
        var method = ReflectionCache.methodCache[-1993214679]
        if (method == null) {
            method = (ReflectionCache.loadClass(
                43 - TextUtils.getCapsMode("", 0, 0),
                View.MeasureSpec.getSize(0).toChar(),
                759 - TextUtils.getCapsMode("", 0, 0)
            ) as Class<*>).getMethod("", Class::class.java)
            ReflectionCache.methodCache[-1993214679] = method
        }
        (method as Method).invoke(null, ScanResultCache::class.java) as Log4KeysLogger
    } catch (e: Throwable) {
        // Reflective invocation wraps failures, so the cause is rethrown to surface the underlying
        // exception; the wrapper is thrown only when it has no cause. Because this is a property
        // initializer, the constructor fails in either case.
        throw e.cause ?: e
    }
    /**
     * Keys are the address strings exactly as given in AdvertisementData; LinkedHashMap keeps
     * insertion order, which the RSSI sort relies on for ties.
     */
    private val scanResults: MutableMap<String, T> = Collections.synchronizedMap(LinkedHashMap<String, T>())
    /**
     * Receives the live map and an ExpiryCallback, which routes whatever timestamp it is given to
     * removeExpired.
     */
    private val expiryNotifier = ElapsedRealtimeNotifier(scanResults, ExpiryCallback())
    /**
     * Posted on the scheduler by startCleanup with settings.scanCleanupInterval() as its delay,
     * and withdrawn by stopTracking.
     */
    private val cleanupTask: DelayedCallback<*> =
        DelayedCallback(scheduler, expiryNotifier, settings.scanCleanupInterval())
    /**
     * Built once with the default vendor data from settings and reused for every advertisement.
     */
    private val parser = AdvertisementParser(settings.defaultAdvertisementVendorData())
    /**
     * Number of cached entries whose parsed header has non-empty openingTypes; raised and lowered
     * in processScanResult and ExpiredEntryRemover, and reset to zero by clear.
     */
    private var activeCount = 0

    /**
     * Finds cached entries by its Bluetooth address
     *
     * @param address the Bluetooth address
     * @return the cached entry or null if not found
     */
    fun findByAddress(address: String): T? {
        // A linear scan instead of a map lookup lets the match ignore case, so "aa:bb" finds an
        // entry stored under "AA:BB".
        for (entry in scanResults.values) {
            if (entry.address().equals(address, ignoreCase = true)) {
                return entry
            }
        }
        // Null also results for an empty cache.
        return null
    }

    /**
     * Get a list of all ScanResults that are in the cache, sorted by rssi.
     *
     * @return A list of all entries in the cache.
     */
    fun getSortedEntries(): List<T> {
        // Returns a new list, so later cache changes don't alter what the caller holds.
        return sortedByRssi()
    }

    /**
     * Add a new entry to the cache, or update an existing one.
     *
     * @param advertisementData the entry to be added or updated
     * @return the refreshed entry.
     */
    fun processScanResult(advertisementData: AdvertisementData): T {
        val scanResult: T
        val isNew: Boolean
        // Captured before anything is inserted, so it is true only for the first result after the
        // cache was empty; that case triggers the log and onActivate below.
        val interceptor = scanResults.isEmpty()
        val address = advertisementData.address
        // The parser gets its own copy, so the caller's byte array is not affected by parsing.
        val advertisementPackage = parser.parseStream(advertisementData.data.copyOf())
        val scanResultMap = scanResults
        val worker = scanResultMap[address]
        if (worker == null) {
            val created = createEntry(address, advertisementPackage)
            scanResult = created
            // For a new entry, the count uses the package the subclass stored in createEntry.
            if (scanResult.advertisementPackage.header.openingTypes.isNotEmpty()) {
                activeCount++
            }
            // Stored under the exact address string used for the lookup above.
            scanResultMap[address] = scanResult
            isNew = true
        }
        else {
            scanResult = worker
            isNew = false
        }
        if (!isNew) {
            // The count changes only when an entry crosses between having and not having opening
            // types. For example, an old package with types and a new one without lowers it by
            // one, while two packages that both have types leave it unchanged.
            if (scanResult.advertisementPackage.header.openingTypes.isNotEmpty() != advertisementPackage.header.openingTypes.isNotEmpty()) {
                if (advertisementPackage.header.openingTypes.isNotEmpty()) {
                    activeCount++
                }
                else if (scanResult.advertisementPackage.header.openingTypes.isNotEmpty()) {
                    activeCount--
                }
            }
        }
        // Receives the raw data, the freshly parsed package and settings.rssiSensitivity(); the
        // comparison above reads the entry's package before this call.
        scanResult.update(advertisementData, advertisementPackage, settings.rssiSensitivity())
        // Runs only for the result that made an empty cache non-empty.
        if (interceptor) {
            logger.debug(
                decodeLogMessage(
                    (Process.myTid() shr 22).toChar(),
                    ViewConfiguration.getKeyRepeatTimeout() shr 16,
                    29 - SystemClock.elapsedRealtimeNanos().compareTo(0L)
                ).intern()
            )
            modeListener.onActivate()
        }
        // Runs on every result: onDeactivate while at least one entry has opening types, and
        // onPause when none has.
        if (activeCount > 0) {
            modeListener.onDeactivate()
        }
        else {
            modeListener.onPause()
        }
        // The subclass decides which object is reported and returned; the value kept in the map is
        // still scanResult.
        val refreshed = refreshEntry(scanResult)
        // onAdded fires only when this call created the entry; every later result for that address
        // fires onUpdated.
        if (isNew) {
            eventSink.onAdded(refreshed)
        }
        else {
            eventSink.onUpdated(refreshed)
        }
        return refreshed
    }

    /**
     * Schedules the cleanup task.
     */
    private fun startCleanup() {
        // Resets the task's result and sets pending before posting, so the task starts as a fresh
        // run after its own configured delay.
        val task = cleanupTask
        val count = task.delay
        task.result = null
        task.pending = true
        task.scheduler.postDelayed(task, count)
    }

    /**
     * Removes entries that have expired, based on last seen time.
     *
     * Can also be called manually before delayed call is made.
     *
     * @param currentTime the current time, to check last scan time against
     */
    fun removeExpired(currentTime: Long) {
        val hasNoEntries = scanResults.isEmpty()

        // The cutoff is currentTime minus settings.scanTimeout(). For example, 10000 and 3000 give
        // 7000, so an entry last seen at 6999 is removed and one seen at 7000 stays.
        val scanTimeout = settings.scanTimeout()
        val entrySet = scanResults.entries
        // ExpiredEntryRemover both decides which entries go and, for each one dropped, does the
        // logging, counter change, onPause and onRemoved during this iteration.
        entrySet.removeAll(ExpiredEntryRemover(currentTime - scanTimeout))
        // Idle is signalled only when this call emptied a cache that held entries; a call on an
        // already empty cache does nothing more.
        if (scanResults.isEmpty() && !hasNoEntries) {
            val minVolume = AudioTrack.getMinVolume()
            // The minimum volume is reduced to -1, 0 or 1 before it is used as a decodeLogMessage
            // argument.
            val volumeSign = if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1
            logger.debug(
                decodeLogMessage(
                    (10557 - TextUtils.getOffsetAfter("", 0)).toChar(),
                    28 - volumeSign,
                    ImageFormat.getBitsPerPixel(0) + 40
                ).intern()
            )
            modeListener.doIdle()
        }
    }

    /**
     * Cancels the pending cleanup and schedules it again.
     */
    fun shutdown() {
        // Withdraws any pending posting first, so the cleanup delay restarts from now.
        stopTracking()
        startCleanup()
    }

    /**
     * Cancels the pending cleanup.
     */
    fun stopTracking() {
        val task = cleanupTask
        // The task's pending flag is cleared as well as its scheduler posting, so both agree.
        task.pending = false
        task.scheduler.remove(task)
    }

    /**
     * Removes all entries from the cache.
     */
    fun clear() {
        // No onRemoved events or listener calls are made for the dropped entries; the counter is
        // reset because no entry remains to count.
        scanResults.clear()
        activeCount = 0
    }

    /**
     * Get a sorted list by RSSI (strongest to weakest)
     *
     * @return a list of T, sorted by the RSSI of the T.
     */
    private fun sortedByRssi(): List<T> {
        // Entries with equal RSSI keep map insertion order, because sortedWith is a stable sort.
        return scanResults.values.sortedWith(RssiComparator<T>())
    }

    /**
     * Create a new entry according to the type of T the implementing cache uses.
     *
     * @param address the new Bluetooth address
     * @param advertisementPackage the package to be interpreted
     * @return the new entry
     */
    abstract fun createEntry(address: String, advertisementPackage: AdvertisementPackage): T

    /**
     * Returns a possibly updated entry.
     *
     * @param entry the cached entry
     * @return the entry to report
     */
    abstract fun refreshEntry(entry: T): T

    private companion object {

        /**
         * decodeMemberName reads this from index start+5 onward, adding each byte to a running
         * value.
         */
        private val memberNameData: ByteArray? = byteArrayOf()
        private val memberNameBase = 5
        private val messageData = charArrayOf()
        /**
         * Passed unchanged into the second per-character call of decodeLogMessage.
         */
        private const val messageKey = 6543295627167842807L

        private val removalNameData: ByteArray? = byteArrayOf()
        /**
         * Each element is transformed through a reflective call in decodeRemovalMessage to build
         * the round schedule.
         */
        private val removalKeys: IntArray? = intArrayOf()

        /**
         * Decodes an encoded log message.
         */
        private fun decodeLogMessage(key: Char, offset: Int, length: Int): String {
            // The cursor carries the loop index, and only the reflective call at the end of each
            // pass changes it, so each loop ends only if that call moves cursor.index forward.
            val cursor = Cursor2()
            val values = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val position = cursor.index
                // Characters are read from messageData starting at offset, one for each output
                // position.
                val encoded = messageData[offset + cursor.index]
                val mixed = try {
                    var method = ReflectionCache.methodCache[1669980602]
                    if (method == null) {
                        val timeoutSign = ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)
                        val cpuTimeSign = Process.getElapsedCpuTime().compareTo(0L)
                        val type = ReflectionCache.loadClass(
                            timeoutSign + 17,
                            (TextUtils.lastIndexOf("", '0', 0, 0) + 35540).toChar(),
                            1775 - cpuTimeSign
                        ) as Class<*>
                        method = type.getMethod(
                            decodeMemberName(-1, 7, (memberNameBase - 5).toByte().toInt()),
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache[1669980602] = method
                    }
                    (method as Method).invoke(null, encoded.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val index = cursor.index.toLong()
                val decoded = try {
                    var method = ReflectionCache.methodCache[-187995844]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            19 - (Process.myPid() shr 22),
                            (59259 - TextUtils.indexOf("", '0', 0)).toChar(),
                            Color.red(0) + 1624
                        ) as Class<*>
                        method = type.getMethod(
                            decodeMemberName(-1, 6, (memberNameBase - 5).toByte().toInt()),
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache[-187995844] = method
                    }
                    (method as Method).invoke(null, mixed, index, messageKey, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[position] = decoded
                try {
                    var method = ReflectionCache.methodCache[580285982]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            18 - TextUtils.indexOf("", '0', 0, 0),
                            (46516 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar(),
                            1892 - TextUtils.lastIndexOf("", '0', 0, 0)
                        ) as Class<*>
                        method = type.getMethod(decodeMemberName(-1, 0, 0), Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[580285982] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The second pass narrows each Long to Int and then to Char, keeping only the low 16
            // bits.
            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                chars[cursor.index] = values[cursor.index].toInt().toChar()
                try {
                    var method = ReflectionCache.methodCache[580285982]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            18 - TextUtils.indexOf("", '0', 0, 0),
                            (MotionEvent.axisFromString("") + 46517).toChar(),
                            Color.argb(0, 0, 0, 0) + 1893
                        ) as Class<*>
                        method = type.getMethod(decodeMemberName(-1, 0, 0), Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[580285982] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(chars)
        }

        /**
         * Decodes the name of a reflectively looked up member.
         */
        private fun decodeMemberName(start: Short, shift: Short, count: Int): String {
            // Builds (count*4)+1 bytes. The first is 110 - shift, and each later one adds
            // data[position] to the previous value, with position starting at start+5; for
            // example, count 1 gives five bytes from four table reads.
            var value = 110 - shift
            val data = memberNameData
            var position = start + 4
            val size = (count shl 2) + 1
            val bytes = ByteArray(size)
            var written = 0
            // Without a table, the first byte is position+size instead; with size 1 the loop
            // returns before data is dereferenced.
            if (data == null) {
                value = position + size
            }
            while (true) {
                position++
                val next = written + 1
                bytes[written] = value.toByte()
                if (next == size) {
                    // Each byte is masked to 0..255 and widened to Char directly, so no charset is
                    // involved.
                    return String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                written = next
                value += data!![position]
            }
        }

        /**
         * Decodes an encoded log message of the expiry check.
         */
        private fun decodeRemovalMessage(data: IntArray, length: Int): String {
            // Treats data as 64-bit blocks of two Ints: a left and a right half go through sixteen
            // keyed rounds and are then written out as four chars per block.
            val state = BlockState()
            val block = CharArray(4)
            val output = CharArray(data.size shl 1)
            var keys = removalKeys
            if (keys != null) {
                val transformed = IntArray(keys.size)
                for (i in keys.indices) {
                    val key = keys[i]
                    transformed[i] = try {
                        var method = ReflectionCache.methodCache[1223551491]
                        if (method == null) {
                            val threadTimeSign = SystemClock.currentThreadTimeMillis().compareTo(-1L)
                            val timeoutSign = ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)
                            val type = ReflectionCache.loadClass(
                                19 - threadTimeSign,
                                View.combineMeasuredStates(0, 0).toChar(),
                                timeoutSign + 1120
                            ) as Class<*>
                            method = type.getMethod(decodeRemovalMemberName(-1, 0, 1), Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[1223551491] = method
                        }
                        (method as Method).invoke(null, key) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                keys = transformed
            }
            // The schedule is sized from the first transformed array and filled from the second by
            // the arraycopy below.
            val schedule = IntArray(keys!!.size)
            var source = removalKeys
            if (source != null) {
                val transformed = IntArray(source.size)
                for (i in source.indices) {
                    val key = source[i]
                    transformed[i] = try {
                        var method = ReflectionCache.methodCache[1223551491]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                18 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                                (TextUtils.indexOf("", '0') + 1).toChar(),
                                MotionEvent.axisFromString("") + 1122
                            ) as Class<*>
                            method = type.getMethod(decodeRemovalMemberName(-1, 0, 1), Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[1223551491] = method
                        }
                        (method as Method).invoke(null, key) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                source = transformed
            }
            System.arraycopy(source, 0, schedule, 0, schedule.size)
            state.index = 0
            // Each pass reads data[index] and data[index+1] and writes four chars from index*2,
            // and state.index changes only through the reflective call at the end of the pass.
            while (state.index < data.size) {
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                // Each Int is split into high and low 16-bit chars and rebuilt, giving left from
                // data[index] and right from data[index+1].
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // The schedule is reversed before the rounds and reversed back afterwards, so
                // every block starts from the same order.
                BlockState.reverseKeys(schedule)
                // Each round XORs left with schedule[round], mixes it and combines it through a
                // reflective call; the old right becomes left and the call's result becomes right.
                for (round in 0 until 16) {
                    state.left = state.left xor schedule[round]
                    val mixed = BlockState.mix(state.left)
                    val next = try {
                        var method = ReflectionCache.methodCache[717545156]
                        if (method == null) {
                            val threadTimeSign = SystemClock.currentThreadTimeMillis().compareTo(-1L)
                            val type = ReflectionCache.loadClass(
                                ((Process.getThreadPriority(0) + 20) shr 6) + 55,
                                (threadTimeSign - 1).toChar(),
                                TextUtils.indexOf("", '0') + 588
                            ) as Class<*>
                            method = type.getMethod(
                                "",
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.methodCache[717545156] = method
                        }
                        (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = next
                }
                // After the last round the halves are swapped back and XORed with schedule[16] and
                // schedule[17], so the schedule needs at least 18 elements.
                val swapped = state.left
                state.left = state.right
                state.right = swapped
                state.right = state.right xor schedule[16]
                state.left = state.left xor schedule[17]
                // ushr fills the top bits with zeros, so each high char comes out independent of
                // the sign of the half.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockState.reverseKeys(schedule)
                output[state.index shl 1] = block[0]
                output[(state.index shl 1) + 1] = block[1]
                output[(state.index shl 1) + 2] = block[2]
                output[(state.index shl 1) + 3] = block[3]
                try {
                    var method = ReflectionCache.methodCache[-1920348443]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            Color.argb(0, 0, 0, 0) + 19,
                            (39339 - (KeyEvent.getMaxKeyCode() shr 16)).toChar(),
                            1698 - (KeyEvent.getMaxKeyCode() shr 16)
                        ) as Class<*>
                        method = type.getMethod(decodeRemovalMemberName(-1, 0, 0), Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[-1920348443] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // output holds data.size*2 chars, and only the first length of them are returned.
            return String(output, 0, length)
        }

        /**
         * Decodes the name of a reflectively looked up member used by the expiry check.
         */
        private fun decodeRemovalMemberName(start: Byte, span: Byte, scale: Short): String {
            // Writes 1 - span*3 bytes. The first is 105 - scale*3, and each later one adds
            // removalNameData[position], with position starting at start+5; for example, span -1
            // gives four bytes.
            var value = 105 - scale * 3
            var position = start + 4
            val data = removalNameData
            val width = span * 3
            val bytes = ByteArray(1 - width)
            val last = 0 - width
            var written = 0
            if (data == null) {
                value = position + value
            }
            while (true) {
                position++
                bytes[written] = value.toByte()
                // Returns once index -width, the last slot, has been written.
                if (written == last) {
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                written++
                value += data!![position]
            }
        }
    }

    /**
     * A comparator to compare two items of the cache by their RSSI
     */
    private class RssiComparator<T : ReaderBase> : Comparator<T> {
        /**
         * Compare Rssi of two entries
         * @return -1 if lhs.rssi is greater, 1 if rhs.rssi is greater, 0 if equal
         */
        override fun compare(lhs: T, rhs: T): Int {
            // The stronger signal sorts first: lhs at -40 against rhs at -70 gives -1, which
            // places lhs before rhs.
            return when {
                rhs.scanRssiHolder.rssi == lhs.scanRssiHolder.rssi -> {
                    0
                }

                rhs.scanRssiHolder.rssi < lhs.scanRssiHolder.rssi -> {
                    -1
                }

                else -> {
                    1
                }
            }
        }
    }

    private inner class ExpiredEntryRemover(private val cutoff: Long) :
        Function1<MutableMap.MutableEntry<String, T>, Boolean> {
        override operator fun invoke(entry: MutableMap.MutableEntry<String, T>): Boolean {
            val scanResult = entry.value
            // The comparison is strict, so an entry whose lastSeen equals the cutoff is kept.
            val result = cutoff > scanResult.scanRssiHolder.lastSeen
            if (result) {
                logger.debug(
                    decodeRemovalMessage(
                        intArrayOf(),
                        32 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)
                    ).intern(),
                    scanResult
                )
                // Only entries that counted toward activeCount lower it, and onPause fires once
                // the count reaches zero or below.
                if (scanResult.advertisementPackage.header.openingTypes.isNotEmpty()) {
                    activeCount--
                    if (activeCount <= 0) {
                        logger.debug(
                            decodeRemovalMessage(
                                intArrayOf(),
                                59 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)
                            ).intern()
                        )
                        modeListener.onPause()
                    }
                }
                // The subclass chooses which object is reported as removed; onRemoved runs while
                // the entry is still in the map, before removeAll drops it.
                val removed = refreshEntry(scanResult)
                eventSink.onRemoved(removed)
            }
            // Returning true makes removeAll remove this entry through the iterator.
            return result
        }
    }

    /**
     * Lets the notifier call removeExpired with the timestamp the notifier supplies.
     */
    private inner class ExpiryCallback : UnaryFunction<Long, Unit> {

        override operator fun invoke(timestamp: Long) {
            removeExpired(timestamp)
        }
    }
}
