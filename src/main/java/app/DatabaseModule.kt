/*
 * Supplies a Room database and two objects obtained from it through Dagger provider methods;
 * detectorFor and scheduleFor take the database type that openDatabase returns as their parameter.
 * The database file name is assembled at run time by decodeName, and the SQL for the two schema
 * migrations is held as encoded character data that each migration's own decode routine turns into
 * statements just before executing them. Those routines resolve helper methods by reflection and
 * keep them in MethodCache.cache under fixed integer keys, so each helper is looked up once and
 * then reused. The counters in the companion and in each migration object change on every call,
 * stay in 0..127 and steer only parity-based branch choices, never the text of a result.
 */
package app

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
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

import androidx.room.Room as DatabaseBuilders
import androidx.room.migration.Migration as SchemaMigration
import androidx.sqlite.db.SupportSQLiteDatabase as SqlDatabase
import com.assaabloy.lorvotor.android.data.db.MobileAccessDatabase
import dagger.Provides as DependencyProvider

import java.lang.reflect.Method

/**
 * Provider methods are instance members, so Dagger needs an instance of this class to call them,
 * while all shared state lives in the companion object.
 */
class DatabaseModule {
    @DependencyProvider
    fun openDatabase(context: Context): MobileAccessDatabase {
        // Each provider adds a constant and reduces modulo 128, so the pair of counters cycles
        // through 0..127; nothing in the returned database depends on them.
        val entry = callCounter + 89
        callCounterMirror = entry % 128
        // Reversal is enabled for the name, and the base, length and rotation arguments come from
        // platform call results evaluated here.
        val name = decodeName(
            true,
            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 115,
            TextUtils.getTrimmedLength("") + 16,
            13 - TextUtils.indexOf("", "", 0, 0),
            charArrayOf()
        )
        val builder = DatabaseBuilders.databaseBuilder(
            context, MobileAccessDatabase::class.java, name.intern()
        )
        // The order in this array does not decide execution order, because Room selects migrations
        // by their start and end versions.
        val migrations = arrayOf<SchemaMigration>(migration2To3, migration3To4)
        val created = callCounterMirror + 45
        callCounter = created % 128
        // addMigrations registers the start and end version of every migration, then adds them.
        var index = 0
        // This loop runs exactly twice and touches only the counters; the migrations themselves
        // are added in the single call after it.
        while (index < 2) {
            index++
            val step = callCounterMirror + 123
            callCounter = step % 128
        }
        builder.addMigrations(*migrations)
        // build() already returns the database type, so the cast changes nothing at run time.
        return builder.build() as MobileAccessDatabase
    }

    @DependencyProvider
    fun detectorFor(database: MobileAccessDatabase): Detector {
        val entry = callCounter + 95
        callCounterMirror = entry % 128
        val detector: Detector
        if (entry % 2 == 0) {
            detector = database.detector()
            val trap = 41 / 0
        } else {
            detector = database.detector()
        }
        val exit = callCounter + 7
        callCounterMirror = exit % 128
        if (exit % 2 == 0) {
            val trap = 66 / 0
        }
        return detector
    }

    @DependencyProvider
    fun scheduleFor(database: MobileAccessDatabase): common.NotificationStore {
        val entry = callCounter + 91
        callCounterMirror = entry % 128
        if (entry % 2 == 0) {
            database.scheduleStore()
            throw NullPointerException()
        }
        return database.scheduleStore()
    }

    /**
     * Holds the name decoder, the key it uses, the two migration objects and the counters shared
     * by the provider methods. Kotlin runs the property initializers and init blocks here in
     * source order, and the key setup below depends on that order.
     */
    companion object {
        /**
         * Read by decodeName for every character; it holds 0 until initDecodeKey runs from the
         * first init block.
         */
        private var decodeKey = 0
        /**
         * Byte deltas that methodName adds to its running value to form each character of a
         * reflective method name after the first.
         */
        private val methodNameBytes: ByteArray? = byteArrayOf()
        private const val NAME_SEED = 42
        private var stringCounter = 0
        private var stringCounterMirror = 1
        /**
         * Shared by all three provider methods; its parity picks between branches in detectorFor
         * and scheduleFor.
         */
        private var callCounter = 0
        private var callCounterMirror = 1

        init {
            // Runs after decodeKey's initializer because it follows it in the source; the
            // companion is initialized on first access, which happens before any provider reads
            // these fields, so decodeName never sees the initial 0.
            initDecodeKey()
            View.resolveSize(0, 0)
            Color.blue(0)
            TextUtils.lastIndexOf("", '0', 0, 0)
            ViewConfiguration.getMaximumFlingVelocity()
            View.MeasureSpec.makeMeasureSpec(0, 0)
            TypedValue.complexToFraction(0, 0.0f, 0.0f)
            ViewConfiguration.getGlobalActionKeyTimeout()
            SystemClock.elapsedRealtimeNanos()
            View.getDefaultSize(0, 0)
            TextUtils.getOffsetBefore("", 0)
            TypedValue.complexToFloat(0)
            Process.getThreadPriority(0)
        }

        // Schema upgrade from version 2 to 3.
        private val migration2To3 = object : SchemaMigration(2, 3) {
            // These private fields shadow the companion's fields of the same names, so the
            // counters and tables here belong to this migration object alone.
            private val methodNameBytes: ByteArray? = byteArrayOf()
            private val nameSeed = 48
            private var stringCounter = 0
            private var stringCounterMirror = 1
            private var callCounter = 0
            private var callCounterMirror = 1
            // Never used directly: decode passes it through a reflectively resolved Int-to-Int
            // helper and subtracts the helper's result from each output character.
            private var shiftKey = -1707888265
            private var useCharSource = true
            private var useByteSource = true
            // The table that decoded indices point into; decode maps a copy of it through a
            // helper, leaving this field unchanged.
            private var alphabet: CharArray? = charArrayOf()

            // View.resolveSize(0, 0) and KeyEvent.normalizeMetaState(0) both yield 0, so the first
            // two statements are decoded with an offset of 127.
            override fun migrate(db: SqlDatabase) {
                val entry = callCounterMirror + 123
                callCounter = entry % 128
                // Statements run strictly one after another, so a later statement can rely on a
                // table or column created by an earlier one.
                db.execSQL(decode(byteArrayOf(), null, View.resolveSize(0, 0) + 127, null).intern())
                db.execSQL(decode(byteArrayOf(), null, KeyEvent.normalizeMetaState(0) + 127, null).intern())
                // PointF.length(0, 0) is the length of a zero vector, so the sign term below is 0
                // and this offset is also 127.
                val length = PointF.length(0.0f, 0.0f)
                db.execSQL(
                    decode(
                        byteArrayOf(), null,
                        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 127, null
                    ).intern()
                )
                db.execSQL(decode(byteArrayOf(), null, 127 - TextUtils.getOffsetBefore("", 0), null).intern())
                val exit = callCounterMirror + 73
                callCounter = exit % 128
            }

            // Builds a statement from indices into the alphabet, shifted by a reflectively resolved key.
            private fun decode(bytes: ByteArray, ints: IntArray?, offset: Int, chars: CharArray?): String {
                val state = DecodeState()
                var source = alphabet
                if (source != null) {
                    val size = source.size
                    val mapped = CharArray(size)
                    // Each entry is replaced by the Char the cached helper returns for its code,
                    // written into a new array, so the field keeps its original contents for the
                    // next call.
                    for (index in 0 until size) {
                        val step = stringCounterMirror + 81
                        stringCounter = step % 128
                        val original = source[index]
                        mapped[index] = try {
                            // On a cache miss the declaring class is resolved, the single-Int
                            // method is found by its rebuilt name and stored, so later entries and
                            // later calls skip getMethod.
                            var method = MethodCache.cache[-1578707557]
                            if (method == null) {
                                val type = MethodCache.resolveClass(
                                    TextUtils.getCapsMode("", 0, 0),
                                    View.getDefaultSize(0, 0) + 21,
                                    TextUtils.indexOf("", "").toChar()
                                ) as Class<*>
                                method = type.getMethod(
                                    methodName(0, 0, methodNameBytes!!.size.toByte().toShort()),
                                    Int::class.javaPrimitiveType
                                )
                                MethodCache.cache[-1578707557] = method
                            }
                            (method as Method).invoke(null, original.code) as Char
                        } catch (e: Throwable) {
                            // Method.invoke wraps anything the helper throws in an
                            // InvocationTargetException; rethrowing the cause lets callers see the
                            // helper's own exception, and the Throwable itself is rethrown when
                            // there is no cause.
                            throw e.cause ?: e
                        }
                    }
                    source = mapped
                }
                val key = shiftKey
                // The shift is computed once per decode call, not once per character, and is
                // subtracted from every output character.
                val shift: Int = try {
                    var method = MethodCache.cache[-1645542101]
                    if (method == null) {
                        val type = MethodCache.resolveClass(
                            21 - TextUtils.getOffsetBefore("", 0),
                            10 - ImageFormat.getBitsPerPixel(0),
                            (5397 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar()
                        ) as Class<*>
                        // A second helper, resolved once and cached under its own key.
                        method = type.getMethod(methodName(0, 0, 0), Int::class.javaPrimitiveType)
                        MethodCache.cache[-1645542101] = method
                    }
                    (method as Method).invoke(null, key) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                if (useByteSource) {
                    // The output has one character per input byte and is filled front to back
                    // while the input is read back to front: with three bytes, out[0] comes from
                    // bytes[2] and out[2] from bytes[0].
                    state.length = bytes.size
                    val out = CharArray(state.length)
                    state.index = 0
                    val step = stringCounter + 59
                    stringCounterMirror = step % 128
                    // The loop never increments state.index itself; the cached helper invoked with
                    // the state must advance it, or the loop would not end.
                    while (state.index < state.length) {
                        out[state.index] =
                            (source!![bytes[state.length - 1 - state.index] + offset].code - shift).toChar()
                        // Advances the state through the cached helper.
                        try {
                            var method = MethodCache.cache[-405646549]
                            if (method == null) {
                                val type = MethodCache.resolveClass(
                                    48 - AndroidCharacter.getMirror('0').code,
                                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 21,
                                    Color.blue(0).toChar()
                                ) as Class<*>
                                // The advance helper takes two Object parameters and is handed the
                                // same state object for both.
                                method = type.getMethod(methodName(0, 0, 3), Any::class.java, Any::class.java)
                                MethodCache.cache[-405646549] = method
                            }
                            (method as Method).invoke(null, state, state)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    return String(out)
                }
                if (useCharSource) {
                    state.length = chars!!.size
                    val out = CharArray(state.length)
                    state.index = 0
                    while (state.index < state.length) {
                        out[state.index] =
                            (source!![chars[state.length - 1 - state.index].code - offset].code - shift).toChar()
                        try {
                            var method = MethodCache.cache[-405646549]
                            if (method == null) {
                                val cpuTime = Process.getElapsedCpuTime()
                                val type = MethodCache.resolveClass(
                                    (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) - 1,
                                    (ViewConfiguration.getLongPressTimeout() shr 16) + 21,
                                    (MotionEvent.axisFromString("") + 1).toChar()
                                ) as Class<*>
                                method = type.getMethod(methodName(0, 0, 3), Any::class.java, Any::class.java)
                                MethodCache.cache[-405646549] = method
                            }
                            (method as Method).invoke(null, state, state)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    return String(out)
                }
                var next = 0
                state.length = ints!!.size
                val out = CharArray(state.length)
                while (true) {
                    state.index = next
                    if (state.index >= state.length) {
                        break
                    }
                    val step = stringCounter + 19
                    stringCounterMirror = step % 128
                    if (step % 2 == 0) {
                        out[state.index] =
                            (source!![ints[state.length shr state.index] / offset].code shl shift).toChar()
                        next = state.index shr 1
                        continue
                    }
                    out[state.index] =
                        (source!![ints[state.length - 1 - state.index] - offset].code - shift).toChar()
                    next = state.index + 1
                }
                return String(out)
            }

            // Rebuilds a reflective method name from the seed bytes.
            private fun methodName(seed: Short, shift: Byte, base: Short): String {
                val source = methodNameBytes
                val doubled = seed * 2
                var value = 101 - base
                var position = shift * 3 + 4
                val out = ByteArray(1 - doubled)
                val last = 0 - doubled
                var index: Int
                if (source == null) {
                    var nextPosition = position
                    index = 0
                    nextPosition++
                    value = position + last
                    position = nextPosition
                } else {
                    index = 0
                }
                // The loop returns once index reaches last, which is 0 for seed 0, so the first
                // pass writes the only byte and returns.
                while (true) {
                    // toByte keeps the low 8 bits; ISO-8859-1 maps each byte back to the character
                    // with the same unsigned value, so codes from 128 to 255 survive the round
                    // trip.
                    out[index] = value.toByte()
                    if (index == last) {
                        return String(out, Charsets.ISO_8859_1)
                    }
                    index++
                    val delta = source!![position]
                    position++
                    value += delta
                }
            }
        }

        // Schema upgrade from version 3 to 4.
        private val migration3To4 = object : SchemaMigration(3, 4) {
            // Shadows the companion's table, so name deltas here are independent of the other
            // objects.
            private val methodNameBytes: ByteArray? = byteArrayOf()
            private val nameSeed = 226
            private var stringCounter = 0
            private var stringCounterMirror = 1
            private var callCounter = 0
            private var callCounterMirror = 1
            // Source table; decode copies a slice of its mapped version starting at ints[0].
            private var alphabet: CharArray? = charArrayOf()

            override fun migrate(db: SqlDatabase) {
                val entry = callCounter + 121
                callCounterMirror = entry % 128
                val statement = if (entry % 2 == 0) {
                    decode(intArrayOf(), byteArrayOf(), true)
                } else {
                    decode(intArrayOf(), byteArrayOf(), true)
                }
                db.execSQL(statement.intern())
            }

            // Copies a slice of the alphabet, chains it through the cached helpers, then rotates, reverses and shifts it.
            private fun decode(ints: IntArray, bytes: ByteArray?, reverse: Boolean): String {
                val state = CursorState()
                val start = ints[0]
                val length = ints[1]
                val shiftFlag = ints[2]
                val rotation = ints[3]
                var source = alphabet
                // The mapping step matches the one in migration2To3 but uses its own cache key.
                if (source != null) {
                    val size = source.size
                    val mapped = CharArray(size)
                    for (index in 0 until size) {
                        val original = source[index]
                        mapped[index] = try {
                            var method = MethodCache.cache[-1578528811]
                            if (method == null) {
                                val deadChar = KeyEvent.getDeadChar(0, 0)
                                val nameLength = 21 - (ViewConfiguration.getPressedStateDuration() shr 16)
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val type = MethodCache.resolveClass(
                                    deadChar, nameLength,
                                    (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar()
                                ) as Class<*>
                                method = type.getMethod(methodName(0, 0, 5), Int::class.javaPrimitiveType)
                                MethodCache.cache[-1578528811] = method
                            }
                            (method as Method).invoke(null, original.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    source = mapped
                }
                var text = CharArray(length)
                // Only length characters from start on are used; start + length must not exceed
                // the table size, or arraycopy throws IndexOutOfBoundsException.
                System.arraycopy(source, start, text, 0, length)
                // A null byte array skips the chaining step and leaves the slice as copied.
                if (bytes != null) {
                    val out = CharArray(length)
                    state.index = 0
                    // previous starts at code 0 and takes each finished output character, so every
                    // result depends on all earlier ones in this loop.
                    var previous = '\u0000'
                    while (state.index < length) {
                        val step = stringCounterMirror + 111
                        stringCounter = step % 128
                        // step stays the same for the whole loop because stringCounterMirror is
                        // not changed inside it. When step is odd, a 0 byte selects the first
                        // helper; when it is even, a 1 byte does; any other byte goes to the
                        // second helper.
                        if (if (step % 2 != 0) bytes[state.index].toInt() == 0 else bytes[state.index].toInt() == 1) {
                            val position = state.index
                            val current = text[state.index]
                            out[position] = try {
                                var method = MethodCache.cache[553110111]
                                if (method == null) {
                                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                    val type = MethodCache.resolveClass(
                                        (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 21,
                                        TextUtils.getCapsMode("", 0, 0) + 11,
                                        (5397 - Drawable.resolveOpacity(0, 0)).toChar()
                                    ) as Class<*>
                                    method = type.getMethod(
                                        methodName(0, 0, 2),
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                                    )
                                    MethodCache.cache[553110111] = method
                                }
                                (method as Method).invoke(null, current.code, previous.code) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        } else {
                            val position = state.index
                            val current = text[state.index]
                            out[position] = try {
                                var method = MethodCache.cache[1440613792]
                                if (method == null) {
                                    val first = (KeyEvent.getMaxKeyCode() shr 16) + 21
                                    val second = 11 - (ViewConfiguration.getPressedStateDuration() shr 16)
                                    val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                    val type = MethodCache.resolveClass(
                                        first, second,
                                        ((if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) + 5396).toChar()
                                    ) as Class<*>
                                    method = type.getMethod(
                                        methodName(0, 0, 1),
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                                    )
                                    MethodCache.cache[1440613792] = method
                                }
                                (method as Method).invoke(null, current.code, previous.code) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        }
                        previous = out[state.index]
                        // Advances the cursor through the cached helper.
                        try {
                            var method = MethodCache.cache[323526561]
                            if (method == null) {
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val type = MethodCache.resolveClass(
                                    (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 21,
                                    11 - Gravity.getAbsoluteGravity(0, 0),
                                    (5445 - AndroidCharacter.getMirror('0').code).toChar()
                                ) as Class<*>
                                method = type.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java)
                                MethodCache.cache[323526561] = method
                            }
                            (method as Method).invoke(null, state, state)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    text = out
                }
                // Left rotation: with length 5, rotation 2 and text abcde, the first two
                // characters move to positions 3 and 4 and the rest to 0..2, giving cdeab.
                // rotation must not exceed length, or split goes negative and arraycopy throws.
                if (rotation > 0) {
                    val step = stringCounterMirror + 11
                    stringCounter = step % 128
                    val copy = CharArray(length)
                    System.arraycopy(text, 0, copy, 0, length)
                    val split = length - rotation
                    System.arraycopy(copy, 0, text, split, rotation)
                    System.arraycopy(copy, rotation, text, 0, split)
                }
                // Position i takes text[length - 1 - i]; cdeab becomes baedc.
                if (reverse) {
                    val step = stringCounterMirror + 71
                    stringCounter = step % 128
                    val out = CharArray(length)
                    var next = 0
                    while (true) {
                        state.index = next
                        if (state.index >= length) {
                            break
                        }
                        out[state.index] = text[length - state.index - 1]
                        next = state.index + 1
                    }
                    text = out
                }
                // Subtracts ints[2] from every code, so the flag also serves as the amount: with
                // ints[2] = 3, 'd' (100) becomes 'a' (97).
                if (shiftFlag > 0) {
                    val step = stringCounter + 11
                    stringCounterMirror = step % 128
                    var next = 0
                    while (true) {
                        state.index = next
                        if (state.index >= length) {
                            break
                        }
                        text[state.index] = (text[state.index].code - ints[2]).toChar()
                        next = state.index + 1
                    }
                }
                return String(text)
            }

            // Rebuilds a reflective method name from the seed bytes.
            private fun methodName(first: Byte, second: Byte, base: Int): String {
                var position = 4 - second * 4
                val size = first * 4 + 1
                var value = 108 - base
                val source = methodNameBytes
                val out = ByteArray(size)
                var index: Int
                if (source == null) {
                    value = position + size
                    position++
                    index = 0
                } else {
                    index = 0
                }
                while (true) {
                    val nextIndex = index + 1
                    out[index] = value.toByte()
                    // nextIndex is compared before the table is read, so exactly size bytes are
                    // written.
                    if (nextIndex == size) {
                        return String(out, Charsets.ISO_8859_1)
                    }
                    value += source!![position]
                    position++
                    index = nextIndex
                }
            }
        }

        /**
         * Runs after both migration objects have been created, since it follows them in the
         * source.
         */
        init {
            val step = callCounterMirror + 109
            callCounter = step % 128
        }

        // Builds the database name from the given characters, shifted, rotated and optionally reversed.
        private fun decodeName(reverse: Boolean, base: Int, length: Int, rotation: Int, chars: CharArray): String {
            val cursor = CharCursor()
            var text = CharArray(length)
            cursor.index = 0
            // The loop has no increment of its own; the second cached helper, called with the
            // cursor, moves cursor.index forward.
            while (cursor.index < length) {
                val step = stringCounterMirror + 121
                stringCounter = step % 128
                cursor.current = chars[cursor.index]
                // For example, base 10 and input code 90 give code 100 before the helper applies
                // the key.
                text[cursor.index] = (base + cursor.current.code).toChar()
                val position = cursor.index
                val current = text[position]
                val key = decodeKey
                text[position] = try {
                    var method = MethodCache.cache[980763438]
                    if (method == null) {
                        val first = (ViewConfiguration.getScrollBarSize() shr 8) + 21
                        val second = Drawable.resolveOpacity(0, 0) + 11
                        val cpuTime = Process.getElapsedCpuTime()
                        val type = MethodCache.resolveClass(
                            first, second,
                            ((if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 5396).toChar()
                        ) as Class<*>
                        method = type.getMethod(
                            methodName(0, 1, -1),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                        )
                        MethodCache.cache[980763438] = method
                    }
                    (method as Method).invoke(null, current.code, key) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Advances the cursor through the cached helper.
                try {
                    var method = MethodCache.cache[-953366518]
                    if (method == null) {
                        val capsMode = TextUtils.getCapsMode("", 0, 0)
                        val second = TextUtils.lastIndexOf("", '0', 0, 0) + 22
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val type = MethodCache.resolveClass(
                            capsMode, second,
                            (1 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar()
                        ) as Class<*>
                        method = type.getMethod(methodName(0, 0, -1), Any::class.java, Any::class.java)
                        MethodCache.cache[-953366518] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // cursor.shift holds the rotation count for both copies: with length 4 and rotation 1,
            // wxyz becomes xyzw.
            if (rotation > 0) {
                val step = stringCounter + 85
                stringCounterMirror = step % 128
                cursor.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(text, 0, copy, 0, length)
                System.arraycopy(copy, 0, text, length - cursor.shift, cursor.shift)
                System.arraycopy(copy, cursor.shift, text, 0, length - cursor.shift)
            }
            if (reverse) {
                val step = stringCounterMirror + 89
                stringCounter = step % 128
                val out: CharArray
                if (step % 2 != 0) {
                    out = CharArray(length)
                    cursor.index = 1
                } else {
                    out = CharArray(length)
                    cursor.index = 0
                }
                while (cursor.index < length) {
                    val inner = stringCounter + 97
                    stringCounterMirror = inner % 128
                    if (inner % 2 == 0) {
                        out[cursor.index] = text[cursor.index + length]
                        try {
                            var method = MethodCache.cache[-953366518]
                            if (method == null) {
                                val metaState = KeyEvent.normalizeMetaState(0)
                                val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val type = MethodCache.resolveClass(
                                    metaState,
                                    (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) + 20,
                                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                                ) as Class<*>
                                method = type.getMethod(methodName(0, 0, -1), Any::class.java, Any::class.java)
                                MethodCache.cache[-953366518] = method
                            }
                            (method as Method).invoke(null, cursor, cursor)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        // Mirrored copy: position i takes text[length - 1 - i].
                        out[cursor.index] = text[length - cursor.index - 1]
                        try {
                            var method = MethodCache.cache[-953366518]
                            if (method == null) {
                                val type = MethodCache.resolveClass(
                                    Process.getGidForName("") + 1,
                                    TextUtils.indexOf("", '0', 0, 0) + 22,
                                    (Process.myPid() shr 22).toChar()
                                ) as Class<*>
                                method = type.getMethod(methodName(0, 0, -1), Any::class.java, Any::class.java)
                                MethodCache.cache[-953366518] = method
                            }
                            (method as Method).invoke(null, cursor, cursor)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                val done = stringCounterMirror + 47
                stringCounter = done % 128
                text = out
            }
            // String(text) copies the characters, so the result does not depend on the working
            // arrays afterwards.
            val result = String(text)
            val exit = stringCounterMirror + 45
            stringCounter = exit % 128
            if (exit % 2 != 0) {
                val trap = 95 / 0
                return result
            }
            return result
        }

        /**
         * Sets the key that decodeName passes to its helper; a repeated call writes the same value
         * again.
         */
        internal fun initDecodeKey() {
            decodeKey = 620402212
        }

        // Rebuilds a reflective method name from the seed bytes.
        private fun methodName(seed: Short, factor: Int, base: Short): String {
            var value = factor * 56 + 65
            val last = seed * 3
            val source = methodNameBytes
            var position = base + 4
            val out = ByteArray(last + 1)
            var index: Int
            if (source == null) {
                value = last + value
                index = 0
            } else {
                index = 0
            }
            while (true) {
                out[index] = value.toByte()
                val nextIndex = index + 1
                // The check uses index rather than nextIndex, so the byte at position last is
                // written before returning.
                if (index == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                position++
                value += source!![position]
                index = nextIndex
            }
        }
    }
}
