/*
 * Holds small listener and provider classes whose interface methods forward into a static
 * invoke(args, key, keyComplement, hash). That method picks a private handler, and the arguments
 * travel packed in an Object array with the receiver in slot 0. Each companion keeps counter and
 * step fields that are updated modulo 128 on calls. TextChangeListener sends edits back to
 * OnboardingFragment, FragmentSizeProvider supplies the host activity's ViewModelStore, and
 * StringDecoder is a bound function reference that passes error responses to the fragment's
 * onJalbeBexError.
 */
package o

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.selbevia.origo.provisioning.data.response.OrigoJalbeBexErrorResponse
import java.lang.reflect.Method
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

/**
 * onCallback forwards to invoke, which ignores the key arguments and calls handle. handle only
 * reads its receiver and updates step, so the callback has no effect visible outside this class.
 */
class EmptyCallback internal constructor() : LifecycleListener.Callback {

    companion object {
        /**
         * counter is never written in this class, so it stays 0 and handle always sets step to (0
         * + 111) % 128 = 111.
         */
        private var counter = 0
        private var step = 1

        @JvmStatic
        fun invoke(
            protectedFromGarbageCollectionKey: Array<Any?>,
            key: Int,
            keyComplement: Int,
            hash: Int
        ): Any? {
            return handle(protectedFromGarbageCollectionKey)
        }

        private fun handle(protectedFromGarbageCollectionKey0: Array<Any?>): Any? {
            val callback = protectedFromGarbageCollectionKey0[0] as EmptyCallback
            val zero = 2 % 2
            val next = counter + 111
            step = next % 128
            val parity = next % 2
            return null
        }
    }

    override fun onCallback() {
        invoke(arrayOf<Any?>(this), 494561645, -494561645, System.identityHashCode(this))
    }
}

/**
 * Every TextWatcher call goes through the companion's invoke with a key pair. Only
 * afterTextChanged reaches the fragment; the other two calls only check their text argument and
 * update the shared counters.
 */
class TextChangeListener internal constructor(private val owner: OnboardingFragment) : TextWatcher {

    companion object {
        private var counter = 0
        private var step = 1

        // Evaluates to key + keyComplement: 1 runs the onTextChanged handler, 2 the afterTextChanged one,
        // anything else the beforeTextChanged one.
        @JvmStatic
        fun invoke(
            protectedFromGarbageCollectionKey: Array<Any?>,
            key: Int,
            keyComplement: Int,
            hash: Int
        ): Any? {
            val notKeyComplement = keyComplement.inv()
            val notHash = hash.inv()
            val notKey = key.inv()
            val neither = (key or keyComplement).inv()
            val selector = key * 371 + keyComplement * 371 +
                ((notKeyComplement or notHash).inv() or (notKey or hash).inv()) * -370 +
                ((hash or notKeyComplement).inv() or (notHash or notKey).inv() or neither) * -370 +
                neither * 370
            return if (selector != 1) {
                if (selector != 2) {
                    handleBeforeTextChanged(protectedFromGarbageCollectionKey)
                } else {
                    handleAfterTextChanged(protectedFromGarbageCollectionKey)
                }
            } else {
                handleOnTextChanged(protectedFromGarbageCollectionKey)
            }
        }

        private fun handleAfterTextChanged(protectedFromGarbageCollectionKey0: Array<Any?>): Any? {
            val listener = protectedFromGarbageCollectionKey0[0] as TextChangeListener
            val editable = protectedFromGarbageCollectionKey0[1] as Editable?
            val zero = 2 % 2
            // masked + ((current xor 0x61) or masked) equals current + 0x61, because (a and b) +
            // (a or b) is a + b. With counter at 58 this gives 155, so step becomes 27.
            val current = counter
            val masked = current and 0x61
            val next = masked + ((current xor 0x61) or masked)
            step = next % 128
            if (next % 2 == 0) {
                // Both branches pass the fragment's current input to onInputChanged, so each edit
                // is judged from the field's text rather than from the Editable argument.
                val fragment = listener.owner
                OnboardingFragment.onInputChanged(fragment, OnboardingFragment.readInput(fragment))
                throw NullPointerException()
            }
            val fragment = listener.owner
            OnboardingFragment.onInputChanged(fragment, OnboardingFragment.readInput(fragment))
            val current2 = counter
            // (x xor y) + ((x and y) shl 1) is x + y, so step becomes (counter + 67) % 128; this
            // handler never changes counter itself.
            val next2 = (current2 xor 0x43) + ((current2 and 0x43) shl 1)
            step = next2 % 128
            val parity = next2 % 2
            return null
        }

        private fun handleOnTextChanged(protectedFromGarbageCollectionKey0: Array<Any?>): Any? {
            val listener = protectedFromGarbageCollectionKey0[0] as TextChangeListener
            val sequence = protectedFromGarbageCollectionKey0[1] as CharSequence?
            (protectedFromGarbageCollectionKey0[2] as Number).toInt()
            (protectedFromGarbageCollectionKey0[3] as Number).toInt()
            (protectedFromGarbageCollectionKey0[4] as Number).toInt()
            val zero = 2 % 2
            // counter becomes (step + 57) % 128, and the next step adds 51, since (c and 0x33) +
            // (c or 0x33) equals c + 0x33. Starting from step 1: counter is 58, then step is 109.
            val next = step + 57
            counter = next % 128
            val parity = next % 2
            // Kotlin's intrinsic check throws NullPointerException when the framework passes null
            // text.
            Intrinsics.checkNotNullParameter(sequence, "")
            val current = counter
            val next2 = (current and 0x33) + (current or 0x33)
            step = next2 % 128
            val parity2 = next2 % 2
            return null
        }

        private fun handleBeforeTextChanged(protectedFromGarbageCollectionKey0: Array<Any?>): Any? {
            val listener = protectedFromGarbageCollectionKey0[0] as TextChangeListener
            val sequence = protectedFromGarbageCollectionKey0[1] as CharSequence?
            (protectedFromGarbageCollectionKey0[2] as Number).toInt()
            (protectedFromGarbageCollectionKey0[3] as Number).toInt()
            (protectedFromGarbageCollectionKey0[4] as Number).toInt()
            val zero = 2 % 2
            val current = step
            // shifted is step + 82, and inv() plus a left shift by one subtracts one, so counter
            // becomes (step + 81) % 128. Starting from step 1, counter is 82.
            val shifted = (current xor 0x52) + ((current and 0x52) shl 1)
            val next = shifted.inv() + (shifted shl 1)
            counter = next % 128
            val parity = next % 2
            Intrinsics.checkNotNullParameter(sequence, "")
            val current2 = counter
            val masked = current2 and 0x77
            val merged = (current2 xor 0x77) or masked
            // masked + merged here equals counter + 119, so from counter 82, step becomes 201 %
            // 128 = 73.
            val next2 = (masked xor merged) + ((merged and masked) shl 1)
            step = next2 % 128
            if (next2 % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }
    }

    override fun onTextChanged(string: CharSequence?, start: Int, before: Int, count: Int) {
        // The key pair sums to 1, which selects handleOnTextChanged; start is passed as the hash.
        invoke(arrayOf<Any?>(this, string, start, before, count), -2034118416, 2034118417, start)
    }

    override fun beforeTextChanged(string: CharSequence?, start: Int, before: Int, count: Int) {
        // The key pair sums to 0, which matches neither 1 nor 2, so beforeTextChanged is handled.
        invoke(arrayOf<Any?>(this, string, start, before, count), 1883277499, -1883277499, start)
    }

    override fun afterTextChanged(editable: Editable?) {
        // The key pair sums to 2, which selects handleAfterTextChanged.
        invoke(arrayOf<Any?>(this, editable), 390292795, -390292793, System.identityHashCode(this))
    }
}

/**
 * A zero-argument function that returns the host activity's ViewModelStore, usable wherever a
 * store supplier is expected. invoke() passes a key pair summing to 0, which lands in
 * provideStore. That method calls the companion again with a pair summing to 1, which lands in
 * resolveStore.
 */
class FragmentSizeProvider(private val fragment: Fragment) : Lambda<Any?>(0), Function0<Any?> {

    companion object {
        private var counter = 0
        private var step = 1

        // Evaluates to key + keyComplement; 1 resolves the store directly.
        @JvmStatic
        fun invoke(
            protectedFromGarbageCollectionKey: Array<Any?>,
            key: Int,
            keyComplement: Int,
            hash: Int
        ): Any? {
            val notKey = key.inv()
            return if (key * -623 + keyComplement * -623 + notKey * -624 + (notKey or keyComplement) * 624 +
                (key or keyComplement) * 624 != 1
            ) {
                provideStore(protectedFromGarbageCollectionKey)
            } else {
                resolveStore(protectedFromGarbageCollectionKey)
            }
        }

        /**
         * toggled + doubled equals step + 37, because xor plus the doubled and is plain addition,
         * and the later update adds 63 by the same identity. Both branches get the store from the
         * recursive call with the pair 966982762 and -966982761.
         */
        private fun provideStore(protectedFromGarbageCollectionKey0: Array<Any?>): Any? {
            val provider = protectedFromGarbageCollectionKey0[0] as FragmentSizeProvider
            val zero = 2 % 2
            val current = step
            val masked = current and 0x25
            val toggled = (current or 0x25) and masked.inv()
            val doubled = -(-(masked shl 1))
            val next = (toggled and doubled) + (toggled or doubled)
            counter = next % 128
            if (next % 2 != 0) {
                val store = invoke(
                    arrayOf<Any?>(provider), 966982762, -966982761,
                    System.identityHashCode(provider)
                ) as ViewModelStore?
                throw NullPointerException()
            }
            val store = invoke(
                arrayOf<Any?>(provider), 966982762, -966982761,
                System.identityHashCode(provider)
            ) as ViewModelStore?
            val current2 = step
            val flipped = current2 xor 0x3f
            val next2 = (((current2 and 0x3f) or flipped) shl 1) - (-flipped).inv() - 1
            counter = next2 % 128
            if (next2 % 2 != 0) {
                throw NullPointerException()
            }
            return store
        }

        /**
         * Uses requireActivity, so it throws IllegalStateException when the fragment is not
         * attached, and the intrinsic check throws if the store is null. The step updates reduce
         * to counter + 43 and then counter + 45, both taken modulo 128.
         */
        private fun resolveStore(protectedFromGarbageCollectionKey0: Array<Any?>): Any? {
            val provider = protectedFromGarbageCollectionKey0[0] as FragmentSizeProvider
            val zero = 2 % 2
            val current = counter
            val doubled = ((current xor 0x2b) or (current and 0x2b)) shl 1
            val negated = -((current.inv() and 0x2b) or (current and 0x2b.inv()))
            val next = (doubled xor negated) + ((negated and doubled) shl 1)
            step = next % 128
            if (next % 2 == 0) {
                Intrinsics.checkNotNullExpressionValue(provider.fragment.requireActivity().viewModelStore, "")
                throw NullPointerException()
            }
            val viewModelStore = provider.fragment.requireActivity().viewModelStore
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "")
            val current2 = counter
            val masked = current2 and 0x2d
            val merged = (current2 xor 0x2d) or masked
            val next2 = ((masked or merged) shl 1) - (merged xor masked)
            step = next2 % 128
            val parity = next2 % 2
            return viewModelStore
        }
    }

    override fun invoke(): Any? {
        val result = FragmentSizeProvider.invoke(
            arrayOf<Any?>(this), -299354344, 299354344,
            System.identityHashCode(this)
        )
        return result
    }

    /**
     * A private shortcut that skips provideStore and goes straight to resolveStore.
     */
    private fun store(): ViewModelStore? {
        return FragmentSizeProvider.invoke(
            arrayOf<Any?>(this), 966982762, -966982761,
            System.identityHashCode(this)
        ) as ViewModelStore?
    }
}

/**
 * A bound function reference of arity 1. Its owner is OnboardingFragment, its receiver is the
 * fragment passed in, and decodeString builds its name and signature strings when the reference is
 * created. Calling it forwards an error response to that fragment's onJalbeBexError.
 */
internal class StringDecoder(boundReceiver: Any?) : FunctionReferenceImpl(
    1,
    boundReceiver,
    OnboardingFragment::class.java,
    run {
        val nameOut = arrayOfNulls<Any>(1)
        decodeString(byteArrayOf(), null, MotionEvent.axisFromString("") + 128, null, nameOut)
        (nameOut[0] as String).intern()
    },
    run {
        val signatureOut = arrayOfNulls<Any>(1)
        decodeString(
            byteArrayOf(), null, (ViewConfiguration.getScrollDefaultDelay() shr 16) + 127, null,
            signatureOut
        )
        (signatureOut[0] as String).intern()
    },
    0
), ResponseHandler {

    companion object {
        private val encodedData = byteArrayOf()
        private val tableSeed = 17
        private var decodeCounter = 0
        private var decodeStep = 1
        private var counter = 0
        private var step = 1
        private var keySeed = -1707888455
        /**
         * Both mode flags start true and no code shown changes them, so decodeString takes the
         * byte-array branch. The char and int branches apply only once decodeBytes is false.
         */
        private var decodeChars = true
        private var decodeBytes = true
        private var keyChars: CharArray? = charArrayOf()

        // Decodes an obfuscated string into out[0], using reflectively resolved helpers.
        private fun decodeString(data: ByteArray?, codes: IntArray?, offset: Int, chars: CharArray?, out: Array<Any?>) {
            val zero = 2 % 2
            val cursor = DecodeCursor()
            var table = keyChars
            // When keyChars is not null, each of its chars is remapped by a reflected helper. The
            // remapped copy serves as the lookup table for this call only; the field itself is not
            // replaced.
            if (table != null) {
                val next = decodeStep + 115
                decodeCounter = next % 128
                val parity = next % 2
                val length = table.size
                val mapped = CharArray(length)
                for (index in 0 until length) {
                    val c = table[index]
                    val mappedChar = try {
                        val callArgs = arrayOf<Any?>(c.code)
                        var cached: Any? = ReflectionCache.methods.get(-1578707557)
                        if (cached == null) {
                            val type = ReflectionCache.loadClass(
                                ViewConfiguration.getDoubleTapTimeout() shr 16,
                                Color.argb(0, 0, 0, 0) + 21,
                                Drawable.resolveOpacity(0, 0).toChar()
                            ) as Class<*>
                            val first: Byte = 0
                            // count is encodedData.size narrowed to a byte, so the helper name
                            // chosen here depends on the table's length.
                            val count = encodedData.size.toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            buildName(first.toShort(), first.toShort(), count, nameOut)
                            cached = type.getMethod(nameOut[0] as String, Integer.TYPE)
                            ReflectionCache.methods.put(-1578707557, cached)
                        }
                        (cached as Method).invoke(null, *callArgs) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[index] = mappedChar
                }
                table = mapped
            }
            // shift comes from keySeed through a reflected helper. It is computed once per call
            // and applied to every output char.
            val seed = keySeed
            val shift = try {
                val callArgs = arrayOf<Any?>(seed)
                var cached: Any? = ReflectionCache.methods.get(-1645542101)
                if (cached == null) {
                    val classId = (ViewConfiguration.getWindowTouchSlop() shr 8) + 21
                    val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val type = ReflectionCache.loadClass(
                        classId,
                        (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1) + 10,
                        (5397 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar()
                    ) as Class<*>
                    val first: Byte = 0
                    val nameOut = arrayOfNulls<Any>(1)
                    buildName(first.toShort(), first.toShort(), first, nameOut)
                    cached = type.getMethod(nameOut[0] as String, Integer.TYPE)
                    ReflectionCache.methods.put(-1645542101, cached)
                }
                (cached as Method).invoke(null, *callArgs) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (decodeBytes) {
                cursor.length = data!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                val next = decodeCounter + 105
                decodeStep = next % 128
                val parity = next % 2
                while (cursor.index < cursor.length) {
                    val loopNext = decodeCounter + 95
                    decodeStep = loopNext % 128
                    if (loopNext % 2 == 0) {
                        result[cursor.index] =
                            (table!![data[(cursor.length shl 1) * cursor.index].toInt() shr offset].code % shift).toChar()
                        try {
                            val callArgs = arrayOf<Any?>(cursor, cursor)
                            var cached: Any? = ReflectionCache.methods.get(-405646549)
                            if (cached == null) {
                                val type = ReflectionCache.loadClass(
                                    ViewConfiguration.getScrollBarFadeDuration() shr 16,
                                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 21,
                                    (48 - AndroidCharacter.getMirror('0').code).toChar()
                                ) as Class<*>
                                val first: Byte = 0
                                val nameOut = arrayOfNulls<Any>(1)
                                buildName(first.toShort(), first.toShort(), (first + 3).toByte(), nameOut)
                                cached = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.methods.put(-405646549, cached)
                            }
                            (cached as Method).invoke(null, *callArgs)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        // Output slot i comes from input slot length - 1 - i, so the result
                        // reverses the input order; for a three-element input, output slot 0 comes
                        // from input slot 2. The reflected helper advances the cursor, not the
                        // loop.
                        result[cursor.index] =
                            (table!![data[cursor.length - 1 - cursor.index] + offset].code - shift).toChar()
                        try {
                            val callArgs = arrayOf<Any?>(cursor, cursor)
                            var cached: Any? = ReflectionCache.methods.get(-405646549)
                            if (cached == null) {
                                val trimmedLength = TextUtils.getTrimmedLength("")
                                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val type = ReflectionCache.loadClass(
                                    trimmedLength,
                                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 21,
                                    KeyEvent.keyCodeFromString("").toChar()
                                ) as Class<*>
                                val first: Byte = 0
                                val nameOut = arrayOfNulls<Any>(1)
                                buildName(first.toShort(), first.toShort(), (first + 3).toByte(), nameOut)
                                cached = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                                ReflectionCache.methods.put(-405646549, cached)
                            }
                            (cached as Method).invoke(null, *callArgs)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                out[0] = String(result)
                return
            }
            if (decodeChars) {
                val next = decodeCounter + 101
                decodeStep = next % 128
                val parity = next % 2
                cursor.length = chars!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                val next2 = decodeStep + 65
                decodeCounter = next2 % 128
                val parity2 = next2 % 2
                while (cursor.index < cursor.length) {
                    val loopNext = decodeCounter + 59
                    decodeStep = loopNext % 128
                    val loopParity = loopNext % 2
                    // Char mode subtracts offset from the char code to get the table index, while
                    // the byte path above adds it; both then subtract shift from the table char.
                    result[cursor.index] =
                        (table!![chars[cursor.length - 1 - cursor.index].code - offset].code - shift).toChar()
                    try {
                        val callArgs = arrayOf<Any?>(cursor, cursor)
                        var cached: Any? = ReflectionCache.methods.get(-405646549)
                        if (cached == null) {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val type = ReflectionCache.loadClass(
                                1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                                TextUtils.indexOf("", '0', 0) + 22,
                                (ViewConfiguration.getTouchSlop() shr 8).toChar()
                            ) as Class<*>
                            val first: Byte = 0
                            val nameOut = arrayOfNulls<Any>(1)
                            buildName(first.toShort(), first.toShort(), (first + 3).toByte(), nameOut)
                            cached = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-405646549, cached)
                        }
                        (cached as Method).invoke(null, *callArgs)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(result)
                return
            }
            // Int-code mode is the only branch whose loop advances the cursor itself instead of
            // calling a helper.
            cursor.length = codes!!.size
            val result = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                result[cursor.index] =
                    (table!![codes[cursor.length - 1 - cursor.index] - offset].code - shift).toChar()
                cursor.index++
            }
            out[0] = String(result)
        }

        // Builds a member name from encodedData into out[0].
        private fun buildName(first: Short, second: Short, third: Byte, out: Array<Any?>) {
            // The length is 1 - first * 2 and the first byte is 101 - third; later bytes subtract
            // table entries. Every caller shown passes first as 0, so the length is 1 and the name
            // is one byte, built without reading encodedData. The bytes become chars through the
            // String(bytes, hibyte) constructor with high byte 0.
            var value = 101 - third
            var position = 4 - second * 3
            val table: ByteArray? = encodedData
            val length = 1 - first * 2
            val bytes = ByteArray(length)
            var written: Int
            if (table == null) {
                var nextPosition = position
                nextPosition++
                written = 0
                value = -position + length
                position = nextPosition
            } else {
                written = 0
            }
            while (true) {
                val nextWritten = written + 1
                bytes[written] = value.toByte()
                if (nextWritten == length) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val delta = table!![position]
                position++
                written = nextWritten
                value = -delta + value
            }
        }
    }

    // A null response fails the intrinsic check before anything is forwarded. The bound receiver
    // is cast to OnboardingFragment and passed along with the response.
    private fun handleResponse(response: OrigoJalbeBexErrorResponse?) {
        val zero = 2 % 2
        val next = step + 121
        counter = next % 128
        if (next % 2 != 0) {
            Intrinsics.checkNotNullParameter(response, "")
            OnboardingFragment.onJalbeBexError(receiver as OnboardingFragment?, response)
            val crash = 69 / 0
        } else {
            Intrinsics.checkNotNullParameter(response, "")
            OnboardingFragment.onJalbeBexError(receiver as OnboardingFragment?, response)
        }
        val next2 = counter + 99
        step = next2 % 128
        if (next2 % 2 == 0) {
            throw NullPointerException()
        }
    }

    // Required by the function type: it casts the argument to the error response type, forwards
    // it, and returns Unit.
    override fun invoke(response: Any?): Any? {
        val zero = 2 % 2
        val next = counter + 111
        step = next % 128
        val parity = next % 2
        handleResponse(response as OrigoJalbeBexErrorResponse?)
        val unit = Unit
        val next2 = step + 71
        counter = next2 % 128
        val parity2 = next2 % 2
        return unit
    }
}
