/*
 * Creates KeyStore instances whose type name is built at runtime by decode rather than written as
 * a literal. getKeyStore returns one shared instance, created on first access through
 * KeyStoreSupplier, while createKeyStore builds a new one on every call. decode maps each
 * character through static methods found by ClassLookup and cached by integer key in
 * ClassLookup.methodCache. It then optionally chains each character with the previous result,
 * rotates, reverses and shifts the characters. Any failure while creating a store is rethrown as
 * OrigoLorvoTorException with ORIGO_SDS_ENCRYPTION_ERROR.
 */
package com.selbevia.origo.api.sds.internal

import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.DecodeCursor
import com.selvarel.aes.lookup.ClassLookup
import com.selbevia.origo.api.OrigoLorvoTorException
import com.selbevia.origo.api.sds.OrigoSecuredStorageErrorCode
import java.lang.reflect.Method
import java.security.KeyStore

internal class SecuredKeyStore private constructor() {
    companion object {
        /**
         * Declared before the init block so that the block's assignment is the value decodeString
         * later sees.
         */
        private var seed: ByteArray? = null

        init {
            initSeed()
        }

        /**
         * lazy(KeyStoreSupplier) runs the supplier once, on first access, with the default
         * synchronized mode, and then returns the same store on every later access.
         */
        private val sharedKeyStore by lazy(KeyStoreSupplier)

        private val encoded : CharArray = charArrayOf()

        fun getKeyStore(): KeyStore = sharedKeyStore

        fun createKeyStore(): KeyStore {
            return initKeyStore()
        }

        private fun initKeyStore(): KeyStore {
            return try {
                val input = decode(
                    "".toByteArray(Charsets.ISO_8859_1),
                    encoded,
                    intArrayOf())
                // The decoded string is the KeyStore type name.
                val keystore = KeyStore.getInstance(input.intern())
                // Loading with null initializes the store without an input stream. A KeyStore must
                // be loaded before its entries can be used.
                keystore.load(null)
                keystore
            } catch (exception: Exception) {
                // Decoding, lookup, getInstance and load failures all end up here, and only the
                // original message is carried into the new exception.
                throw OrigoLorvoTorException(
                    OrigoSecuredStorageErrorCode.ORIGO_SDS_ENCRYPTION_ERROR,
                    exception.message
                )
            }
        }

        private fun initSeed() {
            seed = ByteArray(0)
        }

        private fun decodeString(keyBytes: Int): String {

            // initSeed always leaves seed non-null, so in practice the second branch applies. It
            // gives 115 minus keyBytes, so an argument of 1 yields character code 114.
            val seedValue = if (seed == null) {
                (121 - 2) - keyBytes
            } else {
                (119 - 4) - keyBytes
            }

            val result = byteArrayOf(
                seedValue.toByte()
            )
        return result.toString(Charsets.ISO_8859_1)
        }

        // Looks up a static method once, caches it under the given key and invokes it,
        // rethrowing the underlying cause of any failure
        private fun invokeCached(key: Int, lookup: () -> Method, vararg args: Any?): Any? {
            try {
                // A cached Method is reused, so the lookup lambda runs only on the first call for
                // each key.
                var method = ClassLookup.methodCache[key]
                if (method == null) {
                    method = lookup()
                    ClassLookup.methodCache[key] = method
                }
                // A null receiver means the looked-up method must be static.
                return (method as Method).invoke(null, *args)
            } catch (throwable: Throwable) {
                // Reflection wraps exceptions thrown by the target in an
                // InvocationTargetException, so unwrapping the cause surfaces the method's own
                // exception.
                throw throwable.cause ?: throwable
            }
        }

        private fun decode(
            flags: ByteArray?,
            input: CharArray?,
            intArray: IntArray
        ): String {
            val cursor = DecodeCursor()
            // intArray must hold at least four values, in the order offset, length, shift and
            // rotation.
            val offset = intArray[0]
            val length = intArray[1]
            val shift = intArray[2]
            val rotation = intArray[3]

            // Every encoded character is first mapped through a looked-up transform
            val source = if (input != null) {
                CharArray(input.size) {
                    invokeCached(-2023079225, {
                        (ClassLookup.findClass(
                            66 - Gravity.getAbsoluteGravity(0, 0),
                            (31215 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                            16 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    }, input[it].code) as Char
                }
            } else {
                input
            }

            var keyBytes = CharArray(length)
            // Only the window of length characters starting at offset is decoded. offset + length
            // must not exceed the source size.
            System.arraycopy(source, offset, keyBytes, 0, length)

            // Without flags, the chaining step is skipped and the copied window goes straight to
            // rotation.
            if (flags != null) {
                val decoded = CharArray(length)
                cursor.index = 0
                var previousKeyByte = '\u0000'

                while (cursor.index < length) {
                    val position = cursor.index
                    // A flag of 1 at a position selects the first looked-up two-argument method,
                    // and any other value selects the second. Both receive the current character
                    // and the previous decoded character.
                    if (flags[cursor.index].toInt() == 1) {
                        decoded[position] = invokeCached(-433079608, {
                            (ClassLookup.findClass(
                                1069 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                                (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                                20 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                            ) as Class<*>).getMethod(
                                decodeString(1),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                        }, keyBytes[position].code, previousKeyByte.code) as Char
                    } else {
                        decoded[position] = invokeCached(-211119675, {
                            (ClassLookup.findClass(
                                TextUtils.indexOf("", "", 0) + 149,
                                (5902 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                                19 - View.getDefaultSize(0, 0)
                            ) as Class<*>).getMethod(
                                decodeString(0),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                        }, keyBytes[position].code, previousKeyByte.code) as Char
                    }

                    // Each result feeds the next position, so positions must be decoded strictly
                    // in order.
                    previousKeyByte = decoded[cursor.index]

                    // Advances the cursor
                    invokeCached(2031752828, {
                        val pointLength = PointF.length(0.0f, 0.0f)
                        (ClassLookup.findClass(
                            Drawable.resolveOpacity(0, 0) + 532,
                            (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1).toChar(),
                            19 - TextUtils.getOffsetBefore("", 0)
                        ) as Class<*>).getMethod(decodeString(2), Any::class.java, Any::class.java)
                    }, cursor, cursor)
                }
                keyBytes = decoded
            }

            // This is a left rotation, and rotation must not exceed length. For example, length 5
            // and rotation 2 turn abcde into cdeab: the first two characters move to positions 3
            // and 4.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(keyBytes, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, keyBytes, split, rotation)
                System.arraycopy(copy, rotation, keyBytes, 0, split)
            }

            // Reversal follows rotation, so cdeab becomes baedc.
            val reversed = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                reversed[cursor.index] = keyBytes[length - cursor.index - 1]
                cursor.index++
            }

            if (shift > 0) {
                cursor.index = 0
                while (cursor.index < length) {
                    // Each character code is lowered by shift. With shift 1, b becomes a.
                    reversed[cursor.index] = reversed[cursor.index] - shift
                    cursor.index++
                }
            }

            return String(reversed)

        }

    }
}
