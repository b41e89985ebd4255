/*
 * Handles a wallet health-check result for the setup activity. A non-empty device id restarts
 * wallet provisioning through the activity's session and finishes the activity. A null or empty id
 * instead builds a message by decoding a bundled char array and passes it, with the error, to the
 * activity's setup-error handler before finishing. Decoding maps an alphabet through a method
 * found by reflection and cached in ReflectionCache, derives a grid width from gridKey the same
 * way, undoes a pairwise grid substitution over the text, then XORs each char. Companion fields
 * hold the alphabet, key and name seed, all set once in the static initializer.
 */
package o

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.CipherState
import com.selvarel.aes.util.ReflectionCache
import com.selbevia.origo.provisioning.data.response.OrigoJalbeBexErrorResponse
import com.selbevia.origo.wallet.listener.OrigoWalletHealthCallback
import java.lang.reflect.Method
import kotlin.jvm.internal.Intrinsics

class HealthCallback internal constructor(private val activity: WalletSetupActivity) :
    OrigoWalletHealthCallback {

    override fun onHealthCheckResult(error: OrigoJalbeBexErrorResponse, deviceId: String?) {
        deviceId?.let { id ->
            branchCounter = (pathCounter + 55) % 128
            // An empty id falls through to the error path, just like a null one.
            if (id.isNotEmpty()) {
                val origoSession = WalletSetupActivity.lorvoTorOf(activity)
                // A session that was never set raises UninitializedPropertyAccessException.
                if (origoSession == null) {
                    pathCounter = (branchCounter + 15) % 128
                    Intrinsics.throwUninitializedPropertyAccessException("")
                }
                origoSession!!.reInitiateWalletProvisioning(deviceId)
                activity.finish()
                return
            }
        }
        // Decodes the bundled text and hands it to the activity
        val owner = activity
        var resolveSizeAndState = View.resolveSizeAndState(0, 0, 0)
        // Thread priorities run from -20 to 19, so priority + 20 is at most 39, shr 6 gives 0 and
        // shift is 63.
        val shift = (63 - (android.os.Process.getThreadPriority(0) + 20 shr 6)).toByte()
        // View.resolveSizeAndState(0, 0, 0) is 0, so length is 22 and the output array holds 22
        // chars.
        val length = resolveSizeAndState + 22
        val step = (decodeCounter + 1) % 128
        val encoded = "".toCharArray()
        val state = CipherState()
        var table = alphabet
        // Each alphabet char is replaced by the reflected method's result for its code, giving the
        // grid that the lookups below index.
        if (table != null) {
            val size = table.size
            val mapped = CharArray(size)
            for (index in 0 until size) {
                val c = table[index]
                val charValue: Char
                try {
                    val args = arrayOf<Any?>(c.code)
                    // The Method is looked up once and cached under this key, so later chars and
                    // the gridKey lookup reuse it.
                    var method = ReflectionCache.methods.get(-1986408386)
                    if (method == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val type = ReflectionCache.loadClass(
                            972 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                            (11919 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                            TextUtils.indexOf("", "", 0, 0) + 20
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(0, name)
                        // The method takes one primitive int and is invoked statically with a null
                        // receiver.
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methods.put(-1986408386, method)
                    }
                    charValue = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps a thrown exception in InvocationTargetException; rethrowing
                    // the cause surfaces the real exception, or the wrapper if it has no cause.
                    throw e.cause ?: e
                }
                mapped[index] = charValue
            }
            table = mapped
        }
        val key = gridKey
        val width: Int
        try {
            val args = arrayOf<Any?>(key.code)
            var method = ReflectionCache.methods.get(-1986408386)
            if (method == null) {
                val type = ReflectionCache.loadClass(
                    ExpandableListView.getPackedPositionGroup(0L) + 971,
                    (11920 - KeyEvent.getDeadChar(0, 0)).toChar(),
                    20 - TextUtils.indexOf("", "")
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                methodName(0, name)
                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                ReflectionCache.methods.put(-1986408386, method)
            }
            // width is the grid's column count: row * width + column addresses table in row-major
            // order.
            width = ((method as Method).invoke(null, *args) as Char).code
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val decoded = CharArray(length)
        // With an odd length, one trailing char is decoded alone by subtracting shift; with an
        // even length the pair loop covers all of it.
        if (length % 2 != 0) {
            resolveSizeAndState += 21
            decoded[resolveSizeAndState] = (encoded[resolveSizeAndState].code - shift).toChar()
        } else {
            resolveSizeAndState = length
        }
        if (resolveSizeAndState > 1) {
            val stepBefore = (decodeCounter + 27) % 128
            state.index = 0
            val stepAfter = (decodeCounter + 113) % 128
            // Reads two chars per step, so index + 1 must stay below the encoded length.
            while (state.index < resolveSizeAndState) {
                state.firstChar = encoded[state.index]
                state.secondChar = encoded[state.index + 1]
                // A pair of identical chars is only unshifted and is not looked up in the grid.
                if (state.firstChar == state.secondChar) {
                    decoded[state.index] = (state.firstChar.code - shift).toChar()
                    decoded[state.index + 1] = (state.secondChar.code - shift).toChar()
                } else {
                    val columnValue: Int
                    try {
                        // The same CipherState fills every state slot, so the reflected method
                        // reads and writes its fields in place. Its Int result is compared with
                        // secondColumn to pick the case.
                        val args = arrayOf<Any?>(
                            state, state, width, state, state, width,
                            state, state, width, state, state, width, state
                        )
                        var method = ReflectionCache.methods.get(-1028887384)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 588,
                                ((ViewConfiguration.getTapTimeout() shr 16) + 11313).toChar(),
                                17 - View.resolveSizeAndState(0, 0, 0)
                            ) as Class<*>
                            // nameSeed is empty after init, so the seed is 0.
                            val seed = nameSeed!!.size.toByte()
                            val name = arrayOfNulls<Any>(1)
                            methodName(seed, name)
                            method = type.getMethod(
                                name[0] as String, Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java,
                                Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                Int::class.javaPrimitiveType, Any::class.java
                            )
                            ReflectionCache.methods.put(-1028887384, method)
                        }
                        columnValue = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Same-column case: the first char comes from a position computed by another
                    // reflected method, and the second from secondRow and secondColumn as they
                    // stand after that call.
                    if (columnValue == state.secondColumn) {
                        val position: Int
                        try {
                            val args = arrayOf<Any?>(
                                state, state, width, width, state, state,
                                width, width, state, width, state
                            )
                            var method = ReflectionCache.methods.get(2091712000)
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    TextUtils.indexOf("", "", 0) + 494,
                                    (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 19
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                methodName(9, name)
                                method = type.getMethod(
                                    name[0] as String, Any::class.java, Any::class.java,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java,
                                    Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                    Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                )
                                ReflectionCache.methods.put(2091712000, method)
                            }
                            position = (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[state.index] = table!![position]
                        decoded[state.index + 1] = table[state.secondRow * width + state.secondColumn]
                    } else if (state.firstRow == state.secondRow) {
                        // Same row: both columns move one step back
                        state.firstColumn = (state.firstColumn + width - 1) % width
                        state.secondColumn = (state.secondColumn + width - 1) % width
                        decoded[state.index] = table!![state.firstRow * width + state.firstColumn]
                        decoded[state.index + 1] = table[state.secondRow * width + state.secondColumn]
                    } else {
                        // Different row and column: each char takes the other char's column in its
                        // own row.
                        decoded[state.index] = table!![state.firstRow * width + state.secondColumn]
                        decoded[state.index + 1] = table[state.secondRow * width + state.firstColumn]
                    }
                }
                state.index += 2
            }
        }
        // Every char, including any left unset, is XORed with 0x359a after the pair pass.
        for (index in 0 until length) {
            decoded[index] = (decoded[index].code xor 0x359a).toChar()
        }
        val message = String(decoded)
        // The message is interned before it is handed over together with the original error.
        WalletSetupActivity.handleSetupError(owner, message.intern(), error)
        pathCounter = (branchCounter + 61) % 128
        activity.finish()
    }

    companion object {

        /**
         * Set to an empty array by initNameSeed; whether it is null decides which offset
         * methodName uses to build a name.
         */
        private var nameSeed: ByteArray? = null

        private var decodeCounter = 0

        private var pathCounter = 0

        private var branchCounter = 0

        private var alphabet: CharArray? = null

        private var gridKey: Char = '\u0000'

        /**
         * Runs once when the class loads, before any callback, so alphabet and gridKey are set
         * before onHealthCheckResult decodes.
         */
        init {
            initNameSeed()
            decodeCounter = 1
            pathCounter = 0
            branchCounter = 1
            alphabet = charArrayOf()
            gridKey = '\uc6c9'
        }

        @JvmStatic
        internal fun initNameSeed() {
            nameSeed = ByteArray(0)
        }

        // Builds the one-letter name of a reflected method
        @JvmStatic
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
        private fun methodName(seed: Byte, out: Array<Any?>) {
            // A single byte becomes a one-char name: seed + 112 once nameSeed is set, or seed +
            // 115 before. The deprecated hibyte String constructor with 0 maps the byte to the
            // char with its unsigned value.
            val bytes = byteArrayOf((if (nameSeed == null) seed + 115 else seed + 112).toByte())
            out[0] = java.lang.String(bytes, 0) as String
        }
    }
}
