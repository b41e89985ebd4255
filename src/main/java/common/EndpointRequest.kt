/*
 * Supplies a GET endpoint whose URL template is recovered on every construction by running a
 * 16-round Feistel decoder over a fixed int array, then formatted with the caller's id. The
 * companion holds shared mutable state: an 18-entry subkey array, a seed that shifts reflected
 * method names, and two counters that decrypt rewrites while it runs. Key transformation, the
 * round function and block advance are all reached through static methods looked up by reflection
 * and memoized in ReflectionCache.cache under fixed int ids, so only the first lookup per id
 * resolves a class. Companion init runs before any constructor, so buildUrl always sees seeded
 * keys and nameSeed.
 */
package common

import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.selvarel.aes.BlockCipher
import com.selvarel.aes.reflect.ReflectionCache
import com.selbevia.origo.network.apiendpoint.OrigoApiEndpoint
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * The URL is computed inside the superclass constructor argument, so decoding runs before any
 * instance state exists.
 */
public class EndpointRequest(id: String) : OrigoApiEndpoint(buildUrl(id), OrigoApiEndpoint.HttpMethod.GET) {

  companion object {
    /**
     * Only its nullness matters: methodName shifts every generated name up by one code point while
     * it is non-null.
     */
    private var nameSeed: ByteArray? = null
    /**
     * Every write in decrypt keeps this and predicateValue in 0..127; the parity of predicateSeed
     * plus a constant picks a branch there.
     */
    private var predicateSeed: Int
    private var predicateValue: Int
    /**
     * Eighteen entries: sixteen per-round keys plus two whitening keys applied after the last
     * round. Starts zero-filled.
     */
    private var subkeys: IntArray?

    init {
      // Runs before the other fields are assigned, so methodName already sees a non-null seed.
      initNameSeed()
      predicateSeed = 0
      predicateValue = 1
      subkeys = IntArray(18)
    }

    /**
     * Decodes the URL format and inserts [id] into it.
     */
    private fun buildUrl(id: String): String {
      val encoded = intArrayOf(1148617474, 2122903771, -251828627, -455727583, 1946700286, 329919366, 771301656, 221286648,
        62452375, -1350281610, 845266255, -1922883349, 703411706, 1689801399, -1592282142, 1057135662,
        -218085899, -411653551, -1938852477, -828564941)
      // While the fade duration is below 65536 the shift yields 0, so the decoded length is 37.
      val scrollBarFadeDuration = ViewConfiguration.getScrollBarFadeDuration()
      val out = arrayOfNulls<Any>(1)
      // decrypt writes its result into out[0] instead of returning it; length may not exceed 40,
      // the two chars produced per encoded int.
      decrypt(encoded, 37 - (scrollBarFadeDuration shr 16), out)
      // id is the only format argument; intern() lets repeated constructions share one template
      // instance.
      return String.format((out[0] as String).intern(), *arrayOf<Any?>(id))
    }

    /**
     * Decodes [encoded] block by block with 16 Feistel rounds and stores the first [length]
     * characters as a string in out[0]. The round functions are looked up by reflection.
     */
    private fun decrypt(encoded: IntArray, length: Int, out: Array<Any?>) {
      val cipher = BlockCipher()
      val block = CharArray(4)
      val plain = CharArray(40)
      // If subkeys were null, the !! below would throw.
      var keys = subkeys
      val keyMethodId: Int = 367309459
      if (keys != null) {
        val seed = predicateSeed + 81
        predicateValue = seed % 128
        val count: Int
        val transformed: IntArray
        var index: Int
        if (seed % 2 == 0) {
          count = keys.size
          transformed = IntArray(count)
          index = 1
        } else {
          count = keys.size
          transformed = IntArray(count)
          index = 0
        }
        while (index < count) {
          val raw = keys[index]
          val value = try {
            // A cache hit skips class resolution and name building.
            var method = ReflectionCache.cache[keyMethodId]
            if (method == null) {
              val type = ReflectionCache.resolveClass(
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 168,
                TextUtils.getOffsetAfter("", 0).toChar(),
                19 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
              ) as Class<*>
              val name = arrayOfNulls<Any>(1)
              methodName(2, name)
              // getMethod with Integer.TYPE needs a method taking a primitive int; invoking with a
              // null receiver requires it to be static.
              method = type.getMethod(name[0] as String, Integer.TYPE)
              ReflectionCache.cache[keyMethodId] = method
            }
            (method as Method).invoke(null, raw) as Int
          } catch (e: Throwable) {
            // Unwraps InvocationTargetException so callers see the exception thrown by the
            // reflected method itself.
            throw e.cause ?: e
          }
          transformed[index] = value
          index++
        }
        keys = transformed
      }
      val count = keys!!.size
      val roundKeys = IntArray(count)
      // Each subkey passes through the same reflected int-to-int method to form the round keys;
      // subkeys itself is not reassigned.
      var source = subkeys
      if (source != null) {
        val sourceCount = source.size
        val transformed = IntArray(sourceCount)
        var index = 0
        while (index < sourceCount) {
          val raw = source[index]
          val value = try {
            var method = ReflectionCache.cache[keyMethodId]
            if (method == null) {
              val type = ReflectionCache.resolveClass(
                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 168,
                ExpandableListView.getPackedPositionGroup(0L).toChar(),
                KeyEvent.getDeadChar(0, 0) + 19
              ) as Class<*>
              val name = arrayOfNulls<Any>(1)
              methodName(2, name)
              method = type.getMethod(name[0] as String, Integer.TYPE)
              ReflectionCache.cache[keyMethodId] = method
            }
            (method as Method).invoke(null, raw) as Int
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          transformed[index] = value
          index++
        }
        source = transformed
      }
      // count equals subkeys.size, since both arrays derive from it.
      System.arraycopy(source, 0, roundKeys, 0, count)
      // position counts ints consumed from encoded; each block takes two, so encoded.size must be
      // even. Here 20 ints give 10 blocks.
      cipher.position = 0
      while (true) {
        // plain gets two chars per int, so 20 ints fill all 40 slots, of which the first length
        // are kept.
        if (cipher.position >= encoded.size) {
          out[0] = String(plain, 0, length)
          return
        }
        predicateValue = (predicateSeed + 35) % 128
        // Splitting each int into high and low 16-bit chars and rejoining them leaves left equal
        // to encoded[position] and right equal to encoded[position + 1].
        block[0] = (encoded[cipher.position] shr 16).toChar()
        block[1] = encoded[cipher.position].toChar()
        block[2] = (encoded[cipher.position + 1] shr 16).toChar()
        block[3] = encoded[cipher.position + 1].toChar()
        cipher.left = (block[0].code shl 16) + block[1].code
        cipher.right = (block[2].code shl 16) + block[3].code
        // Called once before the rounds and once after them, bracketing every block.
        BlockCipher.toggleKeys(roundKeys)
        var round = 0
        // Each round xors left with that round's key, mixes it, passes the mix to the reflected
        // round method, then moves right into left and the result into right.
        while (round < 16) {
          val seed = predicateSeed + 69
          predicateValue = seed % 128
          if (seed % 2 == 0) {
            cipher.left = cipher.left xor roundKeys[round]
            val mixed = BlockCipher.mix(cipher.left)
            val value = try {
              var method = ReflectionCache.cache[637094822]
              if (method == null) {
                val group = ExpandableListView.getPackedPositionGroup(0L) + 513
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val elapsedCpuTime = Process.getElapsedCpuTime()
                val type = ReflectionCache.resolveClass(
                  group,
                  (packedPositionForGroup.sign + 49674).toChar(),
                  elapsedCpuTime.sign + 18
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                methodName(3, name)
                // The same cipher object fills all three object parameters of the reflected call.
                method = type.getMethod(name[0] as String, Any::class.java, Integer.TYPE, Any::class.java, Any::class.java)
                ReflectionCache.cache[637094822] = method
              }
              (method as Method).invoke(null, cipher, mixed, cipher, cipher) as Int
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
            cipher.left = cipher.right
            cipher.right = value
            round += 35
            continue
          }
          cipher.left = cipher.left xor roundKeys[round]
          val mixed = BlockCipher.mix(cipher.left)
          val value = try {
            var method = ReflectionCache.cache[637094822]
            if (method == null) {
              val type = ReflectionCache.resolveClass(
                513 - (ViewConfiguration.getTouchSlop() shr 8),
                (49673 - MotionEvent.axisFromString("")).toChar(),
                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 19
              ) as Class<*>
              val name = arrayOfNulls<Any>(1)
              methodName(3, name)
              method = type.getMethod(name[0] as String, Any::class.java, Integer.TYPE, Any::class.java, Any::class.java)
              ReflectionCache.cache[637094822] = method
            }
            (method as Method).invoke(null, cipher, mixed, cipher, cipher) as Int
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          cipher.left = cipher.right
          cipher.right = value
          round++
        }
        // Undoes the last round's swap, then applies whitening keys 16 and 17.
        val swap = cipher.left
        cipher.left = cipher.right
        cipher.right = swap
        cipher.right = cipher.right xor roundKeys[16]
        cipher.left = cipher.left xor roundKeys[17]
        block[0] = (cipher.left ushr 16).toChar()
        block[1] = cipher.left.toChar()
        block[2] = (cipher.right ushr 16).toChar()
        block[3] = cipher.right.toChar()
        BlockCipher.toggleKeys(roundKeys)
        // Offset is position times two because each int yields two chars; position 4 writes
        // plain[8] through plain[11].
        plain[cipher.position shl 1] = block[0]
        plain[(cipher.position shl 1) + 1] = block[1]
        plain[(cipher.position shl 1) + 2] = block[2]
        plain[(cipher.position shl 1) + 3] = block[3]
        try {
          var method = ReflectionCache.cache[-1607708574]
          if (method == null) {
            val group = (Process.myTid() shr 22) + 971
            val uptimeMillis = SystemClock.uptimeMillis()
            val type = ReflectionCache.resolveClass(
              group,
              (11921 - uptimeMillis.sign).toChar(),
              (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 20
            ) as Class<*>
            val name = arrayOfNulls<Any>(1)
            methodName(0, name)
            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
            ReflectionCache.cache[-1607708574] = method
          }
          // Advances cipher.position to the next block
          (method as Method).invoke(null, cipher, cipher)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
        // Reseeds from the last predicateValue for the next block, staying in 0..127.
        predicateSeed = (predicateValue + 65) % 128
      }
    }

    internal fun initNameSeed() {
      nameSeed = byteArrayOf(19, -8, 75, 24)
    }

    /**
     * Builds the one-character name of a reflectively called method.
     */
    private fun methodName(selector: Short, out: Array<Any?>) {
      // Yields one char: selector plus 107 while nameSeed is set, plus 106 otherwise; selector 2
      // gives code point 109.
      val bytes = byteArrayOf((if (nameSeed == null) selector + 106 else selector + 107).toByte())
      // Masking with 0xFF maps a negative byte to 128..255 instead of a negative char code.
      out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
    }
  }
}
