/*
 * Runs a chain of device and wallet checks and reports the first one that fails, or wallet
 * readiness with a linking token, to an OrigoWalletHealthCallback. registerHealthCallback checks,
 * in order, the OS level (on one branch only), device compatibility and Play services. It then
 * asks a TapAndPay client for a linking token built from the normalized environment name, and
 * onLinkingTokenComplete maps the finished task to a SetupStatus. Log texts and the logger name
 * come from decodeTableString and decodeXorString, which call helper methods found by reflection
 * and cached in ReflectionCache. The companion counters flowState and flowStateNext are shared
 * mod-128 values whose parity picks branches, so each call shifts what later calls do.
 */
package sdkinternal

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tasks.Task
import com.guard.runtime.TableDecodeState
import com.guard.runtime.XorDecodeState
import com.guard.runtime.reflect.ReflectionCache
import com.selbevia.origo.api.TapAndPayTokenization
import com.selbevia.origo.logger.OrigoLogger
import com.selbevia.origo.provisioning.OrigoProvisioning
import com.selbevia.origo.provisioning.data.response.OrigoJalbeBexErrorResponse
import com.selbevia.origo.wallet.listener.OrigoWalletHealthCallback
import java.lang.reflect.Method
import java.util.Locale
import org.slf4j.ILoggerFactory
import org.slf4j.Logger

/**
 * Checks whether the device and its Google Pay wallet can be used and reports the outcome to a callback.
 */
class WalletHealthChecker private constructor() {

    /**
     * All state is static and set once by the init block below; the decoder fields must be filled
     * before any decode call.
     */
    companion object {
        private var charTable: CharArray? = null
        private var plainBytes = false
        private var charKey = 0L
        private var methodNameMarker: ByteArray? = null
        private var tableOffsetSeed = 0
        private var reversedBytes = false
        /**
         * decodeState and decodeStateNext are mod-128 counters touched only by the two decode
         * functions; their parity picks the start index and the ArithmeticException check in
         * decodeTableString.
         */
        private var decodeState = 0
        private var decodeStateNext = 0
        /**
         * flowState and flowStateNext are shared by init, registerHealthCallback and
         * onLinkingTokenComplete; each step adds a constant, keeps the value below 128, and
         * branches on whether the sum is even.
         */
        internal var flowState = 0
        internal var flowStateNext = 0
        internal val logger: Logger

        /**
         * Order matters here: the marker and decoder keys must be set before decodeTableString
         * runs, or decodeTableString takes its throwing path and decodeMethodName negates its
         * value.
         */
        init {
            initMethodNameMarker()
            decodeState = 0
            decodeStateNext = 1
            flowState = 0
            flowStateNext = 1
            initDecoderKeys()
            val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
            val name = OrigoWalletHealthCallback::class.java.name
            val builder = StringBuilder(27)
            val threadTime = SystemClock.currentThreadTimeMillis()
            // The sign of the thread CPU time is folded to -1, 0 or 1 and added to 126 to form the
            // table offset for the logger-name prefix.
            val prefix = decodeTableString(
                (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 126,
                ""
            )
            // The logger name is the decoded prefix followed by the fully qualified name of
            // OrigoWalletHealthCallback.
            val created: Logger = loggerFactory.getLogger(builder.append(prefix.intern()).append(name).toString())
            logger = created
            // With flowState at 0, check is 121, so flowStateNext becomes 121 and, being odd, the
            // throw is skipped.
            val check = flowState + 121
            flowStateNext = check % 128
            if (check % 2 == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun registerHealthCallback(
            context: Context,
            callback: OrigoWalletHealthCallback
        ) {
            // With the counters left by init, entry is 0 + 91 = 91; that is odd, so the SDK_INT
            // check below is skipped and control goes straight to the device check.
            val entry = flowState + 91
            flowStateNext = entry % 128
            if (entry % 2 == 0) {
                // On this branch the OS check is reported as OS_NOT_COMPATIBLE and stops the chain
                // before any other check.
                if (Build.VERSION.SDK_INT < 40) {
                    logger.debug(
                        decodeTableString(127 - Color.red(0), "").intern()
                    )
                    callback.onHealthCheckResult(
                        OrigoJalbeBexErrorResponse(OrigoProvisioning.SetupStatus.OS_NOT_COMPATIBLE),
                        null
                    )
                    return
                }
            }
            // Each failed check reports one status with a null token and returns, so the callback
            // is invoked only once per chain.
            if (!DeviceSupport.isDeviceCompatible(context)) {
                logger.debug(
                    decodeXorString("", 1 - TextUtils.getCapsMode("", 0, 0)).intern()
                )
                callback.onHealthCheckResult(
                    OrigoJalbeBexErrorResponse(OrigoProvisioning.SetupStatus.DEVICE_NOT_COMPATIBLE),
                    null
                )
                // Only this early-exit path advances flowState; with flowStateNext at 91 it
                // becomes (91 + 63) % 128 = 26.
                flowState = (flowStateNext + 63) % 128
                return
            }
            if (!DeviceSupport.isPlayServicesAvailable(context)) {
                logger.debug(
                    decodeTableString(126 - TextUtils.lastIndexOf("", '0', 0), "").intern()
                )
                callback.onHealthCheckResult(
                    OrigoJalbeBexErrorResponse(OrigoProvisioning.SetupStatus.PLAY_SERVICE_NOT_SUPPORTED),
                    null
                )
                return
            }

            // Reaching here means the device and Play services checks passed.
            val client: TapAndPayClient = TapAndPay.getClient(context)
            val environment: String = TapAndPayTokenization.getInstance().getEnvironment()
            // The parity of step picks how the environment name is rewritten; after init and the
            // entry step above, step is 91 + 37 = 128, which is even, so the '-' to '_' branch
            // runs.
            val step = flowStateNext + 37
            flowState = step % 128
            // The odd branch replaces one control character with another, ignoring case; the even
            // branch turns every '-' into '_'.
            val normalized = if (step % 2 != 0) {
                environment.replace('\u000F', '\u0002', true)
            } else {
                environment.replace('-', '_')
            }
            val locale: Locale = Locale.getDefault()
            // The environment name is uppercased with the default locale and trimmed before the
            // request, so "sandbox-eu " becomes "SANDBOX_EU" on the even branch.
            val token = client.getLinkingToken(normalized.uppercase(locale).trim())

            // The result arrives asynchronously; the callback is reported from the Task completion
            // listener, not from this method.
            token.addOnCompleteListener { task -> onLinkingTokenComplete(callback, task) }
        }

        /**
         * Reports the linking token on success, or maps the ApiException status code to a
         * SetupStatus on failure; the counter checks at the end run after the callback has already
         * been invoked.
         */
        private fun onLinkingTokenComplete(callback: OrigoWalletHealthCallback, task: Task<String>) {
            // entry is computed before the result is handled, but its parity is tested only after
            // the handled block.
            val entry = flowStateNext + 125
            flowState = entry % 128
            run handled@{
                // On success the token string from task.result is passed with WALLET_READY_TO_USE,
                // between two debug log lines.
                if (task.isSuccessful) {
                    val result = task.result
                    val builder = StringBuilder(33)
                    val prefix = decodeTableString((ViewConfiguration.getWindowTouchSlop() shr 8) + 127, "")
                    logger.debug(builder.append(prefix.intern()).toString())
                    callback.onHealthCheckResult(
                        OrigoJalbeBexErrorResponse(OrigoProvisioning.SetupStatus.WALLET_READY_TO_USE),
                        result
                    )
                    logger.debug(
                        decodeTableString(TextUtils.indexOf("", '0') + 128, "").intern()
                    )
                } else {
                    // The failure is cast to ApiException, so a task that failed with any other
                    // exception type makes this cast throw ClassCastException before the callback
                    // runs.
                    val exception = task.exception as ApiException?
                    val statusCode: Int?
                    if (exception != null) {
                        // flowStateNext moves only when an exception is present.
                        flowStateNext = (flowState + 119) % 128
                        statusCode = exception.statusCode
                    } else {
                        statusCode = null
                    }
                    val builder = StringBuilder(55)
                    // The pid shifted right by 22 feeds the length argument, so with pids below
                    // 4194304 it is 1.
                    val prefix = decodeXorString("", 1 - (Process.myPid() shr 22))
                    logger.debug(builder.append(prefix.intern()).append(statusCode).toString())
                    // Status codes map as follows: 15002 to TAP_AND_PAY_NO_ACTIVE_WALLET, 15009 to
                    // TAP_AND_PAY_UNAVAILABLE, 7 to NETWORK_ERROR, and any other code to
                    // UNKNOWN_ERROR.
                    val code: Int? = exception?.statusCode
                    // A null code may throw here depending on parity; if it does not, it falls
                    // through both later tests and is reported as UNKNOWN_ERROR.
                    if (code == null) {
                        val check = flowStateNext + 51
                        flowState = check % 128
                        if (check % 2 != 0) {
                            throw NullPointerException()
                        }
                    } else if (code == 15002) {
                        callback.onHealthCheckResult(
                            OrigoJalbeBexErrorResponse(OrigoProvisioning.SetupStatus.TAP_AND_PAY_NO_ACTIVE_WALLET),
                            null
                        )
                        // return@handled leaves only the run block, so the trailing counter checks
                        // still run.
                        return@handled
                    }
                    if (code != null && code == 15009) {
                        callback.onHealthCheckResult(
                            OrigoJalbeBexErrorResponse(OrigoProvisioning.SetupStatus.TAP_AND_PAY_UNAVAILABLE),
                            null
                        )
                    } else {
                        // This second parity test for a null code uses flowState plus 11 and, when
                        // it does not throw, leads to UNKNOWN_ERROR.
                        if (code == null) {
                            val check = flowState + 11
                            flowStateNext = check % 128
                            if (check % 2 == 0) {
                                throw NullPointerException()
                            }
                        } else if (code == 7) {
                            callback.onHealthCheckResult(
                                OrigoJalbeBexErrorResponse(OrigoProvisioning.SetupStatus.NETWORK_ERROR),
                                null
                            )
                            return@handled
                        }
                        callback.onHealthCheckResult(
                            OrigoJalbeBexErrorResponse(OrigoProvisioning.SetupStatus.UNKNOWN_ERROR),
                            null
                        )
                    }
                }
            }
            // An odd entry throws here even though the callback has already been told the result.
            if (entry % 2 != 0) {
                throw NullPointerException()
            }
            // A final counter step whose odd sum also throws after reporting.
            val exit = flowStateNext + 3
            flowState = exit % 128
            if (exit % 2 != 0) {
                throw NullPointerException()
            }
        }

        // Decodes an encrypted string by passing each character through reflectively loaded helpers.
        private fun decodeXorString(encoded: String, length: Int): String {
            // Both counter updates read decodeState, so the second overwrites the first.
            decodeStateNext = (decodeState + 17) % 128
            val chars = encoded.toCharArray()
            decodeStateNext = (decodeState + 69) % 128
            val state = XorDecodeState()
            // The helper returns an array whose first four characters act as a rolling key; the
            // real text starts at index 4.
            val decoded = XorDecodeState.decrypt(charKey xor -0x328EA985D0EEBA86L, chars, length)
            state.index = 4
            // Nothing in this loop increments state.index; the loop ends only because the second
            // reflective helper advances it.
            while (state.index < decoded.size) {
                state.position = state.index - 4
                val target = state.index
                // Each character is XORed with one of the first four characters, chosen by index %
                // 4, so index 6 mixes with index 2.
                val mixed = (decoded[state.index].code xor decoded[state.index % 4].code).toLong()
                val position = state.position.toLong()
                val key = charKey
                val decodedChar = try {
                    val args = arrayOf<Any?>(mixed, position, key)
                    // The helper Method is looked up once and kept in ReflectionCache under a
                    // fixed key, so later characters skip the class load.
                    var method = ReflectionCache.methods[1220892650]
                    if (method == null) {
                        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val cls = ReflectionCache.loadClass(
                            457 - TextUtils.getOffsetBefore("", 0),
                            ((if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) - 1).toChar(),
                            18 - Color.argb(0, 0, 0, 0)
                        ) as Class<*>
                        method = cls.getMethod(
                            decodeMethodName(16),
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[1220892650] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps helper failures in InvocationTargetException, so the
                    // underlying cause is rethrown when there is one.
                    throw e.cause ?: e
                }
                // The decoded character replaces the mixed one in place, so the key characters at
                // indices 0 to 3 stay unchanged.
                decoded[target] = decodedChar
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.methods[-534790397]
                    if (method == null) {
                        val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                        val cls = ReflectionCache.loadClass(
                            TextUtils.indexOf("", "") + 799,
                            ((ViewConfiguration.getLongPressTimeout() shr 16) + 62996).toChar(),
                            18 - (if (packed < 0L) -1 else if (packed == 0L) 0 else 1)
                        ) as Class<*>
                        method = cls.getMethod(decodeMethodName(14), Any::class.java, Any::class.java)
                        ReflectionCache.methods[-534790397] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The four leading key characters are dropped from the returned string.
            return String(decoded, 4, decoded.size - 4)
        }

        // Decodes an encrypted string by looking its bytes up in a shifted character table.
        private fun decodeTableString(offset: Int, encoded: String): String {
            val bytes = encoded.toByteArray(charset(""))
            decodeStateNext = (decodeState + 43) % 128
            val state = TableDecodeState()
            // When charTable is present, every entry is passed through a helper into a new array;
            // charTable itself is left unchanged.
            var table = charTable
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                for (i in 0 until length) {
                    val c = table[i]
                    val mappedChar = try {
                        val args = arrayOf<Any?>(c.code)
                        var method = ReflectionCache.methods[-280034451]
                        if (method == null) {
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val cls = ReflectionCache.loadClass(
                                643 - View.getDefaultSize(0, 0),
                                (Color.rgb(0, 0, 0) + 16838531).toChar(),
                                18 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                            ) as Class<*>
                            // Like the other helpers, this one is resolved by a one-character
                            // method name from decodeMethodName and then cached.
                            method = cls.getMethod(decodeMethodName(0), Int::class.javaPrimitiveType)
                            ReflectionCache.methods[-280034451] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[i] = mappedChar
                }
                table = mapped
            }
            // A helper turns tableOffsetSeed into the shift that is subtracted from every
            // looked-up character.
            val seed = tableOffsetSeed
            val shift = try {
                val args = arrayOf<Any?>(seed)
                var method = ReflectionCache.methods[1151508501]
                if (method == null) {
                    val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                    val packedAgain = ExpandableListView.getPackedPositionForChild(0, 0)
                    val cls = ReflectionCache.loadClass(
                        (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 1051,
                        (-1 - (if (packedAgain < 0L) -1 else if (packedAgain == 0L) 0 else 1)).toChar(),
                        TextUtils.lastIndexOf("", '0', 0) + 20
                    ) as Class<*>
                    method = cls.getMethod(decodeMethodName(1), Int::class.javaPrimitiveType)
                    ReflectionCache.methods[1151508501] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Only the reversed-bytes path returns a string; initDecoderKeys sets reversedBytes to
            // true, and otherwise one of the two throws below runs.
            if (reversedBytes) {
                val step = decodeStateNext + 91
                decodeState = step % 128
                val result: CharArray
                if (step % 2 != 0) {
                    state.length = bytes.size
                    result = CharArray(state.length)
                    state.index = 1
                } else {
                    state.length = bytes.size
                    result = CharArray(state.length)
                    state.index = 0
                }
                while (state.index < state.length) {
                    // Bytes are read from last to first; each byte plus offset indexes the
                    // remapped table, and the shift is subtracted from that character.
                    result[state.index] = (table!![bytes[state.length - 1 - state.index] + offset].code - shift).toChar()
                    // This helper receives the state object and must advance state.index, or the
                    // loop does not end.
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = ReflectionCache.methods[1185647564]
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val cls = ReflectionCache.loadClass(
                                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 1068,
                                Color.green(0).toChar(),
                                20 - Drawable.resolveOpacity(0, 0)
                            ) as Class<*>
                            method = cls.getMethod(decodeMethodName(2), Any::class.java, Any::class.java)
                            ReflectionCache.methods[1185647564] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                val text = String(result)
                // An odd check throws ArithmeticException after the text has been built.
                val check = decodeStateNext + 113
                decodeState = check % 128
                if (check % 2 != 0) {
                    throw ArithmeticException()
                }
                return text
            }
            if (plainBytes) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }

        /**
         * A non-null marker makes decodeMethodName use its value unchanged rather than negated.
         */
        private fun initMethodNameMarker() {
            methodNameMarker = byteArrayOf()
        }

        /**
         * These keys feed the decoders: charTable and tableOffsetSeed for decodeTableString and
         * charKey for decodeXorString, and reversedBytes enables the only returning path of
         * decodeTableString.
         */
        private fun initDecoderKeys() {
            charTable = charArrayOf()
            tableOffsetSeed = 1412743333
            plainBytes = true
            reversedBytes = true
            charKey = -3534170737867272117L
        }

        // Builds the one-character name of a reflectively called helper method.
        private fun decodeMethodName(seed: Short): String {
            // The seeds used here are 0, 1, 2, 14 and 16, so value ranges from 104 to 120, all
            // within a byte.
            val value = 120 - seed
            // The marker is null only if initMethodNameMarker has not run; then the value is
            // negated, for example 120 becomes -120.
            val marker = (if (methodNameMarker == null) 0 - value else value).toByte()
            // Each byte becomes the char with the same low eight bits and a zero high byte.
            return String(charArrayOf((marker.toInt() and 0xFF).toChar()))
        }
    }
}
