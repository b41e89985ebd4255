/*
 * Keeps key data as files in the app's cache directory and as HexInputStream objects in one map
 * shared by every instance. createStream goes through findStream to getOrCreateStream, which
 * returns the mapped stream or reads the file that fileNameFor names via loadStream, then stores
 * it under the caller's kid. writeFile fills the same file, pruneCache drops map entries, and
 * removeStaleFiles deletes files for keys missing from a given list. Log texts and file name parts
 * come from decodeString and decodeBytes, which read the companion's static keys, seed and flags;
 * the companion's init sets these before any instance exists.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selbevia.origo.api.OrigoMobileKey
import com.selbevia.origo.api.OrigoMobileKeyType
import com.selbevia.origo.logger.OrigoLogger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Method
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.util.concurrent.ConcurrentHashMap
import org.slf4j.Logger

/**
 * Each instance owns only its cache directory and logger; the stream map and all counters live in
 * the companion, so every instance sees the same cached streams.
 */
class KeyFileStore(context: Context) {
    /**
     * Captured once. Reads, writes and the directory scan in removeStaleFiles all use this
     * directory, so every file name from fileNameFor lives here.
     */
    private val cacheDir: File = context.cacheDir
    /**
     * Assigned in init from a decoded name, so it needs the companion's static tables, which are
     * set before any instance can run.
     */
    private val logger: Logger

    init {
        val loggerFactory = OrigoLogger.getLoggerFactory()
        val result = arrayOfNulls<Any>(1)
        // decodeBytes returns nothing; it writes the decoded string into result[0], which is then
        // cast and interned.
        decodeBytes(byteArrayOf(), null, TextUtils.indexOf("", "") + 127, null, result)
        logger = loggerFactory.getLogger((result[0] as String).intern())
    }

    /**
     * Returns null when no file exists for the key. Otherwise it opens the file and hands it to
     * XmlSettingsHandler.readStream. The file is closed on every path that opened it.
     */
    private fun loadStream(keyId: KeyId): HexInputStream? {
        var stream: HexInputStream? = null
        var fstream: FileInputStream? = null
        val cachedFile = File(cacheDir, fileNameFor(keyId))
        // A missing file yields null, and getOrCreateStream then caches nothing, so a later call
        // checks the disk again.
        if (!cachedFile.exists()) {
            stateCounterA = (stateCounterB + 89) % 128
            return null
        }
        try {
            fstream = FileInputStream(cachedFile)
            stream = XmlSettingsHandler.readStream(fstream)
        } catch (ignored: IOException) {
            // A null fstream means the FileInputStream constructor failed, so there is nothing to
            // close and null is returned. If the file did open, control falls through to the close
            // below and returns whatever stream was set, which is null if readStream threw.
            if (fstream == null) {
                return stream
            }
        } catch (e: Throwable) {
            // Any other error closes the open file before it propagates. If the close also fails,
            // that failure is logged and the original error is still rethrown.
            if (fstream != null) {
                try {
                    fstream.close()
                } catch (closeError: IOException) {
                    val result = arrayOfNulls<Any>(1)
                    decodeString(24 - KeyEvent.getDeadChar(0, 0), charArrayOf(), result)
                    logger.info((result[0] as String).intern(), closeError.message)
                    throw e
                }
                stateCounterB = (stateCounterA + 31) % 128
            }
            throw e
        }
        // Both the normal path and the IOException-after-open path reach this close. A failed
        // close is only logged, and the parsed stream is still returned.
        try {
            fstream?.close()
        } catch (e: IOException) {
            val result = arrayOfNulls<Any>(1)
            decodeString(23 - MotionEvent.axisFromString(""), charArrayOf(), result)
            logger.info((result[0] as String).intern(), e.message)
        }
        return stream
    }

    /**
     * Writes the whole array to the file for keyId, creating it if needed. FileOutputStream
     * truncates an existing file, so the old content is replaced and not appended.
     */
    @Throws(IOException::class)
    fun writeFile(keyId: KeyId, bytes: ByteArray?) {
        val fileName = fileNameFor(keyId)
        val cachedFile = File(cacheDir, fileName)
        // createNewFile returns true only when the file did not exist, so the debug line is logged
        // just on first creation.
        if (cachedFile.createNewFile()) {
            val result = arrayOfNulls<Any>(1)
            decodeBytes(byteArrayOf(), null, Color.green(0) + 127, null, result)
            logger.debug((result[0] as String).intern() + fileName)
            stateCounterB = (stateCounterA + 87) % 128
        }
        val out = FileOutputStream(cachedFile)
        try {
            out.write(bytes)
        } catch (e: Throwable) {
            stateCounterA = (stateCounterB + 57) % 128
            try {
                out.close()
            } catch (ignored: IOException) {
            }
            throw e
        }
        // A failing close after a successful write is swallowed, and the method returns without
        // error.
        try {
            out.close()
        } catch (ignored: IOException) {
            return
        }
        val next = stateCounterB + 57
        stateCounterA = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    // The cache file name is built around the hash of the key's URI.
    private fun fileNameFor(keyId: KeyId): String {
        // The name depends only on the URI's hashCode, so writeFile, loadStream and
        // removeStaleFiles all compute the same name for the same key. The hash sits between a
        // decoded prefix and a decoded suffix.
        val name = try {
            val hashCode = (KeyId.toUri(
                arrayOf<Any?>(keyId), 1257948538, -1257948536,
                System.identityHashCode(keyId)
            ) as URI).hashCode()
            val prefix = arrayOfNulls<Any>(1)
            decodeBytes(byteArrayOf(), null, View.MeasureSpec.makeMeasureSpec(0, 0) + 127, null, prefix)
            val suffix = arrayOfNulls<Any>(1)
            decodeBytes(byteArrayOf(), null, (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 127, null, suffix)
            (prefix[0] as String).intern() + hashCode + (suffix[0] as String).intern()
        } catch (ex: URISyntaxException) {
            val message = arrayOfNulls<Any>(1)
            decodeString(59 - (KeyEvent.getMaxKeyCode() shr 16), charArrayOf(), message)
            logger.warn((message[0] as String).intern())
            val fallback = arrayOfNulls<Any>(1)
            decodeBytes(byteArrayOf(), null, View.getDefaultSize(0, 0) + 127, null, fallback)
            (fallback[0] as String).intern()
        }
        val next = stateCounterB + 69
        stateCounterA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return name
    }

    /**
     * The lock is this instance, but streamCache belongs to the companion. The lock therefore only
     * keeps this store's own pruneCache calls from overlapping.
     */
    @Synchronized
    fun pruneCache(keys: List<OrigoMobileKey>) {
        // Collects the identifiers of keys of the one type the method keeps; keys of any other
        // type count as absent, so their entries are removed.
        val seosKeys = ArrayList<String>(keys.size)
        for (key in keys) {
            if (key.getType() == OrigoMobileKeyType.SEOS) {
                seosKeys.add(key.getIdentifier())
            }
        }
        // Map entries survive only if their key string equals one of the collected identifiers.
        // Callers of createStream need to use the key identifier as kid for their entries to be
        // kept. An empty list removes every entry.
        val it = streamCache.entries.iterator()
        while (it.hasNext()) {
            val cachedKeyId = it.next().key
            if (!seosKeys.contains(cachedKeyId)) {
                // Removing through the iterator is supported by ConcurrentHashMap while iterating,
                // and it does not disturb the rest of the walk.
                it.remove()
                val message = arrayOfNulls<Any>(1)
                decodeString(52 - TextUtils.indexOf("", '0'), charArrayOf(), message)
                logger.debug((message[0] as String).intern() + cachedKeyId)
            } else {
                val message = arrayOfNulls<Any>(1)
                decodeBytes(byteArrayOf(), null, 127 - (ViewConfiguration.getScrollBarFadeDuration() shr 16), null, message)
                logger.debug((message[0] as String).intern() + cachedKeyId)
            }
        }
    }

    /**
     * Deletes every file in the cache directory whose name is not produced by fileNameFor for a
     * listed key of the kept type. It scans the whole directory, so any other file there is
     * deleted too. The stream map is left untouched.
     */
    fun removeStaleFiles(keys: List<OrigoMobileKey>) {
        val validFileNames = ArrayList<String>(keys.size)
        for (key in keys) {
            try {
                if (key.getType() == OrigoMobileKeyType.SEOS) {
                    // Uses the same fileNameFor that writeFile uses. A listed key's file is kept
                    // only if its key URL builds the same KeyId that was used when it was written.
                    validFileNames.add(fileNameFor(KeyId(key.getKeyUrl())))
                }
            } catch (e: MalformedURLException) {
                val message = arrayOfNulls<Any>(1)
                decodeBytes(byteArrayOf(), null, 127 - (ViewConfiguration.getScrollBarSize() shr 8), null, message)
                logger.error((message[0] as String).intern())
            }

        }
        // listFiles returns null when the directory is missing or cannot be read; then nothing is
        // deleted.
        val files = cacheDir.listFiles()
        if (files != null) {
            for (file in files) {
                stateCounterB = (stateCounterA + 35) % 128
                if (!validFileNames.contains(file.name)) {
                    // The delete result is only logged; a file that could not be deleted stays,
                    // and no error is raised.
                    val didFileDeleteSuccessfully = file.delete()
                    val message = arrayOfNulls<Any>(1)
                    decodeString(44 - (ViewConfiguration.getFadingEdgeLength() shr 16), charArrayOf(), message)
                    logger.debug((message[0] as String).intern(), file, didFileDeleteSuccessfully)
                } else {
                    val next = stateCounterA + 107
                    stateCounterB = next % 128
                    val message = arrayOfNulls<Any>(1)
                    // The counter's parity picks one of two decoded messages; either way the kept
                    // file is logged at info level.
                    if (next % 2 == 0) {
                        decodeString(97 - TextUtils.indexOf("", "", 0, 0), charArrayOf(), message)
                    } else {
                        decodeString(33 - TextUtils.indexOf("", "", 0, 0), charArrayOf(), message)
                    }
                    logger.info((message[0] as String).intern(), file)
                }
                stateCounterA = (stateCounterB + 51) % 128
            }
        }
        val next = stateCounterA + 49
        stateCounterB = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * findStream ignores its three int arguments, so only the order of the array matters: the
     * store, then kid, then name.
     */
    fun createStream(kid: String, name: String): HexInputStream? {
        return findStream(arrayOf<Any?>(this, kid, name), 1575279593, -1575279593, System.identityHashCode(this)) as HexInputStream?
    }

    companion object {
        /**
         * The byte source that decodeName reads. Its size also feeds one decodeName call in
         * decodeBytes.
         */
        private val encodedNames = byteArrayOf()
        private const val MAX_NAME_LENGTH = 33
        /**
         * Updated by decodeString and decodeBytes; all four counters are shared by every instance
         * and updated without locking.
         */
        private var decodeCounterA = 0
        private var decodeCounterB = 0
        /**
         * Updated by instance methods and by cacheStream and getOrCreateStream, in steps of the
         * form (other + n) % 128, so values stay between 0 and 127.
         */
        private var stateCounterA = 0
        private var stateCounterB = 0
        /**
         * keyA and keyB serve the first half of each decodeString round, keyC and keyD the second.
         */
        private var keyA = '\u0000'
        private var keyB = '\u0000'
        private var keyC = '\u0000'
        private var keyD = '\u0000'
        /**
         * Passed through a reflective method in decodeBytes; the result is subtracted from every
         * decoded char.
         */
        private var intSeed = 0
        private var useRotated: Boolean = false
        private var useReversed: Boolean = false
        private var charTable: CharArray? = null
        /**
         * A ConcurrentHashMap, so single gets, puts and iterator removals need no outside lock. It
         * is filled by cacheStream and getOrCreateStream and emptied by pruneCache.
         */
        private val streamCache: MutableMap<String, HexInputStream>

        @JvmStatic
        fun cacheStream(key: String, inputStream: HexInputStream) {
            val next = stateCounterA + 99
            stateCounterB = next % 128
            if (next % 2 == 0) {
                streamCache[key] = inputStream
                throw NullPointerException()
            }
            streamCache[key] = inputStream
            stateCounterB = (stateCounterA + 59) % 128
        }

        @JvmStatic
        fun findStream(args: Array<Any?>, id: Int, check: Int, identityHash: Int): Any? {
            return getOrCreateStream(args[0] as KeyFileStore, args[1] as String, args[2] as String)
        }

        /**
         * kid is the map key, and name is the text used to build the KeyId that locates the file.
         * A cached hit is returned without checking whether the file still exists.
         */
        private fun getOrCreateStream(
            store: KeyFileStore, kid: String, name: String
        ): HexInputStream? {
            // The check and the later put are separate steps. Two threads missing together may
            // both load from disk, and the last put wins.
            if (streamCache.containsKey(kid)) {
                return streamCache[kid]
            } else {
                try {
                    // A null from loadStream returns at once and is not stored, so a missing file
                    // is looked for again on each call.
                    val stream: HexInputStream = store.loadStream(KeyId(name)) ?: return null
                    stateCounterB = (stateCounterA + 5) % 128
                    streamCache[kid] = stream
                    stateCounterA = (stateCounterB + 83) % 128
                    return stream
                } catch (ignore: MalformedURLException) {
                    store.logger.error(errorMessage(name))
                    return null
                }
            }
        }

        /**
         * Builds the log text for a malformed name: a decoded prefix followed by the name as
         * given.
         */
        private fun errorMessage(name: String): String {
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val result = arrayOfNulls<Any>(1)
            decodeBytes(
                byteArrayOf(), null,
                (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 127,
                null, result
            )
            return (result[0] as String).intern() + name
        }

        // Decodes character pairs in 16 rounds; each round step is a method looked up by reflection.
        private fun decodeString(length: Int, arrayOfChars: CharArray, arrayOfObject: Array<Any?>) {
            val indexHolder = IndexHolder()
            val chars = CharArray(arrayOfChars.size)
            indexHolder.index = 0
            val arrayOfChar = CharArray(2)
            while (indexHolder.index < arrayOfChars.size) {
                decodeCounterA = (decodeCounterB + 81) % 128
                arrayOfChar[0] = arrayOfChars[indexHolder.index]
                arrayOfChar[1] = arrayOfChars[indexHolder.index + 1]
                // delta drops by 40503 after each round. It starts at 58224, so the second round
                // uses 58224 - 40503 = 17721, and later values wrap below zero as plain Int
                // arithmetic.
                var delta = 58224
                for (round in 0 until 16) {
                    val tmpChar = arrayOfChar[1]
                    val first = arrayOfChar[0]
                    // First half-round: the second char is updated from the first char, delta, the
                    // first char shifted right by 5, and keyB. keyA is first mixed with a fixed
                    // long and cut to a 16-bit char.
                    val mixed = (first.code + delta) xor
                            ((first.code shl 4) + (keyA.code.toLong() xor 0xabc0e495a7cd21aL).toInt().toChar().code)
                    val shifted = first.code ushr 5
                    val firstKey = keyB
                    val stepOne = try {
                        // The Method is looked up once and kept in ReflectionCache.methods under a
                        // fixed id. Both half-rounds use the same id, so whichever runs first
                        // fills the slot for the other.
                        var method = ReflectionCache.methods[754322296]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                21 - Color.green(0),
                                11 - Color.blue(0),
                                (TextUtils.indexOf("", "", 0, 0) + 5397).toChar()
                            ) as Class<*>
                            val base: Byte = 0
                            val bound = (base + 2).toByte()
                            method = type.getMethod(
                                decodeName(base.toShort(), bound.toShort(), (bound - 3).toByte()),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods[754322296] = method
                        }
                        (method as Method).invoke(null, tmpChar.code, mixed, shifted, firstKey.code) as Char
                    } catch (e: Throwable) {
                        // Reflective calls wrap thrown exceptions; throwing the cause lets callers
                        // see the real error and not an InvocationTargetException.
                        throw e.cause ?: e
                    }
                    arrayOfChar[1] = stepOne
                    val previous = arrayOfChar[0]
                    // Second half-round: the first char is updated from the new second char, using
                    // keyC mixed the same way, and keyD.
                    val mixedAgain = (stepOne.code + delta) xor
                            ((stepOne.code shl 4) + (keyC.code.toLong() xor 0xabc0e495a7cd21aL).toInt().toChar().code)
                    val shiftedAgain = stepOne.code ushr 5
                    val secondKey = keyD
                    val stepTwo = try {
                        var method = ReflectionCache.methods[754322296]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getTapTimeout() shr 16) + 21,
                                TextUtils.getOffsetAfter("", 0) + 11,
                                (View.MeasureSpec.makeMeasureSpec(0, 0) + 5397).toChar()
                            ) as Class<*>
                            val base: Byte = 0
                            val bound = (base + 2).toByte()
                            method = type.getMethod(
                                decodeName(base.toShort(), bound.toShort(), (bound - 3).toByte()),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods[754322296] = method
                        }
                        (method as Method).invoke(null, previous.code, mixedAgain, shiftedAgain, secondKey.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    arrayOfChar[0] = stepTwo
                    delta -= 40503
                }
                chars[indexHolder.index] = arrayOfChar[0]
                chars[indexHolder.index + 1] = arrayOfChar[1]
                // The reflective call advances the holder's index.
                try {
                    var method = ReflectionCache.methods[18000173]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            ViewConfiguration.getPressedStateDuration() shr 16,
                            View.MeasureSpec.getSize(0) + 21,
                            (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                        ) as Class<*>
                        val base: Byte = 0
                        val bound = (base + 3).toByte()
                        method = type.getMethod(
                            decodeName(base.toShort(), bound.toShort(), (bound - 4).toByte()),
                            Any::class.java,
                            Any::class.java
                        )
                        ReflectionCache.methods[18000173] = method
                    }
                    (method as Method).invoke(null, indexHolder, indexHolder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars become the result. Chars decoded past that position are
            // dropped.
            val decoded = String(chars, 0, length)
            val next = decodeCounterB + 23
            decodeCounterA = next % 128
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            arrayOfObject[0] = decoded
        }

        // Decodes indices through the character table, taking them from whichever array the flags select.
        private fun decodeBytes(
            bArray: ByteArray,
            iArray: IntArray?,
            offset: Int,
            cArray: CharArray?,
            arrayOfObject: Array<Any?>
        ) {
            val scanParams = ScanParams()
            // When charTable is null the transform pass is skipped and the table is used as
            // stored.
            var tmpUseTable = charTable
            if (tmpUseTable != null) {
                val size = tmpUseTable.size
                val chars = CharArray(size)
                var pos = 0
                while (pos < size) {
                    val step = decodeCounterA + 43
                    decodeCounterB = step % 128
                    if (step % 2 == 0) {
                        val c = tmpUseTable[pos]
                        val charValue = try {
                            var method = ReflectionCache.methods[-1578707557]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    ViewConfiguration.getMinimumFlingVelocity() shr 16,
                                    20 - TextUtils.indexOf("", '0', 0, 0),
                                    TextUtils.indexOf("", "").toChar()
                                ) as Class<*>
                                val base: Byte = 0
                                val bound = base
                                method = type.getMethod(
                                    decodeName(base.toShort(), bound.toShort(), (bound - 1).toByte()),
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methods[-1578707557] = method
                            }
                            (method as Method).invoke(null, c.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        chars[pos] = charValue
                        continue
                    }
                    val c = tmpUseTable[pos]
                    val charValue = try {
                        var method = ReflectionCache.methods[-1578707557]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                android.os.Process.myPid() shr 22,
                                ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 21,
                                Drawable.resolveOpacity(0, 0).toChar()
                            ) as Class<*>
                            val base: Byte = 0
                            val bound = base
                            method = type.getMethod(
                                decodeName(base.toShort(), bound.toShort(), (bound - 1).toByte()),
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods[-1578707557] = method
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    chars[pos] = charValue
                    pos++
                }
                decodeCounterB = (decodeCounterA + 113) % 128
                tmpUseTable = chars
            }
            // tmpSeed is computed once per call and subtracted from every output char, so all
            // chars of one string share the same shift.
            val seed = intSeed
            val tmpSeed = try {
                var method = ReflectionCache.methods[-1645542101]
                if (method == null) {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val type = ReflectionCache.loadClass(
                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 20,
                        11 - KeyEvent.normalizeMetaState(0),
                        (5397 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar()
                    ) as Class<*>
                    val base: Byte = 0
                    val bound = encodedNames.size.toByte()
                    method = type.getMethod(
                        decodeName(base.toShort(), bound.toShort(), (bound - 5).toByte()),
                        Int::class.javaPrimitiveType
                    )
                    ReflectionCache.methods[-1645542101] = method
                }
                (method as Method).invoke(null, seed) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // useRotated is tested first. When it is set, the useReversed and iArray branches
            // never run, whatever their flags or arguments are.
            if (useRotated) {
                scanParams.length = bArray.size
                val chars3 = CharArray(scanParams.length)
                scanParams.index = 0
                while (scanParams.index < scanParams.length) {
                    // The output runs backwards over bArray: with three bytes, output position 0
                    // takes bArray[2] and position 2 takes bArray[0]. offset is added to each
                    // signed byte to form the table index.
                    chars3[scanParams.index] =
                        (tmpUseTable!![bArray[scanParams.length - 1 - scanParams.index] + offset].code - tmpSeed)
                            .toChar()
                    // The reflective call advances the scan index.
                    try {
                        var method = ReflectionCache.methods[-405646549]
                        if (method == null) {
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val fractionSign =
                                if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1
                            val red = Color.red(0) + 21
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val type = ReflectionCache.loadClass(
                                fractionSign,
                                red,
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar()
                            ) as Class<*>
                            val base: Byte = 0
                            val bound = (base + 1).toByte()
                            method = type.getMethod(
                                decodeName(base.toShort(), bound.toShort(), (-bound).toByte()),
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.methods[-405646549] = method
                        }
                        (method as Method).invoke(null, scanParams, scanParams)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                arrayOfObject[0] = String(chars3)
                return
            }
            if (useReversed) {
                scanParams.length = cArray!!.size
                val chars3 = CharArray(scanParams.length)
                scanParams.index = 0
                while (true) {
                    if (scanParams.index >= scanParams.length) {
                        arrayOfObject[0] = String(chars3)
                        return
                    }
                    val step = decodeCounterA + 3
                    decodeCounterB = step % 128
                    if (step % 2 == 0) {
                        chars3[scanParams.index] =
                            (tmpUseTable!![cArray[scanParams.length + scanParams.index].code shr offset].code - tmpSeed)
                                .toChar()
                        try {
                            var method = ReflectionCache.methods[-405646549]
                            if (method == null) {
                                val elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
                                val type = ReflectionCache.loadClass(
                                    1 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                                    TextUtils.lastIndexOf("", '0', 0, 0) + 22,
                                    KeyEvent.normalizeMetaState(0).toChar()
                                ) as Class<*>
                                val base: Byte = 0
                                val bound = (base + 1).toByte()
                                method = type.getMethod(
                                    decodeName(base.toShort(), bound.toShort(), (-bound).toByte()),
                                    Any::class.java,
                                    Any::class.java
                                )
                                ReflectionCache.methods[-405646549] = method
                            }
                            (method as Method).invoke(null, scanParams, scanParams)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        // On this parity, cArray is also read back to front, and offset is
                        // subtracted from each char code to form the table index.
                        chars3[scanParams.index] =
                            (tmpUseTable!![cArray[scanParams.length - 1 - scanParams.index].code - offset].code - tmpSeed)
                                .toChar()
                        try {
                            var method = ReflectionCache.methods[-405646549]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    -1 - TextUtils.lastIndexOf("", '0', 0),
                                    20 - ImageFormat.getBitsPerPixel(0),
                                    Color.alpha(0).toChar()
                                ) as Class<*>
                                val base: Byte = 0
                                val bound = (base + 1).toByte()
                                method = type.getMethod(
                                    decodeName(base.toShort(), bound.toShort(), (-bound).toByte()),
                                    Any::class.java,
                                    Any::class.java
                                )
                                ReflectionCache.methods[-405646549] = method
                            }
                            (method as Method).invoke(null, scanParams, scanParams)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
            }
            // Default path when neither flag is set. iArray is read back to front, with offset
            // subtracted, and the index steps by one directly, with no reflective call.
            var next = 0
            scanParams.length = iArray!!.size
            val chars3 = CharArray(scanParams.length)
            while (true) {
                scanParams.index = next
                if (scanParams.index >= scanParams.length) {
                    break
                }
                chars3[scanParams.index] =
                    (tmpUseTable!![iArray[scanParams.length - 1 - scanParams.index] - offset].code - tmpSeed)
                        .toChar()
                next = scanParams.index + 1
            }
            arrayOfObject[0] = String(chars3)
        }

        // Builds a reflective member name from the encoded byte table; each byte becomes one character.
        private fun decodeName(lengthBytes: Short, startIdx: Short, decodeLength: Byte): String {
            var pos = decodeLength + 4
            val span = lengthBytes * 3
            val source = encodedNames
            var value = startIdx + 97
            val tmpName = ByteArray(1 - span)
            val last = 0 - span
            var j = -1
            if (source == null) {
                value = -value + last
                j = -1
            }
            while (true) {
                j++
                pos++
                tmpName[j] = value.toByte()
                // Stops when j reaches last, which equals -span; each later byte is the running
                // value minus the next source byte.
                if (j == last) {
                    // ISO-8859-1 maps each byte to exactly one char, keeping the name length equal
                    // to the buffer length.
                    return String(tmpName, Charsets.ISO_8859_1)
                }
                value = -source[pos] + value
            }
        }

        /**
         * Sets the decoding keys, seed, flags and character table. Both flags end up true, so
         * decodeBytes always takes its bArray branch while these values stand.
         */
        @JvmStatic
        fun initStatics() {
            intSeed = -1707888499
            useReversed = true
            useRotated = true
            charTable = charArrayOf()
            keyA = '\u0684'
            keyB = '\u518f'
            keyD = '\u226d'
            keyC = '\uac93'
        }

        /**
         * The counters are reset, the statics are filled, and then the map is created. This block
         * runs once, before any instance method can use these fields.
         */
        init {
            decodeCounterA = 0
            decodeCounterB = 1
            stateCounterA = 0
            stateCounterB = 1
            initStatics()
            MotionEvent.axisFromString("")
            streamCache = ConcurrentHashMap()
            val next = stateCounterB + 115
            stateCounterA = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

}
