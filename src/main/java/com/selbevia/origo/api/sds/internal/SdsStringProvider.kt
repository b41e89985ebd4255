/*
 * Implements a Room data-access object over the RoomDatabase passed in. Each suspend method either
 * hands a task object to CoroutinesRoom.execute as a write inside a transaction, or binds a pooled
 * RoomSQLiteQuery and runs it as a read with a CancellationSignal. None of the SQL texts appears
 * as a literal. Each one is rebuilt at run time by a decoder in a companion object, and those
 * decoders reach their helper methods through reflection, caching each Method in
 * ReflectionCache.methodCache under a fixed integer key. Every class also keeps two counters in
 * its companion that are updated modulo 128 on each call, and the starting values keep the parity
 * checks from throwing.
 */
package com.selbevia.origo.api.sds.internal

import android.graphics.Color
import android.media.AudioTrack
import android.os.CancellationSignal
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import androidx.room.CoroutinesRoom as RoomCoroutines
import androidx.room.EntityInsertionAdapter as InsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery as QueryStatement
import androidx.room.SharedSQLiteStatement as SharedStatement
import androidx.sqlite.db.SupportSQLiteOpenHelper as DatabaseOpenHelper
import androidx.sqlite.db.SupportSQLiteStatement as SqlStatement

import com.selvarel.aes.DecodeCursor
import com.codec.runtime.LongCursor
import com.codec.runtime.PairCursor
import com.codec.runtime.ReverseCursor
import com.codec.runtime.ShiftCursor
import com.codec.runtime.XorCursor
import com.codec.runtime.reflect.ReflectionCache

import java.lang.reflect.Method
import java.util.Collections
import java.util.concurrent.Callable

/**
 * Keeps db internal so the nested adapter, the shared statements and StringBatchCallable (through
 * owner.db) all work on the same database. The DAO's mutable state is held in companion objects,
 * so it is shared by every instance rather than belonging to one.
 */
class SdsStringProvider(internal val db: RoomDatabase) : SdsDao {

    /**
     * Runs InsertAllTask as a transactional write through CoroutinesRoom.execute and suspends
     * until it finishes. The counter update comes after the write, so it runs only if the write
     * does not throw.
     */
    override suspend fun insertAll(sdsStrings: Array<SdsEntry>) {
        RoomCoroutines.execute(db, true, InsertAllTask(this, sdsStrings))
        // The counters start with callStep at 1 (odd) and callCounter at 0 (even). Every update in
        // this class keeps callStep odd and callCounter even. Here i = 1 + 79 = 80, which is even,
        // so the NullPointerException branch is not taken.
        val i = callStep + 79
        callCounter = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Passes order and numberOfStrings to ServiceRegistrationTask in that order, the reverse of
     * this method's own parameter list, and runs it as a transactional write.
     */
    override suspend fun update(numberOfStrings: Int, order: String) {
        RoomCoroutines.execute(db, true, ServiceRegistrationTask(this, order, numberOfStrings))
        // The same parity rule as insertAll applies: an odd callStep plus 79 is even, so the
        // ArithmeticException is not reached.
        val i = callStep + 79
        callCounter = i % 128
        if (i % 2 != 0) {
            throw ArithmeticException()
        }
    }

    /**
     * Decodes the SELECT text, binds the ordering string and the count, and runs StringListQuery
     * as a non-transactional read that can be cancelled.
     */
    override suspend fun queryStrings(numberOfStrings: Int, order: String): List<String> {
        // A one-element array serves as an out parameter: decode writes the finished String into
        // slot 0, and the caller casts and interns it.
        val query = arrayOfNulls<Any>(1)
        decode(intArrayOf(), "", false, query)
        // Acquires a pooled query with room for two arguments, which must match the two binds
        // below. Interning the text means equal SQL strings share one instance.
        val acquire: QueryStatement = QueryStatement.acquire((query[0] as String).intern(), 2)
        // RoomSQLiteQuery argument indices start at 1, so order fills the first placeholder and
        // the count fills the second.
        acquire.bindString(1, order)
        acquire.bindLong(2, numberOfStrings.toLong())
        // The signal is passed to CoroutinesRoom.execute so that cancelling the calling coroutine
        // can cancel the running query.
        val signal: CancellationSignal = CancellationSignal()
        val result: List<String> = RoomCoroutines.execute(db, false, signal, StringListQuery(this, acquire))
        // callCounter is even, so callStep becomes even + 105, which is odd. This keeps the parity
        // rule that the other methods rely on.
        callStep = (callCounter + 105) % 128
        return result
    }

    /**
     * Like queryStrings, but with a single argument. The decoder is called with reverse set to
     * true, so the decoded characters are read back to front.
     */
    override suspend fun queryAllStrings(order: String): List<String> {
        val query = arrayOfNulls<Any>(1)
        decode(intArrayOf(), "", true, query)
        // The argument count of 1 matches the single bindString on the next line.
        val acquire: QueryStatement = QueryStatement.acquire((query[0] as String).intern(), 1)
        acquire.bindString(1, order)
        val signal: CancellationSignal = CancellationSignal()
        val result: List<String> = RoomCoroutines.execute(db, false, signal, AllStringsQuery(this, acquire))
        // An odd callStep plus 45 is even, so callCounter stays even and the NullPointerException
        // branch is skipped.
        val i = callStep + 45
        callCounter = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * Returns a single nullable String from FirstStringQuery, built from the same decoding and
     * binding steps as queryAllStrings.
     */
    override suspend fun queryFirstString(order: String): String? {
        val query = arrayOfNulls<Any>(1)
        decode(intArrayOf(), "", true, query)
        val acquire: QueryStatement = QueryStatement.acquire((query[0] as String).intern(), 1)
        acquire.bindString(1, order)
        val signal: CancellationSignal = CancellationSignal()
        val result: String? = RoomCoroutines.execute(db, false, signal, FirstStringQuery(this, acquire))
        // An odd callStep plus 95 is even, so the result is returned without throwing.
        val i = callStep + 95
        callCounter = i % 128
        if (i % 2 != 0) {
            throw ArithmeticException()
        }
        return result
    }

    /**
     * Runs StringBatchCallable as a transactional write. That callable compiles and executes its
     * own statement, with one bound value per element of strings.
     */
    override suspend fun executeForStrings(strings: List<String>) {
        RoomCoroutines.execute(db, true, StringBatchCallable(this, strings))
        // This method reads callCounter instead of callStep, and the test is reversed. An even
        // callCounter plus 103 is odd, so callStep stays odd and the i % 2 == 0 branch is not
        // taken.
        val i = callCounter + 103
        callStep = i % 128
        if (i % 2 == 0) {
            throw ArithmeticException()
        }
    }

    /**
     * Wraps sdsCardId, siteId and authProviderId, in that order, in InsertInTransaction and runs
     * it as a transactional write.
     */
    override suspend fun updateForSite(siteId: Long, authProviderId: String, sdsCardId: String) {
        RoomCoroutines.execute(db, true, InsertInTransaction(this, sdsCardId, siteId, authProviderId))
        // An odd callStep plus 7 gives an even i, so the write completes without throwing.
        val i = callStep + 7
        callCounter = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * The insertion adapter for SdsEntry rows. Room asks it once for the insert SQL through
     * createQuery and then calls bind for each entity.
     */
    internal val insertionAdapter: InsertionAdapter<SdsEntry> = SdsStringInsertionAdapter(db)

    /**
     * A shared statement whose SQL comes from the rolling-key decoder in XorQueryStatement. Room
     * compiles it lazily and reuses it.
     */
    internal val xorStatement: SharedStatement = XorQueryStatement(db)

    /**
     * A shared statement whose SQL comes from the back-to-front table lookup in
     * ReverseQueryStatement.
     */
    internal val reverseStatement: SharedStatement = ReverseQueryStatement(db)

    /**
     * A shared statement whose SQL comes from the per-character decoder in ShiftQueryStatement.
     * Like the other statements, it is created with this DAO.
     */
    private val shiftStatement: SharedStatement = ShiftQueryStatement(db)

    /**
     * Supplies the insert SQL and binds each SdsEntry's three column values to the compiled
     * statement.
     */
    private class SdsStringInsertionAdapter(db: RoomDatabase) : InsertionAdapter<SdsEntry>(db) {

        // Binds firstColumn, secondColumn and thirdColumn to the statement. Which set of indices
        // is used depends on the parity of bindStep.
        override fun bind(stmt: SqlStatement, entity: SdsEntry) {
            // bindStep starts at 1 and stays odd, so i1 = step + 97 is even and the else branch
            // binds to positions 1, 2 and 3.
            val step = bindStep
            val i = step + 77
            bindCounter = i % 128
            val i1 = step + 97
            bindCounter = i1 % 128
            if (i1 % 2 != 0) {
                stmt.bindString(0, entity.firstColumn())
                stmt.bindString(3, entity.secondColumn())
                stmt.bindString(5, entity.thirdColumn())
            } else {
                stmt.bindString(1, entity.firstColumn())
                stmt.bindString(2, entity.secondColumn())
                stmt.bindString(3, entity.thirdColumn())
            }
            // i = odd + 77 is even, so this exception is skipped on the path described above.
            if (i % 2 != 0) {
                throw ArithmeticException()
            }
            // bindCounter was just set to an even value (i1 % 128), so i2 is odd. The check then
            // passes, and bindStep is left odd for the next call.
            val i2 = bindCounter + 57
            bindStep = i2 % 128
            if (i2 % 2 == 0) {
                throw NullPointerException()
            }
        }

        // Decodes the insert statement from the encoded character table.
        override fun createQuery(): String {
            // bindCounter is even, so bindStep becomes odd again. The parity checks in bind depend
            // on this.
            bindStep = (bindCounter + 65) % 128
            val gidForName = android.os.Process.getGidForName("")
            val mask = Color.green(0).toChar()
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            // offset is where the read window starts in encodedQuery. Each position reads
            // encodedQuery[index + offset].
            val offset = gidForName + 1
            // The output length is 83 minus the sign of the converted degrees: 83 for a zero
            // result, 82 for a positive one, 84 for a negative one.
            val length = 83 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
            val cursor = LongCursor()
            val values = LongArray(length)
            cursor.index = 0
            // The first pass fills values. For each index it maps the encoded char to a Long,
            // mixes that with the position, queryKey and mask, stores the result and advances the
            // cursor. The loop never increments cursor.index itself.
            while (cursor.index < length) {
                loopStep = (loopCounter + 91) % 128
                val index = cursor.index
                val encoded = encodedQuery[cursor.index + offset]
                val longValue = try {
                    // The Method is looked up only on a cache miss. Later iterations and later
                    // calls reuse the cached Method and skip loadClass and getMethod.
                    var method = ReflectionCache.methodCache.get(1162888625)
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        // loadClass takes an int, a char and an int. Here they come from platform
                        // calls (a sign, a thread priority and a timeout), each shifted or offset.
                        val type = ReflectionCache.loadClass(
                            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 187,
                            ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                            18 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        // Argument 0 gives byte (0 shl 2) + 101 = 101, which becomes the helper's
                        // one-character method name.
                        methodName(0, name)
                        method = type.getMethod(name[0] as String, Integer.TYPE)
                        ReflectionCache.methodCache.put(1162888625, method)
                    }
                    (method as Method).invoke(null, encoded.code) as Long
                } catch (t: Throwable) {
                    // Method.invoke wraps a helper's exception in InvocationTargetException.
                    // Rethrowing the cause lets callers see the original exception, and t itself
                    // is thrown only when there is no cause.
                    throw t.cause ?: t
                }
                // The current index and the 64-bit queryKey are passed with the mapped value. The
                // same encoded char can therefore give different results at different positions.
                val position = cursor.index.toLong()
                val key = queryKey
                val mixed = try {
                    var method = ReflectionCache.methodCache.get(12241941)
                    if (method == null) {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        method = (ReflectionCache.loadClass(
                            1223 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                            TextUtils.indexOf("", "", 0).toChar(),
                            (ViewConfiguration.getEdgeSlop() shr 16) + 38
                        ) as Class<*>).getMethod(
                            "", java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, Integer.TYPE
                        )
                        ReflectionCache.methodCache.put(12241941, method)
                    }
                    (method as Method).invoke(null, longValue, position, key, mask.code) as Long
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                values[index] = mixed
                // The helper receives the cursor twice. Since the loop body never changes
                // cursor.index, this call must advance it, or the while loop would not end.
                try {
                    var method = ReflectionCache.methodCache.get(814823435)
                    if (method == null) {
                        val classId = TextUtils.indexOf("", "") + 913
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val type = ReflectionCache.loadClass(
                            classId,
                            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar(),
                            (android.os.Process.myTid() shr 22) + 19
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(1, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(814823435, method)
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // The second pass reuses the same cursor from index 0 and keeps the low 16 bits of
            // each mixed Long as one char. For example, 0x1_0041 would become 0x0041.
            val chars = CharArray(length)
            cursor.index = 0
            // loopStep is odd after the first pass, so loopCounter becomes odd + 21, which is
            // even. Neither field is checked for parity here.
            loopCounter = (loopStep + 21) % 128
            while (cursor.index < length) {
                chars[cursor.index] = values[cursor.index].toInt().toChar()
                try {
                    // This reuses cache key 814823435 from the first pass, so the Method resolved
                    // there is normally found without another lookup.
                    var method = ReflectionCache.methodCache.get(814823435)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            913 - KeyEvent.normalizeMetaState(0),
                            View.MeasureSpec.getMode(0).toChar(),
                            View.resolveSizeAndState(0, 0, 0) + 19
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(1, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(814823435, method)
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // The decoded chars are interned, so Room's compiled insert SQL shares one String
            // instance.
            val result = String(chars).intern()
            // bindStep is odd, so i2 is even and the ArithmeticException is skipped. bindCounter
            // stays even.
            val i2 = bindStep + 11
            bindCounter = i2 % 128
            if (i2 % 2 != 0) {
                throw ArithmeticException()
            }
            return result
        }

        // The state is shared by every adapter instance: the counters, the encoded table and the
        // 64-bit key used when mixing.
        companion object {
            private var seedBytes: ByteArray? = null
            private var loopCounter = 0
            private var loopStep = 0
            private var bindCounter = 0
            private var bindStep = 0
            private var encodedQuery: CharArray = charArrayOf()
            private var queryKey = 0L

            /**
             * Runs once when the class is first used. It gives each Step field the value 1 and
             * each Counter field 0, which is the starting point the parity reasoning above relies
             * on.
             */
            init {
                initSeedBytes()
                loopCounter = 0
                loopStep = 1
                bindCounter = 0
                bindStep = 1
                encodedQuery = charArrayOf()
                queryKey = 728171486896525024L
            }

            /**
             * Replaces seedBytes with a fresh empty array. This adapter's methodName does not read
             * it.
             */
            internal fun initSeedBytes() {
                seedBytes = byteArrayOf()
            }

            // Builds the one-character name of a decoder method.
            private fun methodName(s: Short, out: Array<Any?>) {
                // The name is one byte, (s shl 2) + 101, so argument 1 gives 105. The byte is
                // widened with high byte 0 by the String(byte[], hibyte) constructor.
                val bytes = byteArrayOf(((s.toInt() shl 2) + 101).toByte())
                out[0] = java.lang.String(bytes, 0).toString()
            }
        }
    }

    /**
     * A shared statement whose SQL is produced by a loop that swaps key and state entries and then
     * XORs each data char against the evolving key and fixed stream constants.
     */
    private class XorQueryStatement(db: RoomDatabase) : SharedStatement(db) {

        // Decodes the statement with a rolling XOR key.
        override fun createQuery(): String {
            // guardCounter starts at 0, so resultStep becomes 121 on the first call. Later calls
            // start from an even guardCounter and also give an odd value.
            resultStep = (guardCounter + 121) % 128
            ExpandableListView.getPackedPositionGroup(0L)
            KeyEvent.getDeadChar(0, 0)
            val complexToFloat = TypedValue.complexToFloat(0)
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            // The mask is 38637 plus the sign of complexToFraction(0, 0, 0): 38637 when the sign
            // is zero. Only the first key char is XORed with it.
            val mask = ((if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 38637).toChar()
            // adjustment is the sign of complexToFloat(0) and is added to state[2] below.
            val adjustment = if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1
            // guardStep is set to 1 in init and is not reassigned in this class, so 1 + 45 = 46
            // and 1 + 107 = 108 are both even and neither exception is thrown.
            val i1 = guardStep + 45
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
            val keySource = "".toCharArray()
            val i3 = guardStep + 107
            if (i3 % 2 != 0) {
                throw NullPointerException()
            }
            val stateSource = "".toCharArray()
            val data = ""
                .toCharArray()
            // The cursor carries the loop index and a current value. The reflective helpers read
            // it and update it during the loop.
            val cursor = XorCursor()
            val keyLength = keySource.size
            val key = CharArray(keyLength)
            val stateLength = stateSource.size
            val state = CharArray(stateLength)
            // key and state are separate copies of their sources, so the swaps below change only
            // the copies.
            System.arraycopy(keySource, 0, key, 0, keyLength)
            System.arraycopy(stateSource, 0, state, 0, stateLength)
            key[0] = (key[0].code xor mask.code).toChar()
            state[2] = state[2] + adjustment
            val dataLength = data.size
            val decoded = CharArray(dataLength)
            cursor.index = 0
            // Each iteration derives two indices, first and second, from the cursor. It then mixes
            // key and state entries, stores a swapped char into state and writes one decoded char.
            while (cursor.index < dataLength) {
                val first = try {
                    var method = ReflectionCache.methodCache.get(-2069634031)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            1168 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                            (Color.rgb(0, 0, 0) + 16797784).toChar(),
                            20 - (android.os.Process.myPid() shr 22)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(0, name)
                        method = type.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.methodCache.put(-2069634031, method)
                    }
                    (method as Method).invoke(null, cursor) as Int
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                val second = try {
                    var method = ReflectionCache.methodCache.get(1994579840)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            223 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                            (20426 - (KeyEvent.getMaxKeyCode() shr 16)).toChar(),
                            19 - (android.os.Process.myTid() shr 22)
                        ) as Class<*>
                        // nameMask is 58 after initSeed, and 58 and 0xf7 clears bit 3, giving 50.
                        // methodName then computes 117 - 50 = 67.
                        val nameShift = (nameMask and 0xf7).toByte()
                        val name = arrayOfNulls<Any>(1)
                        methodName(nameShift, name)
                        method = type.getMethod(name[0] as String, Any::class.java)
                        ReflectionCache.methodCache.put(1994579840, method)
                    }
                    (method as Method).invoke(null, cursor) as Int
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                // Only the first four key chars are used here: index 5 reads key[1], and index 6
                // reads key[2].
                val keyChar = key[cursor.index % 4]
                val stateChar = state[first]
                // The key char is scaled by 32718 and passed with the state char at first. The
                // helper updates the cursor and returns nothing.
                try {
                    var method = ReflectionCache.methodCache.get(-1257556987)
                    if (method == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val type = ReflectionCache.loadClass(
                            (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 1088,
                            (59737 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                            (KeyEvent.getMaxKeyCode() shr 16) + 20
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(52, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Integer.TYPE, Integer.TYPE)
                        ReflectionCache.methodCache.put(-1257556987, method)
                    }
                    (method as Method).invoke(null, cursor, keyChar.code * 32718, stateChar.code)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                // The swap reads key[second] and state[first] before either is overwritten. The
                // order of the next two assignments depends on this.
                val swapKey = key[second]
                val swapState = state[first]
                val swapped = try {
                    var method = ReflectionCache.methodCache.get(298658696)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            932 - View.resolveSize(0, 0),
                            Color.red(0).toChar(),
                            19 - (android.os.Process.myPid() shr 22)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(49, name)
                        method = type.getMethod(name[0] as String, Integer.TYPE, Integer.TYPE)
                        ReflectionCache.methodCache.put(298658696, method)
                    }
                    (method as Method).invoke(null, swapKey.code * 32718, swapState.code) as Char
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                state[second] = swapped
                // key[second] is replaced with the cursor's current value, which the helpers
                // computed. That new value is what gets XORed with the data char next.
                key[second] = cursor.current
                val position = cursor.index
                val dataChar = data[cursor.index]
                // The XOR of the refreshed key char and the data char at the current index is kept
                // as a Long for the 64-bit combination below.
                val mixed = (key[second].code xor dataChar.code).toLong()
                val currentKey = streamKey
                // Each of streamMask, streamKey and streamChar is XORed with the same 64-bit
                // constant before it is combined. The two narrowed terms keep only their low 32
                // bits, and the final toChar keeps the low 16 bits of the total.
                decoded[position] = ((streamMask.toLong() xor 0x602424d04f3fda0cL).toInt().toLong() xor
                        (mixed xor (currentKey xor 0x602424d04f3fda0cL)) xor
                        (streamChar.code.toLong() xor 0x602424d04f3fda0cL).toInt().toChar().code.toLong()).toInt().toChar()
                // Unlike the other decoders, this loop advances the index itself after writing
                // each output char.
                cursor.index++
            }
            val result = String(decoded).intern()
            // resultStep is odd, so i5 is even, the exception is skipped and guardCounter stays
            // even for the next call.
            val i5 = resultStep + 105
            guardCounter = i5 % 128
            if (i5 % 2 != 0) {
                throw NullPointerException()
            }
            return result
        }

        companion object {
            private var nameMask = 0
            private var seedBytes: ByteArray? = null
            private var guardStep = 0
            private var guardCounter = 0
            private var resultStep = 0
            private var streamKey = 0L
            private var streamMask = 0
            private var streamChar = '\u0000'

            /**
             * Sets nameMask and seedBytes to their defaults and then calls initSeed, which
             * overwrites both. The stream constants are assigned after that.
             */
            init {
                nameMask = 0
                seedBytes = null
                initSeed()
                guardStep = 1
                guardCounter = 0
                resultStep = 1
                streamKey = -836982686430875546L
                streamMask = 1329584652
                streamChar = '\uda0c'
            }

            /**
             * Leaves seedBytes non-null, which makes methodName take its 117 - b branch, and sets
             * nameMask to 58.
             */
            internal fun initSeed() {
                seedBytes = byteArrayOf()
                nameMask = 58
            }

            // Builds the one-character name of a decoder method.
            private fun methodName(b: Byte, out: Array<Any?>) {
                // With seedBytes non-null the byte is 117 - b. For example, b = 52 gives 65 and b
                // = 49 gives 68. If seedBytes were null, each result would be one higher.
                val bytes = byteArrayOf((if (seedBytes == null) 118 - b else 117 - b).toByte())
                out[0] = java.lang.String(bytes, 0).toString()
            }
        }
    }

    /**
     * A shared statement whose SQL is produced by mapping a char table reflectively, reading index
     * bytes from last to first, and subtracting a reflectively derived offset from each looked-up
     * char.
     */
    private class ReverseQueryStatement(db: RoomDatabase) : SharedStatement(db) {

        // Decodes the statement by reading the index bytes back to front.
        override fun createQuery(): String {
            ViewConfiguration.getKeyRepeatDelay()
            // base is 127 whenever the double-tap timeout is below 65536, since the shift then
            // yields 0. It is added to every signed index byte.
            val base = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 127
            val bytes = ("" as java.lang.String)
                .getBytes("")
            val cursor = ReverseCursor()
            // If encodedQuery is set, every char is passed through a reflective Int-to-Char helper
            // and the mapped copy is used in place of the original.
            var table = encodedQuery
            if (table != null) {
                val tableLength = table.size
                val mapped = CharArray(tableLength)
                for (i6 in 0 until tableLength) {
                    val c = table[i6]
                    mapped[i6] = try {
                        var method = ReflectionCache.methodCache.get(-280034451)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                643 - View.combineMeasuredStates(0, 0),
                                (61315 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                                View.resolveSize(0, 0) + 18
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            methodName(0, name)
                            method = type.getMethod(name[0] as String, Integer.TYPE)
                            ReflectionCache.methodCache.put(-280034451, method)
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                table = mapped
            }
            // offsetKey is sent through a reflective Int-to-Int helper once per call. The result
            // is subtracted from every output char.
            val key = offsetKey
            val offset = try {
                var method = ReflectionCache.methodCache.get(1151508501)
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        1050 - (android.os.Process.myPid() shr 22),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                        TextUtils.indexOf("", "", 0, 0) + 19
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    methodName(1, name)
                    method = type.getMethod(name[0] as String, Integer.TYPE)
                    ReflectionCache.methodCache.put(1151508501, method)
                }
                (method as Method).invoke(null, key) as Int
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
            // init sets reverseMode to true and nothing in this class changes it, so this branch
            // produces the result.
            if (reverseMode) {
                cursor.length = bytes.size
                val chars = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    // Output position i reads byte length - 1 - i, so the first char comes from
                    // the last byte. Signed bytes from -127 to 127 plus base 127 map to table
                    // indices 0 to 254.
                    chars[cursor.index] = table!![bytes[cursor.length - 1 - cursor.index] + base] - offset
                    // The helper receives the cursor twice and has to advance cursor.index,
                    // because the while loop has no increment of its own.
                    try {
                        var method = ReflectionCache.methodCache.get(1185647564)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                1069 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                                20 - View.resolveSize(0, 0)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            methodName(2, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(1185647564, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                return String(chars).intern()
            }
            // Reached only when reverseMode is false. Both paths then throw NullPointerException
            // and produce no SQL.
            if (guardFlag) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }

        companion object {
            private var seedBytes: ByteArray? = null
            private var counter = 0
            private var step = 0
            private var encodedQuery: CharArray? = null
            private var offsetKey = 0
            private var guardFlag = false
            private var reverseMode = false

            /**
             * Sets offsetKey, guardFlag and reverseMode once for all instances. Only reverseMode
             * decides which path createQuery takes.
             */
            init {
                initSeed()
                counter = 0
                step = 1
                encodedQuery = charArrayOf()
                offsetKey = 1412743233
                guardFlag = true
                reverseMode = true
            }

            internal fun initSeed() {
                seedBytes = byteArrayOf()
            }

            // Builds the one-character name of a decoder method.
            private fun methodName(i: Int, out: Array<Any?>) {
                // The name byte is 120 - i, so helpers 0, 1 and 2 get bytes 120, 119 and 118.
                val bytes = byteArrayOf((120 - i).toByte())
                out[0] = java.lang.String(bytes, 0).toString()
            }
        }
    }

    /**
     * A shared statement whose SQL comes from its companion's decode, called with a key that
     * createQuery works out from a platform call.
     */
    private class ShiftQueryStatement(db: RoomDatabase) : SharedStatement(db) {

        override fun createQuery(): String {
            // queryCounter is set to 1 in init and never reassigned, so i = 72 is even and the
            // else branch is taken.
            val i = queryCounter + 71
            val query: Any?
            if (i % 2 != 0) {
                View.MeasureSpec.getSize(0)
                val shift = 60082 / TextUtils.indexOf("", '@', 0)
                val out = arrayOfNulls<Any>(1)
                decode("",
                    shift, out)
                query = out[0]
            } else {
                View.MeasureSpec.getSize(0)
                val indexOf = TextUtils.indexOf("", '0', 0)
                val out = arrayOfNulls<Any>(1)
                decode("",
                    60082 - indexOf, out)
                query = out[0]
            }
            // The decoded text is cast from the out slot and interned before Room compiles it.
            return (query as String).intern()
        }

        companion object {
            private var seedBytes: ByteArray? = null
            private var decodeCounter = 0
            private var queryCounter = 0
            private var streamKey = 0L

            /**
             * decodeCounter and queryCounter both start at 1. decode depends on decodeCounter
             * being odd.
             */
            init {
                initSeed()
                decodeCounter = 1
                queryCounter = 1
                streamKey = -5841081513756512041L
            }

            // Decodes each character through a keyed transform and the stream key.
            private fun decode(data: String, key: Int, out: Array<Any?>) {
                // An odd decodeCounter plus 53 is even, stays even modulo 128, and becomes odd
                // again after adding 41. For example, starting from 1, the value is (1 + 53) % 128
                // + 41 = 95. The i % 2 == 0 branch is therefore not taken.
                val i = (decodeCounter + 53) % 128 + 41
                decodeCounter = i % 128
                if (i % 2 == 0) {
                    throw ArithmeticException()
                }
                val chars = data.toCharArray()
                val cursor = ShiftCursor()
                // The caller's key goes into the cursor, where the per-char helper can read it
                // along with the index.
                cursor.key = key
                val length = chars.size
                val values = LongArray(length)
                cursor.index = 0
                // The first pass maps each char code, together with the cursor, to a Long, XORs it
                // with the stream key, and advances the cursor reflectively.
                while (cursor.index < chars.size) {
                    val index = cursor.index
                    val c = chars[cursor.index]
                    val longValue = try {
                        var method = ReflectionCache.methodCache.get(-271155651)
                        if (method == null) {
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val type = ReflectionCache.loadClass(
                                952 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                                TextUtils.getTrimmedLength("").toChar(),
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 20
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            methodName(1, name)
                            method = type.getMethod(name[0] as String, Integer.TYPE, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(-271155651, method)
                        }
                        (method as Method).invoke(null, c.code, cursor, cursor) as Long
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    // streamKey is XORed with a fixed constant before being applied, so every char
                    // is XORed with the same 64-bit value.
                    values[index] = longValue xor (streamKey xor 0x3935664180066b67L)
                    try {
                        var method = ReflectionCache.methodCache.get(192676362)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                1148 - (ViewConfiguration.getTapTimeout() shr 16),
                                (TextUtils.getOffsetBefore("", 0) + 39276).toChar(),
                                (ViewConfiguration.getTapTimeout() shr 16) + 20
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            methodName(0, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(192676362, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                // The second pass keeps the low 16 bits of each value as a char, using the same
                // cache key to advance the cursor.
                val result = CharArray(length)
                cursor.index = 0
                while (cursor.index < chars.size) {
                    result[cursor.index] = values[cursor.index].toInt().toChar()
                    try {
                        var method = ReflectionCache.methodCache.get(192676362)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                1148 - TextUtils.getOffsetAfter("", 0),
                                ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 39276).toChar(),
                                TextUtils.getOffsetBefore("", 0) + 20
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            methodName(0, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(192676362, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                // The result is returned through the out slot because decode itself returns Unit.
                out[0] = String(result)
            }

            internal fun initSeed() {
                seedBytes = byteArrayOf()
            }

            // Builds the one-character name of a decoder method.
            private fun methodName(i: Int, out: Array<Any?>) {
                // base is 122 for i = 0 and 66 for i = 1. seedBytes is non-null after initSeed, so
                // the byte is base itself and not 3 - base.
                val base = 122 - i * 56
                val bytes = byteArrayOf((if (seedBytes == null) 3 - base else base).toByte())
                out[0] = java.lang.String(bytes, 0).toString()
            }
        }
    }

    /**
     * The work unit for executeForStrings. It builds SQL sized to the list, binds each element in
     * order, and runs the statement in its own transaction on owner.db.
     */
    private class StringBatchCallable(
        private val owner: SdsStringProvider,
        private val strings: List<String>
    ) : Callable<Unit> {

        /**
         * runStep starts at 1 and stays odd, so i = odd + 51 is even and the statement runs only
         * once, through the plain return.
         */
        override fun call() {
            val i = runStep + 51
            runCounter = i % 128
            if (i % 2 != 0) {
                execute()
                throw NullPointerException()
            }
            return execute()
        }

        // Builds a statement with one placeholder per string, binds them and runs it in a transaction.
        private fun execute(): Unit {
            // The SQL is built from a decoded prefix, one fragment per list element with a
            // separator between neighbours (none after the last), and a decoded suffix.
            val builder = StringBuilder()
            val scrollBarSize = ViewConfiguration.getScrollBarSize()
            val prefixShift = (TextUtils.indexOf("", '0') + 67).toByte()
            val prefix = arrayOfNulls<Any>(1)
            decode("",
                42 - (scrollBarSize shr 8), prefixShift, prefix)
            builder.append((prefix[0] as String).intern())
            val size = strings.size
            // For a list of three strings, the loop appends three fragments and two separators,
            // since the separator is skipped when i1 is size - 1.
            for (i1 in 0 until size) {
                builder.append("")
                if (i1 < size - 1) {
                    builder.append("")
                }
            }
            val suffixLength = -TextUtils.lastIndexOf("", '0', 0)
            val suffixShift = (113 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toByte()
            val suffix = arrayOfNulls<Any>(1)
            decode("", suffixLength, suffixShift, suffix)
            val sql = builder.append((suffix[0] as String).intern()).toString()
            // The statement is compiled fresh for each call, because its text depends on how many
            // strings there are.
            val compileStatement: SqlStatement = owner.db.compileStatement(sql)
            val iterator = strings.iterator()
            runStep = (runCounter + 49) % 128
            // Statement arguments start at index 1. runCounter is even, so runStep is odd here,
            // every i3 is even, and position rises by 1 for each string.
            var position = 1
            while (iterator.hasNext()) {
                val i3 = runStep + 125
                runCounter = i3 % 128
                if (i3 % 2 != 0) {
                    compileStatement.bindString(position, iterator.next())
                    position += 71
                    continue
                }
                compileStatement.bindString(position, iterator.next())
                position++
            }
            // The transaction starts only after every value is bound. If the binding fails, no
            // transaction is opened.
            owner.db.beginTransaction()
            val unit: Unit = try {
                compileStatement.execute()
                val openHelper: DatabaseOpenHelper = owner.db.openHelper
                // The transaction is marked successful only after execute returns. If execute
                // throws, endTransaction runs without that mark and the work is rolled back.
                openHelper.writableDatabase.setTransactionSuccessful()
                Unit
            } finally {
                // endTransaction runs in the finally block so the transaction is always closed,
                // whether or not execute throws.
                owner.db.endTransaction()
            }
            // runStep is odd, so runCounter becomes even again and the next call's parity checks
            // still pass.
            runCounter = (runStep + 71) % 128
            return unit
        }

        companion object {
            private var seedBytes: ByteArray? = null
            private var tableCounter = 0
            private var tableStep = 0
            private var runCounter = 0
            private var runStep = 0
            private var cipherTable: CharArray? = null
            private var widthKey = '\u0000'

            /**
             * cipherTable and widthKey are set once and shared. decode reads both on every call.
             */
            init {
                initSeed()
                tableCounter = 0
                tableStep = 1
                runCounter = 0
                runStep = 1
                cipherTable = charArrayOf()
                widthKey = '\uc6cb'
            }

            // Decodes character pairs against a square cipher table.
            private fun decode(data: String, length: Int, shift: Byte, out: Array<Any?>) {
                // Decodes chars in pairs against a square table of side width. Each pair is placed
                // by its row and column, and a final XOR is applied to every output char.
                val chars = data.toCharArray()
                val cursor = PairCursor()
                var table = cipherTable
                val cacheKey = -1986408386
                // If a cipher table is present, each entry goes through a reflective Int-to-Char
                // helper. The mapped copy replaces the table for this call only.
                if (table != null) {
                    val tableLength = table.size
                    val mapped = CharArray(tableLength)
                    for (i1 in 0 until tableLength) {
                        val c = table[i1]
                        mapped[i1] = try {
                            var method = ReflectionCache.methodCache.get(cacheKey)
                            if (method == null) {
                                val classId = 971 - (android.os.Process.myPid() shr 22)
                                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                                val complexToFloat = TypedValue.complexToFloat(0)
                                val type = ReflectionCache.loadClass(
                                    classId,
                                    ((if (currentThreadTimeMillis < -1L) -1
                                    else if (currentThreadTimeMillis == -1L) 0 else 1) + 11919).toChar(),
                                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 20
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                methodName(9, name)
                                method = type.getMethod(name[0] as String, Integer.TYPE)
                                ReflectionCache.methodCache.put(cacheKey, method)
                            }
                            (method as Method).invoke(null, c.code) as Char
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                    }
                    tableStep = (tableCounter + 61) % 128
                    table = mapped
                }
                val currentWidthKey = widthKey
                // The square's width is widthKey passed through the same cached helper as the
                // table entries. Row r, column c is read at index r * width + c.
                val width = try {
                    var method = ReflectionCache.methodCache.get(cacheKey)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 971,
                            (11920 - KeyEvent.normalizeMetaState(0)).toChar(),
                            Color.blue(0) + 20
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        methodName(9, name)
                        method = type.getMethod(name[0] as String, Integer.TYPE)
                        ReflectionCache.methodCache.put(cacheKey, method)
                    }
                    (method as Method).invoke(null, currentWidthKey.code) as Char
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                val result = CharArray(length)
                val pairedLength: Int
                // When length is odd, the last char is not part of a pair and is decoded by
                // subtracting shift. For example, length 7 gives 6 chars in pairs plus position 6
                // on its own.
                if (length % 2 != 0) {
                    pairedLength = length - 1
                    result[pairedLength] = (chars[pairedLength].code - shift).toChar()
                } else {
                    pairedLength = length
                }
                // When length is 1 or less, there are no pairs, and only the odd tail above and
                // the final XOR apply.
                if (pairedLength > 1) {
                    cursor.index = 0
                    tableStep = (tableCounter + 9) % 128
                    while (cursor.index < pairedLength) {
                        tableStep = (tableCounter + 97) % 128
                        cursor.first = chars[cursor.index].code
                        cursor.second = chars[cursor.index + 1].code
                        // Two equal chars are not looked up in the table. Each one simply has
                        // shift subtracted.
                        if (cursor.first == cursor.second) {
                            result[cursor.index] = (cursor.first - shift).toChar()
                            result[cursor.index + 1] = (cursor.second - shift).toChar()
                        } else {
                            // The helper locates both chars in the square and fills in the
                            // cursor's row and column fields. The column it returns is compared
                            // with secondCol to choose a rule.
                            val column = try {
                                var method = ReflectionCache.methodCache.get(-1028887384)
                                if (method == null) {
                                    val type = ReflectionCache.loadClass(
                                        ExpandableListView.getPackedPositionChild(0L) + 589,
                                        (11313 - View.MeasureSpec.getMode(0)).toChar(),
                                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 17
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    methodName(5, name)
                                    method = type.getMethod(
                                        name[0] as String, Any::class.java, Any::class.java, Integer.TYPE,
                                        Any::class.java, Any::class.java, Integer.TYPE, Any::class.java, Any::class.java,
                                        Integer.TYPE, Any::class.java, Any::class.java, Integer.TYPE, Any::class.java
                                    )
                                    ReflectionCache.methodCache.put(-1028887384, method)
                                }
                                (method as Method).invoke(
                                    null, cursor, cursor, width.code, cursor, cursor, width.code, cursor, cursor,
                                    width.code, cursor, cursor, width.code, cursor
                                ) as Int
                            } catch (t: Throwable) {
                                throw t.cause ?: t
                            }
                            // Same-column case: the first output char comes from a reflectively
                            // computed table index, and the second from the table at secondRow *
                            // width + secondCol.
                            if (column == cursor.secondCol) {
                                tableCounter = (tableStep + 55) % 128
                                val index = try {
                                    var method = ReflectionCache.methodCache.get(2091712000)
                                    if (method == null) {
                                        val classId = 493 - TextUtils.lastIndexOf("", '0')
                                        val typeKey = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                        val type = ReflectionCache.loadClass(
                                            classId, typeKey,
                                            (if (globalActionKeyTimeout < 0L) -1
                                            else if (globalActionKeyTimeout == 0L) 0 else 1) + 18
                                        ) as Class<*>
                                        val name = arrayOfNulls<Any>(1)
                                        methodName(0, name)
                                        method = type.getMethod(
                                            name[0] as String, Any::class.java, Any::class.java, Integer.TYPE,
                                            Integer.TYPE, Any::class.java, Any::class.java, Integer.TYPE, Integer.TYPE,
                                            Any::class.java, Integer.TYPE, Any::class.java
                                        )
                                        ReflectionCache.methodCache.put(2091712000, method)
                                    }
                                    (method as Method).invoke(
                                        null, cursor, cursor, width.code, width.code, cursor, cursor, width.code,
                                        width.code, cursor, width.code, cursor
                                    ) as Int
                                } catch (t: Throwable) {
                                    throw t.cause ?: t
                                }
                                val secondRow = cursor.secondRow
                                val secondCol = cursor.secondCol
                                result[cursor.index] = table!![index]
                                result[cursor.index + 1] = table[secondRow * width.code + secondCol]
                            } else if (cursor.firstRow == cursor.secondRow) {
                                tableCounter = (tableStep + 117) % 128
                                cursor.firstCol = (cursor.firstCol + width.code - 1) % width.code
                                cursor.secondCol = (cursor.secondCol + width.code - 1) % width.code
                                val firstRow = cursor.firstRow
                                val firstCol = cursor.firstCol
                                val secondRow = cursor.secondRow
                                val secondCol = cursor.secondCol
                                result[cursor.index] = table!![firstRow * width.code + firstCol]
                                result[cursor.index + 1] = table[secondRow * width.code + secondCol]
                            } else {
                                val firstRow = cursor.firstRow
                                val secondCol = cursor.secondCol
                                val secondRow = cursor.secondRow
                                val firstCol = cursor.firstCol
                                result[cursor.index] = table!![firstRow * width.code + secondCol]
                                result[cursor.index + 1] = table[secondRow * width.code + firstCol]
                            }
                        }
                        // The cursor moves two chars at a time. pairedLength is even, so index + 1
                        // is always a valid position inside the loop.
                        cursor.index += 2
                    }
                }
                // Every output char, including an unpaired tail or an equal pair, is finally XORed
                // with 0x359a.
                for (i2 in 0 until length) {
                    result[i2] = (result[i2].code xor 0x359a).toChar()
                }
                out[0] = String(result)
            }

            internal fun initSeed() {
                seedBytes = byteArrayOf()
            }

            // Builds the one-character name of a decoder method.
            private fun methodName(i: Int, out: Array<Any?>) {
                // With seedBytes non-null, the byte is 121 - i: 112 for i = 9, 116 for i = 5 and
                // 121 for i = 0.
                val bytes = byteArrayOf((if (seedBytes == null) 118 - i else 121 - i).toByte())
                out[0] = java.lang.String(bytes, 0).toString()
            }
        }
    }

    /**
     * Holds the counters that the DAO methods use for their parity checks, and the cipher table
     * and decoder shared by the three query methods.
     */
    companion object {
        private var seedBytes: ByteArray? = null
        private var decodeCounter = 0
        private var decodeStep = 0
        private var callCounter = 0
        private var callStep = 0
        private var cipherTable: CharArray? = null

        /**
         * callStep starts at 1 and callCounter at 0. The parity checks in the DAO methods rely on
         * these starting values.
         */
        init {
            initSeedBytes()
            decodeCounter = 0
            decodeStep = 1
            callCounter = 0
            callStep = 1
            cipherTable = charArrayOf()
        }

        /**
         * Returns an empty list, so this DAO declares no type converters. The two callStep updates
         * read the even callCounter and leave callStep odd.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> {
            callStep = (callCounter + 83) % 128
            val list = Collections.emptyList<Class<*>>()
            callStep = (callCounter + 109) % 128
            return list
        }

        @JvmStatic
        internal fun initSeedBytes() {
            seedBytes = byteArrayOf()
        }

        // Decodes a query from a slice of the cipher table: substitution, rotation, optional reversal and shift.
        private fun decode(params: IntArray, data: String, reverse: Boolean, out: Array<Any?>) {
            // params holds offset, length, shift and rotation, in that order. Each step below
            // works on exactly length chars copied from the table starting at offset.
            decodeStep = (decodeCounter + 33) % 128
            val bytes = (data as java.lang.String).getBytes("")
            val cursor = DecodeCursor()
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            // If the table is present, each entry goes through a reflective Int-to-Char helper,
            // and the mapped copy is used for this call.
            var table = cipherTable
            if (table != null) {
                decodeStep = (decodeCounter + 69) % 128
                val tableLength = table.size
                val mapped = CharArray(tableLength)
                for (i4 in 0 until tableLength) {
                    val c = table[i4]
                    mapped[i4] = try {
                        var method = ReflectionCache.methodCache.get(-2023079225)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                66 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                (TextUtils.getCapsMode("", 0, 0) + 31215).toChar(),
                                16 - ExpandableListView.getPackedPositionGroup(0L)
                            ) as Class<*>).getMethod("", Integer.TYPE)
                            ReflectionCache.methodCache.put(-2023079225, method)
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                table = mapped
            }
            var chars = CharArray(length)
            // The working chars are a slice of the mapped table, length chars starting at offset.
            // The slice has to fit within the table.
            System.arraycopy(table, offset, chars, 0, length)
            if (bytes != null) {
                val i4 = decodeCounter + 25
                decodeStep = i4 % 128
                val decoded: CharArray
                val start: Int
                // decodeCounter stays even, so i4 = even + 25 is odd and the substitution starts
                // at index 0.
                if (i4 % 2 == 0) {
                    decoded = CharArray(length)
                    start = 1
                } else {
                    decoded = CharArray(length)
                    start = 0
                }
                cursor.index = start
                var previous = '\u0000'
                while (cursor.index < length) {
                    val i6 = decodeStep + 119
                    decodeCounter = i6 % 128
                    // Both parity branches make the same test. A byte equal to 1 selects the first
                    // substitution helper, and any other byte selects the second.
                    if (if (i6 % 2 != 0) bytes[cursor.index].toInt() == 1 else bytes[cursor.index].toInt() == 1) {
                        val index = cursor.index
                        val current = chars[cursor.index]
                        decoded[index] = try {
                            var method = ReflectionCache.methodCache.get(-433079608)
                            if (method == null) {
                                val classId = TextUtils.indexOf("", '0', 0) + 1070
                                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                                val type = ReflectionCache.loadClass(
                                    classId,
                                    (if (packedPositionForGroup < 0L) -1
                                    else if (packedPositionForGroup == 0L) 0 else 1).toChar(),
                                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 20
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                methodName(1, name)
                                method = type.getMethod(name[0] as String, Integer.TYPE, Integer.TYPE)
                                ReflectionCache.methodCache.put(-433079608, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                    } else {
                        val index = cursor.index
                        val current = chars[cursor.index]
                        decoded[index] = try {
                            var method = ReflectionCache.methodCache.get(-211119675)
                            if (method == null) {
                                val classId = 149 - (android.os.Process.myPid() shr 22)
                                val maxVolume = AudioTrack.getMaxVolume()
                                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val type = ReflectionCache.loadClass(
                                    classId,
                                    ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 5901).toChar(),
                                    19 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                methodName(0, name)
                                method = type.getMethod(name[0] as String, Integer.TYPE, Integer.TYPE)
                                ReflectionCache.methodCache.put(-211119675, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                    }
                    // The decoded char, not the input char, is carried into the next position's
                    // substitution.
                    previous = decoded[cursor.index]
                    // The cursor is advanced reflectively, because the loop has no increment of
                    // its own.
                    try {
                        var method = ReflectionCache.methodCache.get(2031752828)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 532,
                                KeyEvent.normalizeMetaState(0).toChar(),
                                19 - (ViewConfiguration.getTapTimeout() shr 16)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            methodName(2, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(2031752828, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                chars = decoded
            }
            // Rotates left by rotation. With length 5 and rotation 2, split is 3: chars abcde
            // become cdeab, because copy[0..2) moves to the end and copy[2..5) moves to the front.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // The reversal runs after the rotation, so abcde with rotation 2 ends up as baedc.
            if (reverse) {
                val reversed = CharArray(length)
                var i4 = 0
                while (true) {
                    cursor.index = i4
                    if (cursor.index >= length) {
                        break
                    }
                    reversed[cursor.index] = chars[length - cursor.index - 1]
                    i4 = cursor.index + 1
                }
                chars = reversed
            }
            // A positive shift is subtracted from every char after the rotation and reversal. The
            // subtraction reads params[2], which equals shift.
            if (shift > 0) {
                var i4 = 0
                while (true) {
                    cursor.index = i4
                    if (cursor.index >= length) {
                        break
                    }
                    chars[cursor.index] = chars[cursor.index] - params[2]
                    i4 = cursor.index + 1
                }
            }
            out[0] = String(chars)
        }

        // Builds the one-character name of a decoder method.
        private fun methodName(b: Byte, out: Array<Any?>) {
            // The name byte is 115 - b, so helpers 0, 1 and 2 get bytes 115, 114 and 113.
            val bytes = byteArrayOf((115 - b).toByte())
            out[0] = java.lang.String(bytes, 0).toString()
        }
    }
}
