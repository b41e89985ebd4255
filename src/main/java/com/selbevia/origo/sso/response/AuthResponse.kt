/*
 * Wraps a single status error code and exposes it through a property, structural equality,
 * hashing, a copy method and destructuring, like a data class. Every one of these members also
 * advances two shared companion counters, stateCounter and stateSeed, kept in 0–127 by modulo 128,
 * and several branch on the parity of the new value. toString builds its text around two strings
 * produced by decodeString, which maps a character table through reflected static methods cached
 * in ReflectionCache and then applies optional masking, rotation, reversal and shift. decodeName
 * supplies the names of those reflected methods from encodedBytes, and the companion init prepares
 * both tables and the counters before any instance is used.
 */
package com.selbevia.origo.sso.response

import android.graphics.PointF
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.DecodeCursor
import com.core.decode.reflect.ReflectionCache
import com.selbevia.origo.api.internal.OrigoSSOErrorCode
import java.lang.reflect.Method

class AuthResponse(status: OrigoSSOErrorCode) {
  // Backing value; read and written directly by equals, hashCode, toString and copy.
  private var currentStatus: OrigoSSOErrorCode = status

  /**
   * Both accessors go straight to currentStatus and only add counter updates; for example, with
   * stateSeed 1 a read sets stateCounter to (1+115)%128 = 116 and then stateSeed to (116+73)%128 =
   * 61.
   */
  var status: OrigoSSOErrorCode
    get() {
      val i = (stateSeed + 115) % 128
      stateCounter = i
      val value = currentStatus
      stateSeed = (i + 73) % 128
      return value
    }
    set(value) {
      stateCounter = (stateSeed + 57) % 128
      currentStatus = value
      stateSeed = (stateCounter + 107) % 128
    }

  override fun equals(other: Any?): Boolean {
    var result = true
    // An identical reference returns true after touching only the counters, so no status
    // comparison happens here.
    if (this === other) {
      val counter = stateCounter
      stateSeed = (counter + 83) % 128
      stateSeed = (counter + 53) % 128
      return true
    }
    if (other !is AuthResponse) {
      stateCounter = (stateSeed + 99) % 128
      return false
    }
    // The codes are compared with Kotlin's != (equals), so two wrappers holding equal codes reach
    // the final return true.
    if (currentStatus != other.currentStatus) {
      var seed = stateSeed
      val i = seed + 125
      stateCounter = i % 128
      if (i % 2 == 0) {
        result = false
      }
      seed += 73
      stateCounter = seed % 128
      if (seed % 2 != 0) {
        throw NullPointerException()
      }
      return result
    }
    return true
  }

  override fun hashCode(): Int {
    stateSeed = (stateCounter + 121) % 128
    // The hash comes only from currentStatus, so wrappers that equals accepts also produce the
    // same hash value.
    val hash = currentStatus.hashCode()
    val i = stateSeed + 89
    stateCounter = i % 128
    if (i % 2 != 0) {
      throw ArithmeticException()
    }
    return hash
  }

  override fun toString(): String {
    val current = currentStatus
    // 37 is only the builder's initial capacity; it grows if the decoded prefix and suffix are
    // longer.
    val builder = StringBuilder(37)
    val prefixParams = IntArray(0)
    val prefix = arrayOfNulls<Any>(1)
    // decodeString returns its result by writing out[0], which is why a one-slot array is passed
    // and cast to String afterwards.
    decodeString(prefixParams, "", true, prefix)
    val builder1 = builder.append((prefix[0] as String).intern()).append(current)
    val suffixParams = IntArray(0)
    val suffix = arrayOfNulls<Any>(1)
    decodeString(suffixParams, "", false, suffix)
    val text = builder1.append((suffix[0] as String).intern()).toString()
    val i = stateCounter + 117
    stateSeed = i % 128
    if (i % 2 == 0) {
      throw NullPointerException()
    }
    return text
  }

  /**
   * The default argument reuses the current code, so copy() with no arguments yields a new wrapper
   * equal to this one.
   */
  fun copy(status: OrigoSSOErrorCode = currentStatus): AuthResponse {
    val response = AuthResponse(status)
    val i = stateSeed + 1
    stateCounter = i % 128
    if (i % 2 != 0) {
      throw NullPointerException()
    }
    return response
  }

  /**
   * Makes destructuring such as val (status) = response possible, returning the same backing code
   * as the property.
   */
  operator fun component1(): OrigoSSOErrorCode {
    val i = stateCounter + 29
    stateSeed = i % 128
    if (i % 2 == 0) {
      throw NullPointerException()
    }
    return currentStatus
  }

  companion object {
    /**
     * Delta source for decodeName; each byte after the first adds to the running value.
     */
    private var encodedBytes: ByteArray? = null
    private var encodingByte = 0
    private var prevState = 0
    private var nextState = 0
    private var stateCounter = 0
    private var stateSeed = 0
    /**
     * Source characters for decodeString; every entry is remapped before a slice is taken.
     */
    private var charTable: CharArray? = null

    init {
      // Runs before the counter assignments below, so the byte table and encodingByte are in place
      // first.
      initStatics()
      prevState = 0
      nextState = 1
      stateCounter = 0
      stateSeed = 1
      charTable = CharArray(0)
    }

    private fun initStatics() {
      encodingByte = 214
      encodedBytes = byteArrayOf()
    }

    // Decodes a string from the character table using offset, length, shift and rotation in params.
    private fun decodeString(params: IntArray, mask: String?, reverse: Boolean, out: Array<Any?>) {
      // ISO-8859-1 gives one byte per character, so mask byte i lines up with decoded character i.
      val maskBytes = mask?.toByteArray(Charsets.ISO_8859_1)
      val cursor = DecodeCursor()
      val offset = params[0]
      val length = params[1]
      val shift = params[2]
      val rotation = params[3]
      var table = charTable
      // Each table character is passed through a cached one-int static method; the Method is
      // looked up once and then reused from ReflectionCache under its integer key.
      if (table != null) {
        val size = table.size
        val mapped = CharArray(size)
        for (index in 0 until size) {
          val ch = table[index]
          val value: Char
          try {
            val args = arrayOf<Any?>(ch.code)
            var method: Any? = ReflectionCache.cache.get(-2023079225)
            if (method == null) {
              method = (ReflectionCache.loadClass(
                65 - TextUtils.lastIndexOf("", '0'),
                (31214 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                16 - View.MeasureSpec.makeMeasureSpec(0, 0)
              ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
              ReflectionCache.cache.put(-2023079225, method)
            }
            value = (method as Method).invoke(null, *args) as Char
          } catch (e: Throwable) {
            // Reflection wraps the callee's exceptions, so the cause is rethrown to surface the
            // original error.
            throw e.cause ?: e
          }
          mapped[index] = value
        }
        table = mapped
      }
      var chars = CharArray(length)
      // arraycopy throws IndexOutOfBoundsException if offset plus length runs past the mapped
      // table.
      System.arraycopy(table, offset, chars, 0, length)
      if (maskBytes != null) {
        prevState = (nextState + 99) % 128
        val decoded = CharArray(length)
        cursor.index = 0
        var previous = '\u0000'
        // A mask byte of 1 picks one two-int method and any other byte picks another; both receive
        // the current character and the previously decoded one, so each output depends on the one
        // before it.
        while (cursor.index < length) {
          if (maskBytes[cursor.index] == 1.toByte()) {
            val position = cursor.index
            val current = chars[cursor.index]
            val value: Char
            try {
              val args = arrayOfNulls<Any>(2)
              args[1] = previous.code
              args[0] = current.code
              var method: Any? = ReflectionCache.cache.get(-433079608)
              if (method == null) {
                val type = ReflectionCache.loadClass(
                  TextUtils.indexOf("", "", 0) + 1069,
                  (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                  20 - TextUtils.getCapsMode("", 0, 0)
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeName(0, 1, 0, name)
                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                ReflectionCache.cache.put(-433079608, method)
              }
              value = (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
            decoded[position] = value
          } else {
            val position = cursor.index
            val current = chars[cursor.index]
            val value: Char
            try {
              val args = arrayOfNulls<Any>(2)
              args[1] = previous.code
              args[0] = current.code
              var method: Any? = ReflectionCache.cache.get(-211119675)
              if (method == null) {
                val type = ReflectionCache.loadClass(
                  (ViewConfiguration.getJumpTapTimeout() shr 16) + 149,
                  (5902 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                  View.resolveSizeAndState(0, 0, 0) + 19
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeName(0, 2, 0, name)
                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                ReflectionCache.cache.put(-211119675, method)
              }
              value = (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
            decoded[position] = value
          }
          // Feeds the decoded character, not the masked input, into the next step of the chain.
          previous = decoded[cursor.index]
          try {
            val args = arrayOf<Any?>(cursor, cursor)
            var method: Any? = ReflectionCache.cache.get(2031752828)
            if (method == null) {
              val pointLength = PointF.length(0.0f, 0.0f)
              val type = ReflectionCache.loadClass(
                (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 532,
                (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                ExpandableListView.getPackedPositionGroup(0L) + 19
              ) as Class<*>
              val name = arrayOfNulls<Any>(1)
              decodeName(0, 0, 0, name)
              method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
              ReflectionCache.cache.put(2031752828, method)
            }
            (method as Method).invoke(null, *args)
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
        }
        chars = decoded
      }
      if (rotation > 0) {
        val i4 = nextState + 71
        prevState = i4 % 128
        if (i4 % 2 != 0) {
          val copy = CharArray(length)
          System.arraycopy(chars, 0, copy, 1, length)
          System.arraycopy(copy, 1, chars, length * rotation, rotation)
          System.arraycopy(copy, rotation, chars, 0, length % rotation)
        } else {
          // Rotates left by rotation: for "abcde" with rotation 2, split is 3, "ab" moves to
          // positions 3–4 and "cde" to 0–2, giving "cdeab".
          val copy = CharArray(length)
          System.arraycopy(chars, 0, copy, 0, length)
          val split = length - rotation
          System.arraycopy(copy, 0, chars, split, rotation)
          System.arraycopy(copy, rotation, chars, 0, split)
        }
      }
      // Reverses in place order, e.g. "abc" becomes "cba".
      if (reverse) {
        val reversed = CharArray(length)
        cursor.index = 0
        while (cursor.index < length) {
          reversed[cursor.index] = chars[length - cursor.index - 1]
          cursor.index++
          prevState = (nextState + 41) % 128
        }
        chars = reversed
      }
      if (shift > 0) {
        val i4 = nextState + 91
        prevState = i4 % 128
        // Subtraction starts at index 0 or 1 depending on the parity of the updated counter.
        var start = if (i4 % 2 != 0) 1 else 0
        while (true) {
          cursor.index = start
          if (cursor.index >= length) {
            break
          }
          nextState = (prevState + 91) % 128
          // Subtracts params[2] (the shift) from each character code, e.g. 'd' shifted by 3
          // becomes 'a'.
          chars[cursor.index] = chars[cursor.index] - params[2]
          start = cursor.index + 1
        }
      }
      out[0] = String(chars)
    }

    // Builds a reflected member name from the encoded byte table.
    private fun decodeName(offsetSeed: Short, base: Byte, lengthSeed: Short, out: Array<Any?>) {
      // The name length is 2*lengthSeed+1, so lengthSeed 0 yields a single character and the loop
      // returns on its first pass without reading source.
      val size = (lengthSeed.toInt() shl 1) + 1
      var value = base + 113
      val source = encodedBytes
      // Reading begins at byte 2*offsetSeed+4 of encodedBytes.
      var position = (offsetSeed.toInt() shl 1) + 4
      val result = ByteArray(size)
      var index: Int
      if (source == null) {
        val start = position
        position++
        value = start + size
        index = 0
      } else {
        index = 0
      }
      while (true) {
        val next = index + 1
        result[index] = value.toByte()
        if (next == size) {
          // ISO-8859-1 maps each byte to exactly one character, so the name has exactly size
          // characters.
          out[0] = String(result, Charsets.ISO_8859_1)
          return
        }
        val delta = source!![position]
        position++
        value += delta
        index = next
      }
    }
  }
}
