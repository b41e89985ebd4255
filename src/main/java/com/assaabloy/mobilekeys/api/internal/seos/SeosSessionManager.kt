/*
 * Opens Seos sessions, reader sessions and offline APDU script runs over one secure element
 * connection, and passes vault removal and uninstall requests to that connection. openSession,
 * openReaderSession and executeOfflineScript each call refresh on the guard and then
 * openConnection. openConnection checks three timestamped tables through methods resolved by
 * reflection, then polls until the connection is closed so it can open it, or throws ApiException
 * with SDK_BUSY once the timeout is used up. Log and error texts come from decodeTable and
 * decodeChars, which rebuild characters from key-masked tables. Those reflective methods are
 * cached in ReflectionCache.cache under fixed integer keys, and the companion's counters, tables
 * and keys are static state shared by every manager.
 */
package com.assaabloy.mobilekeys.api.internal.seos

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
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.storage.Refreshable
import com.assaabloy.mobilekeys.api.internal.apdu.ApduCommandList
import com.assaabloy.mobilekeys.api.internal.apdu.ApduResultBatch
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import com.assaabloy.mobilekeys.api.secureelement.AsynchronousUninstallParameters
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnectionException
import com.assaabloy.mobilekeys.api.session.ReaderSession
import com.assaabloy.seos.access.SeosConnection
import com.assaabloy.seos.access.SeosOfflineScriptExecutor
import com.assaabloy.seos.access.Session
import com.assaabloy.seos.access.SessionException
import com.assaabloy.seos.access.SessionParameters
import com.assaabloy.seos.access.apdu.ApduResult
import com.assaabloy.seos.access.util.SeosConstants
import com.protection.decoder.DecodeCursor
import com.protection.decoder.DecodeState
import java.io.IOException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Collections

/**
 * Holds a SecureElementConnection, a SeosConnection built over it and a Refreshable guard. The
 * class is open, so subclasses inherit these operations.
 */
open class SeosSessionManager(connection: SecureElementConnection, guard: Refreshable) {

    /**
     * The same connection object is opened by openConnection and closed by the operations. In
     * openSession and openReaderSession it is closed only when something fails after opening;
     * executeOfflineScript always closes it.
     */
    private val connection: SecureElementConnection
    /**
     * Refreshed at the start of openSession, openReaderSession, executeOfflineScript and
     * uninstall. It is a var, but only the init block assigns it in this class.
     */
    private var guard: Refreshable

    /**
     * Total wait budget for openConnection, in milliseconds. With retryInterval at 20 the polling
     * loop runs at most 100 times (2000 / 20) before SDK_BUSY is thrown. The same value is also
     * passed to the reflective refresh methods that rebuild stale tables.
     */
    private var timeoutMillis = 2000
    /**
     * Used both as the sleep length between polls and as the amount subtracted from the remaining
     * budget, so it must stay positive for the polling loop to end.
     */
    private var retryInterval = 20

    /**
     * Built once in init over the same connection, so every session from establishSession uses the
     * transport that openConnection opened.
     */
    private val seosConnection: SeosConnection

    /**
     * Copies the constructor arguments into the fields. The SeosConnection is created here once
     * per manager, not once per session.
     */
    init {
        this.connection = connection
        this.seosConnection = SeosConnection(connection)
        this.guard = guard
    }

    /**
     * Returns a GuardedSession wrapping the session that establishSession builds after the Seos
     * applet is selected. An IOException closes the connection and is rethrown as
     * SecureElementConnectionException, with a decoded message and the original as cause. Any
     * other Throwable closes the connection and is rethrown unchanged. On success the connection
     * stays open for the returned session.
     */
    @Throws(SessionException::class)
    fun openSession(parameters: SessionParameters): Session {
        // The refresh and openConnection run before the try. If either one throws, the exception
        // reaches the caller without the close calls below being run.
        guard.refresh()

        openConnection(connection, timeoutMillis, retryInterval)
        // Everything from select onward is inside the try, so any failure after the connection is
        // opened closes it before the exception leaves this method.
        val session = try {
            // Selecting the applet must come before establishSession, because the session is set
            // up with whatever applet is currently selected on the connection. This call reads
            // SeosConstants directly, while executeOfflineScript reads it through appletAid.
            connection.select(SeosConstants.getSeosAppletAid(), false)

            GuardedSession(connection, seosConnection.establishSession(parameters))
        } catch (e: IOException) {
            connection.close()
            // The message key is 37571 minus the pressed-state duration shifted right by 16. For
            // any duration below 65536 the shift gives 0, so the key stays at 37571.
            val pressedStateDuration = ViewConfiguration.getPressedStateDuration()
            throw SecureElementConnectionException(decodeChars("", 37571 - (pressedStateDuration shr 16)).intern(), e)
        } catch (e: Throwable) {
            connection.close()
            throw e
        }
        // Writes only the flow counter pair. That pair decides the branch in performUninstall and
        // has no effect on the session returned here.
        flowCounterA = (flowCounterB + 89) % 128
        return session
    }

    /**
     * Follows the same refresh, open and close-on-failure pattern as openSession. It does not
     * select an applet here; it builds a SecureElementReaderSession directly from the connection,
     * the keyId (which may be null) and the trustedReaderAuthAslw flag.
     */
    fun openReaderSession(keyId: ByteArray?, trustedReaderAuthAslw: Boolean): ReaderSession {
        guard.refresh()
        openConnection(connection, timeoutMillis, retryInterval)
        val readerSession = try {
            SecureElementReaderSession(connection, keyId, trustedReaderAuthAslw)
        } catch (e: IOException) {
            // On an IOException the connection is closed first and the exception is then rethrown
            // as SecureElementConnectionException with the IOException as its cause.
            connection.close()
            val indexOf = TextUtils.indexOf("", '0', 0)
            throw SecureElementConnectionException(decodeChars("", 39396 - indexOf).intern(), e)
        } catch (e: Throwable) {
            connection.close()
            throw e
        }
        flowCounterA = (flowCounterB + 89) % 128
        return readerSession
    }

    /**
     * Runs a list of APDU commands against the Seos applet and returns their results as an
     * ApduResultBatch. After the guard refresh and openConnection, it selects appletAid and gives
     * the executor an unmodifiable view of the commands. The finally block closes the connection
     * whether the run succeeds or fails, so unlike the session methods this one never leaves the
     * connection open.
     */
    fun executeOfflineScript(apduCommandList: ApduCommandList): ApduResultBatch {
        guard.refresh()
        openConnection(connection, timeoutMillis, retryInterval)

        val result: List<ApduResult> = try {
            // The select is inside the try, so a failed select also goes through the IOException
            // mapping below and the close in finally.
            connection.select(appletAid, false)

            // Collections.unmodifiableList wraps the command list, so the executor cannot change
            // it through this reference. The result list is complete before the finally block
            // closes the connection.
            SeosOfflineScriptExecutor(connection).execute(Collections.unmodifiableList(apduCommandList.commands))
        } catch (e: IOException) {
            val code = InternalErrorCode.SECURE_ELEMENT_ERROR
            // These arguments are built from framework values that are shifted past their bits or
            // compared with zero, which turns each into a fixed number. For example,
            // complexToFloat(0) is 0.0, compareSign gives 0 and b becomes 77. For a maximum
            // drawing cache size below 2^24, s is 15.
            val s = ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 15).toShort()
            val complexToFloat = TypedValue.complexToFloat(0)
            val b = (77 - compareSign(complexToFloat, 0.0f)).toByte()
            val maximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity()
            val maximumFlingVelocity1 = ViewConfiguration.getMaximumFlingVelocity()
            val lastIndexOf = TextUtils.lastIndexOf("", '0', 0)
            val message = decodeTable(s, b, 1433811400 - (maximumFlingVelocity shr 16),
                -29 - (maximumFlingVelocity1 shr 16), lastIndexOf + 1687641995).intern()
            // Throws ApiException with SECURE_ELEMENT_ERROR and keeps the IOException as its
            // cause. Exceptions other than IOException skip this mapping and propagate after the
            // finally block runs.
            throw ApiException(code, e, message)
        } finally {
            // Runs on success and on failure, so the connection is closed before the batch is
            // returned or any exception propagates.
            connection.close()
        }
        flowCounterA = (flowCounterB + 21) % 128
        return ApduResultBatch(result)
    }

    /**
     * Calls connection.removeVault and returns its Boolean result. It does not refresh the guard
     * and does not go through openConnection. The two counter updates keep flowCounterB odd;
     * performUninstall relies on that.
     */
    fun removeVault(): Boolean {
        flowCounterA = (flowCounterB + 81) % 128
        val removeVault = connection.removeVault()
        flowCounterB = (flowCounterA + 89) % 128
        return removeVault;
    }

    /**
     * Packs this manager and the parameters into the two-element array that performUninstall
     * unpacks by position. The three Int arguments are not read by invokeUninstall.
     */
    fun uninstall(parameters: AsynchronousUninstallParameters): SecureElementConnection.UninstallResult {
        return invokeUninstall(arrayOf<Any?>(this, parameters), -1681943060, 1681943060,
            System.identityHashCode(this)) as SecureElementConnection.UninstallResult
    }

    /**
     * Static state shared by every manager: name tables and keys filled once by the init block,
     * two pairs of counters stepped modulo 128, and the logger looked up by reflection.
     */
    companion object {

        /**
         * XOR mask applied to table entries and to the offset and shift keys before they are used
         * as numbers. The unsigned literal is converted to a Long with the same 64 bits.
         */
        private val tableKey = 0xfb9601457639eac5uL.toLong()

        /**
         * Read by decodeFieldName. Its size is also used by openConnection to build name arguments
         * for the first and third tables. initFieldNameTable is its only writer.
         */
        private var fieldNameTable: ByteArray? = null
        /**
         * Only its low five bits are used, as the first argument to decodeFieldName: 134 and 0x1f
         * is 6.
         */
        private var fieldNameSeed = 0
        /**
         * Read by decodeMethodName. decodeChars also uses its size to build the name of the
         * character method.
         */
        private var methodNameTable: ByteArray? = null
        private var methodNameSeed = 0
        /**
         * Stored without the mask. decodeTable XORs it with tableKey before adding it to an index,
         * but passes the stored value as is to the reflective offset method.
         */
        private var decodeOffsetKey = 0
        /**
         * Also stored without the mask. decodeTable passes it raw to the offset method for the
         * length lookup and XORs it with tableKey before adding it to a table entry.
         */
        private var decodeShiftKey = 0
        /**
         * XORed with a fixed Long literal in decodeChars. The resulting mask is the same for every
         * character, so applying it twice restores the value.
         */
        private var charKey = 0L
        /**
         * Passed unchanged to the reflective append method that produces the first character in
         * decodeTable.
         */
        private var cursorKey = 0
        /**
         * decodeTable reads entries from this table when it is non-null and from shortTable when
         * it is null. Both tables hold masked entries that are XORed with tableKey on each read.
         */
        private var byteTable: ByteArray? = null
        private var shortTable: ShortArray? = null
        /**
         * Every write sets one counter of a pair to the other plus an odd constant, modulo 128,
         * starting from A = 0 and B = 1. As a result branchCounterA is always even and
         * branchCounterB always odd, and the parity tests in decodeTable and decodeChars always go
         * the same way.
         */
        private var branchCounterA = 0
        private var branchCounterB = 0
        /**
         * Follows the same scheme: flowCounterB is 43 after init and removeVault keeps it odd (odd
         * + 81 is even, and even + 89 is odd).
         */
        private var flowCounterA = 0
        private var flowCounterB = 0

        /**
         * Set once in init from a factory method called with this class. It is used for the
         * polling debug message, the interrupt warning and the uninstall failure log.
         */
        private val logger: Log4KeysLogger

        /**
         * Runs once, when the companion is first used. Both name tables and all keys are assigned
         * before the logger lookup, so every later decodeTable, decodeChars and name lookup finds
         * them set. The counters end as A = 0 and B = 43.
         */
        init {
            initMethodNameTable()
            branchCounterA = 0
            branchCounterB = 1
            initFieldNameTable()
            flowCounterA = 0
            flowCounterB = 1
            initKeys()
            logger = unwrapped {
                // The factory Method is looked up under key -1993214679. On a miss it is resolved
                // by reflection and stored there, so any later lookup under that key skips the
                // reflection.
                var factory = ReflectionCache.cache.get(-1993214679)
                if (factory == null) {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val minVolume = AudioTrack.getMinVolume()
                    factory = (ReflectionCache.loadClass(compareSign(uptimeMillis, 0L) + 42,
                        compareSign(minVolume, 0.0f).toChar(),
                        759 - TextUtils.getOffsetAfter("", 0)) as Class<*>).getMethod("", Class::class.java)
                    ReflectionCache.cache.put(-1993214679, factory)
                }
                (factory as Method).invoke(null, SeosSessionManager::class.java) as Log4KeysLogger
            }
            // flowCounterA is still 0 here, so flowCounterB becomes 43, an odd value that later
            // updates keep odd.
            flowCounterB = (flowCounterA + 43) % 128
        }

        @JvmStatic
        val appletAid: ByteArray
            get() {
                flowCounterA = (flowCounterB + 35) % 128
                val seosAppletAid = SeosConstants.getSeosAppletAid()
                flowCounterA = (flowCounterB + 103) % 128
                return seosAppletAid
            }

        /**
         * Ignores selector, complement and identity and passes args to performUninstall. args must
         * hold the manager at index 0 and the AsynchronousUninstallParameters at index 1, or the
         * casts there fail.
         */
        @JvmStatic
        fun invokeUninstall(args: Array<Any?>, selector: Int, complement: Int, identity: Int): Any? {
            return performUninstall(args)
        }

        /**
         * Refreshes the manager's guard and calls connection.uninstall. On success it returns that
         * result directly. Any exception is caught, logged with a decoded message through the
         * shared logger, and turned into UninstallResult.FAILED, so this method does not throw for
         * uninstall failures.
         */
        private fun performUninstall(args: Array<Any?>): Any? {
            val manager = args[0] as SeosSessionManager
            val parameters = args[1] as AsynchronousUninstallParameters
            // flowCounterB is always odd (see the flow counters), so branch is always even and the
            // first branch below is the one taken. For example, after init it is 43 + 21 = 64.
            val branch = flowCounterB + 21
            flowCounterA = branch % 128
            val error: Exception = if (branch % 2 == 0) {
                // The refresh happens before the uninstall call and outside its try, so a failure
                // in refresh propagates instead of becoming FAILED.
                manager.guard.refresh()
                try {
                    return manager.connection.uninstall(parameters)
                } catch (e1: Exception) {
                    e1
                }
            } else {
                manager.guard.refresh()
                try {
                    manager.connection.uninstall(parameters)
                    throw NullPointerException()
                } catch (e1: Exception) {
                    e1
                }
            }
            // Reached only when an exception was caught. error holds it, and it is passed to the
            // logger together with the message.
            val log = logger
            val s = (-126 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toShort()
            val b = (-71 - TextUtils.indexOf("", '0', 0, 0)).toByte()
            val green = Color.green(0)
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val bitsPerPixel = ImageFormat.getBitsPerPixel(0)
            val message = decodeTable(s, b, green + 1433811430, -43 - compareSign(scrollFriction, 0.0f),
                1687642008 - bitsPerPixel)
            log.error(message.intern(), error)
            // Callers see only FAILED; the exception that caused it is available only in the log.
            return SecureElementConnection.UninstallResult.FAILED
        }

        // Rethrows the cause of a failed reflective call, or the failure itself when it has none.
        private inline fun <T> unwrapped(block: () -> T): T {
            try {
                return block()
            } catch (t: Throwable) {
                // Method.invoke wraps failures in InvocationTargetException, so rethrowing the
                // cause exposes the exception the target method actually threw. Kotlin does not
                // check exceptions, so checked ones can pass through here.
                throw t.cause ?: t
            }
        }

        /**
         * Returns -1, 0 or 1 by comparing the two Long values.
         */
        private fun compareSign(a: Long, b: Long): Int = if (a < b) -1 else if (a == b) 0 else 1

        /**
         * Tests > first and == second, so a NaN argument falls through to -1.
         */
        private fun compareSign(a: Float, b: Float): Int = if (a > b) 1 else if (a == b) 0 else -1

        /**
         * Uses the same order as the Float version, so a NaN argument also gives -1 here.
         */
        private fun compareSign(a: Double, b: Double): Int = if (a > b) 1 else if (a == b) 0 else -1

        /**
         * Prepares three cached tables and then opens the connection once it is free. For each
         * table it reads a stored timestamp. If the stamp is -1, or older than a fixed age (2030,
         * 1896 and 1962 for the three tables), it rebuilds the table through a refresh method and
         * stores the table and a new stamp. Otherwise it passes the cached table through the table
         * method. Each result gives a state array (state1 to state3) that later sets where the log
         * and error texts are cut. It then polls the connection, or throws SDK_BUSY.
         */
        private fun openConnection(connection: SecureElementConnection, timeoutMillis: Int, interval: Int) {
            val uptimeMillis = SystemClock.uptimeMillis()
            val s = (compareSign(uptimeMillis, 0L) + 124).toShort()
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val b = (-64 - compareSign(scrollFriction, 0.0f)).toByte()
            val zero: Int = 0
            val red = Color.red(0)
            val axisFromString = MotionEvent.axisFromString("")
            val keyCodeFromString = KeyEvent.keyCodeFromString("")
            // The time class and method names are decoded once per call and reused for every
            // timestamp read and write below.
            val timeClassName = decodeTable(s, b, 1433811445 - red, axisFromString - 37,
                keyCodeFromString + 1687642021).intern()
            val edgeSlop = ViewConfiguration.getEdgeSlop()
            val timeMethodName = decodeChars("", (edgeSlop shr 16) + 42407).intern()

            // First table: reuse the cached one unless its timestamp is unset or too old.
            var nameTable: ByteArray? = null
            // The stamp is compared with the time returned by calling the decoded static method. A
            // stamp of -1 counts as stale whatever the current time is.
            val stale1 = try {
                val holder = ReflectionCache.loadClass((ViewConfiguration.getDoubleTapTimeout() shr 16) + 18,
                    (30885 - KeyEvent.keyCodeFromString("")).toChar(),
                    1084 - (ViewConfiguration.getPressedStateDuration() shr 16)) as Class<*>
                // nameTable is set here and read again by the first table's store step and by the
                // third table's refresh lookup, so this check must run first in every call.
                nameTable = fieldNameTable
                val length = nameTable!!.size.toByte()
                val offset = (length - 4).toByte()
                // The name of the stamp field is built from the table size: the size truncated to
                // a byte, with four less than that as the offset arguments.
                val stamp = holder.getField(decodeFieldName(length.toShort(), offset.toInt(), offset.toShort()))
                    .getLong(null)
                // A stamp counts as stale when stamp + 2030 is less than now. For example, with a
                // stamp of 1000 and a current time of 3031, 3030 < 3031 and the table is rebuilt.
                stamp == -1L || stamp + 2030L <
                    (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
            } catch (e1: Exception) {
                // Any reflection failure, including a missing field or a non-Long time value,
                // becomes a RuntimeException with no message and no cause.
                throw RuntimeException()
            }
            val table1: Array<Any?>
            // Fresh path: the cached table field is read and passed, together with the Int the key
            // method returns for selector -968310849, to the table method, which returns the
            // working table.
            if (!stale1) {
                val holder = ReflectionCache.loadClass(18 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                    (30885 - View.resolveSizeAndState(0, 0, 0)).toChar(),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1084) as Class<*>
                val cached = holder.getField(decodeFieldName(0, 0, 0)).get(null)
                table1 = unwrapped {
                    // The key method is cached under 1913687046 and the table method under
                    // 1737025874, and every table in this function shares those keys. Whichever
                    // lookup site runs first resolves and stores the method, and every later site
                    // reuses that entry regardless of the class arguments it computes.
                    var keyMethod = ReflectionCache.cache.get(1913687046)
                    if (keyMethod == null) {
                        val classIndex = 18 - (KeyEvent.getMaxKeyCode() shr 16)
                        val classKey = (30885 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar()
                        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val keyHolder = ReflectionCache.loadClass(classIndex, classKey,
                            compareSign(convertQuartSecToDecDegrees, 0.0) + 1084) as Class<*>
                        val nameSeed = (fieldNameSeed and 0x1f).toByte()
                        keyMethod = keyHolder.getMethod(decodeFieldName(nameSeed.toShort(), 0, 0),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1913687046, keyMethod)
                    }
                    // The key method receives the fixed selector and zero. Its Int result is the
                    // second argument of the table method.
                    val intValue = (keyMethod as Method).invoke(null, -968310849, zero) as Int
                    var tableMethod = ReflectionCache.cache.get(1737025874)
                    if (tableMethod == null) {
                        tableMethod = (ReflectionCache.loadClass(TextUtils.lastIndexOf("", '0', 0, 0) + 20,
                            (Drawable.resolveOpacity(0, 0) + 61031).toChar(),
                            2595 - (ViewConfiguration.getTapTimeout() shr 16)) as Class<*>)
                            .getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1737025874, tableMethod)
                    }
                    @Suppress("UNCHECKED_CAST")
                    (tableMethod as Method).invoke(null, cached, intValue) as Array<Any?>
                }
            } else {
                // Stale path: the refresh method builds a new table from timeoutMillis and the
                // same selector -968310849 used by the fresh path. It is cached under its own key,
                // -1493776569.
                table1 = unwrapped {
                    var refreshMethod = ReflectionCache.cache.get(-1493776569)
                    if (refreshMethod == null) {
                        val length = PointF.length(0.0f, 0.0f)
                        val refreshHolder = ReflectionCache.loadClass(compareSign(length, 0.0f) + 18,
                            (30885 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
                            1084 - (ViewConfiguration.getKeyRepeatDelay() shr 16)) as Class<*>
                        refreshMethod = refreshHolder.getMethod(decodeFieldName(5, 0, 0),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(-1493776569, refreshMethod)
                    }
                    @Suppress("UNCHECKED_CAST")
                    (refreshMethod as Method).invoke(null, timeoutMillis, -968310849) as Array<Any?>
                }
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val holder = ReflectionCache.loadClass(compareSign(currentThreadTimeMillis, -1L) + 17,
                    (30884 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                    1084 - TextUtils.getOffsetBefore("", 0)) as Class<*>
                // The table is stored before the stamp. If reading the time then fails, the table
                // is replaced but the old stamp stays, so the next call treats the table as stale
                // and rebuilds it again.
                holder.getField(decodeFieldName(0, 0, 0)).set(null, table1)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e1: Exception) {
                    throw RuntimeException()
                }
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val stampHolder = ReflectionCache.loadClass(compareSign(elapsedCpuTime, 0L) + 17,
                    (30885 - KeyEvent.keyCodeFromString("")).toChar(),
                    (ViewConfiguration.getWindowTouchSlop() shr 8) + 1084) as Class<*>
                // Uses the nameTable captured during the staleness check, so the stamp is written
                // to the same field it was read from.
                val length = nameTable!!.size.toByte()
                val offset = (length - 4).toByte()
                stampHolder.getField(decodeFieldName(length.toShort(), offset.toInt(), offset.toShort())).set(null, now)
            }
            // Slots 0 and 1 each hold an IntArray, and their first elements are compared. Slot 3
            // holds an IntArray whose first element seeds the next transform in both outcomes.
            val check1 = (table1[1] as IntArray)[0]
            val value1 = (table1[0] as IntArray)[0]
            val state1: Array<Any?>
            if (value1 == check1) {
                // Matching path: the seed goes through the key method with zero, and the table
                // method transforms table1 into state1. state1 slot 3 later sets where the
                // interrupt warning is cut.
                val seed = (table1[3] as IntArray)[0]
                state1 = unwrapped {
                    var keyMethod = ReflectionCache.cache.get(1913687046)
                    if (keyMethod == null) {
                        val classIndex = 17 - ImageFormat.getBitsPerPixel(0)
                        val classKey = (30885 - View.resolveSize(0, 0)).toChar()
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val keyHolder = ReflectionCache.loadClass(classIndex, classKey,
                            1085 - compareSign(elapsedCpuTime, 0L)) as Class<*>
                        val nameSeed = (fieldNameSeed and 0x1f).toByte()
                        keyMethod = keyHolder.getMethod(decodeFieldName(nameSeed.toShort(), 0, 0),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1913687046, keyMethod)
                    }
                    val intValue = (keyMethod as Method).invoke(null, seed, zero) as Int
                    var tableMethod = ReflectionCache.cache.get(1737025874)
                    if (tableMethod == null) {
                        tableMethod = (ReflectionCache.loadClass((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 19,
                            (61031 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar(),
                            2594 - KeyEvent.getModifierMetaStateMask().toByte()) as Class<*>)
                            .getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1737025874, tableMethod)
                    }
                    @Suppress("UNCHECKED_CAST")
                    (tableMethod as Method).invoke(null, table1, intValue) as Array<Any?>
                }
            } else {
                ArrayList<String>().add(table1[2] as String)
                val crashTable = IntArray(value1)
                val last = value1 - 1
                crashTable[last] = 1
                Toast.makeText(null, crashTable[value1 * last % 2 - 1], 1).show()
                val seed = (table1[3] as IntArray)[0]
                state1 = unwrapped {
                    var keyMethod = ReflectionCache.cache.get(1913687046)
                    if (keyMethod == null) {
                        val classIndex = 18 - View.MeasureSpec.makeMeasureSpec(0, 0)
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val keyHolder = ReflectionCache.loadClass(classIndex,
                            (30884 - compareSign(packedPositionForChild, 0L)).toChar(),
                            compareSign(elapsedRealtime, 0L) + 1083) as Class<*>
                        val nameSeed = (fieldNameSeed and 0x1f).toByte()
                        keyMethod = keyHolder.getMethod(decodeFieldName(nameSeed.toShort(), 0, 0),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1913687046, keyMethod)
                    }
                    val intValue = (keyMethod as Method).invoke(null, seed, zero) as Int
                    var tableMethod = ReflectionCache.cache.get(1737025874)
                    if (tableMethod == null) {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        tableMethod = (ReflectionCache.loadClass(compareSign(globalActionKeyTimeout, 0L) + 18,
                            ((ViewConfiguration.getWindowTouchSlop() shr 8) + 61031).toChar(),
                            2595 - (ViewConfiguration.getDoubleTapTimeout() shr 16)) as Class<*>)
                            .getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1737025874, tableMethod)
                    }
                    @Suppress("UNCHECKED_CAST")
                    (tableMethod as Method).invoke(null, table1, intValue) as Array<Any?>
                }
            }

            // Second table.
            val stale2 = try {
                // The second table follows the same scheme, with stamp field decodeFieldName(3, 0,
                // 0), a maximum age of 1896 and selector 1276038734. Its refresh method also takes
                // a Context.
                val classIndex = 17 - ImageFormat.getBitsPerPixel(0)
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val holder = ReflectionCache.loadClass(classIndex,
                    (30885 - compareSign(convertQuartSecToDecDegrees, 0.0)).toChar(),
                    ImageFormat.getBitsPerPixel(0) + 1085) as Class<*>
                // Unlike the first table, the stamp field name here does not depend on nameTable.
                val stamp = holder.getField(decodeFieldName(3, 0, 0)).getLong(null)
                stamp == -1L || stamp + 1896L <
                    (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
            } catch (e1: Exception) {
                throw RuntimeException()
            }
            val table2: Array<Any?>
            if (!stale2) {
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val holder = ReflectionCache.loadClass(19 - compareSign(currentThreadTimeMillis, -1L),
                    (30885 - (android.os.Process.myTid() shr 22)).toChar(),
                    1084 - (KeyEvent.getMaxKeyCode() shr 16)) as Class<*>
                // The cached second table is read from the field named by decodeFieldName(5, 0,
                // 0). The first table's refresh method is looked up under the same name, but in a
                // different class lookup.
                val cached = holder.getField(decodeFieldName(5, 0, 0)).get(null)
                table2 = unwrapped {
                    var keyMethod = ReflectionCache.cache.get(1913687046)
                    if (keyMethod == null) {
                        val keyHolder = ReflectionCache.loadClass((ViewConfiguration.getJumpTapTimeout() shr 16) + 18,
                            (TextUtils.lastIndexOf("", '0', 0, 0) + 30886).toChar(),
                            1083 - ImageFormat.getBitsPerPixel(0)) as Class<*>
                        val nameSeed = (fieldNameSeed and 0x1f).toByte()
                        keyMethod = keyHolder.getMethod(decodeFieldName(nameSeed.toShort(), 0, 0),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1913687046, keyMethod)
                    }
                    val intValue = (keyMethod as Method).invoke(null, 1276038734, zero) as Int
                    var tableMethod = ReflectionCache.cache.get(1737025874)
                    if (tableMethod == null) {
                        tableMethod = (ReflectionCache.loadClass(19 - (KeyEvent.getMaxKeyCode() shr 16),
                            (61079 - AndroidCharacter.getMirror('0').code).toChar(),
                            2594 - KeyEvent.getModifierMetaStateMask().toByte()) as Class<*>)
                            .getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1737025874, tableMethod)
                    }
                    @Suppress("UNCHECKED_CAST")
                    (tableMethod as Method).invoke(null, cached, intValue) as Array<Any?>
                }
            } else {
                // Stale path: the Context comes from a static method on a class whose name is
                // decoded here. It is replaced by its applicationContext when non-null, so a
                // short-lived Context is not passed to the refresh method.
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val contextShift = (25 - compareSign(elapsedCpuTime, 0L)).toShort()
                val contextMask = (TextUtils.lastIndexOf("", '0') - 85).toByte()
                val myTid = android.os.Process.myTid()
                val green = Color.green(0)
                val minVolume = AudioTrack.getMinVolume()
                val contextClass = Class.forName(decodeTable(contextShift, contextMask, (myTid shr 22) + 1433811466,
                    green - 34, compareSign(minVolume, 0.0f) + 1687642021).intern())
                val indexOf = TextUtils.indexOf("", '0', 0, 0)
                var context = contextClass.getMethod(decodeChars("", 26356 - indexOf).intern()).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // The refresh method for this table is cached under 1186514967 and called with the
                // Context, timeoutMillis and selector 1276038734.
                table2 = unwrapped {
                    var refreshMethod = ReflectionCache.cache.get(1186514967)
                    if (refreshMethod == null) {
                        val minVolume1 = AudioTrack.getMinVolume()
                        val refreshHolder = ReflectionCache.loadClass(compareSign(minVolume1, 0.0f) + 18,
                            (30885 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar(),
                            TextUtils.indexOf("", "", 0) + 1084) as Class<*>
                        refreshMethod = refreshHolder.getMethod(decodeFieldName(3, 0, 0), Context::class.java,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1186514967, refreshMethod)
                    }
                    @Suppress("UNCHECKED_CAST")
                    (refreshMethod as Method).invoke(null, context, timeoutMillis, 1276038734) as Array<Any?>
                }
                // The table and stamp are stored only when a Context was found. With a null
                // Context the new table serves this call only, and the unchanged stamp makes the
                // next call rebuild it again.
                if (context != null) {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val classIndex = 18 - compareSign(complexToFloat, 0.0f)
                    val classKey = (30884 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                    val minVolume1 = AudioTrack.getMinVolume()
                    val holder = ReflectionCache.loadClass(classIndex, classKey,
                        1084 - compareSign(minVolume1, 0.0f)) as Class<*>
                    holder.getField(decodeFieldName(5, 0, 0)).set(null, table2)
                    val now = try {
                        Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                    } catch (e1: Exception) {
                        throw RuntimeException()
                    }
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val stampIndex = 17 - compareSign(packedPositionForChild, 0L)
                    val stampKey = (30933 - AndroidCharacter.getMirror('0').code).toChar()
                    val packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0)
                    val stampHolder = ReflectionCache.loadClass(stampIndex, stampKey,
                        1083 - compareSign(packedPositionForChild1, 0L)) as Class<*>
                    stampHolder.getField(decodeFieldName(3, 0, 0)).set(null, now)
                }
            }
            // Same slot comparison and seeding as for the first table. state2 slot 3 later sets
            // where the busy error message is cut.
            val check2 = (table2[1] as IntArray)[0]
            val value2 = (table2[0] as IntArray)[0]
            val state2: Array<Any?>
            if (value2 == check2) {
                // On a match the slot 3 seed goes through the shared key and table methods to
                // produce state2, the same way state1 is produced from table1.
                val seed = (table2[3] as IntArray)[0]
                state2 = unwrapped {
                    var keyMethod = ReflectionCache.cache.get(1913687046)
                    if (keyMethod == null) {
                        val keyHolder = ReflectionCache.loadClass(TextUtils.lastIndexOf("", '0', 0) + 19,
                            (30885 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
                            MotionEvent.axisFromString("") + 1085) as Class<*>
                        val nameSeed = (fieldNameSeed and 0x1f).toByte()
                        keyMethod = keyHolder.getMethod(decodeFieldName(nameSeed.toShort(), 0, 0),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1913687046, keyMethod)
                    }
                    val intValue = (keyMethod as Method).invoke(null, seed, zero) as Int
                    var tableMethod = ReflectionCache.cache.get(1737025874)
                    if (tableMethod == null) {
                        tableMethod = (ReflectionCache.loadClass(19 - View.resolveSizeAndState(0, 0, 0),
                            (TextUtils.indexOf("", '0', 0, 0) + 61032).toChar(),
                            MotionEvent.axisFromString("") + 2596) as Class<*>)
                            .getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1737025874, tableMethod)
                    }
                    @Suppress("UNCHECKED_CAST")
                    (tableMethod as Method).invoke(null, table2, intValue) as Array<Any?>
                }
            } else {
                val crashTable = IntArray(value2)
                val last = value2 - 1
                crashTable[last] = 1
                Toast.makeText(null, crashTable[value2 * last % 2 - 1], 1).show()
                val seed = (table2[3] as IntArray)[0]
                state2 = unwrapped {
                    var keyMethod = ReflectionCache.cache.get(1913687046)
                    if (keyMethod == null) {
                        val keyHolder = ReflectionCache.loadClass(View.MeasureSpec.getMode(0) + 18,
                            (30884 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                            1084 - View.MeasureSpec.getMode(0)) as Class<*>
                        val nameSeed = (fieldNameSeed and 0x1f).toByte()
                        keyMethod = keyHolder.getMethod(decodeFieldName(nameSeed.toShort(), 0, 0),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1913687046, keyMethod)
                    }
                    val intValue = (keyMethod as Method).invoke(null, seed, zero) as Int
                    var tableMethod = ReflectionCache.cache.get(1737025874)
                    if (tableMethod == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val classIndex = compareSign(elapsedRealtimeNanos, 0L) + 18
                        val classKey = (61031 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar()
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        tableMethod = (ReflectionCache.loadClass(classIndex, classKey,
                            compareSign(elapsedCpuTime, 0L) + 2594) as Class<*>)
                            .getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1737025874, tableMethod)
                    }
                    @Suppress("UNCHECKED_CAST")
                    (tableMethod as Method).invoke(null, table2, intValue) as Array<Any?>
                }
            }

            // Third table.
            val stale3 = try {
                // The third table uses stamp field decodeFieldName(7, 0, 0), a maximum age of 1962
                // and selector 1990537220. Like the second table, its refresh method takes a
                // Context.
                val classIndex = 18 - ExpandableListView.getPackedPositionType(0L)
                val classKey = (View.resolveSize(0, 0) + 30885).toChar()
                val uptimeMillis1 = SystemClock.uptimeMillis()
                val holder = ReflectionCache.loadClass(classIndex, classKey,
                    1085 - compareSign(uptimeMillis1, 0L)) as Class<*>
                // As with the second table, the stamp is read from a field whose name depends only
                // on fixed arguments.
                val stamp = holder.getField(decodeFieldName(7, 0, 0)).getLong(null)
                stamp == -1L || stamp + 1962L <
                    (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
            } catch (e1: Exception) {
                throw RuntimeException()
            }
            val table3: Array<Any?>
            if (!stale3) {
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val holder = ReflectionCache.loadClass(19 - compareSign(globalActionKeyTimeout, 0L),
                    ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 30885).toChar(),
                    1084 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)) as Class<*>
                val nameSeed = (fieldNameSeed and 0x1f).toByte()
                // The cached third table lives in the field named with nameSeed (6) as first
                // argument. The same name is used below to look up the key method.
                val cached = holder.getField(decodeFieldName(nameSeed.toShort(), 0, 0)).get(null)
                table3 = unwrapped {
                    var keyMethod = ReflectionCache.cache.get(1913687046)
                    if (keyMethod == null) {
                        val keyHolder = ReflectionCache.loadClass(18 - TextUtils.getCapsMode("", 0, 0),
                            (30885 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                            View.getDefaultSize(0, 0) + 1084) as Class<*>
                        keyMethod = keyHolder.getMethod(decodeFieldName(nameSeed.toShort(), 0, 0),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1913687046, keyMethod)
                    }
                    // Fresh path: the cached table goes through the key method with selector
                    // 1990537220 and zero, and then through the table method, just as for the
                    // other tables.
                    val intValue = (keyMethod as Method).invoke(null, 1990537220, zero) as Int
                    var tableMethod = ReflectionCache.cache.get(1737025874)
                    if (tableMethod == null) {
                        val classIndex = 18 - MotionEvent.axisFromString("")
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        tableMethod = (ReflectionCache.loadClass(classIndex,
                            (61032 - compareSign(zoomControlsTimeout, 0L)).toChar(),
                            Color.rgb(0, 0, 0) + 16779811) as Class<*>)
                            .getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(1737025874, tableMethod)
                    }
                    @Suppress("UNCHECKED_CAST")
                    (tableMethod as Method).invoke(null, cached, intValue) as Array<Any?>
                }
            } else {
                // The Context lookup mirrors the second table's stale path, with each argument
                // computed from different framework calls to the same values.
                val contextShift = (View.MeasureSpec.getSize(0) + 24).toShort()
                val scrollFriction1 = ViewConfiguration.getScrollFriction()
                val contextMask = (-85 - compareSign(scrollFriction1, 0.0f)).toByte()
                val uptimeMillis1 = SystemClock.uptimeMillis()
                val length = PointF.length(0.0f, 0.0f)
                val edgeSlop1 = ViewConfiguration.getEdgeSlop()
                val contextClass = Class.forName(decodeTable(contextShift, contextMask,
                    1433811467 - compareSign(uptimeMillis1, 0L), -34 - compareSign(length, 0.0f),
                    1687642021 - (edgeSlop1 shr 16)).intern())
                val length1 = PointF.length(0.0f, 0.0f)
                var context = contextClass.getMethod(decodeChars("", compareSign(length1, 0.0f) + 26357).intern())
                    .invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // The refresh method is cached under 161022968 and named from nameTable's size,
                // which the first table's check has already set in this call.
                table3 = unwrapped {
                    var refreshMethod = ReflectionCache.cache.get(161022968)
                    if (refreshMethod == null) {
                        val refreshHolder = ReflectionCache.loadClass(18 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            (KeyEvent.normalizeMetaState(0) + 30885).toChar(),
                            1084 - View.resolveSize(0, 0)) as Class<*>
                        val nameLength = nameTable!!.size.toByte()
                        val nameOffset = (nameLength - 4).toByte()
                        refreshMethod = refreshHolder.getMethod(
                            decodeFieldName(nameLength.toShort(), nameOffset.toInt(), nameOffset.toShort()),
                            Context::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(161022968, refreshMethod)
                    }
                    @Suppress("UNCHECKED_CAST")
                    (refreshMethod as Method).invoke(null, context, timeoutMillis, 1990537220) as Array<Any?>
                }
                // As with the second table, the table and stamp are stored only when the Context
                // is non-null.
                if (context != null) {
                    val holder = ReflectionCache.loadClass(17 - TextUtils.indexOf("", '0', 0, 0),
                        (30885 - KeyEvent.getDeadChar(0, 0)).toChar(),
                        1084 - (ViewConfiguration.getDoubleTapTimeout() shr 16)) as Class<*>
                    val nameSeed = (fieldNameSeed and 0x1f).toByte()
                    // The table is stored in the field named with nameSeed (6), the field the
                    // fresh path reads from.
                    holder.getField(decodeFieldName(nameSeed.toShort(), 0, 0)).set(null, table3)
                    val now = try {
                        Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                    } catch (e1: Exception) {
                        throw RuntimeException()
                    }
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val stampHolder = ReflectionCache.loadClass(19 - compareSign(currentThreadTimeMillis, -1L),
                        (TextUtils.getTrimmedLength("") + 30885).toChar(),
                        (ViewConfiguration.getEdgeSlop() shr 16) + 1084) as Class<*>
                    // The stamp is written after the table, to the same field the staleness check
                    // reads.
                    stampHolder.getField(decodeFieldName(7, 0, 0)).set(null, now)
                }
            }
            val check3 = (table3[1] as IntArray)[0]
            // Here a mismatch between slots 0 and 1 ends openConnection with NullPointerException
            // before any polling. state3 is built only when they agree.
            if ((table3[0] as IntArray)[0] != check3) {
                throw NullPointerException()
            }
            val seed3 = (table3[3] as IntArray)[0]
            // state3 slot 3 is the seed that later sets where the polling debug message is cut.
            val state3: Array<Any?> = unwrapped {
                var keyMethod = ReflectionCache.cache.get(1913687046)
                if (keyMethod == null) {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val classIndex = compareSign(elapsedRealtime, 0L) + 17
                    val classKey = (TextUtils.indexOf("", "", 0, 0) + 30885).toChar()
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val keyHolder = ReflectionCache.loadClass(classIndex, classKey,
                        compareSign(packedPositionForChild, 0L) + 1085) as Class<*>
                    val nameSeed = (fieldNameSeed and 0x1f).toByte()
                    keyMethod = keyHolder.getMethod(decodeFieldName(nameSeed.toShort(), 0, 0),
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(1913687046, keyMethod)
                }
                val intValue = (keyMethod as Method).invoke(null, seed3, zero) as Int
                var tableMethod = ReflectionCache.cache.get(1737025874)
                if (tableMethod == null) {
                    val classIndex = 19 - ExpandableListView.getPackedPositionType(0L)
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    tableMethod = (ReflectionCache.loadClass(classIndex,
                        (compareSign(elapsedRealtime, 0L) + 61030).toChar(),
                        2595 - KeyEvent.getDeadChar(0, 0)) as Class<*>)
                        .getMethod("", Array<Any>::class.java, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(1737025874, tableMethod)
                }
                @Suppress("UNCHECKED_CAST")
                (tableMethod as Method).invoke(null, table3, intValue) as Array<Any?>
            }

            // Wait for the connection to become free, in steps of the given interval.
            var remaining = timeoutMillis
            // do-while polls at least once, so a zero or negative budget still gets one check
            // before SDK_BUSY.
            do {
                // Checking and opening inside the connection's monitor means that two callers
                // synchronizing on the same object cannot both see the connection closed and both
                // open it. The return leaves openConnection with the connection open.
                synchronized(connection) {
                    if (!connection.isConnectionOpen) {
                        connection.open()
                        return
                    }
                }
                // Reached when the connection is already open, which is treated as busy. The
                // attempt is logged and the loop sleeps before checking again.
                val log = logger
                val bitsPerPixel = ImageFormat.getBitsPerPixel(0)
                val prefix = decodeChars("", bitsPerPixel + 28910).intern()
                val resolveSizeAndState = View.resolveSizeAndState(0, 0, 0)
                // The debug text is two decoded parts joined, then cut by substring at a position
                // derived from state3.
                val waitMessage = prefix + decodeChars("", 45131 - resolveSizeAndState).intern()
                val seed = (state3[3] as IntArray)[0]
                val squared = seed * seed
                val scaled = -(531236854 * seed)
                // (a or b) shl 1 minus (a xor b) equals a + b, and (a and b) + (a or b) also
                // equals a + b. The mixing below is built from such identities on Int values that
                // wrap on overflow.
                val mixed = (squared xor scaled) + ((squared and scaled) shl 1) - (-(seed * 339195270)).inv() - 2113006333
                val high = mixed shr 29
                val flipped = high xor 0xfffffff1.toInt()
                val upper = (((high and 0xe.inv()) shl 1) + flipped) / 8 + 1
                val lower = (((high or 0xfffffff1.toInt()) shl 1) - flipped) / 8
                val folded = -(((mixed and upper) + (upper or mixed)) xor ((lower xor 1) + ((lower and 1) shl 1)))
                val offset = (folded xor 2) + ((folded and 2) shl 1)
                val top = offset shr 26
                val divisorBase = (top xor 0xffffff81.toInt()) + ((top and 0x7e.inv()) shl 1)
                try {
                    val step = divisorBase / 64
                    // The start index is 6490 divided by 649 times a factor derived from the seed.
                    // When that factor is 1, the text is cut at index 10.
                    log.debug(waitMessage.substring(6490 / (((-(((step or 1) shl 1) - (step xor 1) + 1)) and offset) * 649)))
                    // The budget shrinks by interval after each poll, even when the sleep is
                    // interrupted or lasts longer than asked.
                    Thread.sleep(interval.toLong())
                } catch (e1: InterruptedException) {
                    // An interrupted sleep is logged as a warning together with the exception, and
                    // polling continues with the next step.
                    val warnLog = logger
                    val warnShift = (TextUtils.lastIndexOf("", '0', 0, 0) + 31).toShort()
                    val warnMask = (65 - TextUtils.getOffsetAfter("", 0)).toByte()
                    val defaultSize = View.getDefaultSize(0, 0)
                    val alpha = Color.alpha(0)
                    val resolveSizeAndState1 = View.resolveSizeAndState(0, 0, 0)
                    val warnPrefix = decodeTable(warnShift, warnMask, defaultSize + 1433811491, alpha - 48,
                        resolveSizeAndState1 + 1687641973).intern()
                    val suffixShift = (7 - View.MeasureSpec.getSize(0)).toShort()
                    val suffixMask = (95 - Color.red(0)).toByte()
                    val metaMask = KeyEvent.getModifierMetaStateMask().toByte()
                    val deadChar = KeyEvent.getDeadChar(0, 0)
                    val mode = View.MeasureSpec.getMode(0)
                    val warnMessage = warnPrefix + decodeTable(suffixShift, suffixMask, 1433811501 - metaMask,
                        deadChar - 45, mode + 1687642009).intern()
                    // The warning text is cut at a position derived from state1 slot 3, in the
                    // same way the debug text uses state3.
                    val warnSeed = (state1[3] as IntArray)[0]
                    val warnMixed = warnSeed * warnSeed - (-(1989126349 * warnSeed)).inv() - 1
                    val warnScaled = -(warnSeed * -923623883)
                    val warnCombined = ((warnMixed or warnScaled) shl 1) - (warnScaled xor warnMixed)
                    val warnSalted = (0xcb6e8701.toInt() and warnCombined) + (0xcb6e8701.toInt() or warnCombined)
                    val warnHigh = warnSalted shr 23
                    val warnUpper = (((warnHigh or 0xfffffc01.toInt()) shl 1) - (warnHigh xor 0xfffffc01.toInt())) / 512
                    val warnMiddle = warnSalted shr 15
                    val warnLower = ((0x3fffe.inv() and warnMiddle) + (warnMiddle or 0xfffc0001.toInt())) / 131072
                    val warnFolded = -((warnSalted - (warnUpper + 1).inv() - 1) xor
                        ((warnLower xor 1) + ((warnLower and 1) shl 1)))
                    val warnOffset = (warnFolded and 9) + (warnFolded or 9)
                    val warnTop = warnOffset shr 21
                    val warnStep = (((warnTop or 0xfffff001.toInt()) shl 1) - (warnTop xor 0xfffff001.toInt())) / 2048 + 1
                    // 159732 is 1479 times 108, so when the derived factor is 1 the warning is cut
                    // at index 108.
                    warnLog.warn(warnMessage.substring(159732 /
                        (((-((warnStep xor 1) + ((warnStep and 1) shl 1))) and warnOffset) * 1479)), e1)
                }
                // Example: with a budget of 2000 and an interval of 20, remaining reaches 0 after
                // the 100th poll and the loop ends.
                remaining -= interval
            } while (remaining > 0)
            // Reached only after the budget is used up without seeing the connection closed.
            // Callers get ApiException with SDK_BUSY and no cause.
            val code = InternalErrorCode.SDK_BUSY
            val busyShift = (TextUtils.indexOf("", '0') - 39).toShort()
            val busyMask = (View.resolveSize(0, 0) + 18).toByte()
            val indexOf = TextUtils.indexOf("", "")
            val size = View.MeasureSpec.getSize(0)
            val axisFromString1 = MotionEvent.axisFromString("")
            val busyPrefix = decodeTable(busyShift, busyMask, indexOf + 1433811516, -51 - size,
                axisFromString1 + 1687641976).intern()
            val metaMask = KeyEvent.getModifierMetaStateMask().toByte()
            val busyMessage = busyPrefix + decodeChars("", metaMask + 34212).intern()
            // The cut position of the busy message comes from state2 slot 3 and uses the same
            // additive identities as the polling message.
            val seed = (state2[3] as IntArray)[0]
            val squared = seed * seed
            val scaled = -(1102891528 * seed)
            val mixed = ((squared or scaled) shl 1) - (squared xor scaled) - (-(seed * 1083621070)).inv() - 688257864
            val upper = ((mixed shr 26) - 127) / 64
            val middle = mixed shr 16
            val lower = (((0xfffe0001.toInt() or middle) shl 1) - (middle xor 0xfffe0001.toInt())) / 65536
            val folded = -(((lower xor 1) + ((lower and 1) shl 1)) xor
                (mixed - (((upper or 1) shl 1) - (upper xor 1)).inv() - 1))
            val offset = (folded and 5) + (folded or 5)
            val top = offset shr 22
            val step = ((top and 0x7fe.inv()) + (top or 0xfffff801.toInt())) / 1024 + 1
            // 61065 is 1357 times 45, so when the derived factor is 1 the message is cut at index
            // 45.
            throw ApiException(code, busyMessage.substring(61065 /
                ((offset and (-((step xor 1) + ((step and 1) shl 1)))) * 1357)))
        }

        // Decodes a string from the byte or short table, starting at a computed position.
        private fun decodeTable(s: Short, b: Byte, i1: Int, i2: Int, i3: Int): String {
            // Builds a string from byteTable, or from shortTable when byteTable is null. A length
            // comes from the offset method applied to i2 and the stored shift key. A result of -1
            // means the length is itself read from a table. The first character comes from the
            // append method, fed with i3 and cursorKey. Each later character adds an unmasked
            // table entry, shifted by s and XORed with b, to the previous one while the cursor
            // walks down the table. A length of zero or less gives an empty string.
            val cursor = DecodeCursor()
            val builder = StringBuilder()
            val shiftKey = decodeShiftKey
            // The offset method is cached under -1345321603 and shared with both lookups further
            // down, so only the class arguments of the first resolution matter.
            var length = unwrapped {
                var offsetMethod = ReflectionCache.cache.get(-1345321603)
                if (offsetMethod == null) {
                    val holder = ReflectionCache.loadClass(-16777196 - Color.rgb(0, 0, 0),
                        View.getDefaultSize(0, 0).toChar(),
                        ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 2331) as Class<*>
                    offsetMethod = holder.getMethod(decodeMethodName(0, 0, -1),
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(-1345321603, offsetMethod)
                }
                (offsetMethod as Method).invoke(null, i2, shiftKey) as Int
            }
            val adjust: Int
            // adjust records that the length is read from the table. It adds 1 to the cursor start
            // below.
            if (length == -1) {
                adjust = 1
            } else {
                adjust = 0
            }
            if (adjust != 0) {
                // branchCounterB is always odd, so branch is even and this step only updates
                // branchCounterA.
                val branch = branchCounterB + 109
                branchCounterA = branch % 128
                if (branch % 2 != 0) {
                    throw NullPointerException()
                }
                var table = byteTable
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        val value = table[index]
                        decoded[index] = unwrapped {
                            var byteMethod = ReflectionCache.cache.get(1934978213)
                            if (byteMethod == null) {
                                val classIndex = (ViewConfiguration.getTouchSlop() shr 8) + 18
                                val classKey = (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                                val complexToFloat = TypedValue.complexToFloat(0)
                                val holder = ReflectionCache.loadClass(classIndex, classKey,
                                    compareSign(complexToFloat, 0.0f) + 1643) as Class<*>
                                byteMethod = holder.getMethod(decodeMethodName(0, 2, -1), Int::class.javaPrimitiveType)
                                ReflectionCache.cache.put(1934978213, byteMethod)
                            }
                            (byteMethod as Method).invoke(null, value.toInt()) as Byte
                        }
                    }
                    table = decoded
                }
                // The length is read from byteTable when it exists and from shortTable otherwise.
                if (table != null) {
                    val branch2 = branchCounterA + 77
                    branchCounterB = branch2 % 128
                    val shifted: Int
                    // branchCounterA is always even, so branch2 is odd and the second variant,
                    // which adds the unmasked shift key to the entry, is the one that runs.
                    if (branch2 % 2 == 0) {
                        val source = byteTable
                        val offsetKey = decodeOffsetKey
                        val index = unwrapped {
                            var offsetMethod = ReflectionCache.cache.get(-1345321603)
                            if (offsetMethod == null) {
                                val minVolume = AudioTrack.getMinVolume()
                                val classIndex = compareSign(minVolume, 0.0f) + 20
                                val classKey = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val holder = ReflectionCache.loadClass(classIndex, classKey,
                                    compareSign(globalActionKeyTimeout, 0L) + 2330) as Class<*>
                                offsetMethod = holder.getMethod(decodeMethodName(0, 0, -1),
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.cache.put(-1345321603, offsetMethod)
                            }
                            (offsetMethod as Method).invoke(null, i1, offsetKey) as Int
                        }
                        shifted = (source!![index].toLong() xor tableKey).toInt().toByte() -
                            (decodeShiftKey.toLong() xor tableKey).toInt()
                    } else {
                        val source = byteTable
                        val offsetKey = decodeOffsetKey
                        val index = unwrapped {
                            var offsetMethod = ReflectionCache.cache.get(-1345321603)
                            if (offsetMethod == null) {
                                val holder = ReflectionCache.loadClass(TextUtils.indexOf("", "") + 20,
                                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                                    TextUtils.indexOf("", "", 0) + 2331) as Class<*>
                                offsetMethod = holder.getMethod(decodeMethodName(0, 0, -1),
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.cache.put(-1345321603, offsetMethod)
                            }
                            (offsetMethod as Method).invoke(null, i1, offsetKey) as Int
                        }
                        // The table index comes from the offset method applied to i1 and the
                        // stored offset key. Both the entry and the shift key are unmasked with
                        // tableKey before they are added.
                        shifted = (source!![index].toLong() xor tableKey).toInt().toByte() +
                            (decodeShiftKey.toLong() xor tableKey).toInt()
                    }
                    // Truncating to Byte keeps the length within -128 to 127, and only values
                    // above zero produce output.
                    length = shifted.toByte().toInt()
                } else {
                    // shortTable path: the index is i1 plus the unmasked offset key, and the
                    // length is truncated to Short.
                    length = ((shortTable!![i1 + (decodeOffsetKey.toLong() xor tableKey).toInt()].toLong() xor tableKey)
                        .toInt().toShort() + (decodeShiftKey.toLong() xor tableKey).toInt()).toShort().toInt()
                }
            }
            if (length > 0) {
                // Example: with i1 = 10, length 5, unmasked offset key k and adjust 1, the cursor
                // starts at 14 + k. The loop then reads four entries, at 14 + k down to 11 + k,
                // for 5 characters in all.
                cursor.position = i1 + length - 2 + (decodeOffsetKey.toLong() xor tableKey).toInt() + adjust
                val key = cursorKey
                // The append method receives the cursor, i3, cursorKey and the builder. Its result
                // must be a StringBuilder, and the cursor's current character is appended to it.
                val target = unwrapped {
                    var appendMethod = ReflectionCache.cache.get(-1005781784)
                    if (appendMethod == null) {
                        val classIndex = 19 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val holder = ReflectionCache.loadClass(classIndex,
                            (30484 - compareSign(elapsedCpuTime, 0L)).toChar(),
                            2156 - compareSign(scrollFriction, 0.0f)) as Class<*>
                        appendMethod = holder.getMethod(decodeMethodName(0, 1, -1), Any::class.java,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java)
                        ReflectionCache.cache.put(-1005781784, appendMethod)
                    }
                    (appendMethod as Method).invoke(null, cursor, i3, key, builder)
                }
                (target as StringBuilder).append(cursor.current)
                // previous is the base for the next character: each loop step adds the decoded
                // entry to previous's code.
                cursor.previous = cursor.current
                var table = byteTable
                if (table != null) {
                    branchCounterA = (branchCounterB + 91) % 128
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        decoded[index] = (table[index].toLong() xor tableKey).toInt().toByte()
                    }
                    branchCounterB = (branchCounterA + 27) % 128
                    table = decoded
                }
                val useBytes: Int
                if (table != null) {
                    val branch = branchCounterA + 125
                    branchCounterB = branch % 128
                    // branchCounterA is always even, so branch is odd and useBytes is 1 whenever
                    // byteTable is non-null.
                    if (branch % 2 != 0) {
                        useBytes = 1
                    } else {
                        useBytes = 0
                    }
                } else {
                    branchCounterA = (branchCounterB + 51) % 128
                    useBytes = 0
                }
                // The index starts at 1 because the first character has already been appended.
                cursor.index = 1
                while (cursor.index < length) {
                    if (useBytes != 0) {
                        // Post-decrement reads the current position and then moves the cursor one
                        // entry down.
                        val encoded = (byteTable!![cursor.position--].toLong() xor tableKey).toInt().toByte()
                        // Example: previous 'A' (65), an unmasked entry of 3, s = 2 and b = 0 give
                        // 65 + 5 = 70. toChar keeps only the low 16 bits.
                        cursor.current = (cursor.previous.code + ((encoded + s).toByte().toInt() xor b.toInt())).toChar()
                    } else {
                        val encoded = (shortTable!![cursor.position--].toLong() xor tableKey).toInt().toShort()
                        cursor.current = (cursor.previous.code + ((encoded + s).toShort().toInt() xor b.toInt())).toChar()
                    }
                    builder.append(cursor.current)
                    cursor.previous = cursor.current
                    cursor.index++
                }
            }
            // Returns the builder's text. The last counter update keeps branchCounterB odd.
            val result = builder.toString()
            branchCounterB = (branchCounterA + 51) % 128
            return result
        }

        // Decodes a string character by character through the reflective decoder methods.
        private fun decodeChars(s: String?, key: Int): String {
            // s must be non-null: the !! on the size read throws NullPointerException otherwise.
            // key only seeds state.key.
            val chars: CharArray?
            if (s != null) {
                branchCounterB = (branchCounterA + 77) % 128
                chars = s.toCharArray()
            } else {
                chars = null
            }
            val state = DecodeState()
            state.key = key
            // values holds one masked Long per input character, filled in the first pass and
            // turned into chars in the second.
            val length = chars!!.size
            val values = LongArray(length)
            state.index = 0
            // Nothing in this function increments state.index. The loop depends on the advance
            // method moving it forward, and an advance method that left it unchanged would never
            // end the loop.
            while (state.index < chars.size) {
                val position = state.index
                val ch = chars[state.index]
                // The character method, cached under 1877391611, receives the char code and the
                // DecodeState twice and returns a Long.
                val value = unwrapped {
                    var charMethod = ReflectionCache.cache.get(1877391611)
                    if (charMethod == null) {
                        val holder = ReflectionCache.loadClass((ViewConfiguration.getEdgeSlop() shr 16) + 16,
                            (2171 - TextUtils.lastIndexOf("", '0')).toChar(),
                            2391 - View.getDefaultSize(0, 0)) as Class<*>
                        val nameLength = methodNameTable!!.size.toByte()
                        charMethod = holder.getMethod(
                            decodeMethodName(0, nameLength.toInt(), (nameLength - 5).toByte().toInt()),
                            Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(1877391611, charMethod)
                    }
                    (charMethod as Method).invoke(null, ch.code, state, state) as Long
                }
                // Masks each value with charKey XOR the fixed literal. This mask is the same for
                // every character in the process.
                values[position] = value xor (charKey xor 0x66bb03b50a682090L)
                // The advance method is cached under -984381965 and shared by all three call sites
                // in this function.
                unwrapped {
                    var advanceMethod = ReflectionCache.cache.get(-984381965)
                    if (advanceMethod == null) {
                        val holder = ReflectionCache.loadClass((ViewConfiguration.getFadingEdgeLength() shr 16) + 27,
                            View.getDefaultSize(0, 0).toChar(),
                            1352 - TextUtils.lastIndexOf("", '0', 0)) as Class<*>
                        advanceMethod = holder.getMethod(decodeMethodName(0, 7, -1), Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(-984381965, advanceMethod)
                    }
                    (advanceMethod as Method).invoke(null, state, state)
                }
            }
            // Second pass: each Long keeps only its low 16 bits through toInt().toChar().
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val branch = branchCounterB + 115
                branchCounterA = branch % 128
                // branchCounterB is always odd, so branch is even and this test is false on every
                // pass.
                if (branch % 2 != 0) {
                    decoded[state.index] = values[state.index].toInt().toChar()
                    unwrapped {
                        var advanceMethod = ReflectionCache.cache.get(-984381965)
                        if (advanceMethod == null) {
                            val length1 = PointF.length(0.0f, 0.0f)
                            val holder = ReflectionCache.loadClass(compareSign(length1, 0.0f) + 27,
                                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                                TextUtils.indexOf("", '0', 0, 0) + 1354) as Class<*>
                            advanceMethod = holder.getMethod(decodeMethodName(0, 7, -1), Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(-984381965, advanceMethod)
                        }
                        (advanceMethod as Method).invoke(null, state, state)
                    }
                    throw NullPointerException()
                }
                // Stores the character for the current index and then advances the state through
                // the same cached method.
                decoded[state.index] = values[state.index].toInt().toChar()
                unwrapped {
                    var advanceMethod = ReflectionCache.cache.get(-984381965)
                    if (advanceMethod == null) {
                        val holder = ReflectionCache.loadClass(27 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                            (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                            1353 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)) as Class<*>
                        advanceMethod = holder.getMethod(decodeMethodName(0, 7, -1), Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(-984381965, advanceMethod)
                    }
                    (advanceMethod as Method).invoke(null, state, state)
                }
            }
            // The result has exactly one character per input character.
            return String(decoded)
        }

        /**
         * Sets the method-name table and seed. This must happen before decodeMethodName or
         * decodeChars reads methodNameTable.
         */
        private fun initMethodNameTable() {
            methodNameTable = byteArrayOf()
            methodNameSeed = 170
        }

        /**
         * Sets the field-name table and seed that decodeFieldName and openConnection read.
         */
        private fun initFieldNameTable() {
            fieldNameTable = byteArrayOf()
            fieldNameSeed = 134
        }

        /**
         * Sets the masks used by decodeTable and decodeChars and assigns byteTable, which makes
         * decodeTable read bytes instead of shortTable.
         */
        private fun initKeys() {
            charKey = 5201876949712732156L
            cursorKey = -313439623
            decodeShiftKey = 1983507193
            decodeOffsetKey = -592433923
            byteTable = byteArrayOf()
        }

        /**
         * Builds an ISO-8859-1 string of 1 - 3 * s1 bytes. The first byte is 104 - s, and each
         * later byte is the previous value plus the next table entry, starting at index 4 - 3 *
         * i1. For example, s = 5, i1 = 0, s1 = 0 gives one byte with value 99 and reads no table
         * entry.
         */
        private fun decodeFieldName(s: Short, i1: Int, s1: Short): String {
            var value = 104 - s
            val table = fieldNameTable
            var index = 4 - i1 * 3
            // The length must be at least 1, so s1 has to be 0 or negative. For example, s1 = -4
            // gives 13 bytes.
            val length = 1 - s1 * 3
            val out = ByteArray(length)
            var position = 0
            // With a null table the start value is raised by index and index advances once before
            // the loop.
            if (table == null) {
                value += index
                index++
            }
            // The loop writes a byte and then checks the length, so exactly length bytes are
            // written. Each byte keeps only the low 8 bits of the running Int.
            while (true) {
                val next = position + 1
                out[position] = value.toByte()
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                value = table!![index] + value
                index++
                position = next
            }
        }

        /**
         * Builds 1 - 2 * s bytes. The first byte is i1 + 107, and each later byte subtracts the
         * next table entry, starting at index i2 + 5. With s = 0 only one byte is written and no
         * entry is read. For example, i1 = 7 gives a single byte with value 114.
         */
        private fun decodeMethodName(s: Short, i1: Int, i2: Int): String {
            var index = i2 + 4
            val table = methodNameTable
            var value = i1 + 107
            val doubled = s.toInt() shl 1
            // last is the final index, 0 - 2 * s. For s = 0 the array holds one byte and the loop
            // returns on its first pass.
            val out = ByteArray(1 - doubled)
            val last = 0 - doubled
            var position = 0
            if (table == null) {
                value += -last
            }
            while (true) {
                out[position] = value.toByte()
                val next = position + 1
                // The check compares position with last before the table is read, so the final
                // byte is written without a further table access.
                if (position == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                index++
                value += -table!![index]
                position = next
            }
        }
    }
}
