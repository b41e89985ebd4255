/*
 * Adapts a reader session to the APDU session interfaces. openSession obtains a ReaderSession from
 * lorvoTor, exchangeApdu parses each command, forwards it and wraps the result in an ApduResponse,
 * and closeSession closes the session and calls scheduleReadback. flushSession, sendApdu and close
 * delegate to these methods and turn StatusWordException into BleException. Select commands are
 * filtered: only AIDs that ApduUtils.isSupportedAid accepts get through, and they are rewritten
 * into a select of one fixed applet AID. Log and error texts come from companion string builders
 * that use ReflectionCache.methodCache. Every instance shares the companion counters, which each
 * method advances mod 128 and whose parity picks branches.
 */
package com.assaabloy.mobilekeys.api.internal.reader2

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
import android.view.View
import android.view.ViewConfiguration

import com.assaabloy.lorvotor.api.LorvoTor
import com.assaabloy.lorvotor.api.LorvoTorException
import com.assaabloy.mobilekeys.api.ble.session.apdu.ApduSession
import com.assaabloy.mobilekeys.api.ble.session.apdu.ApduSessionHandle
import com.assaabloy.mobilekeys.api.ble.session.apdu.BleException
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.InternalConstants
import com.assaabloy.mobilekeys.api.internal.InternalMobileKeys
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.statistics.ExceptionStatistic
import com.assaabloy.mobilekeys.api.internal.util.ApduUtils
import com.assaabloy.mobilekeys.api.session.ReaderSession
import com.assaabloy.seos.access.internal.util.HexUtils
import com.assaabloy.seos.access.apdu.ApduCommand
import com.assaabloy.seos.access.apdu.ApduResult
import com.assaabloy.seos.access.apdu.SeosApduFactory
import com.assaabloy.seos.access.apdu.StatusWord
import com.assaabloy.seos.access.util.SeosConstants
import com.decoder.runtime.CharCursor2
import com.decoder.runtime.IndexHolder

import java.io.Closeable
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets

/**
 * lorvoTor supplies reader sessions and receives scheduleReadback. sessionInfo is only passed on
 * to ExceptionStatistic. copy builds a new handler from the same pair, so the copy starts with no
 * session of its own.
 */
class ReaderSessionHandler constructor(
    private val lorvoTor: LorvoTor,
    private val sessionInfo: InternalConstants
) : ApduSession, ApduSessionHandle, Closeable {
    /**
     * Set to true only after openReaderSession returns. openSession checks it to avoid opening a
     * second session, and isConnected reads it together with isSessionActive.
     */
    private var sessionOpen = false

    // The logger is obtained through a reflectively resolved factory method
    private val logger: Log4KeysLogger = try {
        // The cache is looked up first and the method is resolved and stored only on a miss, so
        // later handlers reuse the same Method under this key.
        var loggerFactory: Any? = ReflectionCache.methodCache.get(-1993214679)
        if (loggerFactory == null) {
            loggerFactory = (ReflectionCache.loadClass(
                43 - TextUtils.getOffsetAfter("", 0),
                TextUtils.getOffsetBefore("", 0).toChar(),
                759 - Gravity.getAbsoluteGravity(0, 0)
            ) as Class<*>).getMethod("", Class::class.java)
            ReflectionCache.methodCache.put(-1993214679, loggerFactory)
        }
        (loggerFactory as Method).invoke(null, ReaderSessionHandler::class.java) as Log4KeysLogger
    } catch (e: Throwable) {
        // Rethrows the cause of a reflective invocation failure when there is one, so constructing
        // a handler fails with the factory's own exception rather than a wrapper.
        throw e.cause ?: e
    }
    /**
     * Stays null until openSession succeeds. exchangeApdu and checkSessionOpen both treat null as
     * having no session.
     */
    private var readerSession: ReaderSession? = null

    /**
     * Carries the response bytes together with their parsed status. For answers built locally
     * (FILE_NOT_FOUND, WRONG_LENGTH), data holds only the status word's bytes.
     */
    class ApduResponse(
        val data: ByteArray,
        val status: StatusWord
    )

    /**
     * Returns true only on the path where the reader session reports not open while sessionOpen is
     * still set. On that path an odd value of next makes the getter throw ArithmeticException
     * instead.
     */
    override val isConnected: Boolean get() {
            stateB = (stateA + 33) % 128
            if (!this.isSessionActive && sessionOpen) {
                val current = stateB
                stateA = (current + 15) % 128
                val next = current + 1
                stateA = next % 128
                if (next % 2 != 0) {
                    throw ArithmeticException()
                }
                return true
            }
            return false
        }

    /**
     * invokeBridge ignores its three int arguments and hands this to checkSessionOpen as
     * params[0], so the result is the reader session's isSessionOpen, or false when there is no
     * session.
     */
    override val isSessionActive: Boolean get() {
            return invokeBridge(
                arrayOf<Any?>(this),
                -1121407644,
                1121407644,
                System.identityHashCode(this)
            ) as Boolean
        }

    /**
     * Only makes sure a session is open and always returns null when it completes. A
     * StatusWordException is rethrown as BleException carrying only its message; the cause is not
     * passed on.
     */
    override fun flushSession(): ByteArray? {
        val branch = stateA + 73
        stateB = branch % 128
        try {
            this.openSession()
        } catch (ex: StatusWordException) {
            throw BleException(ex.message)
        }
        // The parity test runs after openSession has already taken effect. With stateA at 0,
        // branch is 73 and odd, so the method returns; an even branch throws NullPointerException
        // even though the session is open.
        if (branch % 2 == 0) {
            throw NullPointerException()
        }

        stateB = (stateA + 55) % 128
        return null
    }

    /**
     * No exception mapping here, so anything closeSession throws reaches the caller unchanged.
     */
    override fun close() {
        stateA = (stateB + 105) % 128
        this.closeSession()
        stateB = (stateA + 47) % 128
    }

    /**
     * Returns only the data field and drops the parsed status, so callers must read the status
     * from the bytes themselves. Because exchangeApdu answers its own failures with ApduResponse
     * values, those arrive here as ordinary data.
     */
    override fun sendApdu(apduBytes: ByteArray): ByteArray? {
        val branch = stateA + 89
        stateB = branch % 128
        try {
            val data = this.exchangeApdu(apduBytes).data
            if (branch % 2 != 0) {
                return data
            }
        } catch (ex: StatusWordException) {
            throw BleException(ex.message)
        }
        // Reached only when branch is even. The exchange has already been performed by then.
        throw ArithmeticException()
    }

    override fun copy(): ApduSessionHandle? {
        // The new handler has its own null readerSession and false sessionOpen, but it shares
        // every companion counter with this one.
        val handle = ReaderSessionHandler(lorvoTor, sessionInfo)
        val next = stateB + 5
        stateA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return handle
    }

    /**
     * Opens a session at most once per handler while sessionOpen is true. The parity check runs
     * before that test, so even an already open handler can throw NullPointerException here.
     */
    @Throws(StatusWordException::class)
    fun openSession() {
        val branch = stateA + 9
        stateB = branch % 128
        if (branch % 2 == 0) {
            throw NullPointerException()
        }
        if (!sessionOpen) {
            val debugOut = arrayOfNulls<Any>(1)
            decodeChars("", intArrayOf(), true, debugOut)
            logger.debug((debugOut[0] as String).intern())
            try {
                readerSession = lorvoTor.openReaderSession()
                // The flag is set only after a successful open, so a failed attempt leaves it
                // false and the next call tries again.
                sessionOpen = true
            } catch (ex: LorvoTorException) {
                val messageOut = arrayOfNulls<Any>(1)
                decodeChars("", intArrayOf(), false, messageOut)
                throw StatusWordException((messageOut[0] as String).intern(), ex, StatusWord.UNKNOWN)
            } catch (ex: RuntimeException) {
                val messageOut = arrayOfNulls<Any>(1)
                decodeChars("", intArrayOf(), false, messageOut)
                throw StatusWordException((messageOut[0] as String).intern(), ex, StatusWord.UNKNOWN)
            }
            val next = stateB + 43
            stateA = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    /**
     * Requires a session opened by openSession; without one it throws StatusWordException with
     * FILE_NOT_FOUND. Once a session exists, any RuntimeException from parsing, forwarding or
     * wrapping is logged and reported, then returned as a WRONG_LENGTH response instead of being
     * thrown.
     */
    @Throws(StatusWordException::class)
    fun exchangeApdu(apduBytes: ByteArray): ApduResponse {
        val requestOut = arrayOfNulls<Any>(1)
        decodeChars("", intArrayOf(), false, requestOut)
        logger.debug((requestOut[0] as String).intern() + HexUtils.toHex(apduBytes))
        // Reads the field once into a local, so the null check and every later use see the same
        // session.
        val session = this.readerSession
        if (session != null) {
            stateB = (stateA + 99) % 128
            try {
                val apduCmd = ApduCommand.parse(apduBytes)
                var apduResult: ApduResult
                // Commands other than SELECT AID are forwarded unchanged.
                if (!apduCmd.isSelectAid) {
                    apduResult = session.process(apduCmd)
                } else {
                    val branch = stateA + 87
                    stateB = branch % 128
                    if (branch % 2 == 0) {
                        // On this even branch the AID check runs only for its side effects, and
                        // the method then throws.
                        ApduUtils.isSupportedAid(apduCmd.data)
                        throw NullPointerException()
                    }
                    val cmdAid = apduCmd.data
                    // An unsupported AID is answered locally with FILE_NOT_FOUND, and the reader
                    // session never sees the command.
                    if (!ApduUtils.isSupportedAid(cmdAid)) {
                        val warnOut = arrayOfNulls<Any>(1)
                        decodeString(175 - AndroidCharacter.getMirror('0').code, null, null, "", warnOut)
                        logger.warn(
                            (warnOut[0] as String).intern(),
                            HexUtils.toHex(cmdAid)
                        )
                        val statusBytes = StatusWord.FILE_NOT_FOUND.toBytes()
                        val notFound: StatusWord = StatusWord.FILE_NOT_FOUND
                        return ApduResponse(statusBytes, notFound)
                    }

                    // The caller's AID is not forwarded. Every supported select becomes a select
                    // of the applet AID from the constants class.
                    apduResult = session.process(
                        SeosApduFactory.selectAidCommand(
                            SeosConstants.getSeosAppletAid()
                        )
                    )
                    // A failed select of the Seos applet is passed back as it is
                    if (apduResult.status() == StatusWord.NO_ERROR) {
                        // A successful select is replaced by a response that ApduUtils builds for
                        // the AID the caller asked for, so the caller sees an answer to its own
                        // request.
                        apduResult = ApduUtils.createSelectResponse(cmdAid)
                        stateB = (stateA + 83) % 128
                    }
                }

                val responseOut = arrayOfNulls<Any>(1)
                decodeChars("", intArrayOf(), false, responseOut)
                logger.debug((responseOut[0] as String).intern() + apduResult.toHexString())
                // Both the bytes and the status are taken from the final apduResult, which may be
                // the rewritten select response.
                val response = ApduResponse(apduResult.toBytes(), apduResult.status())
                stateB = (stateA + 35) % 128
                return response
            } catch (ex: RuntimeException) {
                val errorOut = arrayOfNulls<Any>(1)
                val scrollFriction = ViewConfiguration.getScrollFriction()
                decodeString(
                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 126,
                    null,
                    null,
                    "",
                    errorOut
                )
                logger.error((errorOut[0] as String).intern(), HexUtils.toHex(apduBytes), ex)
                (lorvoTor as InternalMobileKeys).statistics()
                    .report(
                        ExceptionStatistic(
                            sessionInfo,
                            ex
                        )
                    )
                // The failure is returned as data, so sendApdu passes these status bytes back as
                // if the reader had answered.
                val statusBytes = StatusWord.WRONG_LENGTH.toBytes()
                val wrongLength = StatusWord.WRONG_LENGTH
                return ApduResponse(statusBytes, wrongLength)
            }
        } else {
            val messageOut = arrayOfNulls<Any>(1)
            // The tap timeout shifted right by 16 is 0 for any value below 65536, giving a shiftK
            // of 127.
            decodeString(127 - (ViewConfiguration.getTapTimeout() shr 16), null, null, "", messageOut)
            throw StatusWordException((messageOut[0] as String).intern(), statusWord = StatusWord.FILE_NOT_FOUND)
        }
    }

    /**
     * Logs, closes the reader session if there is one, and always calls scheduleReadback.
     * readerSession and sessionOpen are left as they are.
     */
    private fun closeSession() {
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        val debugOut = arrayOfNulls<Any>(1)
        decodeString(
            (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 126,
            null,
            null,
            "",
            debugOut
        )
        logger.debug((debugOut[0] as String).intern())
        val session = readerSession
        if (session != null) {
            session.close()
            stateA = (stateB + 101) % 128
        }

        // Runs even when no session was ever opened.
        lorvoTor.scheduleReadback()
        val next = stateB + 69
        stateA = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException()
        }
    }

    /**
     * All fields below are static, so every handler and every copy reads and advances the same
     * counters and tables.
     */
    companion object {
        /**
         * Set by initCipher. decodeName reads its delta bytes from this array.
         */
        private var cipherTable: ByteArray? = null
        private var cipherKey = 0

        /**
         * Only rawParams is used; selector, guard and identityHash do not affect the result.
         */
        @JvmStatic
        fun invokeBridge(rawParams: Array<Any?>, selector: Int, guard: Int, identityHash: Int): Any? {
            return checkSessionOpen(rawParams)
        }

        /**
         * counterA and counterB are advanced by the string builders, stateA and stateB by the
         * session methods. Each update is taken mod 128, so the values stay between 0 and 127.
         */
        private var counterA = 0
        private var counterB = 1
        private var stateA = 0
        private var stateB = 1
        /**
         * Source characters for decodeChars, passed through a reflective mapping on every call.
         */
        private var tableA: CharArray? = CharArray(0)
        /**
         * flagB and flagA select which input decodeString reads: the bytes of presetC, the
         * characters of presetB, or presetA.
         */
        private var flagA = true
        private var flagB = true
        /**
         * Source characters for decodeString.
         */
        private var tableB: CharArray? = CharArray(0)
        /**
         * Passed to a reflectively resolved one-int method, whose result becomes the subtracted
         * amount sh in decodeString.
         */
        private var seed: Int = -1530611873

        /**
         * initCipher runs before the other fields are reset, so cipherTable and cipherKey are
         * ready before any decodeName call.
         */
        init {
            cipherKey = 0
            initCipher()

            counterA = 0
            counterB = 1
            stateA = 0
            stateB = 1
            tableA = CharArray(0)
            flagA = true
            flagB = true
            tableB = CharArray(0)
            seed = -1530611873
        }

        /**
         * Expects params[0] to be a ReaderSessionHandler, otherwise the cast throws. It returns
         * that handler's session state, or false when readerSession is null.
         */
        private fun checkSessionOpen(params: Array<Any?>): Any? {
            val that = params[0] as ReaderSessionHandler
            val branch = stateB + 47
            stateA = branch % 128
            val session = that.readerSession
            // The parity test follows reading the session, so an odd branch throws before any
            // result is returned.
            if (branch % 2 != 0) {
                throw NullPointerException()
            }
            return if (session != null) {
                val open = session.isSessionOpen
                val next = stateB + 55
                stateA = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                open
            } else {
                false
            }
        }

        /**
         * Builds out[0] from tableA. It reads indices[0] as the start, indices[1] as the length,
         * indices[2] as a per-char offset and indices[3] as a rotation. The key bytes from encoded
         * choose, per char, which of two reflective two-int functions maps it. Rotation, reversal
         * and offset are then applied in that order.
         */
        private fun decodeChars(encoded: String?, indices: IntArray, reverse: Boolean, out: Array<Any?>) {
            val key = encoded?.toByteArray(charset(""))
            val cursor = IndexHolder()
            val jj = indices[0]
            val kk = indices[1]
            val ll = indices[2]
            val mm = indices[3]
            // Maps each char of tableA into a fresh array through a reflective one-int method.
            // tableA itself is never changed.
            var table = tableA
            if (table != null) {
                val size = table.size
                val temp = CharArray(size)
                for (p in 0 until size) {
                    val charValue = try {
                        val args = arrayOf<Any?>(table[p].code)
                        var method: Any? = ReflectionCache.methodCache.get(-880718440)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                20 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                                1998 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(55, 0, -1, methodName)
                            method = owner.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-880718440, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    temp[p] = charValue
                }
                table = temp
            }
            val t = CharArray(kk)
            // Copies kk chars starting at jj, so jj + kk must not exceed the table size, otherwise
            // arraycopy throws.
            System.arraycopy(table, jj, t, 0, kk)
            if (key != null) {
                counterB = (counterA + 43) % 128
                val resultLength = kk
                val temp = CharArray(resultLength)
                cursor.index = 0
                var prev = '\u0000'
                while (cursor.index < kk) {
                    // A key byte equal to 1 selects one cached method and any other value selects
                    // the other. Each result also depends on prev, the previous output char, so a
                    // change early in the input alters every later char.
                    if (key[cursor.index].toInt() == 1) {
                        val position = cursor.index
                        val current = t[cursor.index]
                        val charValue = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = prev.code
                            args[0] = current.code
                            var method: Any? = ReflectionCache.methodCache.get(-945228999)
                            if (method == null) {
                                val classId = View.MeasureSpec.getSize(0) + 26
                                val length = PointF.length(0.0f, 0.0f)
                                val owner = ReflectionCache.loadClass(
                                    classId,
                                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar(),
                                    (ViewConfiguration.getPressedStateDuration() shr 16) + 1327
                                ) as Class<*>
                                // With the initial cipherKey of 246, masking with 0x3d gives 52,
                                // which is the shiftC passed to decodeName.
                                val nameKey = (cipherKey and 0x3d).toByte()
                                val methodName = arrayOfNulls<Any>(1)
                                decodeName(nameKey, 0, -1, methodName)
                                method = owner.getMethod(
                                    methodName[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methodCache.put(-945228999, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        temp[position] = charValue
                    } else {
                        val position = cursor.index
                        val current = t[cursor.index]
                        val charValue = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = prev.code
                            args[0] = current.code
                            var method: Any? = ReflectionCache.methodCache.get(1262678036)
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    16 - TextUtils.indexOf("", '0', 0, 0),
                                    TextUtils.getOffsetBefore("", 0).toChar(),
                                    TextUtils.indexOf("", "") + 945
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(1262678036, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        temp[position] = charValue
                    }
                    // prev is the char just written to the output, not the input char, which is
                    // what chains each step to the one before.
                    prev = temp[cursor.index]
                    // Advances the cursor
                    try {
                        // The same cursor is passed as both arguments. The loop ends only if this
                        // call raises cursor.index.
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method: Any? = ReflectionCache.methodCache.get(363009971)
                        if (method == null) {
                            val classId = TextUtils.indexOf("", '0') + 28
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val owner = ReflectionCache.loadClass(
                                classId,
                                ((if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 7909).toChar(),
                                1380 - TextUtils.indexOf("", "", 0)
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(0, 0, -1, methodName)
                            method = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(363009971, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    counterA = (counterB + 63) % 128
                }
                System.arraycopy(temp, 0, t, 0, kk)
            }
            // Rotates left by mm. With kk 5 and mm 2, "abcde" becomes "cdeab": the first two chars
            // move to the end.
            if (mm > 0) {
                val temp = CharArray(kk)
                System.arraycopy(t, 0, temp, 0, kk)
                System.arraycopy(temp, 0, t, kk - mm, mm)
                System.arraycopy(temp, mm, t, 0, kk - mm)
            }
            // Reverses the kk chars, so "abc" becomes "cba".
            if (reverse) {
                counterA = (counterB + 3) % 128
                val resultLength = kk
                val temp = CharArray(resultLength)
                var p = 0
                while (p < kk) {
                    cursor.index = p
                    temp[cursor.index] = t[kk - cursor.index - 1]
                    p = cursor.index + 1
                }
                System.arraycopy(temp, 0, t, 0, kk)
            }
            // The test uses ll, but the subtraction reads indices[2], which is the same value.
            // With an offset of 3, a char with code 100 becomes code 97.
            if (ll > 0) {
                var p = 0
                while (p < kk) {
                    cursor.index = p
                    t[cursor.index] = (t[cursor.index].code - indices[2]).toChar()
                    p = cursor.index + 1
                }
            }
            out[0] = String(t)
        }

        /**
         * Builds out[0] from tableB. Each input value plus or minus shiftK indexes the mapped
         * table, and sh is subtracted or divided out. flagB (initially true) uses the bytes of
         * presetC, flagA uses presetB, and otherwise presetA is used. Every path walks its input
         * from the end, so the output is reversed.
         */
        private fun decodeString(
            shiftK: Int,
            presetA: IntArray?,
            presetB: String?,
            presetC: String?,
            out: Array<Any?>
        ) {
            // cipher is null when presetC is null, and the flagB path then fails at the cipher!!
            // check with NullPointerException.
            val cipher = if (presetC != null) {
                val branch = counterB + 5
                counterA = branch % 128
                if (branch % 2 != 0) {
                    throw NullPointerException()
                }
                presetC.toByteArray(charset(""))
            } else {
                null
            }
            val input = presetB?.toCharArray()
            val cursor = CharCursor2()
            // Mapped char by char through a cached reflective method into a fresh array, as in
            // decodeChars; tableB itself is unchanged.
            var table = tableB
            if (table != null) {
                val size = table.size
                val temp = CharArray(size)
                for (x in 0 until size) {
                    val charValue = try {
                        val args = arrayOf<Any?>(table[x].code)
                        var method: Any? = ReflectionCache.methodCache.get(476874031)
                        if (method == null) {
                            val classId = Color.alpha(0) + 17
                            val classKey = (TextUtils.indexOf("", "", 0, 0) + 39837).toChar()
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            method = (ReflectionCache.loadClass(
                                classId,
                                classKey,
                                (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 910
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(476874031, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    temp[x] = charValue
                }
                table = temp
            }
            // sh is computed once per call from seed and is the same for every char of this call.
            val sh = try {
                val args = arrayOf<Any?>(seed)
                var method: Any? = ReflectionCache.methodCache.get(84440876)
                if (method == null) {
                    val classId = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 20
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val owner = ReflectionCache.loadClass(
                        classId,
                        (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
                        (ViewConfiguration.getScrollBarSize() shr 8) + 2252
                    ) as Class<*>
                    val methodName = arrayOfNulls<Any>(1)
                    decodeName(33, 0, -1, methodName)
                    method = owner.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache.put(84440876, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (flagB) {
                val branch = counterB + 75
                counterA = branch % 128
                val temp: CharArray
                // An odd branch starts the cursor at 1, so index 0 of temp keeps the zero char. An
                // even branch starts at 0.
                if (branch % 2 != 0) {
                    cursor.length = cipher!!.size
                    temp = CharArray(cursor.length)
                    cursor.index = 1
                } else {
                    cursor.length = cipher!!.size
                    temp = CharArray(cursor.length)
                    cursor.index = 0
                }
                while (cursor.index < cursor.length) {
                    val step = counterB + 53
                    counterA = step % 128
                    // The parity of counterB + 53 picks the formula for each char. The odd form
                    // uses shifts and division, the even form uses the mirrored index and
                    // subtraction.
                    if (step % 2 != 0) {
                        temp[cursor.index] =
                            (table!![cipher[cursor.length ushr cursor.index].toInt() ushr shiftK].code / sh).toChar()
                        // Advances the cursor
                        try {
                            val args = arrayOf<Any?>(cursor, cursor)
                            var method: Any? = ReflectionCache.methodCache.get(-79246954)
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    TextUtils.indexOf("", '0', 0) + 20,
                                    TextUtils.indexOf("", "", 0, 0).toChar(),
                                    Drawable.resolveOpacity(0, 0) + 2233
                                ) as Class<*>
                                val methodName = arrayOfNulls<Any>(1)
                                decodeName(31, 0, -1, methodName)
                                method = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.methodCache.put(-79246954, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        temp[cursor.index] =
                            (table!![cipher[cursor.length - 1 - cursor.index] + shiftK].code - sh).toChar()
                        // Advances the cursor
                        try {
                            val args = arrayOf<Any?>(cursor, cursor)
                            var method: Any? = ReflectionCache.methodCache.get(-79246954)
                            if (method == null) {
                                val classId = 19 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                                val classKey = TextUtils.indexOf("", "").toChar()
                                val maxVolume = AudioTrack.getMaxVolume()
                                val owner = ReflectionCache.loadClass(
                                    classId,
                                    classKey,
                                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 2232
                                ) as Class<*>
                                val methodName = arrayOfNulls<Any>(1)
                                decodeName(31, 0, -1, methodName)
                                method = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.methodCache.put(-79246954, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                out[0] = String(temp)
            } else if (flagA) {
                cursor.length = input!!.size
                val resLen = cursor.length
                val temp = CharArray(resLen)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    temp[cursor.index] =
                        (table!![input[cursor.length - 1 - cursor.index].code - shiftK].code - sh).toChar()
                    // Advances the cursor
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method: Any? = ReflectionCache.methodCache.get(-79246954)
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                19 - (KeyEvent.getMaxKeyCode() shr 16),
                                ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                                ImageFormat.getBitsPerPixel(0) + 2234
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            decodeName(31, 0, -1, methodName)
                            method = owner.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(-79246954, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                val finalStr = String(temp)
                counterA = (counterB + 9) % 128
                out[0] = finalStr
            } else {
                // The fallback requires presetA to be non-null, otherwise !! throws.
                cursor.length = presetA!!.size
                val resLen = cursor.length
                val temp = CharArray(resLen)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    temp[cursor.index] =
                        (table!![presetA[cursor.length - 1 - cursor.index] - shiftK].code - sh).toChar()
                    // Here the index is advanced directly, without the reflective cursor call used
                    // by the other two branches.
                    cursor.index = cursor.index + 1
                }
                out[0] = String(temp)
            }
        }

        /**
         * Writes 1 - 3*shiftA bytes into a string read as ISO-8859-1. The first byte is shiftC +
         * 66 when cipherTable is set, and each later byte adds the next delta from cipherTable.
         */
        private fun decodeName(
            shiftC: Byte,
            shiftA: Short,
            codeA: Int,
            result: Array<Any?>
        ) {
            var k = shiftC + 66
            val cipher = cipherTable
            // Deltas are read from index codeA + 5 onward, because iter is raised before each
            // read. With codeA at -1, the first delta comes from index 4.
            var iter = codeA + 4
            val scaled = shiftA * 3
            val output = ByteArray(1 - scaled)
            // loop is the index of the last byte. With shiftA at 0, the output is one byte and the
            // method returns after the first write without reading cipherTable. With shiftA at -1,
            // four bytes are written using three deltas.
            val loop = 0 - scaled
            var cipherIndex = 0
            if (cipher == null) {
                // Without a table the start value is codeA + 4 + loop, which ignores shiftC.
                k = iter + loop
            }
            while (true) {
                iter++
                output[cipherIndex] = k.toByte()
                // The return happens right after the byte at index loop is written, so no delta is
                // read for the final byte.
                if (cipherIndex == loop) {
                    result[0] = String(output, StandardCharsets.ISO_8859_1)
                    return
                }
                val delta = cipher!![iter]
                cipherIndex++
                k += delta
            }
        }

        /**
         * Run once from the companion init. It installs the delta table for decodeName and sets
         * cipherKey, which decodeChars masks with 0x3d to get a shiftC.
         */
        private fun initCipher() {
            cipherTable = byteArrayOf()
            cipherKey = 246
        }
    }
}
