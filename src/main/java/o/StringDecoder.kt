/*
 * Provides static helpers for thread checks, string formatting, application labels and file-system
 * housekeeping, plus two private routines that turn stored character data into text. The text
 * these helpers need, such as default values, log text and exception messages, comes from
 * decodeText or decodeBytes rather than from literals. Both routines read key fields that
 * initializeKey and initializeResult set, and the init block runs both before it decodes the
 * logger name. Decoding steps call helper methods found by reflection; each is cached in
 * ReflectionCache.methods under a fixed integer id and reused after the first lookup.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Looper
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.CharPermuter
import com.selvarel.aes.DecodeCursor
import com.selvarel.aes.reflect.ReflectionCache
import com.selbevia.origo.logger.OrigoLogger
import java.io.File
import java.lang.reflect.Method
import java.util.Locale
import org.slf4j.ILoggerFactory
import org.slf4j.Logger

/**
 * As a Kotlin object there is one shared instance, so the key fields and counters are shared by
 * all callers; only listEntries takes a lock.
 */
object StringDecoder {
    /**
     * Key bytes read by decodeMethodName as the running-sum source for reflected method names.
     */
    private var keyData: ByteArray? = null
    /**
     * Only the low three bits are read, in decodeBytes, to derive one helper's method name.
     */
    private var obfuscationMask: Int = 0
    /**
     * Char source for decodeBytes: every char is mapped through a one-argument helper, and a slice
     * of the mapped array becomes the working text.
     */
    private var obfuscationKey: CharArray? = null
    /**
     * Seed for decodeText: XORed with a fixed constant for the permutation, and passed unchanged
     * to the per-char helper.
     */
    private var keySeed: Long = 0

    // Branch counters driving the control-flow checks below.
    private var decodeState = 0
    private var decodeStep = 0
    private var callState = 0
    private var callStep = 0

    /**
     * Created in init from the OrigoLogger factory; deleteChildren logs each delete result through
     * it.
     */
    private val logger: Logger

    init {
        // Must come before any decoding, because decodeMethodName reads keyData and decodeBytes
        // reads the mask that this call sets.
        initializeKey()
        decodeState = 0
        decodeStep = 1
        callState = 0
        callStep = 1
        // Sets keySeed and the char array; decodeText on the next line depends on the seed.
        initializeResult()
        val loggerFactory: ILoggerFactory = OrigoLogger.getLoggerFactory()
        // The logger name is decoded during class initialisation, so a failure in decoding or
        // reflection surfaces as an initialisation error for the whole object.
        logger = loggerFactory.getLogger(decodeText("", View.combineMeasuredStates(0, 0)).intern())
        val i = callStep + 123
        callState = i % 128
        if (i % 2 != 0) {
            throw ArithmeticException()
        }
    }

    // ---------- Utilities  ------------

    @JvmStatic
    fun isMainThread(): Any {
        val i = callState + 93
        callStep = i % 128
        if (i % 2 == 0) {
            Looper.myLooper() == Looper.getMainLooper()
            throw NullPointerException()
        }
        // Looper.myLooper() returns null on a thread without a Looper, and null compares unequal
        // to the main Looper, so such threads report false; the result is boxed as Any, so callers
        // must cast it.
        val areEqual = Looper.myLooper() == Looper.getMainLooper()
        callState = (callStep + 53) % 128
        return areEqual
    }

    /**
     * Formats with Locale.ENGLISH so numbers do not follow the device locale; a null format is
     * replaced by decoded default text before use.
     */
    @JvmStatic
    fun formatString(format: String?, vararg arguments: Any?): String {
        callStep = (callState + 111) % 128
        var noArguments = 0
        var source = format
        if (source == null) {
            callState = (callStep + 69) % 128
            source = decodeText("", KeyEvent.keyCodeFromString("")).intern()
        }
        val template: String = source
        // String.replace with ignoreCase false replaces every case-sensitive occurrence of the
        // first decoded text with the second.
        val noChange =
            template.replace(
                decodeBytes(intArrayOf(), "").intern(),
                decodeText("", -1 - TextUtils.lastIndexOf("", '0', 0, 0)).intern(),
                false
            )

        // noArguments becomes 1 only for an empty vararg; the xor test then returns the template
        // without String.format, so any '%' sequences in it stay as written.
        if (arguments.isEmpty()) {
            callState = (callStep + 47) % 128
            noArguments = 1
        }
        if ((noArguments xor 1) != 1) {
            val current = callStep
            callState = (current + 5) % 128
            val step = current + 103
            callState = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return noChange
        }
        // With arguments present, a specifier that does not match its argument makes String.format
        // throw IllegalFormatException, which is not caught here.
        val formatted = String.format(
            Locale.ENGLISH, noChange, *arguments
        )
        callStep = (callState + 119) % 128
        return formatted
    }

    /**
     * Prefers the label resource, then the non-localized label, then decoded fallback text.
     */
    @JvmStatic
    fun appLabel(context: Context): String {
        val app = context.getApplicationInfo()
        val labelRes = app.labelRes
        // labelRes is 0 when no resource is set, so only a positive id is resolved; getString uses
        // the context's current configuration.
        if (labelRes > 0) {
            callState = (callStep + 51) % 128
            val label = context.getString(labelRes)
            callStep = (callState + 17) % 128
            return label
        }
        // TextUtils.isEmpty treats null and zero length alike, so both fall through to the
        // fallback.
        if (!TextUtils.isEmpty(app.nonLocalizedLabel)) {
            val i = callState + 11
            callStep = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            return app.nonLocalizedLabel.toString()
        }
        return decodeText("", -1 - TextUtils.indexOf("", '0', 0, 0)).intern()
    }

    /**
     * A non-directory at the path is deleted first so that mkdir can take its place; if that
     * delete fails the method returns false without trying mkdir.
     */
    @JvmStatic
    fun ensureDirectory(dir: File): Boolean {
        val i = callState + 79
        callStep = i % 128
        if (i % 2 == 0) {
            dir.exists()
            throw NullPointerException()
        }
        if (dir.exists()) {
            if (dir.isDirectory) {
                val step = callStep + 31
                callState = step % 128
                return step % 2 == 0
            }
            if (!dir.delete()) return false
        }
        // mkdir creates only the last path segment, so a missing parent gives false, as does the
        // directory appearing between the checks and this call.
        return dir.mkdir()
    }

    /**
     * Deletes any non-file entry, such as a directory, that occupies the path; it does not create
     * the file itself.
     */
    @JvmStatic
    fun ensureFile(file: File) {
        if (file.exists() && !file.isFile) {
            callStep = (callState + 19) % 128
            // File.delete fails on a non-empty directory, so such a path ends in
            // IllegalStateException with the absolute path between two decoded texts.
            if (!file.delete()) {
                val path: String = file.absolutePath
                throw IllegalStateException(
                    buildString(74) {
                        // 74 is only the initial capacity of the builder; longer messages still
                        // grow as needed.
                        append(decodeText("", ViewConfiguration.getWindowTouchSlop() shr 8).intern())
                        append(path)
                        append(decodeText("", View.getDefaultSize(0, 0)).intern())
                    }
                )
            }
        }
        callStep = (callState + 63) % 128
    }

    /**
     * Runs under this object's monitor, so concurrent calls do not overlap; child paths are added
     * in whatever order listFiles returns, which the platform does not define.
     */
    fun listEntries(
        type: String, path: String
    ): FileList {
        synchronized(this) {
            val dir = File(path)
            if (dir.isDirectory) {
                val result = FileList()
                // listFiles can return null on an I/O error even for a directory, and the !! turns
                // that into a NullPointerException.
                for (child in dir.listFiles()!!) {
                    callStep = (callState + 111) % 128
                    result.entries.add(
                        child.absolutePath
                    )
                }
                val i = FileList.branchState + 49
                if (i % 2 != 0) {
                    result.label = type
                    throw NullPointerException()
                }
                result.label = type
                val step = callStep + 113
                callState = step % 128
                if (step % 2 != 0) {
                    throw NullPointerException()
                }
                return result
            }
            // A missing path or a non-directory gives a fresh FileList without the type assigned
            // to it.
            return FileList()
        }
    }

    /**
     * Maps null to decoded default text; any other value, an empty string included, is returned
     * unchanged.
     */
    @JvmStatic
    fun withDefault(value: String?): String {
        val i = callState + 19
        var step = i % 128
        callStep = step
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        var result = value
        if (result == null) {
            step += 71
            callState = step % 128
            result = decodeText("", ViewConfiguration.getScrollBarSize() shr 8).intern()
        }
        return result
    }

    /**
     * Deletes only the direct children; File.delete fails on non-empty subdirectories, and each
     * Boolean result is logged instead of being thrown.
     */
    @JvmStatic
    fun deleteChildren(dir: File) {
        if (dir.exists() && dir.isDirectory) {
            // As in listEntries, a null from listFiles becomes a NullPointerException here.
            val files = dir.listFiles()!!
            val length = files.size
            var i = 0
            while (i < length) {
                val step = callStep + 45
                callState = step % 128
                if (step % 2 != 0) {
                    val deleted = files[i].delete()
                    logger.info(decodeBytes(intArrayOf(), "").intern(), deleted)
                    i += 99
                    continue
                }
                val deleted = files[i].delete()
                logger.info(decodeBytes(intArrayOf(), "").intern(), deleted)
                i++
            }
            return
        }
        val i = callStep + 9
        callState = i % 128
        if (i % 2 != 0) {
            throw ArithmeticException()
        }
    }

    // Decodes an obfuscated string; the first four chars of the permuted buffer are a prefix.
    private fun decodeText(text: String, offset: Int): String {
        val start = decodeStep + 41
        decodeState = start % 128
        if (start % 2 != 0) {
            throw NullPointerException()
        }
        val chars = text.toCharArray()
        val permuter = CharPermuter()
        // The seed XORed with a fixed constant, the chars and the caller's offset go to
        // CharPermuter.permute; the permuter instance above only carries the loop position.
        val decoded = CharPermuter.permute(keySeed xor 0xcd71567a2f11457aUL.toLong(), chars, offset)
        // Starting at 4 leaves the prefix untouched: each later char is XORed with prefix char
        // index % 4, so index 6 uses prefix char 2.
        permuter.index = 4
        while (permuter.index < decoded.size) {
            decodeStep = (decodeState + 125) % 128
            // offset is the position in the output, 0 for the first char after the prefix, and
            // reaches the helper as its second argument.
            permuter.offset = permuter.index - 4
            val position = permuter.index
            val mixed = (decoded[permuter.index].code xor decoded[permuter.index % 4].code).toLong()
            val shift = permuter.offset.toLong()
            val seed = keySeed
            val charValue = try {
                val args = arrayOf<Any?>(mixed, shift, seed)
                // The helper takes the XORed char, the output position and keySeed as longs; its
                // Char result replaces the buffer entry in place.
                var method: Any? = ReflectionCache.methods.get(1220892650)
                if (method == null) {
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val type = ReflectionCache.loadClass(
                        458 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                        View.MeasureSpec.getSize(0) + 18
                    ) as Class<*>
                    method = type.getMethod(
                        decodeMethodName(11, -1, 0),
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType
                    )
                    ReflectionCache.methods.put(1220892650, method)
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions thrown by the helper in
                // InvocationTargetException; rethrowing the cause hands the caller the original
                // exception.
                throw e.cause ?: e
            }
            decoded[position] = charValue
            // Advances the permuter position.
            try {
                val args = arrayOf<Any?>(permuter, permuter)
                var method: Any? = ReflectionCache.methods.get(-534790397)
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        TextUtils.indexOf("", '0', 0) + 800,
                        (View.MeasureSpec.makeMeasureSpec(0, 0) + 62996).toChar(),
                        67 - AndroidCharacter.getMirror('0').code
                    ) as Class<*>
                    method = type.getMethod(decodeMethodName(9, -1, 0), Any::class.java, Any::class.java)
                    ReflectionCache.methods.put(-534790397, method)
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Drops the four prefix chars: a buffer of exactly four gives an empty string, and a
        // shorter one makes the count negative, so String throws.
        return String(decoded, 4, decoded.size - 4)
    }

    // Decodes a slice of the obfuscation key: substitution, rotation, reversal and shift.
    private fun decodeBytes(data: IntArray, text: String): String {
        val begin = decodeState + 73
        decodeStep = begin % 128
        if (begin % 2 == 0) {
            throw NullPointerException()
        }
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        val keyBytes: ByteArray? = (text as java.lang.String).getBytes("")
        val reader = DecodeCursor()
        // data holds four ints: slice start and length, an amount that the last step subtracts,
        // and a rotation count.
        val start = data[0]
        val length = data[1]
        val flag = data[2]
        val skip = data[3]
        // Mapping builds a new array, so the stored key chars are never changed.
        var array: CharArray? = obfuscationKey
        if (array != null) {
            val size = array.size
            val mapped = CharArray(size)
            var index = 0
            while (index < size) {
                val step = decodeStep + 65
                decodeState = step % 128
                if (step % 2 != 0) {
                    val c = array[index]
                    val charValue = try {
                        val args = arrayOf<Any?>(c.code)
                        var method: Any? = ReflectionCache.methods.get(-2023079225)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                Color.green(0) + 66,
                                (31215 - Color.red(0)).toChar(),
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 16
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(-2023079225, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[index] = charValue
                    continue
                }
                val c = array[index]
                val charValue = try {
                    val args = arrayOf<Any?>(c.code)
                    var method: Any? = ReflectionCache.methods.get(-2023079225)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            65 - ImageFormat.getBitsPerPixel(0),
                            (Gravity.getAbsoluteGravity(0, 0) + 31215).toChar(),
                            (ViewConfiguration.getEdgeSlop() shr 16) + 16
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        ReflectionCache.methods.put(-2023079225, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                mapped[index] = charValue
                index++
            }
            array = mapped
        }
        var segment = CharArray(length)
        // Throws IndexOutOfBoundsException when start + length exceeds the key size.
        System.arraycopy(array, start, segment, 0, length)
        // With the byte form of text present, each slice char is transformed together with the
        // previous output char, so the output at position n depends on all output before it.
        if (keyBytes != null) {
            val step = decodeState + 7
            decodeStep = step % 128
            val temp: CharArray
            var previous: Char
            if (step % 2 == 0) {
                temp = CharArray(length)
                reader.index = 1
                previous = '\u0001'
            } else {
                temp = CharArray(length)
                reader.index = 0
                previous = '\u0000'
            }
            while (reader.index < length) {
                // A byte of 1 in text selects one of two two-int helpers for that position; any
                // other byte selects the other.
                if (keyBytes[reader.index].toInt() == 1) {
                    val position = reader.index
                    val current = segment[reader.index]
                    val charValue = try {
                        val args = arrayOf<Any?>(current.code, previous.code)
                        var method: Any? = ReflectionCache.methods.get(-433079608)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                Color.green(0) + 1069,
                                (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                                TextUtils.indexOf("", '0') + 21
                            ) as Class<*>
                            // This helper's method name comes from the mask's low three bits, with
                            // their negation as shift and the negation plus one as length.
                            val mask = (obfuscationMask and 7).toByte()
                            val negated = (-mask).toByte()
                            method = type.getMethod(
                                decodeMethodName(mask.toInt(), negated.toInt(), (negated + 1).toByte().toShort()),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods.put(-433079608, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    temp[position] = charValue
                } else {
                    val position = reader.index
                    val current = segment[reader.index]
                    val charValue = try {
                        val args = arrayOf<Any?>(current.code, previous.code)
                        var method: Any? = ReflectionCache.methods.get(-211119675)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                ExpandableListView.getPackedPositionType(0L) + 149,
                                (View.MeasureSpec.getSize(0) + 5902).toChar(),
                                18 - TextUtils.lastIndexOf("", '0')
                            ) as Class<*>
                            method = type.getMethod(
                                decodeMethodName(0, -1, 0),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods.put(-211119675, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    temp[position] = charValue
                }
                // previous is taken from the transformed output, not the input, which links each
                // position to the one before it.
                previous = temp[reader.index]
                // Advances the cursor position.
                try {
                    val args = arrayOf<Any?>(reader, reader)
                    var method: Any? = ReflectionCache.methods.get(2031752828)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            532 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                            (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                            KeyEvent.keyCodeFromString("") + 19
                        ) as Class<*>
                        method = type.getMethod(decodeMethodName(2, -1, 0), Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(2031752828, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            segment = temp
        }
        // Rotates left by skip: with length 5 and skip 2, ABCDE becomes CDEAB; a skip larger than
        // length makes split negative and arraycopy throws.
        if (skip > 0) {
            val sized = CharArray(length)
            System.arraycopy(segment, 0, sized, 0, length)
            val split = length - skip
            System.arraycopy(sized, 0, segment, split, skip)
            System.arraycopy(sized, skip, segment, 0, split)
        }
        // Reverses the chars, so CDEAB becomes BAEDC.
        val reversed = CharArray(length)
        var index = 0
        while (true) {
            reader.index = index
            if (reader.index >= length) {
                break
            }
            decodeStep = (decodeState + 91) % 128
            reversed[reader.index] = segment[length - reader.index - 1]
            index = reader.index + 1
        }
        decodeState = (decodeStep + 85) % 128
        // flag only turns this step on; data[2] is also the amount subtracted, so 3 turns 'D' into
        // 'A', and toChar keeps the low 16 bits, so 1 minus 3 wraps to U+FFFE.
        if (flag > 0) {
            var position = 0
            while (true) {
                reader.index = position
                if (reader.index >= length) {
                    break
                }
                reversed[reader.index] = (reversed[reader.index].code - data[2]).toChar()
                position = reader.index + 1
            }
        }
        val result = String(reversed)
        decodeState = (decodeStep + 93) % 128
        return result
    }

    /**
     * Sets keyData and the mask that decodeMethodName and decodeBytes read.
     */
    internal fun initializeKey() {
        keyData = byteArrayOf()
        obfuscationMask = 81
    }

    /**
     * Sets the seed that decodeText reads and the char array that decodeBytes maps.
     */
    internal fun initializeResult() {
        keySeed = -8864321159783947028L
        obfuscationKey = charArrayOf()
    }

    // Builds a reflected method name from running sums over the key bytes.
    private fun decodeMethodName(start: Int, shift: Int, length: Short): String {
        // The name has length * 3 + 1 bytes, so a length of 0 gives a one-byte name and 2 gives
        // seven bytes.
        val size = length * 3 + 1
        // position is advanced before each key read, so the first byte read is keyData[shift + 5].
        var position = shift + 4
        val source = keyData
        val result = ByteArray(size)
        var value: Int
        var index: Int
        if (source == null) {
            value = size + position
            index = 0
        } else {
            // With key data present, each byte after the first adds the next key byte to a running
            // value, and toByte keeps its low 8 bits.
            value = 115 - start
            index = 0
        }
        while (true) {
            val next = index + 1
            result[index] = value.toByte()
            position++
            if (next == size) {
                // ISO-8859-1 maps each byte to exactly one char in U+0000..U+00FF, so the name is
                // as long as the byte array.
                return String(result, Charsets.ISO_8859_1)
            }
            value += source!![position]
            index = next
        }
    }
}
