/*
 * Holds an optional start and end date-time string, with value equality, a matching hash and a
 * text form. toString asks decrypt three times for label text and places endDateTime and
 * startDateTime between the pieces. decrypt runs a 16-round Feistel loop over pairs of ints, using
 * subkeys taken from keySchedule after each passes through a method found by reflection.
 * decodeName builds the name of each reflected method from nameData. Looked-up methods are stored
 * in ReflectionCache.methods under fixed int keys and reused when already present.
 */
package com.selbevia.origo.sso.response

import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.selvarel.aes.BlockCipher
import com.selvarel.aes.runtime.ReflectionCache
import java.lang.reflect.Method

data class Validity(@JvmField var endDateTime: String? = null, @JvmField var startDateTime: String? = null) {
  companion object {
    private var nameSeed = 0

    /**
     * Byte steps that decodeName adds to its running value when a name is longer than one byte.
     */
    private var nameData: ByteArray? = null

    /**
     * Source of the round subkeys. decrypt never changes this array; it maps it into new arrays.
     */
    private var keySchedule: IntArray? = intArrayOf()

    /**
     * Runs when the companion loads, so nameData is set before decodeName can read it.
     */
    init {
      initStatics()
    }

    private fun initStatics() {
      nameData = byteArrayOf()
      nameSeed = 248
    }

    // Decrypts an encoded string with a 16-round Feistel network whose subkeys and
    // round function are resolved by reflection.
    private fun decrypt(data: IntArray, length: Int, objArr: Array<Any?>) {
      val state = BlockCipher()
      val block = CharArray(4)
      val result = CharArray(data.size shl 1)
      var keys = keySchedule
      val keyLookup: Int = 367309459
      if (keys != null) {
        val count = keys.size
        val transformed = IntArray(count)
        // Passes each subkey through a one-int reflected method. The mapped array only decides how
        // many subkeys are copied below.
        for (pos in 0 until count) {
          val args = arrayOf<Any?>(keys[pos])
          transformed[pos] = try {
            var method = ReflectionCache.methods.get(keyLookup)
            if (method == null) {
              val cls = ReflectionCache.loadClass(
                KeyEvent.keyCodeFromString("") + 168,
                (-1 - TextUtils.indexOf("", '0', 0)).toChar(),
                (ViewConfiguration.getScrollBarSize() shr 8) + 19
              ) as Class<*>
              val name = arrayOfNulls<Any>(1)
              decodeName(0, 0, 2, name)
              method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
              ReflectionCache.methods.put(keyLookup, method)
            }
            (method as Method).invoke(null, *args) as Int
          } catch (t: Throwable) {
            // Rethrows the exception raised inside the reflected call rather than the reflection
            // wrapper around it.
            throw t.cause ?: t
          }
        }
        keys = transformed
      }
      val count = keys!!.size
      val expanded = IntArray(count)
      var source = keySchedule
      if (source != null) {
        val sourceCount = source.size
        val transformed = IntArray(sourceCount)
        for (pos in 0 until sourceCount) {
          val args = arrayOf<Any?>(source[pos])
          transformed[pos] = try {
            var method = ReflectionCache.methods.get(keyLookup)
            if (method == null) {
              val cls = ReflectionCache.loadClass(
                168 - TextUtils.getOffsetBefore("", 0),
                (-1 - TextUtils.indexOf("", '0')).toChar(),
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 19
              ) as Class<*>
              val name = arrayOfNulls<Any>(1)
              decodeName(0, 0, 2, name)
              method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
              ReflectionCache.methods.put(keyLookup, method)
            }
            (method as Method).invoke(null, *args) as Int
          } catch (t: Throwable) {
            throw t.cause ?: t
          }
        }
        source = transformed
      }
      // Copies the first count mapped subkeys into expanded, the array the rounds actually use.
      System.arraycopy(source, 0, expanded, 0, count)
      state.index = 0
      while (state.index < data.size) {
        block[0] = (data[state.index] shr 16).toChar()
        block[1] = data[state.index].toChar()
        block[2] = (data[state.index + 1] shr 16).toChar()
        block[3] = data[state.index + 1].toChar()
        state.left = (block[0].code shl 16) + block[1].code
        state.right = (block[2].code shl 16) + block[3].code
        BlockCipher.maskKeys(expanded)
        // Each round XORs the left half with that round's subkey and passes the result through
        // roundInput. It gives that value and the state to the reflected function, then moves the
        // right half to the left. The function's return value becomes the new right half.
        for (round in 0 until 16) {
          state.left = state.left xor expanded[round]
          val input = BlockCipher.roundInput(state.left)
          val output = try {
            val args = arrayOf<Any?>(state, input, state, state)
            var method = ReflectionCache.methods.get(637094822)
            if (method == null) {
              val maxVolume = AudioTrack.getMaxVolume()
              val cls = ReflectionCache.loadClass(
                513 - View.combineMeasuredStates(0, 0),
                ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 49673).toChar(),
                19 - TextUtils.getCapsMode("", 0, 0)
              ) as Class<*>
              val name = arrayOfNulls<Any>(1)
              decodeName(0, 0, 3, name)
              method = cls.getMethod(
                name[0] as String,
                Any::class.java,
                Int::class.javaPrimitiveType,
                Any::class.java,
                Any::class.java
              )
              ReflectionCache.methods.put(637094822, method)
            }
            (method as Method).invoke(null, *args) as Int
          } catch (t: Throwable) {
            throw t.cause ?: t
          }
          state.left = state.right
          state.right = output
        }
        // Undoes the swap made by the last round, then XORs in subkeys 16 and 17. expanded
        // therefore needs at least 18 entries.
        val swap = state.left
        state.left = state.right
        state.right = swap
        state.right = state.right xor expanded[16]
        state.left = state.left xor expanded[17]
        block[0] = (state.left ushr 16).toChar()
        block[1] = state.left.toChar()
        block[2] = (state.right ushr 16).toChar()
        block[3] = state.right.toChar()
        BlockCipher.maskKeys(expanded)
        // Block number k fills chars 2k to 2k+3 of result, which is why result holds twice as many
        // chars as data has ints.
        result[state.index shl 1] = block[0]
        result[(state.index shl 1) + 1] = block[1]
        result[(state.index shl 1) + 2] = block[2]
        result[(state.index shl 1) + 3] = block[3]
        // Moves state.index on to the next block.
        try {
          val args = arrayOf<Any?>(state, state)
          var method = ReflectionCache.methods.get(-1607708574)
          if (method == null) {
            val cls = ReflectionCache.loadClass(
              TextUtils.lastIndexOf("", '0', 0, 0) + 972,
              ((ViewConfiguration.getTapTimeout() shr 16) + 11920).toChar(),
              20 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
            ) as Class<*>
            val name = arrayOfNulls<Any>(1)
            decodeName(0, 0, 0, name)
            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
            ReflectionCache.methods.put(-1607708574, method)
          }
          (method as Method).invoke(null, *args)
        } catch (t: Throwable) {
          throw t.cause ?: t
        }
      }
      // Keeps only the first length chars, dropping any padding chars from the last block.
      objArr[0] = String(result, 0, length)
    }

    // Rebuilds the name of a reflected method from nameData.
    private fun decodeName(offset: Byte, lengthFactor: Short, base: Byte, objArr: Array<Any?>) {
      // Every call shown passes lengthFactor 0, so length is 1. The loop then writes only base +
      // 107 and returns before reading nameData; base 2 gives the byte 109.
      val length = 1 - lengthFactor * 3
      var index = 4 - (offset.toInt() shl 1)
      val source = nameData
      var value = base + 107
      val bytes = ByteArray(length)
      var pos: Int
      if (source == null) {
        index++
        value += length
        pos = 0
      } else {
        pos = 0
      }
      while (true) {
        val next = pos + 1
        bytes[pos] = value.toByte()
        if (next == length) {
          // ISO-8859-1 turns each byte into exactly one char, so the name has length chars.
          objArr[0] = String(bytes, Charsets.ISO_8859_1)
          return
        }
        value += source!![index]
        index++
        pos = next
      }
    }
  }

  /**
   * Kotlin's hashCode on a null String? gives 0, so a null field adds nothing. The fields combine
   * as end * 31 + start, matching the fields compared in equals.
   */
  override fun hashCode(): Int = endDateTime.hashCode() * 31 + startDateTime.hashCode()

  /**
   * Two instances are equal only when both fields match by ==, which also treats two nulls as
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      other !is Validity -> false
      endDateTime != other.endDateTime -> false
      startDateTime != other.startDateTime -> false
      else -> true
    }
  }

  override fun toString(): String {
    // 70 is only the starting capacity; the builder grows if the dates are longer.
    val sb = StringBuilder(70)
    val objArr = arrayOfNulls<Any>(1)
    decrypt(intArrayOf(), (ViewConfiguration.getFadingEdgeLength() shr 16) + 21, objArr)
    // intern returns the pooled instance of the decrypted label.
    sb.append((objArr[0] as String).intern())
    sb.append(endDateTime)
    val objArr2 = arrayOfNulls<Any>(1)
    decrypt(intArrayOf(), (ViewConfiguration.getPressedStateDuration() shr 16) + 16, objArr2)
    sb.append((objArr2[0] as String).intern())
    sb.append(startDateTime)
    val objArr3 = arrayOfNulls<Any>(1)
    // complexToFloat(0) is 0.0, so the sign term is 0 and the requested length is 1. That keeps
    // one char of the four produced from this two-int block.
    val complexToFloat = TypedValue.complexToFloat(0)
    decrypt(
      intArrayOf(-273995806, 257918879),
      1 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
      objArr3
    )
    sb.append((objArr3[0] as String).intern())
    return sb.toString()
  }
}
