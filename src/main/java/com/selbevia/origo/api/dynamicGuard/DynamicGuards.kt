/*
 * Defines an abstract guard with a start/stop lifecycle and a companion of static checks that call
 * methods found by reflection, log what they return and report whether a check fired. The static
 * initializer decodes a logger name one character at a time through reflected calls, and every
 * later log line goes through getLogger. Each reflected Method is looked up once, stored in
 * ReflectionCache.methods under a fixed int key and reused. Both runCheck overloads return true
 * unless the reflected call yields exactly 1. Companion counters are stepped modulo 128 by several
 * methods, and verifyCallback throws or returns depending on them.
 */
package com.selbevia.origo.api.dynamicGuard

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.CharPermuter
import com.selvarel.aes.DecodeState
import com.selvarel.aes.TextState
import com.selvarel.aes.reflect.ReflectionCache
import com.selbevia.origo.logger.OrigoLogger
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import java.lang.reflect.Method
import kotlin.math.sign

abstract class DynamicGuards {
    abstract fun start()

    abstract fun stop()

    companion object {
        // Read by decodeLoggerMethodName; set by initNameTable before the logger name is built,
        // and its being non-null selects the plain byte value there.
        private var nameTable: ByteArray? = null
        // Mixed into every value produced while decoding the logger name, so initLoggerNameKey
        // must run before that loop.
        private var loggerNameKey: Long = 0L
        // initCounter and initStep only feed each other modulo 128 during static init and are not
        // read for any result.
        private var initCounter: Int = 0
        private var initStep: Int = 0
        // Read by getLogger, whose parity test depends on it; set to 1 in the static initializer
        // and written nowhere else in this class.
        private var loggerCounter: Int = 0
        // Assigned once at the end of the static initializer from the decoded name; getLogger is
        // its only reader.
        private val guardLogger: Logger

        // Read only by decodeShortName, where a non-null table keeps the computed byte positive.
        private var methodNameTable: ByteArray? = null
        // Supplies the first byte that seeds every decodeName call in decodeText and
        // decodePermuted; its later bytes are subtracted one by one from the running value inside
        // decodeName.
        private var nameSeed: ByteArray? = null
        // decodeStep and decodeCounter step each other modulo 128 in decodeText and
        // decodePermuted.
        private var decodeStep: Int = 0
        private var decodeCounter: Int = 0
        // Stepped by both runCheck overloads and read by verifyCallback, so earlier checks change
        // how verifyCallback behaves.
        private var checkCounter: Int = 0
        private var checkStep: Int = 0
        // Passed to TextState.prepare after an xor with a fixed mask, and passed unmasked as the
        // third argument of each per-character call in decodeText.
        private var textKey: Long = 0L
        // mixKey, mixInt and mixChar never change after static init, so the three terms they add
        // in decodePermuted fold into one fixed mask.
        private var mixKey: Long = 0L
        private var mixInt: Int = 0
        private var mixChar: Char = '\u0000'

        // Order matters: the tables and keys are assigned before the logger-name loops, because
        // decodeLoggerMethodName reads nameTable and every value is xored with loggerNameKey;
        // guardLogger, a val, is assigned last.
        init {
            initNameTable()
            initCounter = 0
            initStep = 1
            loggerCounter = 1
            initLoggerNameKey()
            initNameSeed()
            decodeStep = 0
            decodeCounter = 1
            initMethodNameTable()
            checkCounter = 0
            checkStep = 1
            textKey = -6021771426863102736L
            mixKey = 5292712767625086831L
            mixInt = 1329584652
            mixChar = '\uda0c'
            // The decoded text is handed to this factory as the logger's name at the end of the
            // block.
            val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
            val builder = StringBuilder(27)
            // A right shift by 16 turns any delay below 65536 into 0, leaving the seed at 38069.
            val seed = 38069 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
            initStep = (initCounter + 55) % 128
            val chars = "".toCharArray()
            val state = DecodeState()
            state.seed = seed
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            // First pass: a reflected call turns each character code and the state into a long,
            // and a second reflected call must move state.index on, since nothing else in the loop
            // writes it.
            while (state.index < chars.size) {
                initCounter = (initStep + 73) % 128
                val position = state.index
                val current = chars[state.index]
                val value = try {
                    // Lookup-or-load pattern used throughout: a cache miss loads the class,
                    // decodes a one-character method name, resolves it with getMethod and stores
                    // it under the same key, so later iterations go straight to invoke.
                    var method = ReflectionCache.methods[-271155651]
                    if (method == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val cpuTime = android.os.Process.getElapsedCpuTime()
                        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                        // Each sign expression maps its value to -1, 0 or 1, so every loadClass
                        // argument is a fixed base moved by at most a small step.
                        val cls = ReflectionCache.loadClass(
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 951,
                            (1 - cpuTime.sign).toChar(),
                            zoomTimeout.sign + 19
                        ) as Class<*>
                        val names = arrayOfNulls<Any>(1)
                        // With nameTable non-null, index 1 makes decodeLoggerMethodName emit byte
                        // 66 (122 - 1 * 56).
                        decodeLoggerMethodName(1, names)
                        method = cls.getMethod(
                            names[0] as String,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        ReflectionCache.methods[-271155651] = method
                    }
                    (method as Method).invoke(null, current.code, state, state) as Long
                } catch (e: Throwable) {
                    // Method.invoke wraps the target's exception in an InvocationTargetException,
                    // so its cause is rethrown to surface the original failure; a throwable
                    // without a cause propagates as is.
                    throw e.cause ?: e
                }
                // Stores the result xored with loggerNameKey and a fixed mask; the second pass
                // keeps only the low 16 bits of each value.
                values[position] = value xor (loggerNameKey xor 0x3935664180066b67L)
                try {
                    // This key is shared with the second pass, so whichever loop misses first
                    // loads the method and the other reuses it.
                    var method = ReflectionCache.methods[192676362]
                    if (method == null) {
                        val base = 1148 - View.resolveSizeAndState(0, 0, 0)
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val cls = ReflectionCache.loadClass(
                            base,
                            ((if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 39276).toChar(),
                            20 - KeyEvent.keyCodeFromString("")
                        ) as Class<*>
                        val names = arrayOfNulls<Any>(1)
                        // Index 0 yields byte 122 here.
                        decodeLoggerMethodName(0, names)
                        method = cls.getMethod(names[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[192676362] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Second pass narrows each long to a char, again moving the index only through the
            // same cached method.
            val decoded = CharArray(length)
            // Reset so the second pass starts from the first stored value.
            state.index = 0
            while (state.index < chars.size) {
                decoded[state.index] = values[state.index].toInt().toChar()
                try {
                    var method = ReflectionCache.methods[192676362]
                    if (method == null) {
                        val base = 1148 - TextUtils.getCapsMode("", 0, 0)
                        val cpuTime = android.os.Process.getElapsedCpuTime()
                        val cls = ReflectionCache.loadClass(
                            base,
                            (39277 - cpuTime.sign).toChar(),
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 20
                        ) as Class<*>
                        val names = arrayOfNulls<Any>(1)
                        decodeLoggerMethodName(0, names)
                        method = cls.getMethod(names[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[192676362] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // intern returns the canonical instance of the name; the logger is fetched once and
            // kept for the life of the class.
            guardLogger = loggerFactory.getLogger(builder.append(String(decoded).intern()).append("").toString())
        }

        @JvmStatic
        fun getLogger(): Logger {
            val counter = loggerCounter
            // loggerCounter stays at 1, so step is 30, even, and the logger is returned.
            val step = counter + 29
            // Parity of the counter decides whether this call fails.
            if (step % 2 != 0) {
                throw ArithmeticException()
            }
            return guardLogger
        }

        // Called from the static initializer before the logger name is decoded; a non-null table
        // makes decodeLoggerMethodName use its computed byte unchanged.
        internal fun initNameTable() {
            nameTable = byteArrayOf()
        }

        // Must run before the first logger-name loop, which xors every value with this key.
        internal fun initLoggerNameKey() {
            loggerNameKey = 3905409958498794016L
        }

        // Builds a one-character name: index 0 gives byte 122 and index 1 gives 66; with a null
        // nameTable the byte would be 4 minus that value instead.
        private fun decodeLoggerMethodName(index: Short, out: Array<Any?>) {
            val table = nameTable
            val value = 122 - index * 56
            val bytes = byteArrayOf((if (table == null) -value + 4 else value).toByte())
            // ISO-8859-1 maps each byte to the char with the same code, so the computed value
            // becomes the name unchanged.
            out[0] = String(bytes, Charsets.ISO_8859_1)
        }

        @JvmStatic
        fun runCheck(context: Context): Boolean {
            val logger = getLogger()
            val scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay()
            var result = true
            val flag = 1
            val text = arrayOfNulls<Any>(1)
            // The seed is the scroll delay shifted right by 16, which is 0 for any delay below
            // 65536.
            decodeText("", scrollDefaultDelay shr 16, text)
            logger.debug((text[0] as String).intern())
            // -1 survives when the call fails with one of the caught errors, which leads into the
            // status != 1 branch.
            var status = -1
            try {
                status = try {
                    var method = ReflectionCache.methods[-578203878]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            168 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                            View.MeasureSpec.getSize(0).toChar(),
                            19 - Color.blue(0)
                        ) as Class<*>
                        val names = arrayOfNulls<Any>(1)
                        // With methodNameTable non-null, index 0 gives byte 97.
                        decodeShortName(0, names)
                        method = cls.getMethod(
                            names[0] as String,
                            Context::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[-578203878] = method
                    }
                    (method as Method).invoke(null, context, flag, flag) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val statusLogger = getLogger()
                val builder = StringBuilder(52)
                val bitsPerPixel = ImageFormat.getBitsPerPixel(0)
                val statusText = arrayOfNulls<Any>(1)
                // Whatever prefix is decoded from the -1 - getBitsPerPixel(0) seed, the status
                // number is appended after it.
                decodeText("", -1 - bitsPerPixel, statusText)
                statusLogger.debug(
                    builder.append((statusText[0] as String).intern()).append(status).toString()
                )
                // Reached only when the call returns normally, so the counter moves only on
                // success and verifyCallback sees a different value afterwards.
                checkCounter = (checkStep + 11) % 128
            } catch (e: UnsatisfiedLinkError) {
                getLogger().debug(e.toString())
            } catch (e: NoClassDefFoundError) {
                getLogger().debug(e.toString())
            }
            // Example: status 0 or -1 logs the warning and keeps result true; status 1 sets result
            // false.
            if (status != 1) {
                val warningLogger = getLogger()
                val builder = StringBuilder(51)
                val keyCode = KeyEvent.keyCodeFromString("")
                val warningText = arrayOfNulls<Any>(1)
                decodeText("", keyCode, warningText)
                warningLogger.debug(
                    builder.append((warningText[0] as String).intern()).append(status).toString()
                )
            } else {
                result = false
            }
            return result
        }

        @JvmStatic
        fun runCheck(): Boolean {
            val logger = getLogger()
            val mode = View.MeasureSpec.getMode(0)
            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
            val seedChar = packedPosition.sign.toChar()
            val text = arrayOfNulls<Any>(1)
            // The large shift is added to the third table character and then cut to 16 bits by
            // toChar inside decodePermuted.
            decodePermuted(2052780497 + mode, seedChar, "", "", "", text)
            logger.debug((text[0] as String).intern())
            var status = -1
            try {
                status = try {
                    var method = ReflectionCache.methods[-1641737370]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            (ViewConfiguration.getPressedStateDuration() shr 16) + 130,
                            (13429 - TextUtils.getOffsetAfter("", 0)).toChar(),
                            android.os.Process.getGidForName("") + 20
                        ) as Class<*>
                        val names = arrayOfNulls<Any>(1)
                        // With methodNameTable non-null, index 1 gives byte 98.
                        decodeShortName(1, names)
                        method = cls.getMethod(names[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methods[-1641737370] = method
                    }
                    (method as Method).invoke(null, 1) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val statusLogger = getLogger()
                val builder = StringBuilder(61)
                val touchSlop = ViewConfiguration.getTouchSlop()
                val gravityChar = Gravity.getAbsoluteGravity(0, 0).toChar()
                val statusText = arrayOfNulls<Any>(1)
                decodePermuted(touchSlop shr 8, gravityChar, "", "", "", statusText)
                statusLogger.debug(
                    builder.append((statusText[0] as String).intern()).append(status).toString()
                )
            } catch (e: UnsatisfiedLinkError) {
                getLogger().debug(e.toString())
            } catch (e: NoClassDefFoundError) {
                getLogger().debug(e.toString())
            } catch (e: ExceptionInInitializerError) {
                getLogger().debug(e.toString())
            }
            val triggered: Boolean
            if (status != 1) {
                // The counters move only when the check fires, which in turn changes the parity
                // test in verifyCallback.
                checkStep = (checkCounter + 39) % 128
                checkCounter = (checkStep + 77) % 128
                triggered = true
            } else {
                triggered = false
            }
            val resultLogger = getLogger()
            val builder = StringBuilder(37)
            val offsetAfter = TextUtils.getOffsetAfter("", 0)
            val flingChar = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 38994).toChar()
            val resultText = arrayOfNulls<Any>(1)
            // The final message is the decoded prefix followed by true or false.
            decodePermuted(offsetAfter, flingChar, "", "", "", resultText)
            resultLogger.debug(
                builder.append((resultText[0] as String).intern()).append(triggered).toString()
            )
            return triggered
        }

        // Decodes text with TextState.prepare and a per-character reflected call: from position 4
        // on, each char is xored with the char at index mod 4 and then mapped with its offset and
        // textKey; the first four chars serve only as a repeating key and are dropped from the
        // result.
        private fun decodeText(text: String, seed: Int, out: Array<Any?>) {
            decodeStep = (decodeCounter + 53) % 128
            decodeCounter = (decodeStep + 21) % 128
            val chars = text.toCharArray()
            val state = TextState()
            // textKey is masked here but passed unmasked to the per-character call below.
            val decoded = TextState.prepare(textKey xor 0xcd71567a2f11457aUL.toLong(), chars, seed)
            state.index = 4
            while (state.index < decoded.size) {
                // offset counts from 0 for the first output char; index 6 gives offset 2 and is
                // xored with the char at index 2.
                state.offset = state.index - 4
                val position = state.index
                val mixed = (decoded[state.index].code xor decoded[state.index % 4].code).toLong()
                val offset = state.offset.toLong()
                val key = textKey
                val value = try {
                    var method = ReflectionCache.methods[1220892650]
                    if (method == null) {
                        val base = 457 - (android.os.Process.myTid() shr 22)
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val cls = ReflectionCache.loadClass(
                            base,
                            (1 - elapsedRealtime.sign).toChar(),
                            TextUtils.indexOf("", "", 0) + 18
                        ) as Class<*>
                        // The first nameSeed byte with an or-mask of 0xd selects this method name;
                        // the second lookup below uses 0xb with the same byte.
                        val first = nameSeed!![0]
                        val names = arrayOfNulls<Any>(1)
                        decodeName(first, (first.toInt() or 0xd).toByte(), first.toShort(), names)
                        method = cls.getMethod(
                            names[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[1220892650] = method
                    }
                    (method as Method).invoke(null, mixed, offset, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[position] = value
                // This call must advance state.index; nothing else in the loop changes it.
                try {
                    var method = ReflectionCache.methods[-534790397]
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val cls = ReflectionCache.loadClass(
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 799,
                            (62997 - elapsedRealtimeNanos.sign).toChar(),
                            18 - MotionEvent.axisFromString("")
                        ) as Class<*>
                        val first = nameSeed!![0]
                        val names = arrayOfNulls<Any>(1)
                        decodeName(first, (first.toInt() or 0xb).toByte(), first.toShort(), names)
                        method = cls.getMethod(names[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[-534790397] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Skips the four key characters, so a prepared array of length 9 yields a
            // five-character string.
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        // Decodes input with a key and a table that change per character: reflected calls read two
        // indices from the state, fold a scaled key char and a table char into it, and derive a
        // replacement table char; each output char is the updated key char xored with the input
        // char and a fixed mask.
        private fun decodePermuted(
            shift: Int,
            seedChar: Char,
            input: String,
            table: String,
            key: String,
            out: Array<Any?>
        ) {
            val keySource = key.toCharArray()
            val tableSource = table.toCharArray()
            val inputChars = input.toCharArray()
            val state = CharPermuter()
            val keyLength = keySource.size
            val keyChars = CharArray(keyLength)
            val tableLength = tableSource.size
            val tableChars = CharArray(tableLength)
            // Only the working copies are edited below, so the source arrays are never changed.
            System.arraycopy(keySource, 0, keyChars, 0, keyLength)
            System.arraycopy(tableSource, 0, tableChars, 0, tableLength)
            // Only the first key char and the third table char are perturbed, by seedChar and
            // shift; toChar cuts both results to 16 bits.
            keyChars[0] = (keyChars[0].code xor seedChar.code).toChar()
            tableChars[2] = (tableChars[2].code + shift).toChar()
            val inputLength = inputChars.size
            val output = CharArray(inputLength)
            state.index = 0
            decodeCounter = (decodeStep + 45) % 128
            while (state.index < inputLength) {
                decodeStep = (decodeCounter + 53) % 128
                val tableIndex: Int
                val keyIndex: Int
                try {
                    var method = ReflectionCache.methods[-2069634031]
                    if (method == null) {
                        val base = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 1168
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val cls = ReflectionCache.loadClass(
                            base,
                            (20569 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
                            20 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                        ) as Class<*>
                        val first = nameSeed!![0]
                        val names = arrayOfNulls<Any>(1)
                        decodeName(first, first, first.toShort(), names)
                        method = cls.getMethod(names[0] as String, Any::class.java)
                        ReflectionCache.methods[-2069634031] = method
                    }
                    // tableIndex and keyIndex come from the state through two separately cached
                    // methods and index tableChars and keyChars below.
                    tableIndex = (method as Method).invoke(null, state) as Int
                    var keyMethod = ReflectionCache.methods[1994579840]
                    if (keyMethod == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val base = 224 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                        val slopChar = (20426 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar()
                        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val cls = ReflectionCache.loadClass(base, slopChar, zoomTimeout.sign + 18) as Class<*>
                        val first = nameSeed!![0]
                        val names = arrayOfNulls<Any>(1)
                        decodeName(first, (first.toInt() or 0x32).toByte(), first.toShort(), names)
                        keyMethod = cls.getMethod(names[0] as String, Any::class.java)
                        ReflectionCache.methods[1994579840] = keyMethod
                    }
                    keyIndex = (keyMethod as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Key chars repeat every four positions, so index 5 uses keyChars[1].
                val keyChar = keyChars[state.index % 4]
                val tableChar = tableChars[tableIndex]
                try {
                    var method = ReflectionCache.methods[-1257556987]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            (ViewConfiguration.getFadingEdgeLength() shr 16) + 1089,
                            (KeyEvent.getDeadChar(0, 0) + 59737).toChar(),
                            20 - View.MeasureSpec.getSize(0)
                        ) as Class<*>
                        val first = nameSeed!![0]
                        val names = arrayOfNulls<Any>(1)
                        decodeName(first, (first.toInt() or 0x34).toByte(), first.toShort(), names)
                        method = cls.getMethod(
                            names[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[-1257556987] = method
                    }
                    (method as Method).invoke(null, state, keyChar.code * 32718, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val swapKeyChar = keyChars[keyIndex]
                val swapTableChar = tableChars[tableIndex]
                val mixedChar = try {
                    var method = ReflectionCache.methods[298658696]
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val cls = ReflectionCache.loadClass(
                            932 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                            (-1 - TextUtils.indexOf("", '0', 0)).toChar(),
                            18 - TextUtils.lastIndexOf("", '0', 0)
                        ) as Class<*>
                        val first = nameSeed!![0]
                        val names = arrayOfNulls<Any>(1)
                        decodeName(first, (first.toInt() or 0x31).toByte(), first.toShort(), names)
                        method = cls.getMethod(
                            names[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[298658696] = method
                    }
                    (method as Method).invoke(null, swapKeyChar.code * 32718, swapTableChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The table slot at keyIndex takes the mixed char and the key slot takes
                // state.current, so later characters see the changed arrays.
                tableChars[keyIndex] = mixedChar
                keyChars[keyIndex] = state.current
                val position = state.index
                val inputChar = inputChars[state.index]
                // Each mask term depends only on fields fixed at init, and the final
                // toInt().toChar() keeps the low 16 bits, so only those bits of the mask matter.
                output[position] = ((keyChars[keyIndex].code xor inputChar.code).toLong()
                        xor (mixKey xor 0x602424d04f3fda0cL)
                        xor (mixInt.toLong() xor 0x602424d04f3fda0cL).toInt().toLong()
                        xor (mixChar.code.toLong() xor 0x602424d04f3fda0cL).toInt().toChar().code.toLong())
                    .toInt().toChar()
                // Unlike decodeText, this loop advances the index itself.
                state.index++
                decodeStep = (decodeCounter + 23) % 128
            }
            // The output has exactly one char per input char.
            out[0] = String(output)
        }

        // Called from the static initializer; decodeName indexes this array, so every later name
        // lookup reads whatever it holds.
        internal fun initNameSeed() {
            nameSeed = byteArrayOf()
        }

        // Called from the static initializer before any decodeShortName call.
        internal fun initMethodNameTable() {
            methodNameTable = byteArrayOf()
        }

        @JvmStatic
        fun verifyCallback(args: Array<Any?>, first: Int, second: Int, third: Int): Any? {
            // args needs at least three elements in this order; a wrong type fails its cast with
            // ClassCastException.
            val callback = args[0] as RootDetectionCallback
            val expected = (args[1] as Number).toInt()
            val actual = (args[2] as Number).toInt()
            val step = checkCounter + 45
            checkStep = step % 128
            val next = checkStep + 53
            checkCounter = next % 128
            // checkCounter is never negative, so next always has the opposite parity of step and
            // this throws exactly when step is even.
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            // A match replaces the counter computed above with checkStep + 33 modulo 128.
            if (expected == actual) {
                checkCounter = (checkStep + 33) % 128
            }
            if (step % 2 == 0) {
                throw ArithmeticException()
            }
            checkStep = (checkCounter + 119) % 128
            return null
        }

        // Builds bytes from a start position and value: the first byte is 117 minus second, and
        // each later byte subtracts the next nameSeed byte from the running value, with 1 - 4 *
        // count bytes in all. Example: first, second and count all -1 give position 9, value 118
        // and five bytes, the last four lowered in turn by nameSeed[9] through nameSeed[12].
        private fun decodeName(first: Byte, second: Byte, count: Short, out: Array<Any?>) {
            var position = 5 - (first.toInt() shl 2)
            var value = 117 - second
            val size = count.toInt() shl 2
            val table = nameSeed
            val bytes = ByteArray(1 - size)
            val last = 0 - size
            var index: Int
            // With no table, the value is first lowered by the position and reading starts one
            // byte later.
            if (table == null) {
                var next = position
                next++
                index = 0
                value = -position + value
                position = next
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                val next = index + 1
                // last equals the final array index, -size, so the loop stops right after filling
                // the array.
                if (index == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val step = table!![position]
                position++
                index = next
                value = -step + value
            }
        }

        // Produces a one-character name from byte 97 + index, so index 0 and 1 give 97 and 98; a
        // null table would negate the byte.
        private fun decodeShortName(index: Int, out: Array<Any?>) {
            val table = methodNameTable
            val value = index + 97
            val bytes = byteArrayOf((if (table == null) 0 - value else value).toByte())
            out[0] = String(bytes, Charsets.ISO_8859_1)
        }
    }
}
