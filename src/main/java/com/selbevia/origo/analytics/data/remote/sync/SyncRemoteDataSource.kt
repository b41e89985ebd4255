/*
 * Sends an events sync payload through an events API built on the given network client and turns
 * the reply into a cold flow of results. The static dispatch entry picks, from an arithmetic test
 * on its key and operand, either handing back an instance's API or building the sync flow, and the
 * flow itself calls dispatch to reach the API. Response checks and body text come from
 * ApiResponse.dispatch with integer keys. On a failed reply, the JSON field names used to pull out
 * an error message are produced at runtime by decode. decode reads and updates the shared
 * companion state and caches reflectively found methods in ClassRegistry.methodCache.
 */
package com.selbevia.origo.analytics.data.remote.sync

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import com.selbevia.origo.analytics.error.MelErrorCode
import com.strings.runtime.DecodeState
import com.strings.runtime.loader.ClassRegistry

import java.lang.reflect.Method

import kotlinx.coroutines.flow.flow

import common.ApiError
import common.ApiResponse
import common.ApiResult
import common.EventsApi
import common.EventsApiImpl
import common.NetworkClient

import org.json.JSONObject

/**
 * Remote data source for the events sync call.
 *
 * Runs the sync request through the events API and maps the response to a flow of results.
 *
 * @property client client the events API is built on
 */
class SyncRemoteDataSource(private val client: NetworkClient) {

    /**
     * Built once per instance from the constructor's client; code outside the instance reaches it
     * only through apiOf, which the flow calls via dispatch.
     */
    private val api: EventsApi = EventsApiImpl(client)

    /**
     * These fields are shared by every instance and every call, and decode writes branchCounter
     * and branchState without any synchronization shown here.
     */
    companion object {
        // Table that methodName subtracts from while building a name; decode also uses its size as
        // one of the methodName arguments.
        private var nameBytes: ByteArray? = byteArrayOf()
        // Not reassigned in this class, so keyBase - 1 passed to methodName stays 0 while it keeps
        // its initial value.
        private var keyBase: Int = 1
        // Both counters are reduced modulo 128 each time decode updates them.
        private var branchCounter: Int = 0
        private var branchState: Int = 1
        // When non-null, each character is passed through a reflective char function to form the
        // lookup table that decode indexes as a grid.
        private var alphabet: CharArray? = charArrayOf()
        // Passed through the same reflective char function to get the grid width used in every row
        // * width + column index.
        private var gridSeed: Char = '\u57ea'

        /**
         * Runs the operation selected by the key values: either returns the events API of
         * args[0] or builds the sync flow for args[0] and the payload in args[1].
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, operand: Int, seed: Int): Any {
            // The whole test reduces to key + operand, whatever the seed. Checking each bit
            // combination, the weighted terms sum to k + o per bit. So the sync flow is built only
            // when key + operand == 1. For example, the flow's own call uses -1520280535 and
            // 1520280535, whose sum is 0, so it gets apiOf.
            val inverted = operand.inv()
            return if (key * 367 + operand * 367 + (key or operand) * -366 + ((inverted or seed).inv() or key) * -366 +
                ((key.inv() or operand).inv() or (seed or (inverted or key)).inv()) * 366 != 1
            ) apiOf(args) else createSyncFlow(args)
        }

        // args[0] must be a SyncRemoteDataSource, or the cast throws ClassCastException.
        private fun apiOf(args: Array<Any?>): Any {
            val source = args[0] as SyncRemoteDataSource
            return source.api
        }

        /**
         * Sends the payload to the sync API and emits the parsed response or an error.
         */
        private fun createSyncFlow(args: Array<Any?>): Any {
            // Expects args[1] to be a String payload. Nothing is sent until the returned flow is
            // collected, and each collection repeats the request.
            val source = args[0] as SyncRemoteDataSource
            val payload = args[1] as String
            return flow<ApiResult<JSONObject>> {
                try {
                    // The casts show that ApiResponse.dispatch returns Booleans for the two
                    // checks, nullable body text for the -1505291876 key and an Int for the last
                    // key, which becomes the failure's second argument.
                    val request = (dispatch(arrayOf<Any?>(source), -1520280535, 1520280535,
                        System.currentTimeMillis().toInt()) as EventsApi).syncEvents(payload)
                    // Success needs both Boolean checks, and && skips the second check when the
                    // first is false.
                    if ((ApiResponse.dispatch(arrayOf<Any?>(request), -1653703866, 1653703866,
                            System.identityHashCode(request)) as Boolean) &&
                        (ApiResponse.dispatch(arrayOf<Any?>(request), -1438058563, 1438058565,
                            System.identityHashCode(request)) as Boolean)) {
                        // A null body becomes an empty string, which JSONObject rejects with a
                        // JSONException that the catch below turns into the generic failure.
                        emit(ApiResult.Success(JSONObject(ApiResponse.dispatch(arrayOf<Any?>(request), -1505291876,
                            1505291877, System.identityHashCode(request)) as String? ?: "")))
                    } else {
                        // Parsed only to test for a key; each branch below fetches and parses the
                        // body text again.
                        val response = JSONObject(ApiResponse.dispatch(arrayOf<Any?>(request), -1505291876,
                            1505291877, System.identityHashCode(request)) as String? ?: "")
                        // The key name comes from decode. Its length and key byte are computed
                        // from platform calls rather than written as literals, and the result
                        // arrives in keyOut[0].
                        val bitsPerPixel = ImageFormat.getBitsPerPixel(0)
                        val keyLookup = ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 118).toByte()
                        val keyOut = arrayOfNulls<Any>(1)
                        decode(6 - bitsPerPixel, keyLookup, "", keyOut)
                        val extractedKey: String
                        // If the decoded key is present, the message is read from a top-level
                        // field; otherwise it is read from a field inside a nested object.
                        if (response.has((keyOut[0] as String).intern())) {
                            val body = JSONObject(ApiResponse.dispatch(arrayOf<Any?>(request), -1505291876,
                                1505291877, System.identityHashCode(request)) as String? ?: "")
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val fieldKey = (118 - TextUtils.getOffsetBefore("", 0)).toByte()
                            val fieldOut = arrayOfNulls<Any>(1)
                            // The sign of degrees, as -1, 0 or 1, is subtracted from 7 to give the
                            // decode length.
                            decode(7 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                                fieldKey, "", fieldOut)
                            extractedKey = body.getString((fieldOut[0] as String).intern())
                        } else {
                            val body = JSONObject(ApiResponse.dispatch(arrayOf<Any?>(request), -1505291876,
                                1505291877, System.identityHashCode(request)) as String? ?: "")
                            val minVolume = AudioTrack.getMinVolume()
                            val objectKey = (121 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toByte()
                            val objectOut = arrayOfNulls<Any>(1)
                            decode(14 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                                objectKey, "", objectOut)
                            // getJSONObject and getString throw JSONException when the field is
                            // missing or has the wrong type, which also ends in the generic
                            // failure.
                            val nested = body.getJSONObject((objectOut[0] as String).intern())
                            val offsetAfter = TextUtils.getOffsetAfter("", 0)
                            val uptimeMillis = SystemClock.uptimeMillis()
                            // The sign of uptimeMillis, as -1, 0 or 1, plus 69 gives the key byte.
                            val fieldKey = ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 69).toByte()
                            val fieldOut = arrayOfNulls<Any>(1)
                            decode(offsetAfter + 13, fieldKey, "", fieldOut)
                            extractedKey = nested.getString((fieldOut[0] as String).intern())
                        }

                        // Carries the error code's name, the message pulled from the reply and the
                        // Int from the last ApiResponse.dispatch call.
                        emit(ApiResult.Failure(ApiError(MelErrorCode.MEL_EVENTS_SYNC_FAILED.name, extractedKey),
                            ApiResponse.dispatch(arrayOf<Any?>(request), 1899133271, -1899133267,
                                System.identityHashCode(request)) as Int))
                    }
                } catch (e: Exception) {
                    // Any Exception thrown while requesting or parsing, including cast failures,
                    // ends here with the error code's own message and no extra Int argument.
                    emit(ApiResult.Failure(ApiError(MelErrorCode.MEL_EVENTS_SYNC_FAILED.name,
                        MelErrorCode.MEL_EVENTS_SYNC_FAILED.message)))
                }
            }
        }

        /**
         * Decodes [encoded] into a string of [length] characters and stores it in out[0].
         */
        private fun decode(length: Int, key: Byte, encoded: String, out: Array<Any?>) {
            // Moves the shared counter into branchState. When the sum is even, the call ends with
            // NullPointerException before any output is written.
            val counter = branchCounter + 27
            branchState = counter % 128
            if (counter % 2 == 0) {
                throw NullPointerException()
            }
            val chars = encoded.toCharArray()
            val state = DecodeState()
            // Without an alphabet, table stays null and only the equal-pair path below works
            // without dereferencing it.
            var table = alphabet
            if (table != null) {
                val size = table.size
                val mapped = CharArray(size)
                for (index in 0 until size) {
                    val c = table[index]
                    val charValue = try {
                        val args = arrayOf<Any?>(c.code)
                        // The int-to-char method is found once, from a class loaded through
                        // ClassRegistry and a name built by methodName, then cached under this
                        // key. The width lookup below shares the same cache entry.
                        var method = ClassRegistry.methodCache.get(-1177162800)
                        if (method == null) {
                            val classKey = ((Process.getThreadPriority(0) + 20) shr 6) + 20
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val cls = ClassRegistry.loadClass(classKey,
                                (1 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)).toChar(),
                                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 915) as Class<*>
                            val keyByte = keyBase.toByte()
                            method = cls.getMethod(methodName((keyBase - 1).toByte().toShort(), keyByte.toShort(),
                                (keyByte - 1).toByte()), Int::class.javaPrimitiveType)
                            ClassRegistry.methodCache.put(-1177162800, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps thrown exceptions in InvocationTargetException, so the
                        // cause is rethrown to keep the original exception type.
                        throw e.cause ?: e
                    }
                    mapped[index] = charValue
                }
                table = mapped
            }
            val seed = gridSeed
            val width = try {
                val args = arrayOf<Any?>(seed.code)
                var method = ClassRegistry.methodCache.get(-1177162800)
                if (method == null) {
                    val cls = ClassRegistry.loadClass(TextUtils.indexOf("", '0', 0) + 21,
                        TextUtils.indexOf("", "").toChar(), Gravity.getAbsoluteGravity(0, 0) + 916) as Class<*>
                    val keyByte = keyBase.toByte()
                    method = cls.getMethod(methodName((keyBase - 1).toByte().toShort(), keyByte.toShort(),
                        (keyByte - 1).toByte()), Int::class.javaPrimitiveType)
                    ClassRegistry.methodCache.put(-1177162800, method)
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // An odd length leaves one character without a pair. For length 5, end is 4, so
            // result[4] = chars[4] - key and the pairs are (0,1) and (2,3).
            val result = CharArray(length)
            val end: Int
            if (length % 2 != 0) {
                end = length - 1
                result[end] = chars[end] - key.toInt()
            } else {
                end = length
            }
            if (end > 1) {
                state.position = 0
                while (state.position < end) {
                    state.first = chars[state.position]
                    state.second = chars[state.position + 1]
                    // A pair of equal characters skips the grid. Depending on the parity of the
                    // updated counter, both are shifted down by key, or the first is raised by key
                    // and the second divided by it.
                    if (state.first == state.second) {
                        val branch = branchState + 99
                        branchCounter = branch % 128
                        if (branch % 2 != 0) {
                            result[state.position] = state.first + key.toInt()
                            result[state.position + 1] = (state.second.code / key).toChar()
                        } else {
                            result[state.position] = state.first - key.toInt()
                            result[state.position + 1] = state.second - key.toInt()
                        }
                    } else {
                        // The reflective calls receive the shared DecodeState, and the row and
                        // column fields read afterwards come from that object.
                        val lookup = try {
                            val args = arrayOf<Any?>(state, state, width.code, state, state, width.code, state,
                                state, width.code, state, state, width.code, state)
                            var method = ClassRegistry.methodCache.get(1545048323)
                            if (method == null) {
                                val cls = ClassRegistry.loadClass(Color.green(0) + 19,
                                    (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                                    609 - View.getDefaultSize(0, 0)) as Class<*>
                                val offset = (keyBase - 1).toByte()
                                val base = nameBytes!!.size.toByte()
                                method = cls.getMethod(methodName(offset.toShort(), base.toShort(), (base - 4).toByte()),
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java,
                                    Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                    Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                    Int::class.javaPrimitiveType, Any::class.java)
                                ClassRegistry.methodCache.put(1545048323, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // When the lookup result equals secondColumn, the first output comes from
                        // the index that method returns and the second from the second cell's own
                        // position.
                        if (lookup == state.secondColumn) {
                            val firstIndex = try {
                                val args = arrayOf<Any?>(state, state, width.code, width.code, state, state,
                                    width.code, width.code, state, width.code, state)
                                var method = ClassRegistry.methodCache.get(-990606189)
                                if (method == null) {
                                    val cls = ClassRegistry.loadClass(Color.argb(0, 0, 0, 0) + 20,
                                        (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                                        1161 - KeyEvent.normalizeMetaState(0)) as Class<*>
                                    val offset = (keyBase - 1).toByte()
                                    val base = offset
                                    method = cls.getMethod(methodName(offset.toShort(), base.toShort(), base),
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java,
                                        Int::class.javaPrimitiveType, Any::class.java)
                                    ClassRegistry.methodCache.put(-990606189, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondRow = state.secondRow
                            val secondColumn = state.secondColumn
                            result[state.position] = table!![firstIndex]
                            result[state.position + 1] = table[secondRow * width.code + secondColumn]
                        } else if (state.firstRow == state.secondRow) {
                            branchCounter = (branchState + 113) % 128
                            state.firstColumn = (state.firstColumn + width.code - 1) % width.code
                            state.secondColumn = (state.secondColumn + width.code - 1) % width.code
                            val firstRow = state.firstRow
                            val firstColumn = state.firstColumn
                            val secondRow = state.secondRow
                            val secondColumn = state.secondColumn
                            result[state.position] = table!![firstRow * width.code + firstColumn]
                            result[state.position + 1] = table[secondRow * width.code + secondColumn]
                        } else {
                            val firstRow = state.firstRow
                            val secondColumn = state.secondColumn
                            val secondRow = state.secondRow
                            val firstColumn = state.firstColumn
                            result[state.position] = table!![firstRow * width.code + secondColumn]
                            result[state.position + 1] = table[secondRow * width.code + firstColumn]
                        }
                    }
                    // Pairs are consumed two at a time, so the loop stops exactly at end.
                    state.position += 2
                }
            }
            // Every character, including an unpaired last one, is XORed with the same 16-bit mask
            // as the final step.
            for (index in 0 until length) {
                result[index] = (result[index].code xor 0x359a).toChar()
            }
            // The decoded text is returned only through out[0]; callers read and intern it.
            out[0] = String(result)
        }

        /**
         * Builds a reflective method name from the name table.
         */
        private fun methodName(offset: Short, base: Short, start: Byte): String {
            // value starts at 73 - base, the output length is 1 - 4 * offset and index starts at 3
            // - 3 * start. With offset 0, size is 1, so one byte is written and the table is never
            // read.
            var value = 73 - base
            val size = 1 - (offset.toInt() shl 2)
            var index = 3 - start * 3
            val table = nameBytes
            val bytes = ByteArray(size)
            var position: Int
            if (table == null) {
                // A null table lowers the first byte by size, but any length above 1 would then
                // throw on table!!.
                value -= size
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                index++
                if (next == size) {
                    // The high-byte String constructor with 0 turns each byte's low eight bits
                    // into one character, giving a one-to-one Latin-1 mapping.
                    return java.lang.String(bytes, 0).toString()
                }
                // Each later byte is the previous value minus the next table entry, so the table
                // holds the differences between successive characters.
                value -= table!![index]
                position = next
            }
        }
    }
}
