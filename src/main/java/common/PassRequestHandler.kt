/*
 * Builds and sends a create-pass request through the shared ApiClient, then turns the HTTP status
 * and body into a success or failure callback on a listener. requestCreatePass applies
 * requestSetting.first to the client and builds four key/value query pairs: one value is read from
 * EncryptedPrefs and one is the client identifier. It passes them to the client with a callback
 * holding this handler and the listener. handleCreatePassResponse maps the status code to a token
 * or an error code; a 401 also clears a stored entry through logFailure. Keys, log messages and
 * the logger prefix are all produced at run time by unpackBytes and decodeText, which write into
 * slot 0 of a one-element array. The companion holds shared mutable state: decoder keys set by
 * initKeys, two pairs of modulo-128 counters updated on most calls, and requestSetting, built once
 * in the companion init after initMarker and initKeys have run.
 */
package common

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.GsonBuilder
import com.selvarel.aes.CipherState
import com.selvarel.aes.DecodeState4
import com.guard.runtime.reflect.ReflectionCache
import com.selbevia.origo.api.ClientInfo
import com.selbevia.origo.api.internal.OrigoSSOErrorCode
import com.selbevia.origo.api.sds.internal.EncryptedPrefs
import com.selbevia.origo.logger.OrigoLogger
import com.selbevia.origo.network.apiendpoint.OrigoApiEndpoint
import com.selbevia.origo.sso.listener.CreatePassRequestListener
import com.selbevia.origo.sso.response.CreatePassErrorResponse
import com.selbevia.origo.sso.response.CreatePassResponse
import com.selbevia.origo.sso.response.SSOPassResponse
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import java.io.IOException
import java.lang.reflect.Method
import java.util.Arrays
import o.OrigoPostEndpoint as CreatePassEndpoint
import o.ValuePair

/**
 * Holds the Android context and a per-class logger; every network and decoding step goes through
 * the companion's static members.
 */
class PassRequestHandler(@JvmField val context: Context) {
    /**
     * Named by a run-time decoded prefix followed by the class simple name, so the name differs
     * from a plain class-name logger.
     */
    private val logger: Logger

    init {
        val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
        val simpleName = PassRequestHandler::class.simpleName
        val builder = StringBuilder(27)
        val xorKey = KeyEvent.getDeadChar(0, 0).toByte()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        // Maps the sign of the zoom-controls timeout to -1, 0 or 1 and subtracts it from 1; a
        // positive timeout gives addKey 0, a zero timeout gives 1.
        val addKey = (1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toShort()
        val bitsPerPixel = ImageFormat.getBitsPerPixel(0)
        val jumpTapTimeout = ViewConfiguration.getJumpTapTimeout()
        val indexOf = TextUtils.indexOf("", "", 0, 0)
        // unpackBytes returns nothing; it stores its decoded string in holder[0], which is why a
        // one-slot array is created first.
        val holder = arrayOfNulls<Any>(1)
        unpackBytes(xorKey, addKey, bitsPerPixel - 2072850319, 648853980 + (jumpTapTimeout shr 16),
            indexOf - 22, holder)
        // The capacity of 27 is only an initial size; the builder grows if the decoded prefix plus
        // the simple name is longer.
        logger = loggerFactory.getLogger(builder.append((holder[0] as String).intern())
            .append(simpleName).toString())
    }

    /**
     * The setting must be applied before execute, because the endpoint is sent through the same
     * ApiClient singleton right after.
     */
    fun requestCreatePass(createPassListener: CreatePassRequestListener) {
        ApiClient.getInstance().applySetting(requestSetting.first)

        // Builds the four query pairs. This step can throw, depending on the shared counters,
        // before any request is sent.
        val queryParamsList = buildErrorList()

        val endpoint = CreatePassEndpoint(queryParamsList)
        val callback = CreatePassCallback(this, createPassListener)
        ApiClient.getInstance().execute(endpoint as OrigoApiEndpoint, callback)
        // Counter update after the request is queued; starting from stateCounterB = 1,
        // stateCounterA becomes (1 + 25) % 128 = 26.
        stateCounterA = (stateCounterB + 25) % 128
    }

    /**
     * Returns, in order, a pair whose value is a decoded prefix joined to the stored preference
     * value, a pair with a decoded constant value, a pair holding the client identifier, and a
     * pair with another decoded constant value; each key is decoded separately.
     */
    private fun buildErrorList(): List<ValuePair<String, String>> {
        val defaultSize = View.getDefaultSize(0, 0)
        val firstKeyShift = (115 - (ViewConfiguration.getScrollBarSize() shr 8)).toByte()
        val firstKeyHolder = arrayOfNulls<Any>(1)
        decodeText("", defaultSize + 13, firstKeyShift, firstKeyHolder)
        val firstKey = (firstKeyHolder[0] as String).intern()
        // decryptString reads the stored value through EncryptedPrefs; when the read returns null,
        // StringBuilder.append writes the text "null" into firstValue.
        val storedValue = decryptString(arrayOf<Any?>(this)) as String?
        val builder = StringBuilder(23)
        val longPressTimeout = ViewConfiguration.getLongPressTimeout()
        val prefixShift = (TextUtils.getOffsetBefore("", 0) + 109).toByte()
        val prefixHolder = arrayOfNulls<Any>(1)
        decodeText("", (longPressTimeout shr 16) + 7, prefixShift, prefixHolder)
        // StringBuilder(23) only presizes the buffer; the pair value is the decoded prefix
        // immediately followed by the stored value.
        val firstValue = builder.append((prefixHolder[0] as String).intern()).append(storedValue).toString()
        val first = ValuePair(firstKey, firstValue)

        val secondKeyXor = TextUtils.indexOf("", "", 0).toByte()
        val secondKeyAdd = ((Process.getThreadPriority(0) + 20) shr 6).toShort()
        val defaultSize1 = View.getDefaultSize(0, 0)
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val keyRepeatTimeout = ViewConfiguration.getKeyRepeatTimeout()
        val secondKeyHolder = arrayOfNulls<Any>(1)
        unpackBytes(secondKeyXor, secondKeyAdd, -2072850310 - defaultSize1,
            648853978 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
            (keyRepeatTimeout shr 16) - 21, secondKeyHolder)
        val secondKey = (secondKeyHolder[0] as String).intern()
        val green = Color.green(0)
        val secondValueShift = (TextUtils.lastIndexOf("", '0') + 52).toByte()
        val secondValueHolder = arrayOfNulls<Any>(1)
        decodeText("", 6 - green, secondValueShift, secondValueHolder)
        val secondValue = (secondValueHolder[0] as String).intern()
        val second = ValuePair(secondKey, secondValue)

        val thirdKeyMask = KeyEvent.getModifierMetaStateMask().toByte()
        val thirdKeyShift = (20 - Color.alpha(0)).toByte()
        val thirdKeyHolder = arrayOfNulls<Any>(1)
        decodeText("", thirdKeyMask + 15, thirdKeyShift, thirdKeyHolder)
        val thirdKey = (thirdKeyHolder[0] as String).intern()
        // The value comes from the ClientInfo singleton at call time, so it reflects whatever
        // identifier is current when the request is built.
        val thirdValue = ClientInfo.getInstance().clientIdentifier()
        val third = ValuePair(thirdKey, thirdValue)

        val fourthKeyMask = KeyEvent.getModifierMetaStateMask().toByte()
        val fourthKeyShift = (110 - Process.getGidForName("")).toByte()
        val fourthKeyHolder = arrayOfNulls<Any>(1)
        decodeText("", 11 - fourthKeyMask, fourthKeyShift, fourthKeyHolder)
        val fourthKey = (fourthKeyHolder[0] as String).intern()
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val fourthValueShift = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 20).toByte()
        val fourthValueHolder = arrayOfNulls<Any>(1)
        decodeText("",
            62 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1),
            fourthValueShift, fourthValueHolder)
        val fourthValue = (fourthValueHolder[0] as String).intern()
        val fourth = ValuePair(fourthKey, fourthValue)

        // Arrays.asList returns a fixed-size list backed by the array, so add or remove on it
        // throws UnsupportedOperationException.
        val list = Arrays.asList(first, second, third, fourth)
        // decryptString has already changed stateCounterA. Starting from stateCounterB = 1, it
        // sets A to 82; here counter = 82 + 101 = 183, B becomes 55, and 183 is odd, so the list
        // is returned. An even counter throws NullPointerException instead.
        val counter = stateCounterA + 101
        stateCounterB = counter % 128
        if (counter % 2 == 0) {
            throw NullPointerException()
        }
        return list
    }

    /**
     * Called by handleCreatePassResponse on a 401. It writes a decoded debug line, then removes
     * one EncryptedPrefs entry under a decoded key, so a later buildErrorList may read null for
     * that entry.
     */
    fun logFailure() {
        stateCounterB = (stateCounterA + 63) % 128
        val messageXor = (-1 - MotionEvent.axisFromString("")).toByte()
        val maxVolume = AudioTrack.getMaxVolume()
        // Maps the sign of the maximum audio volume to -1, 0 or 1 and subtracts 1; a positive
        // volume gives messageAdd 0.
        val messageAdd = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toShort()
        val indexOf = TextUtils.indexOf("", '0')
        val windowTouchSlop = ViewConfiguration.getWindowTouchSlop()
        val indexOf1 = TextUtils.indexOf("", '0')
        val messageHolder = arrayOfNulls<Any>(1)
        unpackBytes(messageXor, messageAdd, -2072850286 - indexOf, 648853972 - (windowTouchSlop shr 8),
            -17 - indexOf1, messageHolder)
        logger.debug((messageHolder[0] as String).intern())
        val maxVolume1 = AudioTrack.getMaxVolume()
        val keyXor = ((if (maxVolume1 > 0.0f) 1 else if (maxVolume1 == 0.0f) 0 else -1) - 1).toByte()
        val keyAdd = (Process.myTid() shr 22).toShort()
        val bitsPerPixel = ImageFormat.getBitsPerPixel(0)
        val indexOf2 = TextUtils.indexOf("", "", 0)
        val tapTimeout = ViewConfiguration.getTapTimeout()
        val removeArgs = arrayOfNulls<Any>(1)
        val keyHolder = arrayOfNulls<Any>(1)
        unpackBytes(keyXor, keyAdd, bitsPerPixel - 2072850298, 648853984 + indexOf2,
            -18 - (tapTimeout shr 16), keyHolder)
        // EncryptedPrefs.remove takes its key inside an Object array, so the decoded key is
        // interned and placed in slot 0.
        removeArgs[0] = (keyHolder[0] as String).intern()
        EncryptedPrefs.remove(removeArgs, 1285814192, -1285814191)
        // Final counter step; with stateCounterB at 10, stateCounterA becomes (10 + 101) % 128 =
        // 111.
        stateCounterA = (stateCounterB + 101) % 128
    }

    companion object {
        /**
         * XORed with byte values and keys before truncation. After toInt() only its low 32 bits
         * matter, and after toByte() only its low 8 bits.
         */
        private const val BYTE_XOR_MASK = -0x1F85F3AAD47776A0L

        /**
         * Byte source for unpackBytes. initKeys sets it to an empty array; unpackBytes reads it
         * backwards from a computed index.
         */
        private var encodedBytes: ByteArray? = null
        private var byteDecodeSeed = 0
        private var byteIndexKey = 0
        private var charTableWidthKey = '\u0000'
        /**
         * Character grid for decodeText, read row by row as row * width + column; initKeys sets it
         * to an empty array.
         */
        private var charTable: CharArray? = null
        /**
         * decodeLiteral only tests this for null; initMarker makes it a non-null empty array.
         */
        private var markerBytes: ByteArray? = null
        private var byteOffsetKey = 0
        /**
         * decoderStateA and decoderStateB are updated as (x + c) % 128, so they stay within 0..127
         * once they start there; decodeText throws when decoderStateB + 103 is odd.
         */
        private var decoderStateA = 0
        private var decoderStateB = 0

        /**
         * Public and shared with other code. It is updated modulo 128 the same way, and several
         * methods throw depending on its parity.
         */
        @JvmField
        var stateCounterA = 0

        @JvmField
        var stateCounterB = 0

        /**
         * Created once in the companion init with first = 8 and a decoded second;
         * currentRequestSetting and guard return this same instance.
         */
        private val requestSetting: ValuePair<Int, String>

        init {
            // initMarker must run before any decoding so that decodeLiteral sees a non-null
            // markerBytes, and initKeys must run before the unpackBytes call below so its keys are
            // set.
            initMarker()
            decoderStateA = 0
            decoderStateB = 1
            stateCounterA = 0
            // Starting values for the counters. The trace at the end of this block depends on
            // stateCounterB being 1 here.
            stateCounterB = 1
            initKeys()
            KeyEvent.getModifierMetaStateMask()
            Gravity.getAbsoluteGravity(0, 0)
            Color.alpha(0)
            TextUtils.indexOf("", '0')
            Color.rgb(0, 0, 0)
            TextUtils.indexOf("", "", 0)
            View.MeasureSpec.getMode(0)
            ViewConfiguration.getTouchSlop()
            TextUtils.indexOf("", "")
            KeyEvent.normalizeMetaState(0)
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            // The sign of elapsedRealtimeNanos minus 1; a positive reading gives xorKey 0.
            val xorKey = ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) - 1).toByte()
            val addKey = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toShort()
            val pressedStateDuration = ViewConfiguration.getPressedStateDuration()
            val keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay()
            val myTid = Process.myTid()
            val holder = arrayOfNulls<Any>(1)
            unpackBytes(xorKey, addKey, (pressedStateDuration shr 16) - 2072850220,
                648853993 - (keyRepeatDelay shr 16), 12 - (myTid shr 22), holder)
            // The integer 8 is passed to ApiClient.applySetting by requestCreatePass.
            requestSetting = ValuePair(8, (holder[0] as String).intern())
            // stateCounterB is still 1, so counter = 30, stateCounterA becomes 30, and 30 is even,
            // so no ArithmeticException is thrown.
            val counter = stateCounterB + 29
            stateCounterA = counter % 128
            if (counter % 2 != 0) {
                throw ArithmeticException()
            }
        }

        // Time-based check; returns the request setting.
        val guard: Any
            get() {
                // Reads the clock twice and folds each reading through masks and multiplications
                // into 32-bit Int values that wrap on overflow.
                val firstTime = System.currentTimeMillis().toInt()
                val firstMasked = firstTime and 0x8b8c8cb4.toInt()
                val firstNot = ((firstMasked.inv() and (firstTime or 0x8b8c8cb4.toInt())) or firstMasked).inv()
                val firstMix = (firstNot.inv() and 0x838c80a4.toInt()) or (0x7c737f5b and firstNot)
                val firstAnd = firstNot and 0x838c80a4.toInt()
                // (a xor b) or (a and b) equals a or b, so this is (firstAnd or firstMix) * -196.
                val firstProduct = ((firstAnd xor firstMix) or (firstAnd and firstMix)) * -196
                val productLow = firstProduct and 0x85e7032d.toInt()
                val productHigh = firstProduct or 0x85e7032d.toInt()
                // (x xor y) + ((x and y) shl 1) equals x + y, and (p and c) + (p or c) equals p +
                // c, so productSum is firstProduct + 0x85e7032d, wrapped.
                val productSum = (productLow xor productHigh) + ((productHigh and productLow) shl 1)
                // 2 * (a or b) - (a xor b) equals a + b, so leftValue is productSum + 0xe93fd728,
                // wrapped.
                val leftValue = ((productSum or 0xe93fd728.toInt()) shl 1) - (0xe93fd728.toInt() xor productSum)
                val firstXor = firstTime xor 0x8b8c8cb4.toInt()
                val firstNor = ((firstXor xor firstMasked) or (firstXor and firstMasked)).inv()
                val norLow = firstNor and 0x8000c10
                val norRest = (firstNor or 0x8000c10) and norLow.inv()
                // -(x.inv()) equals x + 1, so rightFactor is (norRest or norLow) * 196 + 1;
                // norRest is firstNor xor 0x8000c10.
                val rightFactor = -(((norRest xor norLow) or (norRest and norLow)) * 196).inv()
                val secondTime = System.currentTimeMillis().toInt()
                val secondInverse = secondTime.inv()
                val secondNor = (0xb8c43533.toInt() or secondInverse).inv()
                val secondXor = secondNor xor 0xf4bec712.toInt()
                val secondAnd = secondNor and 0xf4bec712.toInt()
                val secondProduct = ((secondAnd xor secondXor) or (secondAnd and secondXor)) * -933 - 357390988
                val secondMasked = (secondTime or secondInverse) and secondInverse
                val maskedXor = secondMasked xor 0xf4bec712.toInt()
                val maskedAnd = secondMasked and 0xf4bec712.toInt()
                val maskedNor = ((maskedAnd xor maskedXor) or (maskedAnd and maskedXor)).inv()
                val norXor = maskedNor xor 0x8403021
                val norAnd = maskedNor and 0x8403021
                val norProduct = ((norAnd xor norXor) or (norAnd and norXor)) * 933
                val productAnd = secondProduct and norProduct
                val productOr = norProduct or secondProduct
                // By the same identity, rightValue is secondProduct + norProduct, wrapped.
                val rightValue = ((productAnd or productOr) shl 1) - (productOr xor productAnd)
                val rightLow = rightValue and 0x51267a9a
                // Both sides reduce to sums. The left side is leftValue + rightFactor - 1. The
                // right side is (rightValue xor mask) + 2 * (rightValue and mask), which equals
                // rightValue + 0x51267a9a. The comparison is signed, on wrapped Int values.
                if ((leftValue and rightFactor) + (rightFactor or leftValue) - 1 >
                    ((rightValue or 0x51267a9a) and rightLow.inv()) - (rightLow shl 1).inv() - 1
                ) {
                    // The setting is fetched on this branch too, which advances the counters in
                    // currentRequestSetting before the exception is thrown.
                    currentRequestSetting()
                    throw NullPointerException()
                }
                return currentRequestSetting()
            }

        @JvmStatic
        fun decryptString(args: Array<Any?>): Any? {
            val handler = args[0] as PassRequestHandler
            // Starting from stateCounterB = 1, stateCounterA becomes 82; counter below is 82 + 63
            // = 145, which is odd, so the value is returned and B becomes 17.
            stateCounterA = (stateCounterB + 81) % 128
            val logger = handler.logger
            val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
            val messageShift = (102 - Color.blue(0)).toByte()
            val messageHolder = arrayOfNulls<Any>(1)
            decodeText("", 20 - makeMeasureSpec, messageShift, messageHolder)
            logger.debug((messageHolder[0] as String).intern())
            val keyXor = (-16777216 - Color.rgb(0, 0, 0)).toByte()
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            // The thread CPU time is compared with -1 rather than 0; any reading of 0 or more
            // gives a sign of 1, so keyAdd is 0.
            val keyAdd = ((if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) - 1).toShort()
            val normalizeMetaState = KeyEvent.normalizeMetaState(0)
            val longPressTimeout = ViewConfiguration.getLongPressTimeout()
            val capsMode = TextUtils.getCapsMode("", 0, 0)
            val keyHolder = arrayOfNulls<Any>(1)
            unpackBytes(keyXor, keyAdd, -2072850299 - normalizeMetaState, 648853984 - (longPressTimeout shr 16),
                capsMode - 18, keyHolder)
            val value = EncryptedPrefs.read((keyHolder[0] as String).intern())
            val counter = stateCounterA + 63
            stateCounterB = counter % 128
            if (counter % 2 == 0) {
                throw ArithmeticException()
            }
            return value
        }

        @JvmStatic
        fun currentRequestSetting(): ValuePair<Int, String> {
            val counter = stateCounterB
            stateCounterA = (counter + 71) % 128
            val setting = requestSetting
            stateCounterA = (counter + 33) % 128
            return setting
        }

        // Decodes an obfuscated byte string into args[0].
        @JvmStatic
        internal fun unpackBytes(k: Byte, t: Short, l: Int, m: Int, n: Int, args: Array<Any?>) {
            // DecodeState4 carries the read index, the current and previous chars and the loop
            // count across the steps below.
            val state = DecodeState4()
            val builder = StringBuilder()
            val offsetKey = byteOffsetKey
            // The length comes from a static two-int method found by reflection and called with n
            // and byteOffsetKey; a result of -1 means the length must be read from encodedBytes
            // instead.
            var length: Int = try {
                val params = arrayOfNulls<Any>(2)
                params[1] = offsetKey
                params[0] = n
                // Resolved methods are stored in ReflectionCache.cache under a fixed integer id.
                // On a miss, the class is loaded, the method is looked up by a one-character name
                // from decodeLiteral, and the result is stored so later calls skip the lookup.
                var method = ReflectionCache.cache.get(-340165494)
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 838,
                        (44721 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar(),
                        TextUtils.indexOf("", "", 0, 0) + 17
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeLiteral(51, name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(-340165494, method)
                }
                (method as Method).invoke(null, *params) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps a thrown exception in InvocationTargetException; rethrowing
                // its cause lets callers see the original exception type.
                throw e.cause ?: e
            }
            // fromTable is 1 only when the length must come from encodedBytes; it is also added to
            // the start index below.
            val fromTable = if (length == -1) 1 else 0
            if (fromTable == 1) {
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        val value = bytes[index]
                        val decodedValue: Byte = try {
                            val params = arrayOf<Any?>(value.toInt())
                            var method = ReflectionCache.cache.get(-567693077)
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    699 - (ViewConfiguration.getEdgeSlop() shr 16),
                                    (62015 - Color.alpha(0)).toChar(),
                                    19 - ExpandableListView.getPackedPositionGroup(0L)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeLiteral(48, name)
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ReflectionCache.cache.put(-567693077, method)
                            }
                            (method as Method).invoke(null, *params) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = decodedValue
                    }
                    bytes = decoded
                }
                // Throws NullPointerException when encodedBytes is null.
                bytes!!
                val table = encodedBytes
                val indexKey = byteIndexKey
                // The same cached two-int method as above, now called with l and byteIndexKey,
                // gives the position of the length byte in encodedBytes.
                val position: Int = try {
                    val params = arrayOfNulls<Any>(2)
                    params[1] = indexKey
                    params[0] = l
                    var method = ReflectionCache.cache.get(-340165494)
                    if (method == null) {
                        val classId = 838 - View.combineMeasuredStates(0, 0)
                        val classKey = (TextUtils.lastIndexOf("", '0', 0, 0) + 44722).toChar()
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val type = ReflectionCache.loadClass(classId, classKey,
                            18 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeLiteral(51, name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache.put(-340165494, method)
                    }
                    (method as Method).invoke(null, *params) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Adds the masked table byte to the masked offset key and truncates to a signed
                // byte, so the length lies in -128..127; zero or negative skips decoding and
                // yields an empty string.
                length = ((table!![position].toLong() xor BYTE_XOR_MASK).toInt().toByte() +
                        (byteOffsetKey.toLong() xor BYTE_XOR_MASK).toInt()).toByte().toInt()
            }
            if (length > 0) {
                // Start of the backward read: l + length - 2, plus the masked index key, plus 1
                // when the length came from the table.
                state.index = l + length - 2 + (byteIndexKey.toLong() xor BYTE_XOR_MASK).toInt() + fromTable
                val seed = byteDecodeSeed
                // A four-argument static method receives the state, m, the seed and the builder;
                // its return value is treated as the StringBuilder that gets state.current
                // appended as the first char.
                val target: Any? = try {
                    val params = arrayOfNulls<Any>(4)
                    params[3] = builder
                    params[2] = seed
                    params[1] = m
                    params[0] = state
                    var method = ReflectionCache.cache.get(1166194823)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            913 - ((Process.getThreadPriority(0) + 20) shr 6),
                            View.resolveSize(0, 0).toChar(),
                            View.MeasureSpec.getSize(0) + 19
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeLiteral(52, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Any::class.java)
                        ReflectionCache.cache.put(1166194823, method)
                    }
                    (method as Method).invoke(null, *params)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (target as StringBuilder).append(state.current)
                state.previous = state.current
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        decoded[index] = (bytes[index].toLong() xor BYTE_XOR_MASK).toInt().toByte()
                    }
                    decoderStateA = (decoderStateB + 117) % 128
                    bytes = decoded
                }
                // hasBytes records whether encodedBytes was non-null; the loop throws
                // NullPointerException on its first pass when it was null.
                val hasBytes = if (bytes != null) 1 else 0
                // Count starts at 1 because one char is already appended, so the loop adds length
                // - 1 more; for length 3 the output has 3 chars.
                state.count = 1
                while (state.count < length) {
                    var counter = (decoderStateB + 119) % 128
                    decoderStateA = counter
                    if (hasBytes == 0) {
                        state.index--
                        throw NullPointerException()
                    }
                    counter += 83
                    decoderStateB = counter % 128
                    // The post-decrement means bytes are consumed from the start index downward,
                    // one per char.
                    val value = (encodedBytes!![state.index--].toLong() xor BYTE_XOR_MASK).toInt().toByte()
                    // Each char is the previous char's code plus ((masked byte + t) truncated to a
                    // byte, xor k). For example, previous code 65 with a byte of 10 and t = k = 0
                    // gives 75.
                    state.current = (state.previous.code + ((value + t).toByte().toInt() xor k.toInt())).toChar()
                    decoderStateA = (decoderStateB + 21) % 128
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                    decoderStateA = (decoderStateB + 5) % 128
                }
            }
            // Callers read the result from args[0]; it is empty when length was zero or negative.
            args[0] = builder.toString()
        }

        // Decodes an obfuscated char string (pairwise table cipher) into args[0].
        @JvmStatic
        private fun decodeText(source: String, length: Int, shift: Byte, args: Array<Any?>) {
            // decoderStateB + 103 odd throws before any work, so decodeText runs only when
            // decoderStateB is odd.
            val counter = decoderStateB + 103
            decoderStateA = counter % 128
            if (counter % 2 != 0) {
                throw NullPointerException()
            }
            val chars = source.toCharArray()
            val state = CipherState()
            // Builds a translated copy of charTable by passing each char through a cached one-int
            // static method; the pair lookups below index this copy.
            var table = charTable
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                for (index in 0 until size) {
                    val value = table[index]
                    val decodedValue: Char = try {
                        val params = arrayOf<Any?>(value.code)
                        var method = ReflectionCache.cache.get(-1986408386)
                        if (method == null) {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val type = ReflectionCache.loadClass(
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 971,
                                (11920 - Color.blue(0)).toChar(),
                                68 - AndroidCharacter.getMirror('0').code
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeLiteral(9, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(-1986408386, method)
                        }
                        (method as Method).invoke(null, *params) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[index] = decodedValue
                }
                decoderStateB = (decoderStateA + 87) % 128
                table = decoded
            }
            val widthKey = charTableWidthKey
            // width is charTableWidthKey passed through the same cached method; its code is the
            // row length of the table grid.
            val width: Char = try {
                val params = arrayOf<Any?>(widthKey.code)
                var method = ReflectionCache.cache.get(-1986408386)
                if (method == null) {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val type = ReflectionCache.loadClass(
                        (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 970,
                        ((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 11920).toChar(),
                        (ViewConfiguration.getTouchSlop() shr 8) + 20
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeLiteral(9, name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(-1986408386, method)
                }
                (method as Method).invoke(null, *params) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Pairs are decoded two chars at a time. With an odd length the last char is handled
            // alone, as its source char minus shift; for length 7, evenLength is 6 and pairs
            // (0,1), (2,3) and (4,5) are used.
            val output = CharArray(length)
            val evenLength: Int
            if (length % 2 != 0) {
                evenLength = length - 1
                output[evenLength] = (chars[evenLength].code - shift).toChar()
            } else {
                evenLength = length
            }
            // With an evenLength of 0, or a length of 1, no pair is decoded and only the odd tail,
            // if any, is set.
            if (evenLength > 1) {
                state.position = 0
                while (state.position < evenLength) {
                    decoderStateB = (decoderStateA + 19) % 128
                    state.firstChar = chars[state.position]
                    state.secondChar = chars[state.position + 1]
                    // Identical chars skip the table and are each reduced by shift.
                    if (state.firstChar == state.secondChar) {
                        output[state.position] = (state.firstChar.code - shift).toChar()
                        output[state.position + 1] = (state.secondChar.code - shift).toChar()
                    } else {
                        // state and width are passed in repeated positions to a 13-argument static
                        // method; its Int result is compared with state.secondColumn, and the
                        // branches below read row and column fields from state.
                        val column: Int = try {
                            val params = arrayOfNulls<Any>(13)
                            params[12] = state
                            params[11] = width.code
                            params[10] = state
                            params[9] = state
                            params[8] = width.code
                            params[7] = state
                            params[6] = state
                            params[5] = width.code
                            params[4] = state
                            params[3] = state
                            params[2] = width.code
                            params[1] = state
                            params[0] = state
                            var method = ReflectionCache.cache.get(-1028887384)
                            if (method == null) {
                                val maxVolume = AudioTrack.getMaxVolume()
                                val classId = 589 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                                val classKey = (TextUtils.getTrimmedLength("") + 11313).toChar()
                                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                                val type = ReflectionCache.loadClass(classId, classKey,
                                    (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)
                                            + 16) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeLiteral(5, name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java,
                                    Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                    Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                    Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                    Int::class.javaPrimitiveType, Any::class.java)
                                ReflectionCache.cache.put(-1028887384, method)
                            }
                            (method as Method).invoke(null, *params) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // Same-column case: the first char comes from a table index computed by an
                        // 11-argument method, and the second from row-major position secondRow *
                        // width + secondColumn.
                        if (column == state.secondColumn) {
                            val tableIndex: Int = try {
                                val params = arrayOfNulls<Any>(11)
                                params[10] = state
                                params[9] = width.code
                                params[8] = state
                                params[7] = width.code
                                params[6] = width.code
                                params[5] = state
                                params[4] = state
                                params[3] = width.code
                                params[2] = width.code
                                params[1] = state
                                params[0] = state
                                var method = ReflectionCache.cache.get(2091712000)
                                if (method == null) {
                                    val classId = -16776722 - Color.rgb(0, 0, 0)
                                    val classKey = Color.alpha(0).toChar()
                                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                    val type = ReflectionCache.loadClass(classId, classKey,
                                        (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                                                + 18) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    decodeLiteral(0, name)
                                    method = type.getMethod(name[0] as String, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java,
                                        Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                        Any::class.java, Int::class.javaPrimitiveType, Any::class.java)
                                    ReflectionCache.cache.put(2091712000, method)
                                }
                                (method as Method).invoke(null, *params) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondRow = state.secondRow
                            val secondColumn = state.secondColumn
                            output[state.position] = table!![tableIndex]
                            output[state.position + 1] = table[secondRow * width.code + secondColumn]
                        } else if (state.firstRow == state.secondRow) {
                            // Same-row case: both columns step one to the left with wrap-around.
                            // With width 5, column 0 becomes 4 and column 3 becomes 2.
                            state.firstColumn = (state.firstColumn + width.code - 1) % width.code
                            state.secondColumn = (state.secondColumn + width.code - 1) % width.code
                            val firstRow = state.firstRow
                            val firstColumn = state.firstColumn
                            val secondRow = state.secondRow
                            val secondColumn = state.secondColumn
                            output[state.position] = table!![firstRow * width.code + firstColumn]
                            output[state.position + 1] = table[secondRow * width.code + secondColumn]
                            decoderStateA = (decoderStateB + 119) % 128
                        } else {
                            // Otherwise the two chars swap columns: the first takes firstRow with
                            // secondColumn, and the second takes secondRow with firstColumn.
                            val firstRow = state.firstRow
                            val secondColumn = state.secondColumn
                            val secondRow = state.secondRow
                            val firstColumn = state.firstColumn
                            output[state.position] = table!![firstRow * width.code + secondColumn]
                            output[state.position + 1] = table[secondRow * width.code + firstColumn]
                        }
                    }
                    state.position += 2
                }
            }
            // Applied to every output char, including the odd tail and equal pairs, after all
            // table lookups; XOR keeps each code within 0..0xFFFF.
            for (index in 0 until length) {
                output[index] = (output[index].code xor 0x359a).toChar()
            }
            args[0] = String(output)
        }

        @JvmStatic
        internal fun initMarker() {
            // Any non-null value changes decodeLiteral's result, and this sets an empty array.
            markerBytes = ByteArray(0)
        }

        @JvmStatic
        @Throws(IOException::class)
        internal fun handleCreatePassResponse(
            handler: PassRequestHandler,
            listener: CreatePassRequestListener,
            statusCode: Int,
            response: HttpResult?
        ) {
            stateCounterB = (stateCounterA + 31) % 128
            var subStatusCode = ""
            if (response != null) {
                stateCounterB = (stateCounterA + 51) % 128
                val logger = handler.logger
                val uptimeMillis = SystemClock.uptimeMillis()
                val messageXor = (1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toByte()
                val messageAdd = (ViewConfiguration.getScrollBarSize() shr 8).toShort()
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L)
                val messageHolder = arrayOfNulls<Any>(1)
                unpackBytes(messageXor, messageAdd,
                    -2072850269 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1),
                    (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 648853992,
                    17 - packedPositionGroup, messageHolder)
                // The decoded message is logged at error level with the status code, the response
                // and the listener as arguments, before any branch is chosen.
                logger.error((messageHolder[0] as String).intern(), statusCode, response, listener)
                when (statusCode) {
                    201 -> {
                        // serializeNulls only affects Gson output, so parsing here behaves as a
                        // default Gson instance.
                        val gson = GsonBuilder().serializeNulls().create()
                        val body = response.body!!
                        // Throws NullPointerException if the body, the issuance token or its token
                        // string is missing; in that case no callback is made.
                        listener.onCreatePassSuccess(gson.fromJson(body.asText(), SSOPassResponse::class.java)
                            .issuanceToken!!.token!!)
                    }
                    401 -> {
                        // Clears the stored entry before reporting UNAUTHORIZED, so the listener
                        // sees the failure after the removal.
                        handler.logFailure()
                        listener.onCreatePassFailed(CreatePassResponse(OrigoSSOErrorCode.UNAUTHORIZED))
                    }
                    500 -> {
                        // A 500 is reported without reading the body.
                        listener.onCreatePassFailed(CreatePassResponse(OrigoSSOErrorCode.INTERNAL_SERVER_ERROR))
                    }
                    else -> {
                        val gson = GsonBuilder().serializeNulls().create()
                        val body = response.body!!
                        // Gson returns null for an empty body; the safe calls then leave
                        // subStatusCode as the empty string.
                        val errorResponse = gson.fromJson(body.asText(), CreatePassErrorResponse::class.java)
                        val receivedSubStatus = errorResponse?.responseHeader?.subStatusCode
                        if (receivedSubStatus != null) {
                            subStatusCode = receivedSubStatus
                        }
                        // The error code is chosen from both the status and the sub-status, with
                        // "" when no sub-status was received.
                        val code = OrigoSSOErrorCode.fromStatus(statusCode, subStatusCode)
                        listener.onCreatePassFailed(CreatePassResponse(code))
                    }
                }
                stateCounterB = (stateCounterA + 7) % 128
            } else {
                // A null response is reported as UNKNOWN_ERROR without logging.
                listener.onCreatePassFailed(CreatePassResponse(OrigoSSOErrorCode.UNKNOWN_ERROR))
            }
            stateCounterB = (stateCounterA + 113) % 128
        }

        @JvmStatic
        internal fun initKeys() {
            // Keys read by unpackBytes; each is XORed with BYTE_XOR_MASK before use.
            byteIndexKey = 1342547696
            byteOffsetKey = 730368321
            byteDecodeSeed = -220475617
            encodedBytes = ByteArray(0)
            charTable = CharArray(0)
            // decodeText passes this through a cached reflective method to get the table width.
            charTableWidthKey = '\uc6ca'
        }

        // Builds the one-character reflective method name into args[0].
        @JvmStatic
        private fun decodeLiteral(k: Int, args: Array<Any?>) {
            // The method name is one byte, 121 - k; with markerBytes non-null it is used
            // unchanged, otherwise 3 - (121 - k) is used.
            val value = 121 - k
            val bytes = byteArrayOf((if (markerBytes == null) 3 - value else value).toByte())
            // The String(byte[], hibyte) constructor sets each char to (hibyte << 8) | (byte &
            // 0xff), so hibyte 0 gives a char equal to the unsigned byte.
            args[0] = java.lang.String(bytes, 0).toString()
        }
    }
}
