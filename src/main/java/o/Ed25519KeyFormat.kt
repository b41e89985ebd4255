/*
 * Runs a string check when the dialog callback fires: it decodes a literal and compares it with a
 * string obtained from the held getSkippedData value. On a match it passes the held
 * StreamingAeadHelper to StreamingAeadHelper.createTranslationAppearAnimator. decodeString
 * rebuilds literals from masked byte or short tables, using reflective helpers looked up by class
 * and by one-character method names from decodeLiteral. decodeState, decodeSeed and schedule are
 * stepped modulo 128 but never feed a decoded character.
 */
package o

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

class `StreamingAeadHelper$Ed25519KeyFormat` internal constructor(
    private val data: getSkippedData,
    private val helper: StreamingAeadHelper
) :
    DialogFactory.setIconSize {

  companion object {
    // Reflective methods are cached in ExhaustedPrivateKeyException.Swipe1.
    @JvmStatic
    private fun decodeString(i: Int, i2: Int, s: Short, b: Byte, i3: Int, os: Array<Any?>) {
      val bytes = writeVarint64ThreeBytes()
      val builder = StringBuilder()
      val key = keyC
      var length: Int = try {
        // Each helper is looked up once per cache key. Its owning class comes from
        // ExhaustedPrivateKeyException.Ed25519KeyFormat with three arguments built from platform
        // calls on zero or device-fixed inputs.
        var method: Any? = ExhaustedPrivateKeyException.Swipe1.get(816294651)
        if (method == null) {
          val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
          val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
              if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1,
              21 - Color.argb(0, 0, 0, 0),
              (ViewConfiguration.getTapTimeout() shr 16).toChar()) as Class<*>
          method = owner.getMethod(decodeLiteral(0, 0, 2), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
          ExhaustedPrivateKeyException.Swipe1.put(816294651, method)
        }
        (method as Method).invoke(null, i2, key) as Int
      } catch (e: Throwable) {
        // Reflection wraps whatever the helper throws, so the underlying cause is rethrown when
        // there is one.
        throw e.cause ?: e
      }
      // A length of -1 means the real length has to be read out of byteTable or shortTable
      // instead.
      val fromTable = length == -1
      if (fromTable) {
        // Each byte goes through a one-argument reflective helper into a local copy. The reads
        // further down use the byteTable field itself.
        var table = byteTable
        if (table != null) {
          val decoded = ByteArray(table.size)
          for (index in table.indices) {
            val value: Byte = try {
              var method: Any? = ExhaustedPrivateKeyException.Swipe1.get(-1578230901)
              if (method == null) {
                val packed = ExpandableListView.getPackedPositionForGroup(0)
                val sign = if (packed < 0L) -1 else if (packed == 0L) 0 else 1
                val offset = 21 - (android.os.Process.myPid() shr 22)
                val fraction = TypedValue.complexToFloat(0)
                val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(sign, offset,
                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar()) as Class<*>
                method = owner.getMethod(decodeLiteral(0, 0, 3), Int::class.javaPrimitiveType)
                ExhaustedPrivateKeyException.Swipe1.put(-1578230901, method)
              }
              (method as Method).invoke(null, table[index].toInt()) as Byte
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
            decoded[index] = value
          }
          table = decoded
        }
        // byteTable starts as an empty array rather than null, so this branch is taken unless the
        // field is set to null; shortTable starts null.
        if (table != null) {
          val source = byteTable!!
          val position: Int = try {
            var method: Any? = ExhaustedPrivateKeyException.Swipe1.get(816294651)
            if (method == null) {
              val distance = PointF.length(0.0f, 0.0f)
              val sign = if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1
              val offset = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 21
              val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
              val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(sign, offset,
                  ((if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) - 1).toChar()) as Class<*>
              method = owner.getMethod(decodeLiteral(0, 0, 2), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
              ExhaustedPrivateKeyException.Swipe1.put(816294651, method)
            }
            (method as Method).invoke(null, i3, keyA) as Int
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          // The stored byte and keyC are each unmasked by XOR with the same long constant and
          // truncated, then added and narrowed to a byte. The length therefore lies in -128..127,
          // and only a positive result yields characters.
          length = ((source[position].toLong() xor 0xa1997c2a2ae6874L).toInt().toByte()
              + (keyC.toLong() xor 0xa1997c2a2ae6874L).toInt()).toByte().toInt()
        } else {
          // With no byte table, the same steps apply to shortTable at i3 plus the unmasked keyA,
          // narrowed to a short.
          length = ((shortTable!![i3 + (keyA.toLong() xor 0xa1997c2a2ae6874L).toInt()].toLong() xor 0xa1997c2a2ae6874L).toInt().toShort()
              + (keyC.toLong() xor 0xa1997c2a2ae6874L).toInt()).toShort().toInt()
        }
      }
      // A zero or negative length leaves the builder empty, so os[0] receives an empty string.
      if (length > 0) {
        // Table reads run backward from here. For i3 = 10, length 4 and an unmasked keyA of 0, the
        // cursor starts at 12, or at 13 when the length came from a table.
        val start = i3 + length - 2 + (keyA.toLong() xor 0xa1997c2a2ae6874L).toInt()
        val shift: Int
        if (fromTable) {
          val step = decodeSeed + 39
          decodeState = step % 128
          val next = decodeState + 55
          decodeSeed = next % 128
          shift = 1
        } else {
          shift = 0
        }
        bytes.setMaxEms = start + shift
        // The four-argument helper receives the cursor state object, i, keyB and the builder. Its
        // result is cast to StringBuilder and gets the first character, which is left in
        // bytes.Ed25519KeyFormat.
        val target: Any? = try {
          var method: Any? = ExhaustedPrivateKeyException.Swipe1.get(-726258999)
          if (method == null) {
            val fraction = TypedValue.complexToFloat(0)
            val elapsed = android.os.SystemClock.elapsedRealtime()
            val owner = ExhaustedPrivateKeyException.Ed25519KeyFormat(
                21 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                12 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1),
                ((ViewConfiguration.getPressedStateDuration() shr 16) + 5397).toChar()) as Class<*>
            method = owner.getMethod(decodeLiteral(0, 0, 0), Any::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Any::class.java)
            ExhaustedPrivateKeyException.Swipe1.put(-726258999, method)
          }
          (method as Method).invoke(null, bytes, i, keyB, builder)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
        (target as StringBuilder).append(bytes.Ed25519KeyFormat)
        // The previous character is kept here because each later character is built on top of it.
        bytes.createTranslationAppearAnimator = bytes.Ed25519KeyFormat
        // Below, only whether this table is non-null matters; the loop unmasks values straight
        // from byteTable.
        var table = byteTable
        if (table != null) {
          val decoded = ByteArray(table.size)
          for (index in table.indices) {
            decoded[index] = (table[index].toLong() xor 0xa1997c2a2ae6874L).toInt().toByte()
          }
          table = decoded
        }
        val hasTable = table != null
        bytes.setIconSize = 1
        // The first character is already written, so the loop adds length - 1 more. Each pass
        // reads at the cursor and then moves it down by one.
        while (bytes.setIconSize < length) {
          val step = decodeState + 121
          decodeSeed = step % 128
          if (hasTable) {
            val value = (byteTable!![bytes.setMaxEms--].toLong() xor 0xa1997c2a2ae6874L).toInt().toByte()
            // Each character is the previous code plus (value + s) narrowed to the table's width
            // and XORed with b. For example, a previous code of 65, value + s of 3 and b of 0 give
            // 68.
            bytes.Ed25519KeyFormat = (bytes.createTranslationAppearAnimator.code
                + ((value + s).toByte().toInt() xor b.toInt())).toChar()
          } else {
            val value = (shortTable!![bytes.setMaxEms--].toLong() xor 0xa1997c2a2ae6874L).toInt().toShort()
            bytes.Ed25519KeyFormat = (bytes.createTranslationAppearAnimator.code
                + ((value + s).toShort().toInt() xor b.toInt())).toChar()
          }
          builder.append(bytes.Ed25519KeyFormat)
          bytes.createTranslationAppearAnimator = bytes.Ed25519KeyFormat
          bytes.setIconSize++
        }
      }
      os[0] = builder.toString()
    }

    private var decodeState = 0

    private var decodeSeed = 1

    private val keyMask = 212

    @JvmStatic
    private val emptyBytes = ByteArray(0)

    /**
     * keyA, keyB and keyC are kept masked. Every use either XORs them with the long constant or
     * hands them to a reflective helper.
     */
    private var keyB = 172545435

    private var keyA = 1026483827

    private var byteTable: ByteArray? = ByteArray(0)

    private var topMargin = 0

    private var shortTable: ShortArray? = null

    private var schedule = 1

    private var keyC = -1565628291

    /**
     * Builds a method name from the empty emptyBytes source. Every call here passes s and b as 0,
     * so the array holds one byte and the loop returns on its first pass. The name is then the
     * single char whose code is 116 - s2.
     */
    private fun decodeLiteral(s: Short, b: Byte, s2: Short): String {
      var index = 3 - b * 4
      val size = s * 4
      var value = 116 - s2
      val source = emptyBytes
      val string = ByteArray(1 - size)
      val last = 0 - size
      var position = 0
      while (true) {
        index++
        string[position] = value.toByte()
        if (position == last) {
          // Each byte becomes the char of its unsigned value.
          return String(CharArray(string.size) { (string[it].toInt() and 0xff).toChar() })
        }
        position++
        value += -source[index]
      }
    }
  }

  override fun createTranslationAppearAnimator() {
    val step = topMargin + 23
    schedule = step % 128
    val args = arrayOfNulls<Any>(1)
    args[0] = data
    // The expected string comes from passing the held getSkippedData value to
    // getSkippedData.Ed25519KeyFormat with fixed keys and its identity hash.
    val expected = getSkippedData.Ed25519KeyFormat(args, -1052262213, 1052262213,
        System.identityHashCode(data)) as String?
    val offset = 1461273204 - TextUtils.lastIndexOf("", '0')
    val maxVolume = AudioTrack.getMaxVolume()
    // The decoded length is 6 plus the sign of the platform's maximum track volume.
    val length = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 6
    val shift = (-16777216 - Color.rgb(0, 0, 0)).toShort()
    val mask = (ViewConfiguration.getFadingEdgeLength() shr 16).toByte()
    val start = Gravity.getAbsoluteGravity(0, 0) + 1618964985
    val out = arrayOfNulls<Any>(1)
    decodeString(offset, length, shift, mask, start, out)
    // Kotlin == compares content, so the match does not depend on intern, and a null expected
    // string never matches.
    if (expected == (out[0] as String).intern()) {
      val next = topMargin + 103
      schedule = next % 128
      if (next % 2 == 0) {
        StreamingAeadHelper.createTranslationAppearAnimator(helper)
        throw NullPointerException()
      }
      StreamingAeadHelper.createTranslationAppearAnimator(helper)
    }
  }
}
