/*
 * Records analytics events and sends each one to a SqliteListener wrapped in a JSON envelope. The
 * constructor connects storage, config, a database, a time check and a listener, then loads start
 * times, properties and the session id from a PersistentEventStore. markEnd stores a start time
 * for a category through decodeBridge and recordStart. A later sendEvent for the same category
 * reports the elapsed seconds and clears that start time. JSON key names and some fixed values are
 * built at runtime by decodeString and decodeText, which read companion tables and call methods
 * found through ReflectionCache and cached by integer id.
 */
package com.assaabloy.mobilekeys.api.analytics.device

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.analytics.RequestSpec
import com.assaabloy.mobilekeys.api.analytics.AnalyticsListener
import com.assaabloy.mobilekeys.api.analytics.config.AnalyticsConfig
import com.assaabloy.mobilekeys.api.analytics.event.store.AnalyticsStorage
import com.assaabloy.mobilekeys.api.analytics.event.store.EventStore
import com.assaabloy.mobilekeys.api.analytics.event.store.SqliteEventStore
import com.assaabloy.mobilekeys.api.analytics.event.store.PersistentEventStore
import com.assaabloy.mobilekeys.api.analytics.impl.listener.DefaultAnalyticsListener
import com.assaabloy.mobilekeys.api.analytics.event.model.EnabledCheck
import com.assaabloy.mobilekeys.api.analytics.event.model.SystemTimeProvider
import com.assaabloy.mobilekeys.api.analytics.device2.DeviceProbe
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.decoder.cursor.CharCursor2
import com.decoder.cursor.DecodeCursor
import java.lang.reflect.Method
import java.util.UUID
import org.json.JSONObject

/**
 * Each instance owns one SqliteListener and one PersistentEventStore. startTimes and properties
 * are in-memory copies, and every mutating method changes the store and the copy together so the
 * two stay in step.
 */
class EventRecorder(context: Context, private val settings: RequestSpec) {
    /**
     * This is a property initializer that precedes the init block, so Kotlin runs it first. That
     * makes tableName and sliceIndex available when init opens both stores.
     */
    private val analyticsStorage: AnalyticsStorage = AnalyticsStorage(context, settings)
    private val listener: SqliteListener
    private val eventStore: EventStore
    /**
     * Maps a category to its start time in epoch milliseconds. recordStart fills it and sendEvent
     * reads and removes the entry.
     */
    private val startTimes: MutableMap<String, Long>
    /**
     * Copied field by field into the data of every event sent.
     */
    private val properties: JSONObject
    private val deviceContext: DeviceInfo3
    /**
     * Read once at construction and attached to every event sent by this instance.
     */
    private val sessionId: String

    init {
        val config: AnalyticsConfig = AnalyticsConfig.getInstance(context)
        // The SqliteEventStore is given to the listener. The PersistentEventStore below gets the
        // same table name and formatted slice index but is a separate object.
        val database = SqliteEventStore(analyticsStorage.tableName, DeviceProbe.formatTimestamp(analyticsStorage.sliceIndex))
        val timeProvider: EnabledCheck = SystemTimeProvider(context)
        // If settings.listener is null, a DefaultAnalyticsListener is used, so the SqliteListener
        // always receives a non-null listener.
        val provided: AnalyticsListener = settings.listener ?: DefaultAnalyticsListener()
        listener = SqliteListener(settings, config, database, timeProvider, provided)
        eventStore = PersistentEventStore(analyticsStorage.tableName, DeviceProbe.formatTimestamp(analyticsStorage.sliceIndex))
        // These reads must follow the assignment of eventStore. startTimes comes from getPayload
        // and properties from getCounters.
        startTimes = eventStore.getPayload()
        properties = eventStore.getCounters()
        deviceContext = DeviceInfo3(context)
        sessionId = eventStore.getSessionId()
    }

    /**
     * Hands the whole map to the store as one JSONObject, then merges each entry into the
     * in-memory properties. A duplicate key overwrites the earlier value, and keys absent from
     * entries stay in memory.
     */
    fun putProperties(entries: Map<String, Any>) {
        eventStore.setPayload(JSONObject(entries as Map<*, *>))
        for ((key, value) in entries) {
            properties.put(key, value)
        }
    }

    /**
     * Removes the key from the store first, then from memory. JSONObject.remove returns null for a
     * missing key and does not throw.
     */
    fun removeProperty(key: String) {
        eventStore.removeCounter(key)
        properties.remove(key)
    }

    /**
     * Builds the event data from attributes (an empty object when attributes is null), the session
     * id, all properties, device info and an optional duration. It then wraps that data in an
     * envelope with the category, a fresh record id, settings.path, settings.endpoint, a timestamp
     * and two fixed decoded pairs.
     */
    fun sendEvent(category: String, attributes: Map<String, Any>?) {
        val eventData = if (attributes != null) JSONObject(attributes as Map<*, *>) else JSONObject()
        // The decode offset is derived from a ViewConfiguration value. The decoded result is the
        // key name under which sessionId is stored.
        val jumpTapTimeout = ViewConfiguration.getJumpTapTimeout()
        val userKey = arrayOfNulls<Any>(1)
        decodeString((jumpTapTimeout shr 16) + 127, null, null, "", userKey)
        eventData.put((userKey[0] as String).intern(), sessionId)
        // Captured once and used for both the duration and the envelope timestamp, so the two
        // values agree.
        val now = System.currentTimeMillis()
        // Properties are written after the attributes and session id, so a property with the same
        // name replaces either of them.
        val iterator = properties.keys()
        while (iterator.hasNext()) {
            val key = iterator.next() as String
            eventData.put(key, properties.get(key))
        }
        deviceContext.putDeviceInfo(eventData)
        // A duration is added only if markEnd ran for this category after the last sendEvent of
        // it.
        val started = startTimes[category]
        if (started != null) {
            val delta = (TextUtils.getTrimmedLength("") + 23).toShort()
            val mask = (-46 - TextUtils.getCapsMode("", 0, 0)).toByte()
            val trimmedLength = TextUtils.getTrimmedLength("")
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val durationKey = arrayOfNulls<Any>(1)
            // Decodes the key name for the duration. The arguments combine fixed numbers with
            // platform calls.
            decodeText(delta, mask, 1129366030 - trimmedLength,
                packedPositionForGroup.compareTo(0L) - 84,
                (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 462713956, durationKey)
            // Gives seconds as a double. For example, started 1000000 and now 1002500 give 1002.5
            // - 1000.0 = 2.5.
            val duration = now / 1000.0 - started / 1000.0
            eventData.put((durationKey[0] as String).intern(), duration)
            // The start time is cleared in memory and in the store. Until markEnd is called again,
            // later sends of this category carry no duration.
            startTimes.remove(category)
            eventStore.removeStartTime(category)
        }
        // A random UUID that is both written into the envelope and passed to the listener as the
        // record key.
        val recordId = UUID.randomUUID().toString()
        val envelope = JSONObject()

        val maximumDrawingCacheSize = ViewConfiguration.getMaximumDrawingCacheSize()
        val categoryKey = arrayOfNulls<Any>(1)
        decodeString((maximumDrawingCacheSize shr 24) + 127, null, null, "", categoryKey)
        envelope.put((categoryKey[0] as String).intern(), category)

        val touchSlop = ViewConfiguration.getTouchSlop()
        val idKey = arrayOfNulls<Any>(1)
        decodeString((touchSlop shr 8) + 127, null, null, "", idKey)
        envelope.put((idKey[0] as String).intern(), recordId)

        // For this pair both the name and the value are decoded. Neither depends on the caller's
        // input.
        val mode = View.MeasureSpec.getMode(0)
        val fixedKey = arrayOfNulls<Any>(1)
        decodeString(mode + 127, null, null, "", fixedKey)
        val fixedName = (fixedKey[0] as String).intern()
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        // The delta, mask, start, length key and seed below select and transform one entry in the
        // byte or short table. See decodeText.
        val fixedDelta = (69 - currentThreadTimeMillis.compareTo(-1L)).toShort()
        val fixedMask = (ImageFormat.getBitsPerPixel(0) - 72).toByte()
        val indexOf = TextUtils.indexOf("", "", 0, 0)
        val normalizeMetaState = KeyEvent.normalizeMetaState(0)
        val touchSlop2 = ViewConfiguration.getTouchSlop()
        val fixedValue = arrayOfNulls<Any>(1)
        decodeText(fixedDelta, fixedMask, indexOf + 1129366038, -77 - normalizeMetaState,
            462714017 - (touchSlop2 shr 8), fixedValue)
        envelope.put(fixedName, (fixedValue[0] as String).intern())

        val packedPositionType = ExpandableListView.getPackedPositionType(0L)
        val pathKey = arrayOfNulls<Any>(1)
        decodeString(127 - packedPositionType, null, null, "", pathKey)
        // Puts settings.path under a decoded key.
        envelope.put((pathKey[0] as String).intern(), settings.path)

        val sourceDelta = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 35).toShort()
        val length = PointF.length(0.0f, 0.0f)
        val sourceMask = (-114 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).toByte()
        val currentThreadTimeMillis2 = SystemClock.currentThreadTimeMillis()
        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val green = Color.green(0)
        val sourceKey = arrayOfNulls<Any>(1)
        decodeText(sourceDelta, sourceMask, currentThreadTimeMillis2.compareTo(-1L) + 1129366052,
            (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) - 87,
            green + 462714035, sourceKey)
        // Puts settings.endpoint under a decoded key.
        envelope.put((sourceKey[0] as String).intern(), settings.endpoint)

        val secondDelta = (102 - ImageFormat.getBitsPerPixel(0)).toShort()
        val uptimeMillis = SystemClock.uptimeMillis()
        val secondMask = (uptimeMillis.compareTo(0L) - 47).toByte()
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val mode2 = View.MeasureSpec.getMode(0)
        val rgb = Color.rgb(0, 0, 0)
        val secondKey = arrayOfNulls<Any>(1)
        // Decodes the name of the second fixed pair. The next decodeText call decodes its value.
        decodeText(secondDelta, secondMask, elapsedRealtimeNanos.compareTo(0L) + 1129366057, -82 - mode2,
            445936804 - rgb, secondKey)
        val secondName = (secondKey[0] as String).intern()
        val secondValueDelta = (63 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toShort()
        val secondValueMask = (-65 - ExpandableListView.getPackedPositionType(0L)).toByte()
        val elapsedCpuTime = Process.getElapsedCpuTime()
        val elapsedRealtimeNanos2 = SystemClock.elapsedRealtimeNanos()
        val length2 = PointF.length(0.0f, 0.0f)
        val secondValue = arrayOfNulls<Any>(1)
        decodeText(secondValueDelta, secondValueMask, 1129366069 - elapsedCpuTime.compareTo(0L),
            -83 - elapsedRealtimeNanos2.compareTo(0L),
            462714017 - (if (length2 > 0.0f) 1 else if (length2 == 0.0f) 0 else -1), secondValue)
        envelope.put(secondName, (secondValue[0] as String).intern())

        val timeDelta = (-87 - ((Process.getThreadPriority(0) + 20) shr 6)).toShort()
        val timeMask = (-33 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toByte()
        val packedPositionChild = ExpandableListView.getPackedPositionChild(0L)
        val minVolume = AudioTrack.getMinVolume()
        val maximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity()
        val timeKey = arrayOfNulls<Any>(1)
        decodeText(timeDelta, timeMask, 1129366075 - packedPositionChild,
            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) - 89,
            (maximumFlingVelocity shr 16) + 462714036, timeKey)
        // The timestamp is formatted from the same value of now that the duration used.
        envelope.put((timeKey[0] as String).intern(), DeviceProbe.formatMillis(now))

        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val propertiesKey = arrayOfNulls<Any>(1)
        decodeString(globalActionKeyTimeout.compareTo(0L) + 126, null, null, "", propertiesKey)
        // The event data is nested as one object under the last key. The whole envelope then goes
        // to the listener under recordId.
        envelope.put((propertiesKey[0] as String).intern(), eventData)
        listener.sendEvent(recordId, envelope)
    }

    /**
     * Routes through decodeBridge, which ignores its integer arguments and stores the current time
     * as the start of category. Calling it again before sendEvent overwrites the earlier start.
     */
    fun markEnd(category: String) {
        decodeBridge(arrayOf<Any?>(this, category), 806614352, -806614352, System.identityHashCode(this))
    }

    /**
     * Passes the task straight to the listener. Where and when it runs is up to SqliteListener.
     */
    fun submitTask(task: () -> Unit) {
        listener.submitTask(task)
    }

    /**
     * Passes the task straight to the listener's retry submission.
     */
    fun submitRetryTask(task: () -> Unit) {
        listener.submitRetryTask(task)
    }

    /**
     * Wraps the listener in a one-element array and passes it to SqliteListener.dispatch with
     * fixed integers and its identity hash.
     */
    fun logInstance() {
        val os = arrayOfNulls<Any>(1)
        os[0] = listener
        SqliteListener.dispatch(os, -1024780713, 1024780714, System.identityHashCode(os[0]))
    }

    companion object {
        // 0xfb9601457639eac5 as a signed long
        private const val XOR_MASK = -0x469FEBA89C6153BL

        /**
         * Read by decodeName. If it is null, decodeName takes a different starting value.
         */
        private var encodedBytes: ByteArray? = ByteArray(0)
        private var keyOffset = 46
        /**
         * decodeText reads this table when byteTable is null.
         */
        private var shortTable: ShortArray? = null
        /**
         * Private and only read in this class.
         */
        private var useByteTable = true
        /**
         * decodeString checks this first. While it is true, only the byteSource path runs, and
         * codes and charSource are not read.
         */
        private var useCharTable = true
        /**
         * Before decoding, decodeString maps each entry through a reflected char method into a
         * copy, so this array itself is not changed.
         */
        private var charTable: CharArray? = CharArray(0)
        /**
         * Passed to a reflected int method to produce the key that decodeString subtracts from
         * each table char.
         */
        private var charOffset = -1530611769
        /**
         * Passed as the multiplier argument to the reflected call that starts each decodeText
         * result.
         */
        private var saltB = -1840094971
        /**
         * Used as a salt to get the length in decodeText, and added, after unmasking, to a length
         * read from the table.
         */
        private var saltA = 1983507096
        private var saltC = -896084169
        /**
         * Shared by every instance. In decodeText, null selects shortTable for the length and for
         * the characters.
         */
        private var byteTable: ByteArray? = ByteArray(0)

        @JvmStatic
        fun decodeBridge(os: Array<Any?>, first: Int, second: Int, hash: Int): Any? {
            // Only os is used. The three integers have no effect on the result.
            return recordStart(os)
        }

        // Stores the current time as the start time of the event named in os[1].
        private fun recordStart(os: Array<Any?>): Any? {
            // Preconditions: os[0] must be an EventRecorder and os[1] a String, otherwise the
            // casts throw ClassCastException.
            val instance = os[0] as EventRecorder
            val key = os[1] as String
            val value = System.currentTimeMillis()
            instance.startTimes[key] = value
            // Writes the same millisecond value to the store, so it is available after the next
            // construction.
            instance.eventStore.addToCounter(key, value)
            return null
        }

        // Decodes an obfuscated string from the char table into os[0].
        private fun decodeString(offset: Int, codes: IntArray?, charSource: String?, byteSource: String?, os: Array<Any?>) {
            val bytes = if (byteSource != null) (byteSource as java.lang.String).getBytes("") else null
            val chars = charSource?.toCharArray()
            val cursor = CharCursor2()
            var table = charTable
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                for (index in 0 until length) {
                    val c = table[index]
                    val charValue = try {
                        val args = arrayOf<Any?>(c.code)
                        // Methods are resolved once through ReflectionCache.resolveClass and then
                        // served from ReflectionCache.cache under a fixed integer id.
                        var method = ReflectionCache.cache.get(476874031)
                        if (method == null) {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            method = (ReflectionCache.resolveClass(uptimeMillis.compareTo(0L) + 16,
                                (39837 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar(),
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 911) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(476874031, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Rethrows the cause of a reflective failure, such as the exception a
                        // reflected method threw, so callers see the original error.
                        throw e.cause ?: e
                    }
                    mapped[index] = charValue
                }
                // The mapped copy is used only locally. It is recomputed on every call because
                // charTable is never replaced.
                table = mapped
            }
            // The key comes from passing charOffset through a reflected static method of type int
            // to int.
            val seed = charOffset
            val key = try {
                val args = arrayOf<Any?>(seed)
                var method = ReflectionCache.cache.get(84440876)
                if (method == null) {
                    val length = PointF.length(0.0f, 0.0f)
                    val type = ReflectionCache.resolveClass(20 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                        View.MeasureSpec.getMode(0).toChar(), ImageFormat.getBitsPerPixel(0) + 2253) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName((-1).toShort(), 0, 2, name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(84440876, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (useCharTable) {
                // Requires byteSource to be non-null. Otherwise the !! throws
                // NullPointerException.
                cursor.length = bytes!!.size
                val result = CharArray(cursor.length)
                cursor.position = 0
                while (cursor.position < cursor.length) {
                    // The table index is the byte plus offset. The table char's code minus the key
                    // is narrowed to Char.
                    result[cursor.position] = (table!![bytes[cursor.length - 1 - cursor.position] + offset].code - key).toChar()
                    try {
                        // The loop never increments position itself. It ends only if this
                        // reflected call, which gets the cursor twice, moves the cursor forward.
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = ReflectionCache.cache.get(-79246954)
                        if (method == null) {
                            val type = ReflectionCache.resolveClass(19 - ExpandableListView.getPackedPositionType(0L),
                                View.resolveSizeAndState(0, 0, 0).toChar(), View.MeasureSpec.getMode(0) + 2233) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName((-1).toShort(), 0, 0, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(-79246954, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                os[0] = String(result)
                return
            }
            if (useByteTable) {
                // Same pattern as above, but the char code has offset subtracted instead of added.
                cursor.length = chars!!.size
                val result = CharArray(cursor.length)
                cursor.position = 0
                while (cursor.position < cursor.length) {
                    result[cursor.position] = (table!![chars[cursor.length - 1 - cursor.position].code - offset].code - key).toChar()
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = ReflectionCache.cache.get(-79246954)
                        if (method == null) {
                            val type = ReflectionCache.resolveClass(19 - KeyEvent.getDeadChar(0, 0),
                                (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                                (ViewConfiguration.getWindowTouchSlop() shr 8) + 2233) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName((-1).toShort(), 0, 0, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(-79246954, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                os[0] = String(result)
                return
            }
            // Requires codes to be non-null. Unlike the other paths, this loop advances the cursor
            // itself.
            cursor.length = codes!!.size
            val result = CharArray(cursor.length)
            cursor.position = 0
            while (cursor.position < cursor.length) {
                result[cursor.position] = (table!![codes[cursor.length - 1 - cursor.position] - offset].code - key).toChar()
                cursor.position++
            }
            os[0] = String(result)
        }

        // Decodes an obfuscated string from the byte or short table into os[0].
        private fun decodeText(delta: Short, mask: Byte, start: Int, lengthKey: Int, seed: Int, os: Array<Any?>) {
            val cursor = DecodeCursor()
            val builder = StringBuilder()
            val salt = saltA
            // The length comes from passing (lengthKey, saltA) to a reflected static method of
            // type int, int to int.
            var count = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = salt
                args[0] = lengthKey
                var method = ReflectionCache.cache.get(-1345321603)
                if (method == null) {
                    val first = 20 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val type = ReflectionCache.resolveClass(first,
                        (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar(),
                        elapsedRealtimeNanos.compareTo(0L) + 2330) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName((-1).toShort(), 0, 10, name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(-1345321603, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // A value of -1 means the length is stored in a table. fromTable is also added to the
            // start index below.
            val fromTable = if (count == -1) 1 else 0
            if (fromTable != 0) {
                var table = byteTable
                if (table != null) {
                    val length = table.size
                    val mapped = ByteArray(length)
                    for (index in 0 until length) {
                        val b = table[index]
                        val byteValue = try {
                            val args = arrayOf<Any?>(b.toInt())
                            var method = ReflectionCache.cache.get(1934978213)
                            if (method == null) {
                                val first = TextUtils.getOffsetBefore("", 0) + 18
                                val second = (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
                                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val type = ReflectionCache.resolveClass(first, second,
                                    1643 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName((-1).toShort(), 0, 12, name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.cache.put(1934978213, method)
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mapped[index] = byteValue
                    }
                    table = mapped
                }
                // The mapped copy only serves as a null check. The length itself is read from the
                // original byteTable.
                if (table != null) {
                    val source = byteTable
                    val offsetSalt = saltC
                    // The table position of the stored length comes from passing (start, saltC) to
                    // the same reflected method.
                    val position = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = offsetSalt
                        args[0] = start
                        var method = ReflectionCache.cache.get(-1345321603)
                        if (method == null) {
                            val first = TextUtils.lastIndexOf("", '0') + 21
                            val second = View.MeasureSpec.getMode(0).toChar()
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            val type = ReflectionCache.resolveClass(first, second,
                                packedPositionForChild.compareTo(0L) + 2332) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName((-1).toShort(), 0, 10, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(-1345321603, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The unmasked entry plus the unmasked saltA is narrowed to a byte and
                    // sign-extended, so a length read here lies in -128..127.
                    count = ((source!![position].toLong() xor XOR_MASK).toInt().toByte() +
                        (saltA.toLong() xor XOR_MASK).toInt()).toByte().toInt()
                } else {
                    // When byteTable is null, the length is read from shortTable at start plus the
                    // unmasked saltC and narrowed to a Short.
                    count = ((shortTable!![start + (saltC.toLong() xor XOR_MASK).toInt()].toLong() xor XOR_MASK).toInt().toShort() +
                        (saltA.toLong() xor XOR_MASK).toInt()).toShort().toInt()
                }
            }
            // A count of zero or less skips decoding and leaves an empty string in os[0].
            if (count > 0) {
                // The index points at the last entry to read. Later chars step it down by one
                // each.
                cursor.index = start + count - 2 + (saltC.toLong() xor XOR_MASK).toInt() + fromTable
                val multiplier = saltB
                // The reflected call gets the cursor, seed, saltB and builder. The object it
                // returns has cursor.current appended, so the call has to set that field.
                val appended = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = builder
                    args[2] = multiplier
                    args[1] = seed
                    args[0] = cursor
                    var method = ReflectionCache.cache.get(-1005781784)
                    if (method == null) {
                        val type = ReflectionCache.resolveClass(AndroidCharacter.getMirror('0').code - 29,
                            (30483 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar(),
                            2155 - TextUtils.indexOf("", "", 0, 0)) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName((-1).toShort(), 0, 11, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Any::class.java)
                        ReflectionCache.cache.put(-1005781784, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (appended as StringBuilder).append(cursor.current)
                // Each char is derived from the one before it, so the starting char must be in
                // place before the loop.
                cursor.previous = cursor.current
                var table = byteTable
                if (table != null) {
                    val length = table.size
                    val unmasked = ByteArray(length)
                    for (index in 0 until length) {
                        unmasked[index] = (table[index].toLong() xor XOR_MASK).toInt().toByte()
                    }
                    table = unmasked
                }
                // Non-null byteTable makes every further char come from byteTable; otherwise they
                // come from shortTable.
                val useBytes = table != null
                cursor.count = 1
                // Adds count - 1 further chars. For example, previous 'a' (97) with entry + delta
                // = 5 and mask 3 gives 97 + (5 xor 3) = 103, which is 'g'.
                while (cursor.count < count) {
                    if (useBytes) {
                        val decoded = (byteTable!![cursor.index--].toLong() xor XOR_MASK).toInt().toByte()
                        // The sum is narrowed to a byte and sign-extended before the xor with the
                        // sign-extended mask, so it can lower the code as well as raise it.
                        cursor.current = (cursor.previous.code + ((decoded + delta).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val decoded = (shortTable!![cursor.index--].toLong() xor XOR_MASK).toInt().toShort()
                        cursor.current = (cursor.previous.code + ((decoded + delta).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(cursor.current)
                    cursor.previous = cursor.current
                    cursor.count++
                }
            }
            os[0] = builder.toString()
        }

        // Decodes a reflected method name into os[0].
        private fun decodeName(base: Short, count: Int, start: Int, os: Array<Any?>) {
            var value = start + 97
            var index = base + 4
            val length = 1 - (count shl 2)
            val source = encodedBytes
            val result = ByteArray(length)
            var position = 0
            // When encodedBytes is null, the first value becomes index minus length instead of
            // start + 97.
            if (source == null) {
                value = index + -length
            }
            while (true) {
                // index starts at base + 4 and is incremented before each read. With base -1, the
                // first read is source[4].
                index++
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    // The hibyte constructor builds each char as (0 << 8) | (byte & 0xff), so each
                    // byte maps to a char code in 0..255.
                    os[0] = java.lang.String(result, 0).toString()
                    return
                }
                val b = source!![index]
                position = next
                // Each later byte is the previous value minus the next source byte, narrowed to a
                // byte when it is stored.
                value += -b
            }
        }
    }
}
