/*
 * Hosts a navigation graph. onInit inflates the layout binding, looks up the NavHostFragment and
 * stores its NavController through the static setContentHolder entry, and every later navigation
 * call reads it back via requireContentHolder. onCreate reads a boolean intent extra and, when it
 * is true, logs a message and navigates to a fixed destination with that flag in the arguments;
 * back and up actions go through the same controller. String keys and messages come from the
 * companion's decode routine, which builds text from a character table, an offset and a key,
 * calling static methods resolved by reflection and cached by numeric id. Two companion counters
 * are shared by all instances, and most activity methods advance one from the other modulo 128 and
 * use its parity to choose a branch.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.selbevia.origo.logger.OrigoLogger

import java.lang.reflect.Method

import org.slf4j.ILoggerFactory
import org.slf4j.Logger

class HostActivity : BaseActivity() {

    /**
     * Assigned only in applyContentHolder. Reading it before a NavController has been stored makes
     * Kotlin throw UninitializedPropertyAccessException, so requireContentHolder works only after
     * onInit or updateContentHolder has run.
     */
    private lateinit var contentHolder: NavController
    /**
     * Assigned in onInit before setContentView reads its root.
     */
    private lateinit var contentBinding: ContentBinding
    /**
     * Named by a decoded prefix followed by the class's simple name, built once per instance in
     * init.
     */
    private val logger: Logger

    init {
        val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
        val simpleName = HostActivity::class.simpleName
        val prefixOut = arrayOfNulls<Any>(1)
        // decode writes its result into prefixOut[0] instead of returning it, so the cast on the
        // next line depends on this call having run first.
        decode(byteArrayOf(), null, (ViewConfiguration.getPressedStateDuration() shr 16) + 127, null, prefixOut)
        val prefix = (prefixOut[0] as String).intern()
        logger = loggerFactory.getLogger(StringBuilder(prefix).append(simpleName).toString())
    }

    fun requireContentHolder(): NavController {
        // Reads flowCounter and writes flowState, then writes flowCounter from the updated value.
        // Every update is reduced modulo 128 from non-negative sums, so both counters stay within
        // 0..127.
        val step = flowCounter + 125
        var next = step % 128
        flowState = next
        val holder = contentHolder
        next += 87
        flowCounter = next % 128
        if (next % 2 != 0) {
            // Throws ArithmeticException on this branch.
            val trap = 28 / 0
        }
        return holder
    }

    public override fun onCreate(bundle: Bundle?) {
        val step = flowCounter + 41
        flowState = step % 128
        // The navigation below needs contentHolder to be set already. This method does not set it,
        // so onInit must have run by this point.
        super.onCreate(bundle)
        val keyOut = arrayOfNulls<Any>(1)
        decode(byteArrayOf(), null, 127 - View.combineMeasuredStates(0, 0), null, keyOut)
        // A missing extra defaults to false, and then no logging or navigation happens.
        val extraFlag = intent.getBooleanExtra((keyOut[0] as String).intern(), false)
        if (extraFlag) {
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val messageOut = arrayOfNulls<Any>(1)
            // The offset depends on the sign of the zoom controls timeout: negative, zero and
            // positive give 125, 126 and 127.
            decode(
                byteArrayOf(), null,
                (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 126,
                null, messageOut
            )
            logger.debug((messageOut[0] as String).intern())
            val arguments = Bundle()
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext
            val argumentKeyOut = arrayOfNulls<Any>(1)
            decode(byteArrayOf(), null, "".codePointAt(0) + 54, null, argumentKeyOut)
            // The stored flag is always true here, because this branch runs only when extraFlag is
            // true.
            arguments.putBoolean((argumentKeyOut[0] as String).intern(), extraFlag)
            // Navigates to a fixed destination resource id with these arguments and no navigation
            // options. It goes through requireContentHolder, so it fails if no controller has been
            // stored.
            requireContentHolder().navigate(2131427401, arguments, null)
        }
        val nextStep = flowCounter + 19
        flowState = nextStep % 128
        if (nextStep % 2 == 0) {
            // Throws ArithmeticException on this branch.
            val trap = 18 / 0
        }
    }

    override fun onInit() {
        val step = flowState + 3
        flowCounter = step % 128
        // The binding must exist before setContentView uses its root at the end of this method.
        this.contentBinding = ContentBinding.inflate(layoutInflater)
        val args = arrayOfNulls<Any>(2)
        args[0] = this
        // Looks up the host fragment by id. The cast throws if no fragment has that id or it is
        // not a NavHostFragment.
        val fragment = supportFragmentManager.findFragmentById(2131427831)
        args[1] = NavHostFragment.findNavController(fragment as NavHostFragment)
        // setContentHolder ignores its three int arguments, but Kotlin still evaluates them. The
        // resource lookup and substring therefore run, and they throw if that string has fewer
        // than three characters.
        setContentHolder(
            args, 149991296, -149991296,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132082980).substring(0, 3)
                .codePointAt(1) - 1848790419
        )
        setContentView(contentBinding.getRoot())
        val nextStep = flowCounter + 23
        flowState = nextStep % 128
        if (nextStep % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun onBackPressed() {
        // Both parity branches run the default back handling and then finish(), so the activity
        // closes even when the default handling already dealt with the press.
        val step = flowCounter + 33
        flowState = step % 128
        if (step % 2 == 0) {
            super.onBackPressed()
            finish()
            throw NullPointerException()
        }
        super.onBackPressed()
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Asks the controller to move up first. Only when it cannot does the method fall back to
        // the superclass's onSupportNavigateUp.
        val step = flowCounter + 71
        flowState = step % 128
        if (step % 2 == 0) {
            val navigatedUp = requireContentHolder().navigateUp()
            // Throws ArithmeticException on this branch.
            val trap = 84 / 0
            if (navigatedUp) {
                val resultStep = flowState + 19
                flowCounter = resultStep % 128
                return true
            }
        } else if (requireContentHolder().navigateUp()) {
            val resultStep = flowState + 19
            flowCounter = resultStep % 128
            return true
        }
        val fallbackStep = flowCounter + 99
        flowState = fallbackStep % 128
        if (fallbackStep % 2 == 0) {
            super.onSupportNavigateUp()
            throw NullPointerException()
        }
        // Returns false only when neither the controller nor the superclass could navigate up.
        if (!super.onSupportNavigateUp()) {
            return false
        }
        val resultStep = flowState + 19
        flowCounter = resultStep % 128
        return true
    }

    /**
     * Stores a NavController the same way onInit does, with the same ignored int arguments, so
     * later requireContentHolder calls return this holder.
     */
    private fun updateContentHolder(holder: NavController) {
        setContentHolder(
            arrayOf<Any?>(this, holder), 149991296, -149991296,
            (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.resources.getString(2132082980).substring(0, 3)
                .codePointAt(1) - 1848790419
        )
    }

    companion object {
        /**
         * Source bytes for decodeName, which adds them one by one into a running value.
         */
        private val nameTable = byteArrayOf()
        private const val NAME_KEY = 147

        // Opaque control-flow counters used by the string decoder.
        private var decodeCounter = 0
        private var decodeState = 1

        // Opaque control-flow counters used by the activity methods.
        private var flowCounter = 0
        private var flowState = 1

        /**
         * Passed to a reflected int-to-int method, whose result is subtracted from every decoded
         * character.
         */
        private var charKey = -1707888446
        /**
         * Selects, together with useByteInput, which input decode reads: bytes when useByteInput
         * is true, otherwise chars when this flag is true, otherwise ints. With both true as
         * initialized, the bytes path runs.
         */
        private var useCharInput = true
        private var useByteInput = true
        /**
         * At the start of each decode call, every entry is remapped through a reflected method.
         * The remapped copy is local, so this array is never reassigned.
         */
        private var charTable: CharArray = charArrayOf()

        /**
         * Public static entry point that only forwards args. The three int arguments are accepted
         * but not used.
         */
        @JvmStatic
        fun setContentHolder(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
            return applyContentHolder(args)
        }

        /**
         * Expects args[0] to be the HostActivity and args[1] its NavController, in that order;
         * other types throw ClassCastException. Always returns null.
         */
        private fun applyContentHolder(args: Array<Any?>): Any? {
            val activity = args[0] as HostActivity
            val holder = args[1] as NavController
            val step = flowState + 29
            flowCounter = step % 128
            activity.contentHolder = holder
            val nextStep = flowCounter + 73
            flowState = nextStep % 128
            return null
        }

        // Decodes an obfuscated string and stores it in out[0].
        private fun decode(bytes: ByteArray?, ints: IntArray?, offset: Int, chars: CharArray?, out: Array<Any?>) {
            // Holds length and index, and is passed twice to the reflected step method in the byte
            // and char loops.
            val state = DecodeState()
            var table = charTable
            // Each table entry goes through the same reflected int-to-char method. On a cache
            // miss, the method is resolved once from a loaded class and a decoded name and cached
            // under the same id, so later calls skip the lookup.
            if (table != null) {
                val step = decodeCounter + 69
                decodeState = step % 128
                val length = table.size
                val decodedTable = CharArray(length)
                for (position in 0 until length) {
                    val c = table[position]
                    val charValue: Char
                    try {
                        val args = arrayOf<Any?>(c.code)
                        var method = ReflectionCache.methods.get(-1578707557)
                        if (method == null) {
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            val minVolume = AudioTrack.getMinVolume()
                            val owner = ReflectionCache.loadClass(
                                -1 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                                21 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                                Drawable.resolveOpacity(0, 0).toChar()
                            ) as Class<*>
                            val first: Byte = -1
                            val second = (first + 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(first, second.toShort(), second, nameOut)
                            method = owner.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(-1578707557, method)
                        }
                        charValue = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Unwraps the cause so callers see the exception the invoked method threw
                        // rather than the reflection wrapper.
                        throw e.cause ?: e
                    }
                    decodedTable[position] = charValue
                }
                val nextStep = decodeState + 115
                decodeCounter = nextStep % 128
                table = decodedTable
            }
            // The key is turned into intValue once per call and then subtracted from every output
            // character.
            val key = charKey
            val intValue: Int
            try {
                val args = arrayOf<Any?>(key)
                var method = ReflectionCache.methods.get(-1645542101)
                if (method == null) {
                    val capsOffset = 21 - TextUtils.getCapsMode("", 0, 0)
                    val colorOffset = Color.rgb(0, 0, 0) + 16777227
                    val minVolume = AudioTrack.getMinVolume()
                    val owner = ReflectionCache.loadClass(
                        capsOffset, colorOffset,
                        (5397 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toChar()
                    ) as Class<*>
                    val first: Byte = -1
                    val last = nameTable.size.toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(first, (first + 1).toByte().toShort(), last, nameOut)
                    method = owner.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methods.put(-1645542101, method)
                }
                intValue = (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (useByteInput) {
                val step = decodeCounter + 35
                decodeState = step % 128
                // bytes must be non-null on this path, or the !! throws NullPointerException.
                state.length = bytes!!.size
                val decoded = CharArray(state.length)
                state.index = 0
                // Characters are produced back to front: output position i reads
                // bytes[length-1-i], adds offset and uses the sum as a table index. With bytes [2,
                // 5] and offset 10, position 0 reads table[15] and position 1 reads table[12].
                // This loop never increments state.index itself; the only per-character call that
                // touches state is the reflected one below.
                while (state.index < state.length) {
                    decoded[state.index] =
                        (table[bytes[state.length - 1 - state.index] + offset].code - intValue).toChar()
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = ReflectionCache.methods.get(-405646549)
                        if (method == null) {
                            val length = PointF.length(0.0f, 0.0f)
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val owner = ReflectionCache.loadClass(
                                if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1,
                                22 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                                (48 - AndroidCharacter.getMirror('0').code).toChar()
                            ) as Class<*>
                            val first: Byte = -1
                            val second = (first + 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(first, second.toShort(), (second + 1).toByte(), nameOut)
                            method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-405646549, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(decoded)
                return
            }
            if (useCharInput) {
                state.length = chars!!.size
                val decoded = CharArray(state.length)
                state.index = 0
                // Uses the same reversed order as the byte path, but the table index is the input
                // char's code minus offset, so a char with code 20 and offset 5 reads table[15].
                while (state.index < state.length) {
                    decoded[state.index] =
                        (table[chars[state.length - 1 - state.index].code - offset].code - intValue).toChar()
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = ReflectionCache.methods.get(-405646549)
                        if (method == null) {
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            val owner = ReflectionCache.loadClass(
                                -1 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                                20 - TextUtils.indexOf("", '0', 0, 0),
                                TextUtils.indexOf("", "").toChar()
                            ) as Class<*>
                            val first: Byte = -1
                            val second = (first + 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(first, second.toShort(), (second + 1).toByte(), nameOut)
                            method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-405646549, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(decoded)
                return
            }
            // Reached only when both flags are false, and ints must be non-null. Unlike the other
            // loops, this one advances state.index itself and makes no reflected call per
            // character.
            state.length = ints!!.size
            val decoded = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                decoded[state.index] = (table[ints[state.length - 1 - state.index] - offset].code - intValue).toChar()
                state.index++
                val step = decodeCounter + 29
                decodeState = step % 128
            }
            out[0] = String(decoded)
        }

        // Decodes a reflected member name from nameTable and stores it in out[0].
        private fun decodeName(start: Byte, count: Short, seed: Byte, out: Array<Any?>) {
            val table = nameTable
            // Output length is 1 - 3*count. Every call here passes count 0, giving one byte, so
            // the loop writes the seeded value and returns before any table byte is read. A
            // positive count makes the length negative, and the allocation throws.
            val length = 1 - count * 3
            var index = start + 4
            // The first output byte is the seed plus 97, truncated to a byte. Each later byte adds
            // the next table byte to the running value.
            var value = seed + 97
            val result = ByteArray(length)
            var position: Int
            // The branches differ only in the starting value: when the table is null, the index is
            // added into it.
            if (table == null) {
                position = 0
                value = index + value
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                index++
                if (next == length) {
                    // ISO-8859-1 maps each byte to the char with the same low byte and a zero high byte.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                // The first read lands at start+5, because index was advanced before this read.
                val nextByte = table[index]
                position = next
                value = nextByte + value
            }
        }
    }
}
