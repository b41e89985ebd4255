/*
 * Reports whether three runtime permissions are all granted and gives a matching status string, as
 * a Requirement. Both public methods call hasPermissions, which gets each permission name from
 * decode and passes it to Permissions.checkSelfPermission, counting a result of 0 as granted.
 * decode mixes the chars in pairs over 16 rounds, calling invokeRound for each half-step and a
 * reflected method to move its CharCursor forward. Both reflected methods are found once through
 * decodeName and then kept in ReflectionSupport.methodCache under fixed keys.
 */
package app

import android.content.Context
import java.lang.reflect.Method

class PermissionRequirement : Requirement {

    /**
     * True only when all three checks in hasPermissions return 0.
     */
    override fun isSatisfied(context: Context): Boolean {
        return hasPermissions(context)
    }

    /**
     * The permissions are checked again on every call, so the message tracks the current grant
     * state rather than a cached one.
     */
    override fun statusMessage(context: Context): String {
        return if (!hasPermissions(context)) {
            context.resources.getString(2132082865)
        } else {
            context.resources.getString(2132083187)
        }
    }

    private fun hasPermissions(context: Context): Boolean {
        // Because && short-circuits, later checks are skipped once one fails; intern() returns the
        // canonical String instance for each decoded name.
        return Permissions.checkSelfPermission(context, decode(33, charArrayOf()).intern()) == 0 &&
            Permissions.checkSelfPermission(context, decode(38, charArrayOf()).intern()) == 0 &&
            Permissions.checkSelfPermission(context, decode(36, charArrayOf()).intern()) == 0
    }

    private companion object {
        private val ENCODED_NAMES = byteArrayOf()
        /**
         * KEY_MASK is XORed with each mix key in decode, and the result is cut down to a char
         * before it is added to the shifted half.
         */
        private const val KEY_MASK = 0xabc0e495a7cd21aL
        private const val FIRST_MIX_KEY = '\u5423'
        private const val FIRST_ROUND_KEY = '\u6df1'
        private const val SECOND_ROUND_KEY = '\u7c37'
        private const val SECOND_MIX_KEY = '\u3796'

        // Decodes an obfuscated string: every char pair runs through 16 rounds whose
        // round function, like the cursor advance, is looked up by reflection.
        private fun decode(length: Int, encoded: CharArray): String {
            // The reflected advance method is the only thing that moves position, so the while
            // loop ends only through that call.
            val cursor = CharCursor()
            val decoded = CharArray(encoded.size)
            cursor.position = 0
            val block = CharArray(2)
            // Chars are read in pairs at position and position+1, so encoded is expected to have
            // an even length.
            while (cursor.position < encoded.size) {
                block[0] = encoded[cursor.position]
                block[1] = encoded[cursor.position + 1]
                // sum starts at 58224 and drops by 40503 after each round, so the 16 rounds each
                // use a different value.
                var sum = 58224
                for (round in 0 until 16) {
                    // The first half-step updates block[1] from block[0], and the second updates
                    // block[0] from that new block[1], so the two steps cannot be swapped.
                    val left = block[0].code
                    block[1] = invokeRound(
                        block[1].code,
                        (left + sum) xor ((left shl 4) + (FIRST_MIX_KEY.code.toLong() xor KEY_MASK).toInt().toChar().code),
                        left ushr 5,
                        FIRST_ROUND_KEY.code,
                    )
                    val right = block[1].code
                    block[0] = invokeRound(
                        block[0].code,
                        (right + sum) xor ((right shl 4) + (SECOND_MIX_KEY.code.toLong() xor KEY_MASK).toInt().toChar().code),
                        right ushr 5,
                        SECOND_ROUND_KEY.code,
                    )
                    sum -= 40503
                }
                // Each output pair is written at the same indices it was read from, before the
                // cursor moves on.
                decoded[cursor.position] = block[0]
                decoded[cursor.position + 1] = block[1]
                try {
                    // The method is looked up by reflection only while key 18000173 is missing
                    // from the cache; later passes reuse the stored Method.
                    var advance: Any? = ReflectionSupport.methodCache.get(18000173)
                    if (advance == null) {
                        val type = ReflectionSupport.resolveClass(0, 21, '\u0000') as Class<*>
                        val seed = (ENCODED_NAMES[0] - 1).toByte()
                        advance = type.getMethod(decodeName(seed, seed, seed.toShort()), Any::class.java, Any::class.java)
                        ReflectionSupport.methodCache.put(18000173, advance)
                    }
                    (advance as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    // Unwraps the cause, such as the target exception inside an
                    // InvocationTargetException, so callers see the original throwable.
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept, so length must not exceed encoded.size.
            return String(decoded, 0, length)
        }

        /**
         * Method.invoke gets a null receiver, so the target must be static; the boxed result is
         * cast to Char.
         */
        private fun invokeRound(value: Int, mixed: Int, shifted: Int, key: Int): Char {
            try {
                var round: Any? = ReflectionSupport.methodCache.get(754322296)
                if (round == null) {
                    val type = ReflectionSupport.resolveClass(21, 11, 5397.toChar()) as Class<*>
                    // The first two arguments to decodeName are seed minus 1, and the third is
                    // seed itself.
                    val seed = ENCODED_NAMES[0]
                    val prefix = (seed - 1).toByte()
                    round = type.getMethod(
                        decodeName(prefix, prefix, seed.toShort()),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                    )
                    ReflectionSupport.methodCache.put(754322296, round)
                }
                return (round as Method).invoke(null, value, mixed, shifted, key) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Decodes the name of a reflectively called method from ENCODED_NAMES.
        private fun decodeName(first: Byte, second: Byte, third: Short): String {
            val source = ENCODED_NAMES
            val count = second * 3
            var value = 100 - third
            var index = first * 4 + 4
            val out = ByteArray(1 - count)
            val last = 0 - count
            var position = 0
            if (source == null) {
                value = -value + last
                index++
            }
            while (true) {
                // The byte is stored before the position == last test, so the final byte is
                // included in the string.
                out[position] = value.toByte()
                if (position == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                position++
                value = -source[index] + value
                index++
            }
        }
    }
}
