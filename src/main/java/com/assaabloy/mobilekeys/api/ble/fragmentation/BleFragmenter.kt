/*
 * Splits an outgoing payload into BLE message fragments sized from a negotiated MTU, and parses
 * incoming fragments back into a kind, an index and a body. configure sets chunkSize and
 * maxLength, and both fragment and parseFragment read them; the constructor calls configure(23),
 * so an instance works before any MTU is negotiated. fragment hands the payload to splitChunks and
 * wraps each chunk in an ApduMessage whose kind marks its place in the sequence. Log and error
 * texts come from decodeString, which drives a DecodeState through two reflectively resolved
 * static methods cached in ReflectionCache; the companion initializer obtains the logger the same
 * way.
 */
package com.assaabloy.mobilekeys.api.ble.fragmentation

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.shared.codec.DecodeState

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.lang.reflect.Method
import java.util.ArrayList

class BleFragmenter {

    /**
     * Payload bytes per outgoing fragment: one less than maxLength, leaving room for the header
     * byte that parseFragment reads at index 0; with the default MTU of 23 this is 19.
     */
    private var chunkSize = 0
    /**
     * Largest whole fragment, header byte included, that parseFragment accepts; mtu minus 3, so 20
     * for an MTU of 23.
     */
    private var maxLength = 0

    init {
        // 23 is the smallest MTU configure accepts, so a new instance starts with the tightest
        // valid limits.
        configure(23)
    }

    /**
     * Accepts mtu from 23 to 517 inclusive, sets both limits from it and logs the new chunk size;
     * for example, 517 gives maxLength 514 and chunkSize 513. Any other value leaves the limits
     * unchanged and throws IllegalArgumentException.
     */
    fun configure(mtu: Int) {
        if (mtu >= 23) {
            scratchD = (scratchC + 123) % 128
            if (mtu <= 517) {
                maxLength = mtu - 3
                chunkSize = mtu - 4
                val pressedStateDuration = ViewConfiguration.getPressedStateDuration()
                logger.debug(decodeString("", (pressedStateDuration shr 16) + 12251).intern(), chunkSize)
                scratchC = (scratchD + 13) % 128
                return
            }
        }
        // Reached for mtu below 23 or above 517; the message is decoded text followed by the
        // rejected mtu.
        val builder = StringBuilder()
        val axisFromString = MotionEvent.axisFromString("")
        throw IllegalArgumentException(
            builder.append(decodeString("", 28752 - axisFromString).intern()).append(mtu).toString()
        )
    }

    /**
     * Numbers fragments by how many follow them, so the receiver can count down to the end. For
     * example, 50 bytes with chunkSize 19 gives chunks of 19, 19 and 12, tagged FIRST 2, MIDDLE 1
     * and LAST 0. An empty payload gives no chunks: chunkCount is 0, so the else branch runs its
     * loop zero times and an empty list is returned.
     */
    fun fragment(payload: ByteArray): List<ApduMessage> {
        val fragments: MutableList<ApduMessage> = ArrayList()
        val chunks = splitChunks(payload, chunkSize)
        val chunkCount = chunks.size
        if (chunkCount == 1) {
            // The whole payload is passed instead of chunks[0]; both hold the same bytes, because
            // a single chunk covers the payload.
            fragments.add(ApduMessage(ApduMessage.Kind.SINGLE, 0, payload))
        } else {
            scratchC = (scratchD + 83) % 128
            for (i in 0 until chunkCount) {
                val next = scratchD + 87
                scratchC = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                if (i == 0) {
                    // The first fragment carries the total count of fragments still to come.
                    fragments.add(ApduMessage(ApduMessage.Kind.FIRST, chunkCount - 1, chunks[i]))
                } else {
                    val lastIndex = chunkCount - 1
                    if (i == lastIndex) {
                        // The last fragment carries 0, which ends the countdown that FIRST
                        // started.
                        fragments.add(ApduMessage(ApduMessage.Kind.LAST, 0, chunks[i]))
                    } else {
                        // Middle fragments carry the number of fragments still to follow
                        fragments.add(ApduMessage(ApduMessage.Kind.MIDDLE, lastIndex - i, chunks[i]))
                    }
                }
            }
        }
        return fragments
    }

    /**
     * Treats byte 0 as a header that gives both the kind and the index, and treats the rest as the
     * body. For example, a header of 0x43 gives index 3. An empty array passes the size check, but
     * reading fragment[0] then throws ArrayIndexOutOfBoundsException.
     */
    fun parseFragment(fragment: ByteArray): ApduMessage {
        if (fragment.size <= maxLength) {
            val messageKind = ApduMessage.Kind.fromByte(fragment[0])
            // The low five bits of the header byte hold the fragment index
            val index = (fragment[0].toInt() and 0x1f).toByte()
            // A fragment that holds only its header byte yields an empty payload.
            val payload = if (fragment.size > 1) {
                fragment.copyOfRange(1, fragment.size)
            } else {
                ByteArray(0)
            }
            return ApduMessage(messageKind, index.toInt(), payload)
        }
        // Oversized input: the message joins decoded text, maxLength, more decoded text and the
        // received size.
        val builder = StringBuilder()
        val offsetAfter = TextUtils.getOffsetAfter("", 0)
        val withLimit = builder.append(decodeString("", 62743 - offsetAfter).intern()).append(maxLength)
        val windowTouchSlop = ViewConfiguration.getWindowTouchSlop()
        throw IllegalArgumentException(
            withLimit.append(decodeString("", (windowTouchSlop shr 8) + 61121).intern())
                .append(fragment.size).toString()
        )
    }

    /**
     * State shared by every instance: the decoding table and seed, the counters, and the logger
     * that configure writes to.
     */
    companion object {
        /**
         * Table that decodeName reads entries from, set by initEncodedData.
         */
        private var encodedData: ByteArray? = null
        private var encodedOffset = 0
        /**
         * Mixed into every character value that decodeString produces; set by initKey before any
         * string is decoded.
         */
        private var seed: Long = 0

        // Counters threaded through the control flow
        private var scratchA = 0
        private var scratchB = 0
        private var scratchC = 0
        private var scratchD = 0

        private val logger: Log4KeysLogger

        /**
         * The table and seed are set first, because the logger lookup below calls decodeName and
         * resolves classes that later string decoding depends on. Kotlin runs this block before
         * any instance exists, so the logger is ready when the constructor's configure call logs.
         */
        init {
            initEncodedData()
            scratchA = 0
            scratchB = 1
            scratchC = 0
            scratchD = 1
            initKey()
            // The logger comes from a factory method that is resolved reflectively
            logger = try {
                val args = arrayOf<Any?>(BleFragmenter::class.java)
                // The resolved Method is cached under a fixed key, so reflection happens only on
                // the first lookup.
                var method: Any? = ReflectionCache.cache.get(-1993214679)
                if (method == null) {
                    method = (ReflectionCache.resolveClass(
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 43,
                        (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                        (Process.myPid() shr 22) + 759
                    ) as Class<*>).getMethod("", Class::class.java)
                    ReflectionCache.cache.put(-1993214679, method)
                }
                (method as Method).invoke(null, *args) as Log4KeysLogger
            } catch (e: Throwable) {
                // Unwraps the exception that the invoked factory threw, so the caller sees the
                // real error; if there is no cause, the original is rethrown.
                throw e.cause ?: e
            }
            scratchD = (scratchC + 53) % 128
        }

        /**
         * Works in two passes over the characters. The first pass turns each character code into a
         * Long through a reflected method, given the code and the state, then combines it with
         * seed. The second pass narrows each Long to a char. Neither loop changes state.i itself;
         * both rely on the second reflected method, called with (state, state), to move it
         * forward. A null value makes chars!! throw NullPointerException.
         */
        private fun decodeString(value: String?, key: Int): String {
            val chars: CharArray? = if (value != null) {
                val next = scratchB + 11
                scratchA = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                value.toCharArray()
            } else {
                null
            }
            // Holds the key and the position i that both reflected methods read and update.
            val state = DecodeState()
            state.key = key
            val length = chars!!.size
            val transformed = LongArray(length)
            state.i = 0
            while (true) {
                if (state.i >= chars.size) {
                    val decoded = CharArray(length)
                    state.i = 0
                    scratchB = (scratchA + 91) % 128
                    while (true) {
                        if (state.i >= chars.size) {
                            return String(decoded)
                        }
                        // toInt().toChar() keeps only the low 16 bits of each transformed value.
                        decoded[state.i] = transformed[state.i].toInt().toChar()
                        try {
                            val args = arrayOf<Any?>(state, state)
                            var method: Any? = ReflectionCache.cache.get(-984381965)
                            if (method == null) {
                                val minVolume = AudioTrack.getMinVolume()
                                val first = 27 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                                val second = View.resolveSize(0, 0).toChar()
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val owner = ReflectionCache.resolveClass(
                                    first, second,
                                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 1352
                                ) as Class<*>
                                method = owner.getMethod(
                                    decodeName(0.toByte(), 0.toShort(), 0.toShort()),
                                    Any::class.java, Any::class.java
                                )
                                ReflectionCache.cache.put(-984381965, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // The parity of this sum chooses how seed is combined with the current character:
                // odd subtracts, even XORs. For example, scratchB = 1 gives 34, which is even, so
                // the XOR branch runs.
                val next = scratchB + 33
                scratchA = next % 128
                if (next % 2 != 0) {
                    val position = state.i
                    val current = chars[state.i]
                    val result = try {
                        val args = arrayOfNulls<Any>(3)
                        args[2] = state
                        args[1] = state
                        args[0] = current.code
                        var method: Any? = ReflectionCache.cache.get(1877391611)
                        if (method == null) {
                            val first = 16 - Color.argb(0, 0, 0, 0)
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val owner = ReflectionCache.resolveClass(
                                first,
                                ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 2172).toChar(),
                                (ViewConfiguration.getTapTimeout() shr 16) + 2391
                            ) as Class<*>
                            method = owner.getMethod(
                                decodeName(0.toByte(), 1.toShort(), 0.toShort()),
                                Int::class.javaPrimitiveType, Any::class.java, Any::class.java
                            )
                            ReflectionCache.cache.put(1877391611, method)
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Subtractive variant: the reflected result minus a fixed offset from seed.
                    transformed[position] = result - (seed - 7402514488612102288L)
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method: Any? = ReflectionCache.cache.get(-984381965)
                        if (method == null) {
                            val owner = ReflectionCache.resolveClass(
                                (ViewConfiguration.getScrollBarSize() shr 8) + 27,
                                Color.alpha(0).toChar(),
                                1353 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                            ) as Class<*>
                            method = owner.getMethod(
                                decodeName(0.toByte(), 0.toShort(), 0.toShort()),
                                Any::class.java, Any::class.java
                            )
                            ReflectionCache.cache.put(-984381965, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val position = state.i
                    val current = chars[state.i]
                    val result = try {
                        val args = arrayOfNulls<Any>(3)
                        args[2] = state
                        args[1] = state
                        args[0] = current.code
                        var method: Any? = ReflectionCache.cache.get(1877391611)
                        if (method == null) {
                            val owner = ReflectionCache.resolveClass(
                                15 - TextUtils.lastIndexOf("", '0', 0, 0),
                                (2172 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                                ExpandableListView.getPackedPositionChild(0L) + 2392
                            ) as Class<*>
                            method = owner.getMethod(
                                decodeName(0.toByte(), 1.toShort(), 0.toShort()),
                                Int::class.javaPrimitiveType, Any::class.java, Any::class.java
                            )
                            ReflectionCache.cache.put(1877391611, method)
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // XOR variant: the reflected result XORed with seed, which is itself XORed
                    // with a constant.
                    transformed[position] = result xor (seed xor 0x66bb03b50a682090L)
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method: Any? = ReflectionCache.cache.get(-984381965)
                        if (method == null) {
                            val owner = ReflectionCache.resolveClass(
                                Color.alpha(0) + 27,
                                (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                                ExpandableListView.getPackedPositionGroup(0L) + 1353
                            ) as Class<*>
                            method = owner.getMethod(
                                decodeName(0.toByte(), 0.toShort(), 0.toShort()),
                                Any::class.java, Any::class.java
                            )
                            ReflectionCache.cache.put(-984381965, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
        }

        /**
         * Cuts the payload in order into pieces of chunkSize bytes, with a shorter final piece
         * holding the remainder. For example, 40 bytes with chunkSize 19 gives pieces of 19, 19
         * and 2. chunkSize must be positive; configure keeps it at 19 or more.
         */
        private fun splitChunks(payload: ByteArray, chunkSize: Int): List<ByteArray> {
            val chunks: MutableList<ByteArray> = ArrayList()
            val stream: InputStream = ByteArrayInputStream(payload)
            while (stream.available() > 0) {
                scratchC = (scratchD + 7) % 128
                // Never reads more than remains, so the last chunk is exactly the leftover length.
                val size = Math.min(chunkSize, stream.available())
                val chunk = ByteArray(size)
                // Reading from an in-memory stream should fill the buffer; any shortfall is raised
                // as IllegalStateException.
                if (stream.read(chunk, 0, size) != size) {
                    val bitsPerPixel = ImageFormat.getBitsPerPixel(0)
                    throw IllegalStateException(decodeString("", bitsPerPixel + 5738).intern())
                }
                chunks.add(chunk)
                scratchD = (scratchC + 83) % 128
            }
            return chunks
        }

        /**
         * Installs the table read by decodeName; this runs first in the companion initializer.
         */
        private fun initEncodedData() {
            encodedData = byteArrayOf()
            encodedOffset = 225
        }

        /**
         * Sets the seed that decodeString combines with each character.
         */
        private fun initKey() {
            seed = -5056014136998353510L
        }

        // Builds a short member name from the encoded table
        private fun decodeName(startIndex: Byte, baseOffset: Short, lengthOffset: Short): String {
            val table = encodedData
            // The start value drops by 3 for each unit of baseOffset, and the output length
            // shrinks by 3 for each unit of lengthOffset.
            var value = 114 - baseOffset * 3
            val scaledLength = lengthOffset * 3
            var position = 4 - (startIndex.toInt() shl 2)
            val bytes = ByteArray(1 - scaledLength)
            val last = 0 - scaledLength
            var index: Int
            // With no table, the start position and value are shifted instead, and no table entry
            // is needed unless more than one byte is produced.
            if (table == null) {
                index = 0
                position++
                value += -last
            } else {
                index = 0
            }
            while (true) {
                // With lengthOffset 0, the array has one byte and last is 0, so the first byte
                // written is returned without reading the table.
                bytes[index] = value.toByte()
                if (index == last) {
                    // This constructor uses each byte as the low half of a char, with 0 as the
                    // high half.
                    return java.lang.String(bytes, 0).toString()
                }
                // Each later byte is the previous value minus the next table entry.
                val delta = table!![position]
                index++
                position++
                value += -delta
            }
        }
    }
}
