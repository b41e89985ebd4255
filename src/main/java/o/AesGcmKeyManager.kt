package o

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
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
import androidx.room.RoomDatabase
import com.assaabloy.lorvotor.android.data.model.activitylog.ActivityLog
import com.selbevia.origo.api.ble.OrigoOpeningType
import java.lang.reflect.Method
import java.util.Collections
import kotlin.coroutines.Continuation

/**
 * Implements Detector1 over a single RoomDatabase. The constructor builds one bind adapter and two
 * statement holders from that database and keeps them for the manager's whole life, so every call
 * works with the same three objects. The companion accessors hand these objects, and the database
 * itself, to outside callers.
 */
class AesGcmKeyManager(database: RoomDatabase) : Detector1 {

    /**
     * The database that every task and the query tracker receive. The companion's
     * registerServiceInfoCallback(manager) also returns it, so outside code reaches this instance
     * rather than a copy.
     */
    private val setIconSize: RoomDatabase = database
    /**
     * Adapter that binds an entry's fields to positions 1 to 9 of its statement. The companion's
     * Ed25519KeyFormat(manager) accessor exposes it.
     */
    private val setMaxEms: getRightPaddingOffset<getCommandType> = EntryInsertAdapter(database)
    /**
     * Statement holder whose text comes from TranslationStatement's block decoder. The companion's
     * createTranslationAppearAnimator(manager) returns it.
     */
    private val createTranslationAppearAnimator: forOneofMemberField = TranslationStatement(database)
    /**
     * Statement holder whose text comes from ServiceInfoStatement's per-character decoder. The
     * companion's private registerServiceInfoCallback(args) returns it, and the dispatcher reaches
     * that method with selector 4.
     */
    private val registerServiceInfoCallback: forOneofMemberField = ServiceInfoStatement(database)

    /**
     * Stores one entry through a task. AesGcmKeyManagerInsertTask captures this manager and the
     * entry, and the database, the task and the continuation go to
     * resolveColor.createTranslationAppearAnimator. Its Any? result is returned unchanged, so
     * whatever that call returns, a value or a suspension marker, passes straight back to the
     * caller.
     */
    override fun Ed25519KeyFormat(type: getCommandType, continuation: Continuation<in Unit>): Any? {
        val result = resolveColor.createTranslationAppearAnimator(setIconSize,
                AesGcmKeyManagerInsertTask(this, type), continuation)
        // The counter moves only after the task call has returned. With flowState 0 the step is 37
        // and updateHead becomes 37, and with flowState 100 the step 137 wraps to 9.
        val step = flowState + 37
        updateHead = step % 128
        return result
    }

    /**
     * Follows the same task pattern as the entry-taking method, but AesGcmKeyManagerMaxEmsTask
     * carries only this manager. Its work therefore depends on the manager's fields and not on a
     * value the caller supplies.
     */
    override fun setMaxEms(continuation: Continuation<in Unit>): Any? {
        val result = resolveColor.createTranslationAppearAnimator(setIconSize,
                AesGcmKeyManagerMaxEmsTask(this), continuation)
        // Example: flowState 3 gives step 68, so updateHead becomes 68. The task result is already
        // held in result at this point.
        val step = flowState + 65
        updateHead = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }

    /**
     * Returns an observable result for a list of entries. It decodes the query text, wraps it with
     * setBadgeWithTextShapeAppearanceOverlay.setMaxEms using 0 as the second argument, and decodes
     * one table name. The database's scheduleImpl member then builds the flow from that one-name
     * array and an AesGcmKeyManagerQueryTask that holds the query.
     */
    override fun setIconSize(): writeBoolNoTag<List<getCommandType>> {
        // The number of leading characters that decryptPairs keeps from its decoded buffer. It
        // must not exceed the length of the encoded array, or the String constructor inside
        // decryptPairs throws.
        val queryLength = 220 - View.MeasureSpec.makeMeasureSpec(0, 0)
        val encodedQuery = charArrayOf()
        // decryptPairs does not return its String. It writes the String into slot 0 of this
        // one-element array, and every decoder in the file passes results out this way.
        val queryOut = arrayOfNulls<Any>(1)
        decryptPairs(queryLength, encodedQuery, queryOut)
        // intern() returns the canonical instance of the decoded text, so repeated calls hand the
        // wrapper equal String objects from the pool.
        val query = setBadgeWithTextShapeAppearanceOverlay.setMaxEms((queryOut[0] as String).intern(), 0)
        // scheduleImpl is read from the database on each call, so the flow always belongs to the
        // database this manager was built with.
        val tracker = setIconSize.scheduleImpl
        val tableLength = View.resolveSize(0, 0) + 16
        val encodedTable = charArrayOf()
        // The tracker call takes an array of table names. This method passes exactly one name,
        // decoded separately from the query text.
        val tableNames = arrayOfNulls<String>(1)
        val tableOut = arrayOfNulls<Any>(1)
        decryptPairs(tableLength, encodedTable, tableOut)
        tableNames[0] = (tableOut[0] as String).intern()
        @Suppress("UNCHECKED_CAST")
        val flow = tracker.Ed25519KeyFormat(tableNames, AesGcmKeyManagerQueryTask(this, query))
                as writeBoolNoTag<List<getCommandType>>
        val step = flowState + 125
        updateHead = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return flow
    }

    /**
     * Goes through the companion dispatcher rather than starting a task here. Since -305292259 +
     * 305292261 = 2, the dispatcher runs its setMaxEms(args), which reads args[0] as the manager
     * and args[1] as the continuation. The identity hash in the fourth position has no effect on
     * which target is chosen.
     */
    override fun setIconSize(continuation: Continuation<in Unit>): Any? {
        return AesGcmKeyManager.setIconSize(arrayOf<Any?>(this, continuation), -305292259, 305292261,
                System.identityHashCode(this))
    }

    /**
     * Binds one entry to the statement of the inherited getRightPaddingOffset type. Its companion
     * holds the statement text's tables, salts and decoder counters, and all adapter instances
     * share them.
     */
    private class EntryInsertAdapter(database: RoomDatabase) : getRightPaddingOffset<getCommandType>(database) {

        /**
         * The binding entry point. It moves the class counters and saves the step's parity before
         * it delegates to registerServiceInfoCallback, so the counter change stays in place even
         * when binding fails partway.
         */
        override fun createTranslationAppearAnimator(size: computeElementSize, entry: getCommandType) {
            val step = isDecoratedIdentitySupported + 75
            isTerminalPrivacyDisabled = step % 128
            val parity = step % 2
            registerServiceInfoCallback(size, entry)
            if (parity != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Binds positions 1 to 9 in a fixed order. Position 1 is a Long and position 6 a String,
         * both returned by getCommandType's own setIconSize dispatcher with the entry as its only
         * argument. The enum-valued fields go through the companion converters, so an enum
         * constant those converters do not cover raises IllegalArgumentException and leaves the
         * later positions unbound.
         */
        private fun registerServiceInfoCallback(size: computeElementSize, entry: getCommandType) {
            size.Ed25519KeyFormat(1, getCommandType.setIconSize(arrayOf<Any?>(entry), -119322202, 119322203,
                    System.identityHashCode(entry)) as Long)
            // Positions 2 and 3 receive the names produced by categoryName and alertTypeName. Both
            // converters take non-null parameters, so the entry's category and alert type must be
            // present.
            size.Ed25519KeyFormat(2, AesGcmKeyManager.categoryName(entry.setIconSize()))
            size.Ed25519KeyFormat(3, AesGcmKeyManager.alertTypeName(entry.createTranslationAppearAnimator()))
            // Since 633800363 + -633800360 = 3, the dispatcher runs its setIconSize(args), and
            // position 4 gets the string that the description converter returns.
            size.Ed25519KeyFormat(4, AesGcmKeyManager.setIconSize(arrayOf<Any?>(entry.registerServiceInfoCallback()),
                    633800363, -633800360, System.currentTimeMillis().toInt()) as String)
            // A nullable field is tested before binding. A null value goes to the statement's
            // one-argument registerServiceInfoCallback instead of the two-argument bind, and
            // positions 7, 8 and 9 repeat this pattern.
            if (entry.isTerminalPrivacyDisabled() == null) {
                val step = isTerminalPrivacyDisabled + 97
                isDecoratedIdentitySupported = step % 128
                if (step % 2 == 0) {
                    size.registerServiceInfoCallback(3)
                } else {
                    size.registerServiceInfoCallback(5)
                }
            } else {
                size.Ed25519KeyFormat(5, entry.isTerminalPrivacyDisabled())
            }
            size.Ed25519KeyFormat(6, getCommandType.setIconSize(arrayOf<Any?>(entry), 104789910, -104789910,
                    System.identityHashCode(entry)) as String)
            // Position 7 follows the same rule: a null value goes to the one-argument call, and a
            // present value is bound as it is.
            if (entry.setViewTopMarginAndGravity() == null) {
                size.registerServiceInfoCallback(7)
            } else {
                size.Ed25519KeyFormat(7, entry.setViewTopMarginAndGravity())
            }
            // Position 8 receives a name only when the entry has an opening type. A present value
            // goes through openingTypeName, which throws for any type that its mapping does not
            // cover.
            if (entry.ConfigurationSynchronizationUtils() == null) {
                val step = isTerminalPrivacyDisabled + 27
                isDecoratedIdentitySupported = step % 128
                if (step % 2 == 0) {
                    size.registerServiceInfoCallback(110)
                } else {
                    size.registerServiceInfoCallback(8)
                }
            } else {
                size.Ed25519KeyFormat(8, AesGcmKeyManager.openingTypeName(entry.ConfigurationSynchronizationUtils()))
            }
            // Position 9 is the last binding. The early return on null means the two-argument bind
            // is never reached with a null value.
            if (entry.setMaxEms() == null) {
                size.registerServiceInfoCallback(9)
                return
            }
            size.Ed25519KeyFormat(9, entry.setMaxEms())
        }

        /**
         * Supplies the adapter's statement text. It computes five key arguments from platform
         * calls, lets decodeString rebuild the text into out[0], and returns the interned result.
         * The text is decoded again on each call, and no field caches it.
         */
        override fun Ed25519KeyFormat(): String {
            val step = isDecoratedIdentitySupported + 101
            isTerminalPrivacyDisabled = step % 128
            val outputKey = TextUtils.indexOf("", '0') + 781372925
            val lengthKey = (android.os.Process.myPid() shr 22) - 1279195410
            // shift and mask enter every later character of decodeString: each table value is
            // added to shift, cut to the table's width, and xored with mask before it is added to
            // the previous character.
            val shift = (-119 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toShort()
            val maxVolume = AudioTrack.getMaxVolume()
            // The three-way sign test gives 1, 0 or -1, and subtracting 1 turns it into 0, -1 or
            // -2 before the Byte conversion.
            val mask = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toByte()
            val offset = TextUtils.lastIndexOf("", '0', 0, 0) + 1260779808
            val out = arrayOfNulls<Any>(1)
            decodeString(outputKey, lengthKey, shift, mask, offset, out)
            val query = (out[0] as String).intern()
            val endStep = isTerminalPrivacyDisabled + 57
            isDecoratedIdentitySupported = endStep % 128
            if (endStep % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return query
        }

        companion object {
            /**
             * Short table for decodeString's short branch. It starts as null, so that branch is
             * taken only after something assigns the table.
             */
            private var scheduleImpl: ShortArray? = null
            /**
             * Byte source for decodeMethodName. After the first byte, each output byte is the
             * previous value minus the next entry of this array.
             */
            private val methodNameBytes = byteArrayOf()
            private val methodNameSeed = 152
            /**
             * This class's own pair of step counters. decodeString updates them modulo 128, and
             * the parity of a step picks between alternative branches.
             */
            private var cipherStateA = 0
            private var cipherStateB = 1
            /**
             * Counters moved by the bind method and the text getter. They are separate from the
             * outer companion's flowState and updateHead.
             */
            private var isTerminalPrivacyDisabled = 0
            private var isDecoratedIdentitySupported = 1
            /**
             * Salt that goes with offset to the reflective position step. After an xor with the
             * fixed long constant, it also shifts the table positions used for the length and the
             * start index.
             */
            private var registerServiceInfoCallback = 376729237
            /**
             * Salt that goes with outputKey to the reflective step that produces the first
             * character.
             */
            private var setViewTopMarginAndGravity = 1942182457
            /**
             * Byte table used when the reflective length step returns -1. decodeString maps local
             * copies of it through a reflective step and through an xor, but the field itself is
             * never reassigned.
             */
            private var ConfigurationSynchronizationUtils: ByteArray? = byteArrayOf()
            /**
             * Salt for the reflective length step. After the xor with the long constant, it is
             * also added to a length read from the byte table.
             */
            private var setMaxEms = -292515209

            // Decodes the statement text; the single steps are resolved reflectively.
            private fun decodeString(outputKey: Int, lengthKey: Int, shift: Short, mask: Byte, offset: Int,
                                     out: Array<Any?>) {
                // state carries the decoder's working values from step to step: setMaxEms is the
                // table read position, Ed25519KeyFormat the newest character,
                // createTranslationAppearAnimator the previous character, and setIconSize the
                // count of characters produced.
                val state = writeVarint64ThreeBytes()
                val builder = StringBuilder()
                val lengthSalt = setMaxEms
                // The length comes from a static method found by reflection. Its Method object is
                // looked up in ExhaustedPrivateKeyException.Swipe1 under 816294651. If it is
                // absent, it is resolved from an owner class and a decoded name and then stored
                // there, so later calls skip getMethod.
                var length = try {
                    var method = ExhaustedPrivateKeyException.Swipe1.get(816294651)
                    if (method == null) {
                        // The owner class comes from ExhaustedPrivateKeyException.Ed25519KeyFormat
                        // with three values built from platform calls. The cast to Class means any
                        // other result fails right here with ClassCastException.
                        val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(KeyEvent.keyCodeFromString(""),
                                21 - TextUtils.getOffsetAfter("", 0),
                                (android.os.Process.myPid() shr 22).toChar()) as Class<*>
                        val seed: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        // decodeMethodName writes the name into name[0]. With seed 0 the count
                        // argument is 0, so the name's buffer is 1 - 0 * 3 = 1 byte long.
                        decodeMethodName(seed.toInt(), seed.toShort(), (seed + 1).toByte().toShort(), name)
                        // getMethod finds only public methods whose name and exact parameter list
                        // match, here two primitive ints. A wrong name or signature raises
                        // NoSuchMethodException, which the catch below rethrows.
                        method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType)
                        ExhaustedPrivateKeyException.Swipe1.put(816294651, method)
                    }
                    (method as Method).invoke(null, lengthKey, lengthSalt) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps an exception thrown by the target in
                    // InvocationTargetException. Rethrowing the cause lets callers see the
                    // original exception, and a failure with no cause, such as a missing method,
                    // is rethrown as it is.
                    throw e.cause ?: e
                }
                val fromTable: Int
                // A result of -1 means the length is not given directly and must be read from a
                // table. fromTable records this, and later it adds one to the start position.
                if (length == -1) {
                    fromTable = 1
                } else {
                    val step = cipherStateA + 1
                    cipherStateB = step % 128
                    fromTable = 0
                }
                if (fromTable != 0) {
                    // The byte table is first mapped byte by byte through the reflective step
                    // cached under -1578230901. The result goes into a new local array, so the
                    // companion table keeps its values.
                    var table = ConfigurationSynchronizationUtils
                    if (table != null) {
                        val decoded = ByteArray(table.size)
                        for (index in table.indices) {
                            val value = table[index]
                            val decodedValue = try {
                                var method = ExhaustedPrivateKeyException.Swipe1.get(-1578230901)
                                if (method == null) {
                                    val first = ViewConfiguration.getKeyRepeatTimeout() shr 16
                                    val second = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 21
                                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                    val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(first, second,
                                            ((if (zoomControlsTimeout < 0L) -1
                                            else if (zoomControlsTimeout == 0L) 0 else 1) - 1).toChar()) as Class<*>
                                    val seed: Byte = 0
                                    val name = arrayOfNulls<Any>(1)
                                    decodeMethodName(seed.toInt(), seed.toShort(), seed.toShort(), name)
                                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                    ExhaustedPrivateKeyException.Swipe1.put(-1578230901, method)
                                }
                                (method as Method).invoke(null, value.toInt()) as Byte
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            decoded[index] = decodedValue
                        }
                        table = decoded
                    }
                    // The table-based length is read at a position given by the same reflective
                    // step as the length, this time with offset and registerServiceInfoCallback as
                    // inputs. The byte is xored with the long constant, cut to a byte, added to
                    // the transformed salt and cut to a byte again, so the length lies between
                    // -128 and 127.
                    if (table != null) {
                        val step = cipherStateA + 25
                        cipherStateB = step % 128
                        val source = ConfigurationSynchronizationUtils
                        val offsetSalt = registerServiceInfoCallback
                        val position = try {
                            var method = ExhaustedPrivateKeyException.Swipe1.get(816294651)
                            if (method == null) {
                                val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                        -1 - TextUtils.indexOf("", '0', 0),
                                        TextUtils.lastIndexOf("", '0', 0) + 22,
                                        (android.os.Process.myPid() shr 22).toChar()) as Class<*>
                                val seed: Byte = 0
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(seed.toInt(), seed.toShort(), (seed + 1).toByte().toShort(), name)
                                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType)
                                ExhaustedPrivateKeyException.Swipe1.put(816294651, method)
                            }
                            (method as Method).invoke(null, offset, offsetSalt) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        length = ((source!![position].toLong() xor 0xa1997c2a2ae6874L).toInt().toByte()
                                + (setMaxEms.toLong() xor 0xa1997c2a2ae6874L).toInt()).toByte().toInt()
                    } else {
                        // When the byte copy is null, the short table is used instead. The final
                        // Short cut keeps this length between -32768 and 32767.
                        length = ((scheduleImpl!![offset + (registerServiceInfoCallback.toLong()
                                xor 0xa1997c2a2ae6874L).toInt()].toLong() xor 0xa1997c2a2ae6874L).toInt().toShort()
                                + (setMaxEms.toLong() xor 0xa1997c2a2ae6874L).toInt()).toShort().toInt()
                    }
                }
                // A length of zero or less skips all character work, and out[0] receives the
                // untouched builder as its string.
                if (length > 0) {
                    val step = cipherStateB + 83
                    cipherStateA = step % 128
                    val start: Int
                    val carry: Int
                    // Both branches set carry equal to fromTable, so the start position is one
                    // further along exactly when the length was read from a table.
                    if (step % 2 != 0) {
                        start = ((offset + length) shl 3) -
                                (registerServiceInfoCallback.toLong() xor 0xa1997c2a2ae6874L).toInt()
                        carry = if ((fromTable xor 1) != 0) 0 else 1
                    } else {
                        start = offset + length - 2 +
                                (registerServiceInfoCallback.toLong() xor 0xa1997c2a2ae6874L).toInt()
                        carry = if (fromTable == 0) 0 else 1
                    }
                    state.setMaxEms = start + carry
                    val outputSalt = setViewTopMarginAndGravity
                    // The first character comes from a four-argument reflective step cached under
                    // -726258999. That step receives state, outputKey, outputSalt and the builder.
                    // Its result is cast back to StringBuilder, and the character the step left in
                    // state.Ed25519KeyFormat is appended.
                    val target = try {
                        var method = ExhaustedPrivateKeyException.Swipe1.get(-726258999)
                        if (method == null) {
                            val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    21 - (ViewConfiguration.getTouchSlop() shr 8),
                                    11 - TextUtils.getOffsetAfter("", 0),
                                    ((ViewConfiguration.getTapTimeout() shr 16) + 5397).toChar()) as Class<*>
                            val seed: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(seed.toInt(), seed.toShort(), (seed + 3).toByte().toShort(), name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType, Any::class.java)
                            ExhaustedPrivateKeyException.Swipe1.put(-726258999, method)
                        }
                        (method as Method).invoke(null, state, outputKey, outputSalt, builder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    (target as StringBuilder).append(state.Ed25519KeyFormat)
                    state.createTranslationAppearAnimator = state.Ed25519KeyFormat
                    // A second local copy of the byte table, this time xored with the long
                    // constant. Only its nullness is used afterwards, to choose between the byte
                    // and short branches of the loop, while the loop reads the companion array
                    // directly.
                    var table = ConfigurationSynchronizationUtils
                    if (table != null) {
                        val decoded = ByteArray(table.size)
                        for (index in table.indices) {
                            decoded[index] = (table[index].toLong() xor 0xa1997c2a2ae6874L).toInt().toByte()
                        }
                        table = decoded
                    }
                    val fromBytes = if (table != null) 1 else 0
                    // Counting starts at 1 because the first character is already in the builder.
                    // With length 4, the loop adds three more characters.
                    state.setIconSize = 1
                    while (state.setIconSize < length) {
                        val loopStep = cipherStateB + 107
                        var round = loopStep % 128
                        cipherStateA = round
                        // Byte branch. Where a read uses setMaxEms--, the table is consumed
                        // backwards from the start position, one entry per character, so the start
                        // position must lie at least length - 1 entries into the table.
                        if (fromBytes != 0) {
                            round += 27
                            cipherStateB = round % 128
                            val next: Int
                            if (round % 2 == 0) {
                                val source = ConfigurationSynchronizationUtils
                                val position = state.setMaxEms
                                state.setMaxEms = position shl 1
                                val value = (source!![position].toLong() % 727779677005834356L).toInt().toByte()
                                next = state.createTranslationAppearAnimator.code %
                                        ((value * shift).toByte().toInt() xor mask.toInt())
                            } else {
                                val value = (ConfigurationSynchronizationUtils!![state.setMaxEms--].toLong()
                                        xor 0xa1997c2a2ae6874L).toInt().toByte()
                                next = state.createTranslationAppearAnimator.code +
                                        ((value + shift).toByte().toInt() xor mask.toInt())
                            }
                            state.Ed25519KeyFormat = next.toChar()
                        } else {
                            // Short branch: the table value is added to shift, cut to a Short,
                            // xored with mask, and then added to the previous character's code.
                            val value = (scheduleImpl!![state.setMaxEms--].toLong() xor 0xa1997c2a2ae6874L)
                                    .toInt().toShort()
                            state.Ed25519KeyFormat = (state.createTranslationAppearAnimator.code +
                                    ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                        }
                        // Each new character becomes the previous one for the next step. A change
                        // in one character therefore carries into every character after it.
                        builder.append(state.Ed25519KeyFormat)
                        state.createTranslationAppearAnimator = state.Ed25519KeyFormat
                        state.setIconSize++
                    }
                }
                out[0] = builder.toString()
            }

            // Builds the name of a reflectively called step from the embedded bytes.
            private fun decodeMethodName(position: Int, count: Short, base: Short, out: Array<Any?>) {
                // index selects the first source byte to read, and with position 0 it is 4.
                var index = 4 - position * 4
                // The size is 1 - count * 3, so count 0 gives one byte and count -1 gives four.
                // Any count above 0 makes the size negative, and ByteArray then throws
                // NegativeArraySizeException.
                val size = 1 - count * 3
                val source: ByteArray? = methodNameBytes
                // The first byte is base + 113. Each later byte is the previous value minus the
                // next source byte, cut to a byte when it is stored.
                var value = base + 113
                val result = ByteArray(size)
                var filled = 0
                if (source == null) {
                    value += -size
                    index++
                }
                while (true) {
                    result[filled] = value.toByte()
                    if (++filled == size) {
                        // java.lang.String(bytes, 0) is the constructor that takes a high byte.
                        // Each byte becomes one char whose upper eight bits are 0 and whose lower
                        // eight bits are the byte, so a stored -1 becomes the char 0x00FF.
                        out[0] = java.lang.String(result, 0).toString()
                        return
                    }
                    value += -source!![index]
                    index++
                }
            }
        }
    }

    /**
     * Statement holder whose text comes from a block decoder. That decoder works on an int array
     * and on round keys held in this class's companion.
     */
    private class TranslationStatement(database: RoomDatabase) : forOneofMemberField(database) {

        /**
         * Decodes the text with length 28 minus ExpandableListView.getPackedPositionType(0L) and
         * returns it interned. decodeString keeps only that many leading characters of its buffer.
         */
        override fun Ed25519KeyFormat(): String {
            val step = Ed25519KeyFormat + 83
            isDecoratedIdentitySupported = step % 128
            val length = 28 - ExpandableListView.getPackedPositionType(0L)
            val encoded = intArrayOf()
            val out = arrayOfNulls<Any>(1)
            decodeString(length, encoded, out)
            val query = (out[0] as String).intern()
            val endStep = isDecoratedIdentitySupported + 79
            Ed25519KeyFormat = endStep % 128
            if (endStep % 2 != 0) {
                throw NullPointerException()
            }
            return query
        }

        companion object {
            private val methodNameBytes = byteArrayOf()
            private val methodNameSeed = 136
            private var cipherStateA = 0
            private var cipherStateB = 1
            /**
             * Counters moved by the text getter, separate from the decoder's cipherStateA and
             * cipherStateB.
             */
            private var Ed25519KeyFormat = 0
            private var isDecoratedIdentitySupported = 1
            /**
             * Round-key source. decodeString reads round keys up to index 17, so after its
             * transformation it must hold at least 18 ints, or ArrayIndexOutOfBoundsException
             * follows.
             */
            private var registerServiceInfoCallback: IntArray? = intArrayOf()

            // Block-decodes the statement text with the round keys; the single steps are resolved reflectively.
            private fun decodeString(length: Int, data: IntArray, out: Array<Any?>) {
                // layers holds the block state: setMaxEms and Ed25519KeyFormat are the left and
                // right 32-bit halves, and createTranslationAppearAnimator is the index into data.
                val layers = getNbLayers()
                val block = CharArray(4)
                // Each int of data carries two chars, its high and low 16 bits, so the buffer is
                // twice the data length. Six ints give twelve chars.
                val result = CharArray(data.size * 2)
                // First pass over the key source. Each key goes through the reflective step cached
                // under -1578171319, but this transformed array only supplies the size, and the
                // second pass below builds the round keys themselves.
                var keys = registerServiceInfoCallback
                if (keys != null) {
                    val step = cipherStateB + 33
                    cipherStateA = step % 128
                    val decoded = IntArray(keys.size)
                    for (index in keys.indices) {
                        val loopStep = cipherStateA + 11
                        cipherStateB = loopStep % 128
                        val value = keys[index]
                        val decodedValue = try {
                            var method = ExhaustedPrivateKeyException.Swipe1.get(-1578171319)
                            if (method == null) {
                                val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                        TextUtils.lastIndexOf("", '0', 0, 0) + 1,
                                        ExpandableListView.getPackedPositionGroup(0L) + 21,
                                        Gravity.getAbsoluteGravity(0, 0).toChar()) as Class<*>
                                val seed: Byte = 0
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(seed.toShort(), seed.toShort(), seed.toInt(), name)
                                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                ExhaustedPrivateKeyException.Swipe1.put(-1578171319, method)
                            }
                            (method as Method).invoke(null, value) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = decodedValue
                    }
                    keys = decoded
                }
                // size comes from the first transformed copy, which has the same length as the
                // companion array, so the second copy fits roundKeys exactly.
                val size = keys!!.size
                val roundKeys = IntArray(size)
                // Second pass over the same companion array with the same reflective step. Its
                // output is what roundKeys receives.
                var source = registerServiceInfoCallback
                if (source != null) {
                    val count = source.size
                    val decoded = IntArray(count)
                    var index = 0
                    while (index < count) {
                        val step = cipherStateA + 31
                        cipherStateB = step % 128
                        if (step % 2 == 0) {
                            val value = source[index]
                            val decodedValue = try {
                                var method = ExhaustedPrivateKeyException.Swipe1.get(-1578171319)
                                if (method == null) {
                                    val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                            ViewConfiguration.getLongPressTimeout() shr 16,
                                            21 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                            (ViewConfiguration.getTapTimeout() shr 16).toChar()) as Class<*>
                                    val seed: Byte = 0
                                    val name = arrayOfNulls<Any>(1)
                                    decodeMethodName(seed.toShort(), seed.toShort(), seed.toInt(), name)
                                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                    ExhaustedPrivateKeyException.Swipe1.put(-1578171319, method)
                                }
                                (method as Method).invoke(null, value) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            decoded[index] = decodedValue
                        } else {
                            val value = source[index]
                            val decodedValue = try {
                                var method = ExhaustedPrivateKeyException.Swipe1.get(-1578171319)
                                if (method == null) {
                                    val edgeSlop = ViewConfiguration.getEdgeSlop() shr 16
                                    val maxVolume = AudioTrack.getMaxVolume()
                                    val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(edgeSlop,
                                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 20,
                                            TextUtils.getOffsetAfter("", 0).toChar()) as Class<*>
                                    val seed: Byte = 0
                                    val name = arrayOfNulls<Any>(1)
                                    decodeMethodName(seed.toShort(), seed.toShort(), seed.toInt(), name)
                                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                    ExhaustedPrivateKeyException.Swipe1.put(-1578171319, method)
                                }
                                (method as Method).invoke(null, value) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            decoded[index] = decodedValue
                            index++
                        }
                    }
                    source = decoded
                }
                // arraycopy moves exactly size entries, so roundKeys matches the second-pass
                // result entry for entry.
                System.arraycopy(source, 0, roundKeys, 0, size)
                layers.createTranslationAppearAnimator = 0
                // Each block reads data[i] and data[i + 1], so the index must stay at least one
                // below data.size. Only the reflective step at the end of the block moves the
                // index.
                while (layers.createTranslationAppearAnimator < data.size) {
                    block[0] = (data[layers.createTranslationAppearAnimator] shr 16).toChar()
                    block[1] = data[layers.createTranslationAppearAnimator].toChar()
                    block[2] = (data[layers.createTranslationAppearAnimator + 1] shr 16).toChar()
                    block[3] = data[layers.createTranslationAppearAnimator + 1].toChar()
                    // The four chars are packed back into two 32-bit halves, high char first. The
                    // chars 0x0001 and 0x0002 give (1 shl 16) + 2 = 65538.
                    layers.setMaxEms = (block[0].code shl 16) + block[1].code
                    layers.Ed25519KeyFormat = (block[2].code shl 16) + block[3].code
                    // getNbLayers.setIconSize receives the round keys both before and after the
                    // rounds of each block.
                    getNbLayers.setIconSize(roundKeys)
                    // Sixteen rounds. Each round xors the left half with roundKeys[round] and
                    // passes it through getNbLayers.registerServiceInfoCallback and then the
                    // reflective step cached under -1574711466, which also receives layers. The
                    // right half then moves to the left, and the step's result becomes the new
                    // right half.
                    for (round in 0 until 16) {
                        layers.setMaxEms = layers.setMaxEms xor roundKeys[round]
                        val mixed = getNbLayers.registerServiceInfoCallback(layers.setMaxEms)
                        val value = try {
                            var method = ExhaustedPrivateKeyException.Swipe1.get(-1574711466)
                            if (method == null) {
                                val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(View.resolveSize(0, 0),
                                        ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 21,
                                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()) as Class<*>
                                val seed: Byte = 0
                                val count = (seed + 3).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(seed.toShort(), count.toShort(), (count - 3).toByte().toInt(), name)
                                method = owner.getMethod(name[0] as String, Any::class.java,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                                ExhaustedPrivateKeyException.Swipe1.put(-1574711466, method)
                            }
                            (method as Method).invoke(null, layers, mixed, layers, layers) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        layers.setMaxEms = layers.Ed25519KeyFormat
                        layers.Ed25519KeyFormat = value
                    }
                    // After the rounds the two halves swap back, and the right and left halves are
                    // xored with roundKeys[16] and roundKeys[17] in that order.
                    val swap = layers.setMaxEms
                    layers.setMaxEms = layers.Ed25519KeyFormat
                    layers.Ed25519KeyFormat = swap
                    layers.Ed25519KeyFormat = layers.Ed25519KeyFormat xor roundKeys[16]
                    layers.setMaxEms = layers.setMaxEms xor roundKeys[17]
                    // ushr keeps the split independent of the sign bit. A half of -1 gives the
                    // chars 0xFFFF and 0xFFFF.
                    block[0] = (layers.setMaxEms ushr 16).toChar()
                    block[1] = layers.setMaxEms.toChar()
                    block[2] = (layers.Ed25519KeyFormat ushr 16).toChar()
                    block[3] = layers.Ed25519KeyFormat.toChar()
                    getNbLayers.setIconSize(roundKeys)
                    // Output goes to positions 2i to 2i + 3, which matches two chars for each
                    // input int.
                    result[layers.createTranslationAppearAnimator * 2] = block[0]
                    result[layers.createTranslationAppearAnimator * 2 + 1] = block[1]
                    result[layers.createTranslationAppearAnimator * 2 + 2] = block[2]
                    result[layers.createTranslationAppearAnimator * 2 + 3] = block[3]
                    // The reflective step cached under 82453162 receives layers twice and is the
                    // only code that moves the block index, so the loop ends only when that step
                    // pushes the index to data.size or beyond.
                    try {
                        var method = ExhaustedPrivateKeyException.Swipe1.get(82453162)
                        if (method == null) {
                            val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    (ViewConfiguration.getTapTimeout() shr 16) + 21,
                                    Color.rgb(0, 0, 0) + 16777227,
                                    (TextUtils.getOffsetBefore("", 0) + 5397).toChar()) as Class<*>
                            val seed: Byte = 0
                            val count = (seed + 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(seed.toShort(), count.toShort(), (count - 2).toByte().toInt(), name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ExhaustedPrivateKeyException.Swipe1.put(82453162, method)
                        }
                        (method as Method).invoke(null, layers, layers)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Only the first length chars become the String, and length must not exceed twice
                // data.size.
                out[0] = String(result, 0, length)
            }

            // Builds the name of a reflectively called step from the embedded bytes.
            private fun decodeMethodName(position: Short, base: Short, count: Int, out: Array<Any?>) {
                // The first byte is base + 115. Later bytes subtract successive source bytes,
                // starting at position * 2 + 4.
                var value = base + 115
                val scaled = count * 3
                var index = position * 2 + 4
                val source: ByteArray? = methodNameBytes
                // The buffer holds 1 - count * 3 bytes, and the loop ends once filled equals
                // -count * 3, the last index. With count 0, one byte is written and the source is
                // never read.
                val result = ByteArray(1 - scaled)
                val last = 0 - scaled
                var filled = 0
                if (source == null) {
                    val previous = index
                    index++
                    value = last + -previous
                }
                while (true) {
                    result[filled] = value.toByte()
                    if (filled == last) {
                        out[0] = java.lang.String(result, 0).toString()
                        return
                    }
                    val delta = source!![index]
                    filled++
                    index++
                    value += -delta
                }
            }
        }
    }

    /**
     * Second statement holder. Its text comes from the same kind of per-character decoder as the
     * adapter's text, but with this class's own tables, salts and key arguments.
     */
    private class ServiceInfoStatement(database: RoomDatabase) : forOneofMemberField(database) {

        /**
         * Computes five key arguments from platform calls, decodes the text with them and returns
         * it interned. Like the adapter's getter, it decodes again on every call.
         */
        override fun Ed25519KeyFormat(): String {
            val step = isDecoratedIdentitySupported + 87
            isTerminalPrivacyDisabled = step % 128
            val outputKey = -1903806118 - TextUtils.indexOf("", '0', 0)
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val lengthKey = -1497540612 -
                    (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
            val shift = (4 - (ViewConfiguration.getPressedStateDuration() shr 16)).toShort()
            val mask = ((ViewConfiguration.getPressedStateDuration() shr 16) + 74).toByte()
            val offset = (ViewConfiguration.getTapTimeout() shr 16) - 467425645
            val out = arrayOfNulls<Any>(1)
            decodeString(outputKey, lengthKey, shift, mask, offset, out)
            val query = (out[0] as String).intern()
            val endStep = isDecoratedIdentitySupported + 23
            isTerminalPrivacyDisabled = endStep % 128
            return query
        }

        companion object {
            /**
             * Short table for the short branch. It starts as null.
             */
            private var setViewTopMarginAndGravity: ShortArray? = null
            private val methodNameBytes = byteArrayOf()
            private val methodNameSeed = 14
            private var cipherStateA = 0
            private var cipherStateB = 1
            private var isDecoratedIdentitySupported = 0
            private var isTerminalPrivacyDisabled = 1
            /**
             * Offset salt: it goes with offset to the reflective position step, and after the xor
             * with the long constant it shifts the start position.
             */
            private var setMaxEms = -1183698663
            /**
             * Output salt for the reflective step that produces the first character.
             */
            private var ConfigurationSynchronizationUtils = -740839779
            /**
             * Byte table that decodeString maps through a reflective step and through an xor into
             * local copies, without reassigning this field.
             */
            private var scheduleImpl: ByteArray? = byteArrayOf()
            /**
             * Length salt for the reflective length step, also added after transformation to any
             * length read from a table.
             */
            private var Ed25519KeyFormat = -68370206

            // Decodes the statement text; the single steps are resolved reflectively.
            private fun decodeString(outputKey: Int, lengthKey: Int, shift: Short, mask: Byte, offset: Int,
                                     out: Array<Any?>) {
                // Same state layout as the adapter's decoder: read position, newest character,
                // previous character and a count of characters produced.
                val state = writeVarint64ThreeBytes()
                val builder = StringBuilder()
                val lengthSalt = Ed25519KeyFormat
                var length = try {
                    var method = ExhaustedPrivateKeyException.Swipe1.get(816294651)
                    if (method == null) {
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1,
                                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 21,
                                (AndroidCharacter.getMirror('0').code - 48).toChar()) as Class<*>
                        val seed: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(seed, seed, (seed + 2).toByte().toShort(), name)
                        method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType)
                        ExhaustedPrivateKeyException.Swipe1.put(816294651, method)
                    }
                    (method as Method).invoke(null, lengthKey, lengthSalt) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // A reflective result of -1 means the length must be read from a table. fromTable
                // is added to the start position further down.
                val fromTable: Int = if (length == -1) 1 else 0
                if (fromTable != 0) {
                    // The byte table is mapped byte by byte through the reflective step cached
                    // under -1578230901 into a local copy, and the companion table keeps its
                    // values.
                    var table = scheduleImpl
                    if (table != null) {
                        val decoded = ByteArray(table.size)
                        for (index in table.indices) {
                            val value = table[index]
                            val decodedValue = try {
                                var method = ExhaustedPrivateKeyException.Swipe1.get(-1578230901)
                                if (method == null) {
                                    val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                            TextUtils.getCapsMode("", 0, 0),
                                            21 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                            (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar()) as Class<*>
                                    val seed: Byte = 0
                                    val name = arrayOfNulls<Any>(1)
                                    decodeMethodName(seed, seed, (seed + 3).toByte().toShort(), name)
                                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                    ExhaustedPrivateKeyException.Swipe1.put(-1578230901, method)
                                }
                                (method as Method).invoke(null, value.toInt()) as Byte
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            decoded[index] = decodedValue
                        }
                        val step = cipherStateB + 73
                        cipherStateA = step % 128
                        table = decoded
                    }
                    // Both branches find the read position with the reflective step cached under
                    // 816294651, from offset and setMaxEms. They differ in how they combine the
                    // table byte with the length salt, and either result is cut to a byte at the
                    // assignment below.
                    if (table != null) {
                        val step = cipherStateB + 91
                        cipherStateA = step % 128
                        val combined: Int
                        if (step % 2 != 0) {
                            val source = scheduleImpl
                            val offsetSalt = setMaxEms
                            val position = try {
                                var method = ExhaustedPrivateKeyException.Swipe1.get(816294651)
                                if (method == null) {
                                    val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                            View.MeasureSpec.makeMeasureSpec(0, 0),
                                            21 - (ViewConfiguration.getTouchSlop() shr 8),
                                            Color.alpha(0).toChar()) as Class<*>
                                    val seed: Byte = 0
                                    val name = arrayOfNulls<Any>(1)
                                    decodeMethodName(seed, seed, (seed + 2).toByte().toShort(), name)
                                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                                            Int::class.javaPrimitiveType)
                                    ExhaustedPrivateKeyException.Swipe1.put(816294651, method)
                                }
                                (method as Method).invoke(null, offset, offsetSalt) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            combined = (source!![position].toLong() and 0xa1997c2a2ae6874L).toInt().toByte() -
                                    (Ed25519KeyFormat.toLong() * 727779677005834356L).toInt()
                        } else {
                            val source = scheduleImpl
                            val offsetSalt = setMaxEms
                            val position = try {
                                var method = ExhaustedPrivateKeyException.Swipe1.get(816294651)
                                if (method == null) {
                                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                    val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                            1 - (if (globalActionKeyTimeout < 0L) -1
                                            else if (globalActionKeyTimeout == 0L) 0 else 1),
                                            (if (convertQuartSecToDecDegrees > 0.0) 1
                                            else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 21,
                                            TextUtils.getOffsetAfter("", 0).toChar()) as Class<*>
                                    val seed: Byte = 0
                                    val name = arrayOfNulls<Any>(1)
                                    decodeMethodName(seed, seed, (seed + 2).toByte().toShort(), name)
                                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                                            Int::class.javaPrimitiveType)
                                    ExhaustedPrivateKeyException.Swipe1.put(816294651, method)
                                }
                                (method as Method).invoke(null, offset, offsetSalt) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            combined = (source!![position].toLong() xor 0xa1997c2a2ae6874L).toInt().toByte() +
                                    (Ed25519KeyFormat.toLong() xor 0xa1997c2a2ae6874L).toInt()
                        }
                        // The byte cut keeps a table-derived length between -128 and 127.
                        length = combined.toByte().toInt()
                    } else {
                        // Short-table route when the byte copy is null. The result is cut to a
                        // Short, so it lies between -32768 and 32767.
                        length = ((setViewTopMarginAndGravity!![offset + (setMaxEms.toLong()
                                xor 0xa1997c2a2ae6874L).toInt()].toLong() xor 0xa1997c2a2ae6874L).toInt().toShort()
                                + (Ed25519KeyFormat.toLong() xor 0xa1997c2a2ae6874L).toInt()).toShort().toInt()
                    }
                }
                // The start read position is offset + length - 2, plus the transformed setMaxEms,
                // plus fromTable. For example, offset 10, length 5, a transformed salt of 3 and
                // fromTable 1 give 17.
                if (length > 0) {
                    state.setMaxEms = offset + length - 2 + (setMaxEms.toLong() xor 0xa1997c2a2ae6874L).toInt() +
                            fromTable
                    val outputSalt = ConfigurationSynchronizationUtils
                    // The first character comes from the four-argument reflective step cached
                    // under -726258999, which receives state, outputKey, outputSalt and the
                    // builder. Its result is cast to StringBuilder before the character is
                    // appended.
                    val target = try {
                        var method = ExhaustedPrivateKeyException.Swipe1.get(-726258999)
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 20,
                                    11 - View.resolveSizeAndState(0, 0, 0),
                                    (TextUtils.lastIndexOf("", '0', 0, 0) + 5398).toChar()) as Class<*>
                            val seed: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(seed, seed, seed.toShort(), name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType, Any::class.java)
                            ExhaustedPrivateKeyException.Swipe1.put(-726258999, method)
                        }
                        (method as Method).invoke(null, state, outputKey, outputSalt, builder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    (target as StringBuilder).append(state.Ed25519KeyFormat)
                    state.createTranslationAppearAnimator = state.Ed25519KeyFormat
                    // Only the nullness of this xored copy matters. It picks the byte or short
                    // table for every character of the loop.
                    var table = scheduleImpl
                    if (table != null) {
                        val decoded = ByteArray(table.size)
                        for (index in table.indices) {
                            decoded[index] = (table[index].toLong() xor 0xa1997c2a2ae6874L).toInt().toByte()
                        }
                        table = decoded
                    }
                    val fromBytes: Int
                    if (table != null) {
                        fromBytes = 1
                    } else {
                        val step = cipherStateB + 9
                        cipherStateA = step % 128
                        fromBytes = 0
                    }
                    state.setIconSize = 1
                    // From the second character on, each character is the previous one plus a
                    // transformed table value read at a falling position. With length 3, the loop
                    // runs for counts 1 and 2.
                    while (state.setIconSize < length) {
                        if (fromBytes != 0) {
                            val value = (scheduleImpl!![state.setMaxEms--].toLong() xor 0xa1997c2a2ae6874L)
                                    .toInt().toByte()
                            state.Ed25519KeyFormat = (state.createTranslationAppearAnimator.code +
                                    ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                        } else {
                            val value = (setViewTopMarginAndGravity!![state.setMaxEms--].toLong()
                                    xor 0xa1997c2a2ae6874L).toInt().toShort()
                            state.Ed25519KeyFormat = (state.createTranslationAppearAnimator.code +
                                    ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                        }
                        builder.append(state.Ed25519KeyFormat)
                        state.createTranslationAppearAnimator = state.Ed25519KeyFormat
                        state.setIconSize++
                    }
                }
                out[0] = builder.toString()
            }

            // Builds the name of a reflectively called step from the embedded bytes.
            private fun decodeMethodName(count: Byte, position: Byte, base: Short, out: Array<Any?>) {
                // Reading starts at position * 4 + 4, and the buffer holds count * 4 + 1 bytes.
                // The first byte is 116 - base.
                var index = position * 4 + 4
                val last = count * 4
                val source: ByteArray? = methodNameBytes
                var value = 116 - base
                val result = ByteArray(last + 1)
                run decode@{
                    var delta: Int
                    var next: Int
                    // With a source array, the first byte is written before the loop, and the
                    // method stops at once when last is 0. A one-byte name therefore never reads
                    // the source.
                    if (source == null) {
                        delta = last
                        next = 0
                    } else {
                        val current = 0
                        result[current] = value.toByte()
                        next = current + 1
                        if (current == last) {
                            return@decode
                        }
                        delta = source[index].toInt()
                    }
                    // Each pass subtracts the current delta, stores the byte at the next index and
                    // stops after writing index last. It then reads the next delta only if more
                    // bytes remain.
                    while (true) {
                        value += -delta
                        index++
                        val current = next
                        result[current] = value.toByte()
                        next = current + 1
                        if (current == last) {
                            break
                        }
                        delta = source!![index].toInt()
                    }
                }
                // Same high-byte conversion as the other name builders: each byte becomes one char
                // with 0 as its upper eight bits.
                out[0] = java.lang.String(result, 0).toString()
            }
        }
    }

    /**
     * Shared by all managers. It holds the decoder keys and tables, the two public counters, the
     * enum converters and the dispatch targets.
     */
    companion object {
        /**
         * Byte source for this companion's decodeMethodName.
         */
        private val methodNameBytes = byteArrayOf()
        private val methodNameSeed = 211
        /**
         * Private counter pair that decryptStream and decryptPairs move and whose parity picks
         * their loading branches.
         */
        private var cipherStateA = 0
        private var cipherStateB = 1

        @JvmField
        var flowState = 0

        /**
         * Second public counter, paired with flowState. Many methods read one of the two and write
         * the other.
         */
        @JvmField
        var updateHead = 1
        /**
         * Four 16-bit keys for decryptPairs. scheduleImpl and Ed25519KeyFormat are xored with a
         * long constant and added to the shifted halves, while isTerminalPrivacyDisabled and
         * isDecoratedIdentitySupported go to the reflective round step.
         */
        private var scheduleImpl = '\uded7'
        private var isTerminalPrivacyDisabled = '\ua976'
        private var isDecoratedIdentitySupported = '\u35e2'
        private var Ed25519KeyFormat = '\u8bdb'
        /**
         * Long key that decryptStream passes to its reflective mixing step, together with each
         * widened table value and its position.
         */
        private var ConfigurationSynchronizationUtils = 7723480679032950065L
        /**
         * Char table that decryptStream reads, starting near the caller's offset. Every offset and
         * length in the converters must stay inside it.
         */
        private var setViewTopMarginAndGravity = charArrayOf()

        // Picks the target from the arithmetic of the three keys.
        @JvmStatic
        fun setIconSize(args: Array<Any?>, code: Int, mask: Int, seed: Int): Any? {
            // The expression reduces to code + mask. Bit by bit, the two bracketed terms hold one
            // bit of mask and one bit of the inverted code whatever seed is, so their sum is mask
            // + code.inv() and the multiples of 959 cancel. For example, 633800363 + -633800360 =
            // 3 selects setIconSize(args), and a sum of 0, as in the alert-type calls, falls to
            // the else branch.
            val notMask = mask.inv()
            val notSeed = seed.inv()
            val selector = code * 960 + mask * -1917 + ((notMask or notSeed).inv() or (code or seed).inv()) * 959 +
                    notMask * -959 + ((code or notSeed).inv() or (notMask or seed).inv()) * 959
            // Each target casts args to its own types. Selectors 2 and 4 need a manager (and 2
            // also a continuation), 1 and 0 need a name string, and 3 needs a description, so a
            // mismatched array fails with ClassCastException inside the target.
            return when (selector) {
                1 -> Ed25519KeyFormat(args)
                2 -> setMaxEms(args)
                3 -> setIconSize(args)
                4 -> registerServiceInfoCallback(args)
                else -> createTranslationAppearAnimator(args)
            }
        }

        // Stream-decodes a string from the shared char table; the single steps are resolved reflectively.
        private fun decryptStream(offset: Int, key: Char, length: Int, out: Array<Any?>) {
            // cursor holds the character index in its Ed25519KeyFormat field. Both passes use it,
            // and only the reflective step cached under -1070366670 advances it.
            val cursor = setCalendarViewShown()
            // The first pass fills values with one long per output character. The loop leaves
            // through the return at its top once the index reaches length.
            val values = LongArray(length)
            cursor.Ed25519KeyFormat = 0
            while (true) {
                // Second pass: each long is narrowed to Int and then to Char, so only its low 16
                // bits survive. The value 0x12345 becomes the char 0x2345.
                if (cursor.Ed25519KeyFormat >= length) {
                    val chars = CharArray(length)
                    cursor.Ed25519KeyFormat = 0
                    while (cursor.Ed25519KeyFormat < length) {
                        chars[cursor.Ed25519KeyFormat] = values[cursor.Ed25519KeyFormat].toInt().toChar()
                        try {
                            var method = ExhaustedPrivateKeyException.Swipe1.get(-1070366670)
                            if (method == null) {
                                val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(Color.green(0),
                                        21 - (ViewConfiguration.getEdgeSlop() shr 16),
                                        View.combineMeasuredStates(0, 0).toChar()) as Class<*>
                                val seed: Byte = 0
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(seed.toInt(), seed.toShort(), (seed.toInt() or 6).toByte().toInt(), name)
                                method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                ExhaustedPrivateKeyException.Swipe1.put(-1070366670, method)
                            }
                            (method as Method).invoke(null, cursor, cursor)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val step = cipherStateA + 17
                        cipherStateB = step % 128
                    }
                    // A length of 0 returns here before the table or any reflective step has been
                    // touched.
                    out[0] = String(chars)
                    return
                }
                // The parity of the private counter step picks one of two first-pass branches.
                // They read the char table at different positions and then run the same two
                // reflective steps.
                val step = cipherStateB + 79
                cipherStateA = step % 128
                if (step % 2 != 0) {
                    val index = cursor.Ed25519KeyFormat
                    val encoded = setViewTopMarginAndGravity[offset ushr cursor.Ed25519KeyFormat]
                    // The table char is widened to a long by the step cached under -1645452728.
                    // That long is then mixed with the character position, the shared long key and
                    // the caller's key by the step cached under -2117149264.
                    val expanded = try {
                        var method = ExhaustedPrivateKeyException.Swipe1.get(-1645452728)
                        if (method == null) {
                            val first = 21 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                            val second = 11 - TextUtils.indexOf("", "", 0, 0)
                            val maxVolume = AudioTrack.getMaxVolume()
                            val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(first, second,
                                    (5398 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1))
                                            .toChar()) as Class<*>
                            val seed: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(seed.toInt(), seed.toShort(), (seed + 5).toByte().toInt(), name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ExhaustedPrivateKeyException.Swipe1.put(-1645452728, method)
                        }
                        (method as Method).invoke(null, encoded.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val position = cursor.Ed25519KeyFormat.toLong()
                    val streamKey = ConfigurationSynchronizationUtils
                    val mixed = try {
                        var method = ExhaustedPrivateKeyException.Swipe1.get(-2117149264)
                        if (method == null) {
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1,
                                    21 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                    Color.alpha(0).toChar()) as Class<*>
                            val seed: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(seed.toInt(), seed.toShort(), (seed + 3).toByte().toInt(), name)
                            method = owner.getMethod(name[0] as String, Long::class.javaPrimitiveType,
                                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType)
                            ExhaustedPrivateKeyException.Swipe1.put(-2117149264, method)
                        }
                        (method as Method).invoke(null, expanded, position, streamKey, key.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The mixed value goes to the index saved before the steps ran, so a cursor
                    // change inside a step cannot shift where the value lands.
                    values[index] = mixed
                    try {
                        var method = ExhaustedPrivateKeyException.Swipe1.get(-1070366670)
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1,
                                    22 - (if (globalActionKeyTimeout < 0L) -1
                                    else if (globalActionKeyTimeout == 0L) 0 else 1),
                                    (AndroidCharacter.getMirror('0').code - 48).toChar()) as Class<*>
                            val seed: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(seed.toInt(), seed.toShort(), (seed.toInt() or 6).toByte().toInt(), name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ExhaustedPrivateKeyException.Swipe1.put(-1070366670, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val index = cursor.Ed25519KeyFormat
                    // This branch reads the table at offset + index, so offset 40 with length 5
                    // reads chars 40 to 44, and offset + length must not exceed the table size.
                    val encoded = setViewTopMarginAndGravity[offset + cursor.Ed25519KeyFormat]
                    val expanded = try {
                        var method = ExhaustedPrivateKeyException.Swipe1.get(-1645452728)
                        if (method == null) {
                            val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(Color.red(0) + 21,
                                    MotionEvent.axisFromString("") + 12,
                                    (View.MeasureSpec.getSize(0) + 5397).toChar()) as Class<*>
                            val seed: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(seed.toInt(), seed.toShort(), (seed + 5).toByte().toInt(), name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ExhaustedPrivateKeyException.Swipe1.put(-1645452728, method)
                        }
                        (method as Method).invoke(null, encoded.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val position = cursor.Ed25519KeyFormat.toLong()
                    val streamKey = ConfigurationSynchronizationUtils
                    val mixed = try {
                        var method = ExhaustedPrivateKeyException.Swipe1.get(-2117149264)
                        if (method == null) {
                            val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    View.combineMeasuredStates(0, 0),
                                    21 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                    (-1 - TextUtils.indexOf("", '0')).toChar()) as Class<*>
                            val seed: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(seed.toInt(), seed.toShort(), (seed + 3).toByte().toInt(), name)
                            method = owner.getMethod(name[0] as String, Long::class.javaPrimitiveType,
                                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType)
                            ExhaustedPrivateKeyException.Swipe1.put(-2117149264, method)
                        }
                        (method as Method).invoke(null, expanded, position, streamKey, key.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    values[index] = mixed
                    try {
                        var method = ExhaustedPrivateKeyException.Swipe1.get(-1070366670)
                        if (method == null) {
                            val flingVelocity = ViewConfiguration.getMinimumFlingVelocity() shr 16
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(flingVelocity,
                                    (if (packedPositionForChild < 0L) -1
                                    else if (packedPositionForChild == 0L) 0 else 1) + 22,
                                    TextUtils.getCapsMode("", 0, 0).toChar()) as Class<*>
                            val seed: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(seed.toInt(), seed.toShort(), (seed.toInt() or 6).toByte().toInt(), name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ExhaustedPrivateKeyException.Swipe1.put(-1070366670, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
        }

        // Decodes a string from pairs of chars in 16 keyed rounds; the single steps are resolved reflectively.
        private fun decryptPairs(length: Int, data: CharArray, out: Array<Any?>) {
            // cursor.createTranslationAppearAnimator is the index of the current pair in data. The
            // reflective step cached under 18000173 at the end of each pair is the only code that
            // moves it.
            val cursor = getLogoScaleType()
            // Decoded chars go back to the positions they were read from, so the buffer has data's
            // size, and at most that many chars can be returned.
            val result = CharArray(data.size)
            cursor.createTranslationAppearAnimator = 0
            val pair = CharArray(2)
            while (cursor.createTranslationAppearAnimator < data.size) {
                val step = cipherStateA + 83
                cipherStateB = step % 128
                // sum starts at 58224 for every pair and drops by 40503 after each of the 16
                // rounds, ending at 58224 - 16 * 40503 = -589824. That range fits in an Int
                // without overflow.
                var sum = 58224
                // The parity of the private counter step picks how the pair is loaded. In the odd
                // branch the pair is data[i] and data[i + 1], which requires i + 1 < data.size.
                if (step % 2 == 0) {
                    pair[1] = data[cursor.createTranslationAppearAnimator]
                    pair[1] = data[cursor.createTranslationAppearAnimator - 1]
                } else {
                    pair[0] = data[cursor.createTranslationAppearAnimator]
                    pair[1] = data[cursor.createTranslationAppearAnimator + 1]
                }
                var round = 0
                // Each round first updates pair[1] from pair[0], then updates pair[0] from the new
                // pair[1], with a different key pair for each half.
                while (round < 16) {
                    val high = pair[1]
                    val low = pair[0]
                    // The key is xored with a long constant and cut to a char before the addition,
                    // so it adds a value from 0 to 65535. The result, the shifted low half and the
                    // high half go to the reflective round step together with
                    // isTerminalPrivacyDisabled.
                    val mixedLow = (low.code + sum) xor ((low.code shl 4) +
                            (scheduleImpl.code.toLong() xor 0xabc0e495a7cd21aL).toInt().toChar().code)
                    // A char code is never negative, so ushr 5 keeps its top 11 bits: 0xFFFF
                    // becomes 0x07FF.
                    val shiftedLow = low.code ushr 5
                    val firstKey = isTerminalPrivacyDisabled
                    val newHigh = try {
                        var method = ExhaustedPrivateKeyException.Swipe1.get(754322296)
                        if (method == null) {
                            val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    (ViewConfiguration.getWindowTouchSlop() shr 8) + 21,
                                    (ViewConfiguration.getEdgeSlop() shr 16) + 11,
                                    (5397 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar()) as Class<*>
                            val seed: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(seed.toInt(), seed.toShort(), seed.toInt(), name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType)
                            ExhaustedPrivateKeyException.Swipe1.put(754322296, method)
                        }
                        (method as Method).invoke(null, high.code, mixedLow, shiftedLow, firstKey.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[1] = newHigh
                    // current is read after pair[1] has changed but before pair[0] does, so the
                    // second update combines the old low half with values taken from the new high
                    // half.
                    val current = pair[0]
                    val mixedHigh = (newHigh.code + sum) xor ((newHigh.code shl 4) +
                            (Ed25519KeyFormat.code.toLong() xor 0xabc0e495a7cd21aL).toInt().toChar().code)
                    val shiftedHigh = newHigh.code ushr 5
                    val secondKey = isDecoratedIdentitySupported
                    val newLow = try {
                        var method = ExhaustedPrivateKeyException.Swipe1.get(754322296)
                        if (method == null) {
                            val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    ExpandableListView.getPackedPositionGroup(0L) + 21,
                                    11 - TextUtils.getTrimmedLength(""),
                                    (5397 - View.resolveSizeAndState(0, 0, 0)).toChar()) as Class<*>
                            val seed: Byte = 0
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(seed.toInt(), seed.toShort(), seed.toInt(), name)
                            method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType)
                            ExhaustedPrivateKeyException.Swipe1.put(754322296, method)
                        }
                        (method as Method).invoke(null, current.code, mixedHigh, shiftedHigh, secondKey.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = newLow
                    // sum changes only after both halves are updated, so both halves of a round
                    // see the same sum.
                    sum -= 40503
                    round++
                    val roundStep = cipherStateB + 99
                    cipherStateA = roundStep % 128
                }
                // The pair is written back at the index it was read from, before the reflective
                // step moves the cursor on.
                result[cursor.createTranslationAppearAnimator] = pair[0]
                result[cursor.createTranslationAppearAnimator + 1] = pair[1]
                try {
                    var method = ExhaustedPrivateKeyException.Swipe1.get(18000173)
                    if (method == null) {
                        val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                -1 - ImageFormat.getBitsPerPixel(0),
                                TextUtils.indexOf("", "", 0, 0) + 21,
                                (ViewConfiguration.getTapTimeout() shr 16).toChar()) as Class<*>
                        val seed: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(seed.toInt(), seed.toShort(), (seed + 1).toByte().toInt(), name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ExhaustedPrivateKeyException.Swipe1.put(18000173, method)
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val endStep = cipherStateB + 49
                cipherStateA = endStep % 128
            }
            // length picks the leading chars of the decoded buffer. A length above data.size makes
            // the String constructor throw StringIndexOutOfBoundsException.
            out[0] = String(result, 0, length)
        }

        /**
         * Dispatcher target 2. It reads the manager and the continuation from args and starts an
         * AesGcmKeyManagerIconSizeTask on the manager's database, in the same way as the other
         * continuation methods. The casts fail with ClassCastException if args holds other types.
         */
        private fun setMaxEms(args: Array<Any?>): Any? {
            val manager = args[0] as AesGcmKeyManager
            @Suppress("UNCHECKED_CAST")
            val continuation = args[1] as Continuation<in Unit>
            val result = resolveColor.createTranslationAppearAnimator(manager.setIconSize,
                    AesGcmKeyManagerIconSizeTask(manager), continuation)
            val step = updateHead + 59
            flowState = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return result
        }

        /**
         * Returns a list from Collections.emptyList, which holds no classes and rejects any
         * attempt to change it.
         */
        @JvmStatic
        fun createTranslationAppearAnimator(): List<Class<*>> {
            val step = updateHead + 31
            flowState = step % 128
            val list = Collections.emptyList<Class<*>>()
            val endStep = flowState + 79
            updateHead = endStep % 128
            if (endStep % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return list
        }

        /**
         * Turns a category into text. Each known category decodes its own name, either with
         * decryptPairs from an encoded array and a length, or with decryptStream from an offset, a
         * key and a length into the shared char table, and the result is interned. A category with
         * no case raises IllegalArgumentException, whose message is a decoded prefix followed by
         * the category.
         */
        private fun setMaxEms(category: ActivityLog.Category): String {
            val step = flowState + 35
            updateHead = step % 128
            val value: Any?
            when (category) {
                ActivityLog.Category.COMMUNICATION -> {
                    val length = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 13
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    value = out[0]
                }
                ActivityLog.Category.READER_RANGE -> {
                    val length = View.MeasureSpec.makeMeasureSpec(0, 0) + 12
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    value = out[0]
                }
                ActivityLog.Category.GESTURE -> {
                    val pointLength = PointF.length(0.0f, 0.0f)
                    val length = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 7
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    val name = (out[0] as String).intern()
                    val endStep = updateHead + 79
                    flowState = endStep % 128
                    return name
                }
                // This case and MOBILE_ID_MISMATCH read from the shared char table through
                // decryptStream, so their offsets and lengths must stay inside that table.
                ActivityLog.Category.ANTI_PASS_BACK_DETECTED -> {
                    val offset = 62 - KeyEvent.keyCodeFromString("")
                    val key = (MotionEvent.axisFromString("") + 19530).toChar()
                    val length = (android.os.Process.myTid() shr 22) + 23
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    value = out[0]
                }
                ActivityLog.Category.MOBILE_ID_MISMATCH -> {
                    val offset = 44 - View.MeasureSpec.makeMeasureSpec(0, 0)
                    val key = (65322 - TextUtils.indexOf("", '0', 0)).toChar()
                    val length = 18 - (ViewConfiguration.getEdgeSlop() shr 16)
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    return (out[0] as String).intern()
                }
                ActivityLog.Category.APPLICATION_SPECIFIC -> {
                    val length = 20 - (ViewConfiguration.getLongPressTimeout() shr 16)
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    val name = (out[0] as String).intern()
                    val endStep = flowState + 91
                    updateHead = endStep % 128
                    if (endStep % 2 == 0) {
                        throw NullPointerException()
                    }
                    return name
                }
                else -> {
                    // Reached by any category not listed above. The category's toString is
                    // appended to the decoded prefix to form the exception message.
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val length = 51 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    val prefix = (out[0] as String).intern()
                    val message = StringBuilder(prefix).append(category).toString()
                    throw IllegalArgumentException(message)
                }
            }
            return (value as String).intern()
        }

        /**
         * Turns an alert type into text. caseIndex is 1, 2 or 3 for SUCCESS, FAILURE and WARNING
         * and 0 for anything else, and each result is a decoded, interned name. A value that no
         * branch accepts raises IllegalArgumentException with a decoded prefix followed by the
         * type.
         */
        private fun Ed25519KeyFormat(type: ActivityLog.AlertType): String {
            val caseIndex = when (type) {
                ActivityLog.AlertType.SUCCESS -> 1
                ActivityLog.AlertType.FAILURE -> 2
                ActivityLog.AlertType.WARNING -> 3
                else -> 0
            }
            // SUCCESS returns at once. The other indices move the counters and go through the
            // shared test below.
            if (caseIndex == 1) {
                val length = TextUtils.lastIndexOf("", '0', 0) + 8
                val encoded = charArrayOf()
                val out = arrayOfNulls<Any>(1)
                decryptPairs(length, encoded, out)
                val name = (out[0] as String).intern()
                val step = updateHead + 119
                flowState = step % 128
                return name
            }
            var head = updateHead
            val step = head + 55
            flowState = step % 128
            // shared is true for WARNING when the step is odd and for FAILURE when it is even, and
            // those values take the final decode at the end of the method.
            val shared = if (step % 2 != 0) caseIndex == 3 else caseIndex == 2
            if (!shared) {
                // A WARNING that fails the shared test decodes a separate name with its own
                // length. Any other value that fails the test, caseIndex 0 included, ends in the
                // exception below.
                if (caseIndex == 3) {
                    head += 87
                    flowState = head % 128
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    val length = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 6
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    return (out[0] as String).intern()
                }
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val length = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 49
                val encoded = charArrayOf()
                val out = arrayOfNulls<Any>(1)
                decryptPairs(length, encoded, out)
                val prefix = (out[0] as String).intern()
                val message = StringBuilder(prefix).append(type).toString()
                throw IllegalArgumentException(message)
            }
            val length = Gravity.getAbsoluteGravity(0, 0) + 7
            val encoded = charArrayOf()
            val out = arrayOfNulls<Any>(1)
            decryptPairs(length, encoded, out)
            return (out[0] as String).intern()
        }

        /**
         * Turns a description into text. Each known description decodes its own name through
         * decryptPairs or decryptStream, and the result is interned. Any description without a
         * case raises IllegalArgumentException with a decoded prefix followed by the description.
         */
        private fun setIconSize(description: ActivityLog.Description): String {
            val step = updateHead + 107
            flowState = step % 128
            val value: Any?
            when (description) {
                // BLE_SUCCESS and NFC_TAP_SUCCESS return from inside their cases. The other cases
                // store into value and share the cast and intern at the end.
                ActivityLog.Description.BLE_SUCCESS -> {
                    val offset = AndroidCharacter.getMirror('0').code + 150
                    val key = (ImageFormat.getBitsPerPixel(0) + 1).toChar()
                    val length = (ViewConfiguration.getScrollBarSize() shr 8) + 11
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    val name = (out[0] as String).intern()
                    val endStep = updateHead + 119
                    flowState = endStep % 128
                    if (endStep % 2 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    return name
                }
                // Cases that use decryptStream pass an offset into the shared char table, a key
                // char and a length, so each needs offset + length inside that table.
                ActivityLog.Description.BLUETOOTH_COMMUNICATION_FAILED -> {
                    val offset = (ViewConfiguration.getTapTimeout() shr 16) + 168
                    val key = (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                    val length = (ViewConfiguration.getWindowTouchSlop() shr 8) + 30
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    value = out[0]
                }
                ActivityLog.Description.TIMED_OUT -> {
                    val length = (ViewConfiguration.getPressedStateDuration() shr 16) + 9
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    value = out[0]
                }
                ActivityLog.Description.OUT_OF_RANGE -> {
                    val length = 12 - ExpandableListView.getPackedPositionGroup(0L)
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    value = out[0]
                }
                ActivityLog.Description.BUSY -> {
                    val length = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 4
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    value = out[0]
                }
                ActivityLog.Description.MOTION_NOT_SUPPORTED -> {
                    val offset = 148 - KeyEvent.getDeadChar(0, 0)
                    val key = View.combineMeasuredStates(0, 0).toChar()
                    val length = 19 - android.os.Process.getGidForName("")
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    value = out[0]
                }
                ActivityLog.Description.TAP_NOT_SUPPORTED -> {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val offset = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 130
                    val key = ((ViewConfiguration.getLongPressTimeout() shr 16) + 57641).toChar()
                    val length = 17 - Color.green(0)
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    value = out[0]
                }
                ActivityLog.Description.REJECTED -> {
                    val length = 8 - (ViewConfiguration.getEdgeSlop() shr 16)
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    value = out[0]
                }
                ActivityLog.Description.OPENING_TYPE_NOT_SUPPORTED -> {
                    val offset = (ViewConfiguration.getEdgeSlop() shr 16) + 105
                    val key = KeyEvent.getDeadChar(0, 0).toChar()
                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val length = (if (convertQuartSecToDecDegrees > 0.0) 1
                    else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 26
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    value = out[0]
                }
                ActivityLog.Description.READER_ANTI_PASSBACK -> {
                    val offset = 85 - TextUtils.indexOf("", "")
                    val key = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                    val length = 20 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    value = out[0]
                }
                ActivityLog.Description.READER_FAILURE -> {
                    val length = Color.green(0) + 14
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    value = out[0]
                }
                ActivityLog.Description.NFC_TAP_SUCCESS -> {
                    val length = 63 - AndroidCharacter.getMirror('0').code
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    val name = (out[0] as String).intern()
                    val endStep = flowState + 95
                    updateHead = endStep % 128
                    if (endStep % 2 == 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    return name
                }
                ActivityLog.Description.NFC_DIFFERENT_AID_SELECTED -> {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val length = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 26
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    value = out[0]
                }
                else -> {
                    // Reached by any description not listed above. Its toString follows the
                    // decoded prefix in the exception message.
                    val length = ExpandableListView.getPackedPositionChild(0L) + 51
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    val prefix = (out[0] as String).intern()
                    val message = StringBuilder(prefix).append(description).toString()
                    throw IllegalArgumentException(message)
                }
            }
            // Cases that stored into value share this cast and intern. A decoder that wrote
            // anything but a String into out[0] would fail the cast here.
            return (value as String).intern()
        }

        /**
         * Turns an opening type into text. caseIndex is 1 to 5 for the five handled types and 0
         * otherwise. Indices 1 to 4 return their decoded names directly, and 5 is decided by the
         * shared test near the end. A value that reaches the exception gets a decoded prefix
         * followed by the type.
         */
        private fun registerServiceInfoCallback(type: OrigoOpeningType): String {
            val caseIndex = when (type) {
                OrigoOpeningType.APPLICATION_SPECIFIC -> 1
                OrigoOpeningType.MOTION -> 2
                OrigoOpeningType.PROXIMITY -> 3
                OrigoOpeningType.PROXIMITY_ENHANCED -> 4
                OrigoOpeningType.SEAMLESS -> 5
                else -> 0
            }
            if (caseIndex == 1) {
                val length = (ViewConfiguration.getTapTimeout() shr 16) + 20
                val encoded = charArrayOf()
                val out = arrayOfNulls<Any>(1)
                decryptPairs(length, encoded, out)
                val name = (out[0] as String).intern()
                val step = updateHead + 39
                flowState = step % 128
                if (step % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                return name
            }
            if (caseIndex == 2) {
                val length = View.MeasureSpec.makeMeasureSpec(0, 0) + 6
                val encoded = charArrayOf()
                val out = arrayOfNulls<Any>(1)
                decryptPairs(length, encoded, out)
                return (out[0] as String).intern()
            }
            // The counters move between the remaining tests, so the state value used for the later
            // parity test depends on this step and the one below.
            val step = flowState + 71
            var state = step % 128
            updateHead = state
            if (caseIndex == 3) {
                val length = View.MeasureSpec.makeMeasureSpec(0, 0) + 9
                val encoded = charArrayOf()
                val out = arrayOfNulls<Any>(1)
                decryptPairs(length, encoded, out)
                return (out[0] as String).intern()
            }
            val innerStep = state + 109
            flowState = innerStep % 128
            if (caseIndex == 4) {
                val offset = KeyEvent.keyCodeFromString("") + 217
                val key = Color.alpha(0).toChar()
                val length = KeyEvent.keyCodeFromString("") + 18
                val out = arrayOfNulls<Any>(1)
                decryptStream(offset, key, length, out)
                val name = (out[0] as String).intern()
                val endStep = flowState + 13
                updateHead = endStep % 128
                return name
            }
            state += 87
            flowState = state % 128
            // shared decides whether the final decryptStream name is returned or the exception is
            // thrown. caseIndex 3 and 4 have already returned before this point.
            val shared = if (state % 2 != 0) caseIndex == 3 else caseIndex == 5
            if (!shared) {
                val length = 50 - TextUtils.getOffsetAfter("", 0)
                val encoded = charArrayOf()
                val out = arrayOfNulls<Any>(1)
                decryptPairs(length, encoded, out)
                val prefix = (out[0] as String).intern()
                val message = StringBuilder(prefix).append(type).toString()
                throw IllegalArgumentException(message)
            }
            val offset = TextUtils.indexOf("", '0', 0) + 210
            val key = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 48510).toChar()
            val length = 8 - (ViewConfiguration.getEdgeSlop() shr 16)
            val out = arrayOfNulls<Any>(1)
            decryptStream(offset, key, length, out)
            return (out[0] as String).intern()
        }

        /**
         * Turns text into a category. The hash code narrows the candidates, and an equals test
         * against the decoded name confirms the match, so two strings with the same hash cannot be
         * confused. An unknown hash or a failed equals leaves index -1, which raises
         * IllegalArgumentException with a decoded prefix followed by the name.
         */
        @JvmStatic
        fun isDecoratedIdentitySupported(name: String): ActivityLog.Category {
            val index: Int
            when (name.hashCode()) {
                -1718807903 -> {
                    val length = Color.blue(0) + 12
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    index = if (name == (out[0] as String).intern()) 0 else -1
                }
                -1054619863 -> {
                    val offset = 61 - TextUtils.lastIndexOf("", '0', 0)
                    val key = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 19529).toChar()
                    val minVolume = AudioTrack.getMinVolume()
                    val length = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 23
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    if (name == (out[0] as String).intern()) {
                        val step = flowState + 89
                        updateHead = step % 128
                        index = 1
                    } else {
                        index = -1
                    }
                }
                642902313 -> {
                    val uptimeMillis = android.os.SystemClock.uptimeMillis()
                    val length = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 6
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    if (name == (out[0] as String).intern()) {
                        val step = updateHead + 125
                        flowState = step % 128
                        index = 2
                    } else {
                        index = -1
                    }
                }
                808699745 -> {
                    val length = View.MeasureSpec.getSize(0) + 20
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    if (name != (out[0] as String).intern()) {
                        index = -1
                    } else {
                        val step = updateHead + 111
                        flowState = step % 128
                        index = 3
                    }
                }
                1108064341 -> {
                    val offset = TextUtils.lastIndexOf("", '0') + 45
                    val key = (Color.argb(0, 0, 0, 0) + 65323).toChar()
                    val length = 18 - Color.argb(0, 0, 0, 0)
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    index = if (name == (out[0] as String).intern()) 4 else -1
                }
                2080958390 -> {
                    val length = Color.alpha(0) + 13
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    index = if (name == (out[0] as String).intern()) 5 else -1
                }
                else -> {
                    val step = flowState + 1
                    updateHead = step % 128
                    index = -1
                }
            }
            // The index only links a hash case to its category. Adding a category needs a new hash
            // case, a decoded name to compare with, and a matching index here.
            when (index) {
                0 -> return ActivityLog.Category.READER_RANGE
                1 -> {
                    val category = ActivityLog.Category.ANTI_PASS_BACK_DETECTED
                    val step = flowState + 27
                    updateHead = step % 128
                    return category
                }
                2 -> return ActivityLog.Category.GESTURE
                3 -> return ActivityLog.Category.APPLICATION_SPECIFIC
                4 -> return ActivityLog.Category.MOBILE_ID_MISMATCH
                5 -> return ActivityLog.Category.COMMUNICATION
                else -> {
                    val offset = ViewConfiguration.getEdgeSlop() shr 16
                    val key = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                    val length = MotionEvent.axisFromString("") + 45
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    val prefix = (out[0] as String).intern()
                    val message = StringBuilder(prefix).append(name).toString()
                    throw IllegalArgumentException(message)
                }
            }
        }

        /**
         * Dispatcher target 0. It turns text into an alert type. Each of three hash values decodes
         * one candidate name and compares it with equals, giving index 0 for SUCCESS, 1 for
         * FAILURE and 2 for WARNING. Any other text raises IllegalArgumentException with a decoded
         * prefix followed by the name.
         */
        private fun createTranslationAppearAnimator(args: Array<Any?>): Any? {
            val name = args[0] as String
            val step = flowState + 83
            updateHead = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            val hash = name.hashCode()
            val index: Int
            // Nested comparisons on the hash stand in for a when. A hash that equals none of the
            // three values leaves index -1 without decoding anything.
            if (hash != -1149187101) {
                if (hash != -368591510) {
                    if (hash == 1842428796) {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val length = 8 - (if (globalActionKeyTimeout < 0L) -1
                        else if (globalActionKeyTimeout == 0L) 0 else 1)
                        val encoded = charArrayOf()
                        val out = arrayOfNulls<Any>(1)
                        decryptPairs(length, encoded, out)
                        if (name == (out[0] as String).intern()) {
                            val matchStep = flowState + 87
                            updateHead = matchStep % 128
                            index = 2
                        } else {
                            index = -1
                        }
                    } else {
                        index = -1
                    }
                } else {
                    val length = View.combineMeasuredStates(0, 0) + 7
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    if (name == (out[0] as String).intern()) {
                        val matchStep = flowState + 85
                        updateHead = matchStep % 128
                        index = 1
                    } else {
                        index = -1
                    }
                }
            } else {
                val currentThreadTimeMillis = android.os.SystemClock.currentThreadTimeMillis()
                val length = 8 - (if (currentThreadTimeMillis < -1L) -1
                else if (currentThreadTimeMillis == -1L) 0 else 1)
                val encoded = charArrayOf()
                val out = arrayOfNulls<Any>(1)
                decryptPairs(length, encoded, out)
                if (name == (out[0] as String).intern()) {
                    val matchStep = flowState + 41
                    updateHead = matchStep % 128
                    index = 0
                } else {
                    index = -1
                }
            }
            // The checks run from index 0 upward. Any index other than 0, 1 or 2 reaches the
            // decryptStream prefix and the exception.
            if (index != 0) {
                if (index != 1) {
                    if (index == 2) {
                        val type = ActivityLog.AlertType.WARNING
                        val endStep = flowState + 71
                        updateHead = endStep % 128
                        if (endStep % 2 == 0) {
                            throw NullPointerException()
                        }
                        return type
                    }
                    val offset = android.os.Process.myPid() shr 22
                    val key = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val length = 45 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    val prefix = (out[0] as String).intern()
                    val message = StringBuilder(prefix).append(name).toString()
                    throw IllegalArgumentException(message)
                }
                return ActivityLog.AlertType.FAILURE
            }
            return ActivityLog.AlertType.SUCCESS
        }

        /**
         * Turns text into a description. Each hash case decodes one candidate name and checks it
         * with equals before it sets an index, and an unmatched or unknown name sets -1. The final
         * when maps the index to a description and turns -1 into IllegalArgumentException with a
         * decoded prefix followed by the name.
         */
        private fun scheduleImpl(name: String): ActivityLog.Description {
            var index = 2
            val step = flowState + 75
            updateHead = step % 128
            when (name.hashCode()) {
                -1532012231 -> {
                    val offset = 147 - ImageFormat.getBitsPerPixel(0)
                    val key = (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                    val elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
                    val length = 21 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    if (name == (out[0] as String).intern()) {
                        val matchStep = updateHead + 83
                        flowState = matchStep % 128
                        index = 0
                    } else {
                        index = -1
                    }
                }
                -1466757626 -> {
                    val length = 9 - (android.os.Process.myTid() shr 22)
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    index = if (name == (out[0] as String).intern()) 1 else -1
                }
                -694632890 -> {
                    val offset = 131 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                    val key = ((android.os.Process.myTid() shr 22) + 57641).toChar()
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val length = 17 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    if (name == (out[0] as String).intern()) {
                        val matchStep = flowState + 13
                        updateHead = matchStep % 128
                        if (matchStep % 2 == 0) {
                            index = 3
                        }
                    } else {
                        index = -1
                    }
                }
                -371583373 -> {
                    val length = 14 - TextUtils.indexOf("", '0')
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    index = if (name != (out[0] as String).intern()) -1 else 3
                }
                -276546066 -> {
                    val length = 13 - TextUtils.lastIndexOf("", '0', 0)
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    index = if (name == (out[0] as String).intern()) 4 else -1
                }
                2050553 -> {
                    val length = 4 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    index = if (name == (out[0] as String).intern()) 5 else -1
                }
                174130302 -> {
                    val length = View.MeasureSpec.makeMeasureSpec(0, 0) + 8
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    index = if (name == (out[0] as String).intern()) 6 else -1
                }
                658901215 -> {
                    val offset = TextUtils.getTrimmedLength("") + 198
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val key = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar()
                    val length = 59 - AndroidCharacter.getMirror('0').code
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    index = if (name == (out[0] as String).intern()) 7 else -1
                }
                695165606 -> {
                    val length = 12 - Color.green(0)
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    index = if (name == (out[0] as String).intern()) 8 else -1
                }
                1153374777 -> {
                    val offset = 85 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                    val key = Color.alpha(0).toChar()
                    val length = 20 - Color.red(0)
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    index = if (name == (out[0] as String).intern()) 9 else -1
                }
                1861857783 -> {
                    val offset = 168 - KeyEvent.normalizeMetaState(0)
                    val key = (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val length = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 30
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    if (name == (out[0] as String).intern()) {
                        val matchStep = flowState + 15
                        updateHead = matchStep % 128
                        index = 10
                    } else {
                        index = -1
                    }
                }
                1886478372 -> {
                    val offset = 105 - Drawable.resolveOpacity(0, 0)
                    val key = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                    val length = 26 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    index = if (name == (out[0] as String).intern()) 11 else -1
                }
                2120775160 -> {
                    val length = 26 - (KeyEvent.getMaxKeyCode() shr 16)
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    index = if (name == (out[0] as String).intern()) 12 else -1
                }
                else -> index = -1
            }
            // The index only links each hash case to its description. A new description needs a
            // hash case, a decoded name and an entry in this table.
            when (index) {
                0 -> return ActivityLog.Description.MOTION_NOT_SUPPORTED
                1 -> return ActivityLog.Description.TIMED_OUT
                2 -> return ActivityLog.Description.TAP_NOT_SUPPORTED
                3 -> return ActivityLog.Description.NFC_TAP_SUCCESS
                4 -> return ActivityLog.Description.READER_FAILURE
                5 -> return ActivityLog.Description.BUSY
                6 -> return ActivityLog.Description.REJECTED
                7 -> return ActivityLog.Description.BLE_SUCCESS
                8 -> return ActivityLog.Description.OUT_OF_RANGE
                9 -> return ActivityLog.Description.READER_ANTI_PASSBACK
                10 -> return ActivityLog.Description.BLUETOOTH_COMMUNICATION_FAILED
                11 -> return ActivityLog.Description.OPENING_TYPE_NOT_SUPPORTED
                12 -> return ActivityLog.Description.NFC_DIFFERENT_AID_SELECTED
                else -> {
                    val green = Color.green(0)
                    val key = TextUtils.getOffsetAfter("", 0).toChar()
                    val uptimeMillis = android.os.SystemClock.uptimeMillis()
                    val length = 45 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(green, key, length, out)
                    val prefix = (out[0] as String).intern()
                    val message = StringBuilder(prefix).append(name).toString()
                    throw IllegalArgumentException(message)
                }
            }
        }

        /**
         * Turns text into an opening type. index starts at -1, and only a hash case whose equals
         * test against its decoded name succeeds changes it. So unknown text, or text that only
         * shares a hash, ends in IllegalArgumentException with a decoded prefix followed by the
         * name.
         */
        @JvmStatic
        fun isTerminalPrivacyDisabled(name: String): OrigoOpeningType {
            var index = -1
            when (name.hashCode()) {
                -2061234346 -> {
                    val offset = 217 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                    val key = (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                    val length = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 18
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    if (name == (out[0] as String).intern()) {
                        index = 0
                    }
                }
                -2014989386 -> {
                    val length = (ViewConfiguration.getTouchSlop() shr 8) + 6
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    if (name == (out[0] as String).intern()) {
                        index = 1
                    }
                }
                -1998413729 -> {
                    val length = 8 - TextUtils.lastIndexOf("", '0')
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    if (name == (out[0] as String).intern()) {
                        val step = flowState + 25
                        updateHead = step % 128
                        index = 2
                    }
                }
                808699745 -> {
                    val length = 20 - (android.os.Process.myPid() shr 22)
                    val encoded = charArrayOf()
                    val out = arrayOfNulls<Any>(1)
                    decryptPairs(length, encoded, out)
                    if (name == (out[0] as String).intern()) {
                        val step = flowState + 59
                        updateHead = step % 128
                        index = 3
                    }
                }
                1666920599 -> {
                    val offset = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 209
                    val key = (48510 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar()
                    val length = TextUtils.indexOf("", "", 0, 0) + 8
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(offset, key, length, out)
                    if (name == (out[0] as String).intern()) {
                        index = 4
                    }
                }
                else -> {
                    val step = flowState + 81
                    updateHead = step % 128
                }
            }
            // Maps the confirmed index to its opening type. -1 and any other value reach the
            // exception branch.
            when (index) {
                0 -> return OrigoOpeningType.PROXIMITY_ENHANCED
                1 -> return OrigoOpeningType.MOTION
                2 -> return OrigoOpeningType.PROXIMITY
                3 -> return OrigoOpeningType.APPLICATION_SPECIFIC
                4 -> return OrigoOpeningType.SEAMLESS
                else -> {
                    val resolveOpacity = Drawable.resolveOpacity(0, 0)
                    val key = (-16777216 - Color.rgb(0, 0, 0)).toChar()
                    val length = KeyEvent.getDeadChar(0, 0) + 44
                    val out = arrayOfNulls<Any>(1)
                    decryptStream(resolveOpacity, key, length, out)
                    val prefix = (out[0] as String).intern()
                    val message = StringBuilder(prefix).append(name).toString()
                    throw IllegalArgumentException(message)
                }
            }
        }

        /**
         * Dispatcher target 4. It reads the manager from args and returns its ServiceInfoStatement
         * holder, moving updateHead twice around the read.
         */
        private fun registerServiceInfoCallback(args: Array<Any?>): Any? {
            val manager = args[0] as AesGcmKeyManager
            var state = flowState
            val step = state + 71
            updateHead = step % 128
            val parity = step % 2
            val statement = manager.registerServiceInfoCallback
            if (parity == 0) {
                throw NullPointerException()
            }
            state += 21
            updateHead = state % 128
            return statement
        }

        /**
         * Dispatcher target 3. It reads a description from args and returns its name from
         * setIconSize(description).
         */
        private fun setIconSize(args: Array<Any?>): Any? {
            val description = args[0] as ActivityLog.Description
            val step = flowState + 87
            updateHead = step % 128
            val parity = step % 2
            val name = setIconSize(description)
            if (parity == 0) {
                throw ArithmeticException("/ by zero")
            }
            return name
        }

        /**
         * Dispatcher target 1. It reads a name from args and turns it into a description through
         * scheduleImpl.
         */
        private fun Ed25519KeyFormat(args: Array<Any?>): Any? {
            val name = args[0] as String
            val step = updateHead + 67
            flowState = step % 128
            if (step % 2 != 0) {
                scheduleImpl(name)
                throw NullPointerException()
            }
            val description = scheduleImpl(name)
            val endStep = flowState + 39
            updateHead = endStep % 128
            if (endStep % 2 == 0) {
                throw NullPointerException()
            }
            return description
        }

        /**
         * Private wrapper that reaches dispatcher target 0, since 1050795762 + -1050795762 = 0,
         * and casts the result to an alert type.
         */
        private fun createTranslationAppearAnimator(name: String): ActivityLog.AlertType {
            return setIconSize(arrayOf<Any?>(name), 1050795762, -1050795762,
                    System.currentTimeMillis().toInt()) as ActivityLog.AlertType
        }

        /**
         * Public text-to-opening-type entry point. It wraps isTerminalPrivacyDisabled with counter
         * updates, so unknown text raises the same IllegalArgumentException.
         */
        @JvmStatic
        fun openingTypeOf(name: String): OrigoOpeningType {
            val step = updateHead + 45
            flowState = step % 128
            val type = isTerminalPrivacyDisabled(name)
            val endStep = updateHead + 77
            flowState = endStep % 128
            if (endStep % 2 != 0) {
                throw NullPointerException()
            }
            return type
        }

        /**
         * Public opening-type-to-text entry point. It wraps registerServiceInfoCallback(type)
         * between two counter updates, and the insert adapter uses it for position 8.
         */
        @JvmStatic
        fun openingTypeName(type: OrigoOpeningType): String {
            val step = flowState + 113
            updateHead = step % 128
            val name = registerServiceInfoCallback(type)
            val endStep = updateHead + 79
            flowState = endStep % 128
            return name
        }

        /**
         * Since 960929597 + -960929596 = 1, the dispatcher runs Ed25519KeyFormat(args), which
         * returns the description for the text. The current time truncated to an Int has no effect
         * on the choice.
         */
        @JvmStatic
        fun descriptionOf(name: String): ActivityLog.Description {
            return setIconSize(arrayOf<Any?>(name), 960929597, -960929596,
                    System.currentTimeMillis().toInt()) as ActivityLog.Description
        }

        /**
         * Selector 633800363 + -633800360 = 3 reaches setIconSize(args). This is the same path the
         * insert adapter uses for position 4.
         */
        @JvmStatic
        fun descriptionName(description: ActivityLog.Description): String {
            return setIconSize(arrayOf<Any?>(description), 633800363, -633800360,
                    System.currentTimeMillis().toInt()) as String
        }

        /**
         * Public text-to-category entry point. It wraps isDecoratedIdentitySupported between
         * counter updates, so unknown text raises its IllegalArgumentException.
         */
        @JvmStatic
        fun categoryOf(name: String): ActivityLog.Category {
            val step = updateHead + 87
            flowState = step % 128
            val category = isDecoratedIdentitySupported(name)
            val endStep = flowState + 123
            updateHead = endStep % 128
            return category
        }

        /**
         * Public category-to-text entry point, used by the insert adapter for position 2. The
         * result comes from the private setMaxEms(category).
         */
        @JvmStatic
        fun categoryName(category: ActivityLog.Category): String {
            val step = updateHead + 35
            flowState = step % 128
            if (step % 2 != 0) {
                setMaxEms(category)
                throw NullPointerException()
            }
            return setMaxEms(category)
        }

        /**
         * Reaches dispatcher target 0 with the name as the only argument. The time value is read
         * once and only fills the seed slot, which does not affect the selector.
         */
        @JvmStatic
        fun alertTypeOf(name: String): ActivityLog.AlertType {
            val step = updateHead + 105
            flowState = step % 128
            val args = arrayOf<Any?>(name)
            val currentTimeMillis = System.currentTimeMillis()
            if (step % 2 != 0) {
                setIconSize(args, 1050795762, -1050795762, currentTimeMillis.toInt()) as ActivityLog.AlertType
                throw ArithmeticException("/ by zero")
            }
            return setIconSize(args, 1050795762, -1050795762, currentTimeMillis.toInt()) as ActivityLog.AlertType
        }

        /**
         * Public alert-type-to-text entry point, used by the insert adapter for position 3. The
         * result comes from the private Ed25519KeyFormat(type).
         */
        @JvmStatic
        fun alertTypeName(type: ActivityLog.AlertType): String {
            val step = flowState + 75
            updateHead = step % 128
            if (step % 2 == 0) {
                Ed25519KeyFormat(type)
                throw NullPointerException()
            }
            return Ed25519KeyFormat(type)
        }

        /**
         * Returns the manager's TranslationStatement holder after a counter update. The holder is
         * the one built in the constructor.
         */
        @JvmStatic
        fun createTranslationAppearAnimator(manager: AesGcmKeyManager): forOneofMemberField {
            val step = updateHead + 119
            flowState = step % 128
            val statement = manager.createTranslationAppearAnimator
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return statement
        }

        /**
         * Selector 340343773 + -340343769 = 4 reaches registerServiceInfoCallback(args), which
         * returns the manager's ServiceInfoStatement holder.
         */
        @JvmStatic
        fun registerServiceInfoCallbackStatement(manager: AesGcmKeyManager): forOneofMemberField {
            return setIconSize(arrayOf<Any?>(manager), 340343773, -340343769,
                    System.currentTimeMillis().toInt()) as forOneofMemberField
        }

        /**
         * Returns the manager's bind adapter, with counter updates before and after the field
         * read.
         */
        @JvmStatic
        fun Ed25519KeyFormat(manager: AesGcmKeyManager): getRightPaddingOffset<getCommandType> {
            val step = updateHead + 51
            val state = step % 128
            flowState = state
            val adapter = manager.setMaxEms
            val endStep = state + 45
            updateHead = endStep % 128
            if (endStep % 2 == 0) {
                throw NullPointerException()
            }
            return adapter
        }

        /**
         * Returns the database the manager was built with, the same instance its tasks and query
         * tracker use.
         */
        @JvmStatic
        fun registerServiceInfoCallback(manager: AesGcmKeyManager): RoomDatabase {
            val step = flowState + 7
            var state = step % 128
            updateHead = state
            val parity = step % 2
            val database = manager.setIconSize
            if (parity == 0) {
                throw ArithmeticException("/ by zero")
            }
            state += 59
            flowState = state % 128
            return database
        }

        // Builds the name of a reflectively called step from the embedded bytes.
        private fun decodeMethodName(count: Int, position: Short, base: Int, out: Array<Any?>) {
            // The buffer holds 1 - count * 4 bytes and the first byte is base + 99. With count 0,
            // a single byte is written and the source array is never read.
            val source: ByteArray? = methodNameBytes
            var index = 4 - position * 4
            var value = base + 99
            val size = 1 - count * 4
            val result = ByteArray(size)
            var filled = 0
            if (source == null) {
                var next = index
                next++
                value = -index + value
                index = next
            }
            while (true) {
                // The byte is stored before the size test, so the last byte is written before the
                // method returns. Each later byte is the previous value minus the next source
                // byte, cut to a byte when stored.
                val next = filled + 1
                result[filled] = value.toByte()
                if (next == size) {
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                val delta = source!![index]
                index++
                filled = next
                value = -delta + value
            }
        }
    }
}
