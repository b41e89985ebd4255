/*
 * Shows a restart screen whose appRestart handler logs a message and closes the task's activities.
 * It then either sets two flags and opens MobileAccessTabsActivity, or opens SplashActivity and
 * ends the process. The logger name and the log message are produced at runtime by decodeString,
 * which runs a Feistel block cipher over packed int pairs. Its round keys come from intTable after
 * each entry passes through a method found by reflection under a name built by fillDecodedBytes.
 * Found methods are kept in ExhaustedPrivateKeyException.methodCache and reused afterwards. The
 * companion counters are shared by every instance and call, advance modulo 128 and choose branches
 * by their parity.
 */
package app

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.assaabloy.lorvotor.android.R
import com.assaabloy.lorvotor.android.presentation.landing.MobileAccessTabsActivity
import com.assaabloy.lorvotor.android.presentation.splash.SplashActivity
import com.selbevia.origo.logger.OrigoLogger

import java.lang.reflect.Method

import org.slf4j.ILoggerFactory
import org.slf4j.Logger

class RestartActivity : BaseActivity() {
    companion object {
        /**
         * fillDecodedBytes reads this table as running offsets: each byte after the first equals
         * the previous value plus the table entry at the next source index.
         */
        private val encodedBytes: ByteArray = byteArrayOf()

        private const val keySeed: Int = 161

        /**
         * decodeString advances counterA and counterB in turn, each new value being the other plus
         * a constant taken modulo 128, so both stay within 0..127. For example, the first step
         * sets counterB to (0 + 109) % 128 = 109.
         */
        private var counterA = 0

        private var counterB = 1

        /**
         * headIndex and tailIndex do the same job for onCreate and appRestart. Because they are
         * static, their values carry over between activity instances.
         */
        private var headIndex = 0

        private var tailIndex = 1

        /**
         * This table supplies the round keys for decodeString, each entry first mapped through the
         * method cached under -1578171319. The cipher reads indices 0 to 17, so the table needs at
         * least 18 entries.
         */
        private var intTable: IntArray = intArrayOf()

        // Decodes a string from pairs of ints with a 16-round Feistel cipher whose
        // round keys are first converted through reflectively resolved methods.
        private fun decodeString(
            length: Int,
            keys: IntArray,
            out: Array<Any?>
        ) {
            val i = 2 % 2
            // state holds the block index in createTranslationAppearAnimator and the left and
            // right 32-bit halves in setMaxEms and Ed25519KeyFormat. outChars receives two chars
            // per input int, so n keys yield 2n chars, and the first length of them are returned.
            val state = BlockCipherState()
            val chars4 = CharArray(4)
            val outChars = CharArray(keys.size * 2)
            var e: Throwable? = null
            run outer@{
                // The first pass maps every intTable entry through the reflective method, but
                // afterwards only the size of the result, length0, is used.
                var intsA: IntArray? = intTable
                if (intsA != null) {
                    val step = counterA + 109
                    counterB = step % 128
                    val intsB: IntArray
                    // Both parity branches allocate an array of the same size.
                    if (step % 2 == 0) {
                        intsB = IntArray(intsA.size)
                    } else {
                        intsB = IntArray(intsA.size)
                    }
                    for (index in intsA.indices) {
                        val key = intsA[index]
                        // Any Throwable from the lookup or the invocation is stored in e and exits
                        // the outer block, and the code at the end of the method then rethrows it.
                        val intValue: Int = try {
                            val args: Array<Any?> = arrayOf(key)
                            var cached: Any? = ExhaustedPrivateKeyException.methodCache[-1578171319]
                            if (cached == null) {
                                // The class that owns the method is returned by
                                // ExhaustedPrivateKeyException.Ed25519KeyFormat. Its arguments are
                                // framework calls made with zero or empty inputs.
                                val c = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    Drawable.resolveOpacity(0, 0),
                                    21 - TextUtils.getOffsetBefore("", 0),
                                    View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                                ) as Class<*>
                                val shift = 0
                                val seed = (shift + 3).toByte()
                                val name = arrayOfNulls<Any>(1)
                                fillDecodedBytes(shift.toShort(), seed.toShort(), (seed - 4).toByte(), name)
                                // The method name comes from fillDecodedBytes, and the method must
                                // take a single primitive int. It is invoked statically, with null
                                // as the receiver.
                                cached = c.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType!!
                                )
                                // Storing the method under this key lets later calls skip the
                                // class and name lookup. The second pass uses the same key, so
                                // both passes share one Method.
                                ExhaustedPrivateKeyException.methodCache[-1578171319] = cached
                            }
                            (cached as Method).invoke(null, *args) as Int
                        } catch (thrown: Throwable) {
                            e = thrown
                            return@outer
                        }
                        intsB[index] = intValue
                    }
                    intsA = intsB
                }
                val length0 = intsA!!.size
                val intsB = IntArray(length0)
                // The second pass repeats the same mapping, and its result is copied into intsB,
                // the round-key array the cipher uses.
                var intsC: IntArray? = intTable
                if (intsC != null) {
                    val step = counterB + 15
                    counterA = step % 128
                    val parity = step % 2
                    val intsD: IntArray
                    val length1 = intsC.size
                    intsD = IntArray(length1)
                    for (index in intsC.indices) {
                        val loopStep = counterA + 121
                        counterB = loopStep % 128
                        val loopParity = loopStep % 2
                        val key = intsC[index]
                        val intValue: Int = try {
                            val args: Array<Any?> = arrayOf(key)
                            var cached: Any? = ExhaustedPrivateKeyException.methodCache[-1578171319]
                            if (cached == null) {
                                val c = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    View.resolveSizeAndState(0, 0, 0),
                                    21 - View.MeasureSpec.getMode(0),
                                    View.resolveSize(0, 0).toChar()
                                ) as Class<*>
                                val shift = 0
                                val seed = (shift + 3).toByte()
                                val name = arrayOfNulls<Any>(1)
                                fillDecodedBytes(shift.toShort(), seed.toShort(), (seed - 4).toByte(), name)
                                cached = c.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType!!
                                )
                                ExhaustedPrivateKeyException.methodCache[-1578171319] = cached
                            }
                            (cached as Method).invoke(null, *args) as Int
                        } catch (thrown: Throwable) {
                            e = thrown
                            return@outer
                        }
                        intsD[index] = intValue
                    }
                    intsC = intsD
                }
                // Exactly length0 entries are copied; both passes map the same intTable, so the
                // two lengths match.
                System.arraycopy(intsC, 0, intsB, 0, length0)
                // The block index starts at 0, and the outer loop ends once it reaches keys.size.
                state.createTranslationAppearAnimator = 0
                while (true) {
                    if (state.createTranslationAppearAnimator < keys.size) {
                        val step = counterA + 23
                        counterB = step % 128
                        val parity = step % 2
                        // Each block reads keys[index] and keys[index + 1], splits each into a
                        // high and a low 16-bit char, and rejoins them. As a result, left equals
                        // keys[index] and right equals keys[index + 1]. keys must have an even
                        // length, or the second read goes past the end.
                        chars4[0] = (keys[state.createTranslationAppearAnimator] ushr 16).toChar()
                        chars4[1] = keys[state.createTranslationAppearAnimator].toChar()
                        chars4[2] = (keys[state.createTranslationAppearAnimator + 1] ushr 16).toChar()
                        chars4[3] = keys[state.createTranslationAppearAnimator + 1].toChar()
                        state.setMaxEms = chars4[0].code shl 16 or chars4[1].code
                        state.Ed25519KeyFormat = chars4[2].code shl 16 or chars4[3].code
                        // BlockCipherState.setIconSize is given the round-key array before the
                        // rounds and again after each block's output is stored.
                        BlockCipherState.setIconSize(intsB)
                        val roundStep = counterB + 9
                        counterA = roundStep % 128
                        val start: Int
                        // 2 / 3 is integer division and equals 0, so both branches start at round
                        // 0.
                        if (roundStep % 2 != 0) {
                            start = 2 / 3
                        } else {
                            start = 0
                        }
                        var round = start
                        while (true) {
                            if (round < 16) {
                                val branch = counterB + 77
                                counterA = branch % 128
                                // The odd-parity branch runs one round and then adds 39 to round,
                                // which pushes it past 16 and ends the round loop. The even branch
                                // adds 1 and keeps going until round 16.
                                if (branch % 2 != 0) {
                                    // In each round, left is XORed with intsB[round]. A value
                                    // derived from the new left by
                                    // BlockCipherState.registerServiceInfoCallback is then passed,
                                    // together with the state, to the method cached under
                                    // -1574711466. Its int result becomes the new right, and the
                                    // old right becomes left.
                                    state.setMaxEms = state.setMaxEms xor intsB[round]
                                    val registerServiceInfoCallback = BlockCipherState.registerServiceInfoCallback(
                                        state.setMaxEms
                                    )
                                    val intValue: Int = try {
                                        val args: Array<Any?> =
                                            arrayOf(state, registerServiceInfoCallback, state, state)
                                        var cached: Any? = ExhaustedPrivateKeyException.methodCache[-1574711466]
                                        if (cached == null) {
                                            val c = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                                TextUtils.getOffsetAfter("", 0),
                                                21 - Color.red(0),
                                                View.resolveSize(0, 0).toChar()
                                            ) as Class<*>
                                            val shift = 0
                                            val seed = shift
                                            val name = arrayOfNulls<Any>(1)
                                            fillDecodedBytes(
                                                shift.toShort(),
                                                seed.toShort(),
                                                (seed - 1).toByte(),
                                                name
                                            )
                                            // This method takes an Object, a primitive int and two
                                            // more Objects, matching the argument array of state,
                                            // derived value, state, state.
                                            cached = c.getMethod(
                                                name[0] as String,
                                                Any::class.java,
                                                Int::class.javaPrimitiveType!!,
                                                Any::class.java,
                                                Any::class.java
                                            )
                                            ExhaustedPrivateKeyException.methodCache[-1574711466] = cached
                                        }
                                        (cached as Method).invoke(null, *args) as Int
                                    } catch (thrown: Throwable) {
                                        e = thrown
                                        return@outer
                                    }
                                    state.setMaxEms = state.Ed25519KeyFormat
                                    state.Ed25519KeyFormat = intValue
                                    round += 39
                                    continue
                                }
                                state.setMaxEms = state.setMaxEms xor intsB[round]
                                val registerServiceInfoCallback = BlockCipherState.registerServiceInfoCallback(
                                    state.setMaxEms
                                )
                                val intValue: Int = try {
                                    val args: Array<Any?> =
                                        arrayOf(state, registerServiceInfoCallback, state, state)
                                    var cached: Any? = ExhaustedPrivateKeyException.methodCache[-1574711466]
                                    if (cached == null) {
                                        // The even branch looks up the same method under the same
                                        // cache key, so whichever branch runs first fills the
                                        // cache for both.
                                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                        val c = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                            1 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 21,
                                            TextUtils.getOffsetAfter(
                                                "",
                                                0
                                            ).toChar()
                                        ) as Class<*>
                                        val shift = 0
                                        val seed = shift
                                        val name = arrayOfNulls<Any>(1)
                                        fillDecodedBytes(
                                            shift.toShort(),
                                            seed.toShort(),
                                            (seed - 1).toByte(),
                                            name
                                        )
                                        cached = c.getMethod(
                                            name[0] as String,
                                            Any::class.java,
                                            Int::class.javaPrimitiveType!!,
                                            Any::class.java,
                                            Any::class.java
                                        )
                                        ExhaustedPrivateKeyException.methodCache[-1574711466] = cached
                                    }
                                    (cached as Method).invoke(null, *args) as Int
                                } catch (thrown: Throwable) {
                                    e = thrown
                                    return@outer
                                }
                                state.setMaxEms = state.Ed25519KeyFormat
                                state.Ed25519KeyFormat = intValue
                                round++
                            } else {
                                break
                            }
                        }
                        // After the rounds, the halves are swapped back. Right is then XORed with
                        // intsB[16] and left with intsB[17] as the final step, which again
                        // requires at least 18 round keys.
                        val swapped = state.setMaxEms
                        state.setMaxEms = state.Ed25519KeyFormat
                        state.Ed25519KeyFormat = swapped
                        state.Ed25519KeyFormat = state.Ed25519KeyFormat xor intsB[16]
                        state.setMaxEms = state.setMaxEms xor intsB[17]
                        val leftCopy = state.setMaxEms
                        val rightCopy = state.Ed25519KeyFormat
                        // Each half is split into a high and a low char, giving four output chars
                        // per block, written at positions 2 * index through 2 * index + 3.
                        chars4[0] = (state.setMaxEms ushr 16).toChar()
                        chars4[1] = state.setMaxEms.toChar()
                        chars4[2] = (state.Ed25519KeyFormat ushr 16).toChar()
                        chars4[3] = state.Ed25519KeyFormat.toChar()
                        BlockCipherState.setIconSize(intsB)
                        outChars[state.createTranslationAppearAnimator * 2] = chars4[0]
                        outChars[state.createTranslationAppearAnimator * 2 + 1] = chars4[1]
                        outChars[state.createTranslationAppearAnimator * 2 + 2] = chars4[2]
                        outChars[state.createTranslationAppearAnimator * 2 + 3] = chars4[3]
                        // The method cached under 82453162 takes two Objects and receives the
                        // state twice, and its return value is ignored. If it throws, the cause is
                        // rethrown when one exists, and otherwise the thrown value itself.
                        try {
                            val args: Array<Any?> = arrayOf(state, state)
                            var cached: Any? = ExhaustedPrivateKeyException.methodCache[82453162]
                            if (cached == null) {
                                val fadingOffset = (ViewConfiguration.getFadingEdgeLength() shr 16) + 21
                                val deadCharOffset = KeyEvent.getDeadChar(0, 0) + 11
                                val packedPosition =
                                    ExpandableListView.getPackedPositionForChild(0, 0)
                                val c = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    fadingOffset,
                                    deadCharOffset,
                                    ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 5398).toChar()
                                ) as Class<*>
                                val shift = 0
                                val seed = (shift + 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                fillDecodedBytes(shift.toShort(), seed.toShort(), (-seed).toByte(), name)
                                val method = c.getMethod(
                                    name[0] as String,
                                    Any::class.java,
                                    Any::class.java
                                )
                                ExhaustedPrivateKeyException.methodCache[82453162] = method
                                cached = method
                            }
                            (cached as Method).invoke(null, *args)
                        } catch (thrown: Throwable) {
                            val cause = thrown.cause
                            if (cause == null) {
                                throw thrown
                            }
                            throw cause
                        }
                        val nextStep = counterB + 39
                        counterA = nextStep % 128
                        val nextParity = nextStep % 2
                        continue
                    }
                    // Only the first length chars become the result, so length must not exceed 2 *
                    // keys.size.
                    val s = String(outChars, 0, length)
                    val step = counterA + 7
                    counterB = step % 128
                    // An even step makes the method throw NullPointerException instead of storing
                    // the result; an odd step puts the string into out[0].
                    if (step % 2 == 0) {
                        throw NullPointerException()
                    }
                    out[0] = s
                    return
                }
            }
            // This point is reached only after a reflective failure. Method.invoke wraps
            // exceptions from the target method in InvocationTargetException, so the cause is
            // rethrown when present, and otherwise the error itself.
            val error = e!!
            val cause = error.cause ?: throw error
            throw cause
        }

        // Builds a method name from the encoded byte table.
        private fun fillDecodedBytes(
            shift: Short,
            seed: Short,
            start: Byte,
            out: Array<Any?>
        ) {
            // The bytes are built as a running sum. The first byte is 118 minus seed, and each
            // later byte adds table[srcIndex] to the previous value. srcIndex is incremented
            // before every read, so the first read is at start + 5.
            var value = 118 - seed
            val table = encodedBytes
            val span = shift * 4
            var srcIndex = start + 4
            // The buffer length is 1 - 4 * shift, so shift must be 0 or negative. With shift 0 the
            // buffer holds one byte: the loop writes it and stops at dstIndex == end == 0 without
            // reading the table.
            val buffer = ByteArray(1 - span)
            val end = 0 - span

            val initialDst = if (table == null) {
                val nextSrc = end + srcIndex
                value = nextSrc
                0
            } else 0

            var dstIndex = initialDst
            while (true) {
                srcIndex++
                buffer[dstIndex] = value.toByte()
                val nextDst = dstIndex + 1
                if (dstIndex == end) break
                val nextSrc = value + table[srcIndex]
                value = nextSrc
                dstIndex = nextDst
            }

            // Each byte is masked with 0xFF, so values 128 to 255 become chars U+0080 to U+00FF
            // rather than negative codes.
            out[0] = String(CharArray(buffer.size) { (buffer[it].toInt() and 0xFF).toChar() })
        }
    }

    /**
     * The logger's name is a decoded prefix followed by the class's simple name. It is assigned in
     * init because building it needs decodeString.
     */
    private val logger: Logger

    /**
     * binding is assigned in initContentView, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityRestartBinding

    init {
        val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
        val simpleName = RestartActivity::class.simpleName
        // getMirror returns '0' unchanged because the digit has no mirrored form, so prefixLength
        // is 48 - 35 = 13.
        val prefixLength = AndroidCharacter.getMirror('0').code - 35
        val prefixOut = arrayOfNulls<Any>(1)
        decodeString(prefixLength, intArrayOf(), prefixOut)
        // intern returns the pooled canonical instance of the decoded prefix.
        val prefix = (prefixOut[0] as String).intern()
        logger = loggerFactory.getLogger(StringBuilder(prefix).append(simpleName).toString())
    }

    /**
     * tailIndex + 57 decides the path. With tailIndex at its initial 1 the step is 58, which is
     * even, so the activity sets the status bar color and returns normally. An odd step does the
     * same setup and then throws NullPointerException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val i = 2 % 2
        val step = tailIndex + 57
        headIndex = step % 128
        if (step % 2 != 0) {
            super.onCreate(savedInstanceState)
            setStatusBarColor(R.color.m3_checkbox_button_tint)
            throw NullPointerException()
        }
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.m3_checkbox_button_tint)
    }

    override fun initContentView() {
        val i = 2 % 2
        // The binding is inflated with the activity's layoutInflater and stored before its root
        // becomes the content view.
        val newBinding = ActivityRestartBinding.inflate(
            layoutInflater
        )
        binding = newBinding
        setContentView(newBinding.root)
    }

    /**
     * The View parameter is not read.
     */
    fun appRestart(view: View) {
        val i = 2 % 2
        val step = tailIndex + 75
        headIndex = step % 128
        val parity = step % 2
        val logger = logger
        // The Application is obtained through reflection on ActivityThread.currentApplication, a
        // framework method outside the public SDK, rather than from this activity.
        val cls = Class.forName("android.app.ActivityThread")
        val method = cls.getMethod("currentApplication")
        val application = method.invoke(null) as Context
        val context = application.applicationContext
        val str = context.resources.getString(R.string.splash_logo_text_4)
        // substring(0, 4) throws StringIndexOutOfBoundsException if the resource string is shorter
        // than four chars. Otherwise the decode length is 4 + 6 = 10.
        val subStr = str.substring(0, 4)
        val messageOut = arrayOfNulls<Any>(1)
        decodeString(subStr.length + 6, intArrayOf(), messageOut)
        logger.debug((messageOut[0] as String).intern())
        // finish closes this activity, and finishAffinity closes the activities below it in the
        // task that share its affinity; both happen before the next screen is started.
        finish()
        finishAffinity()
        // The result of CallDispatcher.createTranslationAppearAnimator, cast to Boolean, chooses
        // the path. A non-null result of any other type throws ClassCastException.
        if (CallDispatcher.createTranslationAppearAnimator(arrayOfNulls<Any>(0), -311389277, 311389278, System.currentTimeMillis().toInt()) as Boolean) {
            AppFlags
            // On the true path two AppFlags values are set to true before MobileAccessTabsActivity
            // starts, and the method returns without ending the process.
            AppFlags.isTerminalPrivacyDisabled(true)
            AppFlags
            AppFlags.setRestartFlag(true)
            val intent = Intent(this, MobileAccessTabsActivity::class.java)
            startActivity(intent)
            return
        }
        // On the false path SplashActivity is started first and the process is ended afterwards.
        val intent2 = Intent(this, SplashActivity::class.java)
        startActivity(intent2)
        // Runtime.exit ends the whole process with status 0 and does not return normally.
        Runtime.getRuntime().exit(0)
        val exitStep = headIndex + 107
        tailIndex = exitStep % 128
        if (exitStep % 2 == 0) {
            throw NullPointerException()
        }
    }
}
