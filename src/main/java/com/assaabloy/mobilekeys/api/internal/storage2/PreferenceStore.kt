/*
 * Handles a one-time migration of values in the app's private shared preferences. It re-encrypts a
 * stored plaintext after zero-padding it to a fixed length. Construction resolves a logger and
 * opens the preferences. migrate() then reads two marker entries and, when the layout still needs
 * it, decrypts the stored data, pads it, re-encrypts it and commits it back. All preference keys
 * and messages are rebuilt at run time by decode(), and decode() depends on tables and counters
 * that the companion initializer sets up before any instance exists. Each reflective member is
 * looked up once and cached under a fixed integer key, so later calls skip the lookup.
 */
package com.assaabloy.mobilekeys.api.internal.storage2

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.assaabloy.mobilekeys.api.internal.migration.CommandHandler
import com.decoder.support.Cursor2
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Re-encrypts the data kept in shared preferences, copied to a fixed length,
 * when the first entry is present and the second one is not.
 *
 * @param context Used to open the shared preferences and to build the cipher.
 */
class PreferenceStore(private val context: Context) : CommandHandler {
  /**
   * The logger comes from a static factory reached through reflection and receives this class as
   * its argument. The Method is cached under a fixed key, so only the first instance pays for the
   * lookup.
   */
  private val logger: Log4KeysLogger = try {
    val args = arrayOf<Any?>(PreferenceStore::class.java)
    var method: Any? = ReflectionCache.cache.get(-1993214679)
    if (method == null) {
      method = (ReflectionCache.loadClass(Color.argb(0, 0, 0, 0) + 43,
        TextUtils.indexOf("", "").toChar(), 759 - View.MeasureSpec.makeMeasureSpec(0, 0)) as Class<*>)
        .getMethod("", Class::class.java)
      ReflectionCache.cache.put(-1993214679, method)
    }
    (method as Method).invoke(null, *args) as Log4KeysLogger
  } catch (e: Throwable) {
    // Reflection wraps the target's exception, so the cause is rethrown when there is one, and
    // callers see the real failure.
    throw e.cause ?: e
  }
  /**
   * Assigned once in init, so every read in migrate() works on the same preferences file.
   */
  private val preferences: SharedPreferences

  /**
   * Builds the preferences file name before opening it; mode 0 is Context.MODE_PRIVATE.
   */
  init {
    val name = arrayOfNulls<Any>(1)
    decode((ViewConfiguration.getEdgeSlop() shr 16).toChar(), -1 - TextUtils.indexOf("", '0', 0),
      (ViewConfiguration.getDoubleTapTimeout() shr 16) + 7, name)
    // decode() writes its result into slot 0 of the array passed in; the same single-slot
    // out-array pattern is used for every key below.
    preferences = context.getSharedPreferences((name[0] as String).intern(), 0)
  }

  /**
   * Returns SUCCESS on every path that does not attempt a write. These paths include a missing
   * first marker, a present second marker, and plaintext that is already at least MAX_LENGTH long.
   * Only a failed commit yields CHANGE_FAILED.
   */
  override fun migrate(): CommandHandler.SaveResult {
    val firstKey = arrayOfNulls<Any>(1)
    decode((ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(), Color.red(0) + 7,
      SystemClock.elapsedRealtimeNanos().sign + 9, firstKey)
    if (preferences.getString((firstKey[0] as String).intern(), null) != null) {
      val secondKey = arrayOfNulls<Any>(1)
      decode((6419 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(), (ViewConfiguration.getScrollBarSize() shr 8) + 17,
        10 - TextUtils.lastIndexOf("", '0', 0), secondKey)
      if (preferences.getString((secondKey[0] as String).intern(), null) == null) {
        // The shared counters decide whether the body runs. After the companion init, branchState
        // is 118, so step is 139, which is odd. branchSeed then becomes 11 and the migration
        // proceeds.
        val step = branchState + 21
        branchSeed = step % 128
        if (step % 2 != 0) {
          // createHelper() also advances the counters: with branchSeed 11 it sets branchState to
          // 14, which is even, so it returns the cipher.
          val cipher = createHelper()
          val dataKey = arrayOfNulls<Any>(1)
          decode((ExpandableListView.getPackedPositionForChild(0, 0).sign + 1).toChar(),
            AndroidCharacter.getMirror('0').code - 41, (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 10, dataKey)
          val data = preferences.getString((dataKey[0] as String).intern(), null)
          val extraKey = arrayOfNulls<Any>(1)
          decode(KeyEvent.getDeadChar(0, 0).toChar(), 28 - (ViewConfiguration.getPressedStateDuration() shr 16),
            AudioTrack.getMaxVolume().let { if (it > 0f) 1 else if (it == 0f) 0 else -1 } + 14, extraKey)
          val extra = preferences.getString((extraKey[0] as String).intern(), null)
          // Both stored strings are wrapped as the current cipher mode, so decryption assumes the
          // values were written by the current scheme.
          val jsonData = cipher.decrypt(
            EncryptedData(
              data,
              EncryptedData.CipherMode.CURRENT,
              extra,
              EncryptedData.CipherMode.CURRENT,
              null
            )
          )
          // Only a plaintext shorter than MAX_LENGTH is rewritten. For example, 1200 bytes are
          // logged and padded with 31567 zero bytes, while a plaintext of MAX_LENGTH or more is
          // left as it is.
          if (jsonData.size < MAX_LENGTH) {
            branchSeed = (branchState + 103) % 128
            val message = arrayOfNulls<Any>(1)
            decode((ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(), Color.rgb(0, 0, 0) + 16777259,
              AndroidCharacter.getMirror('0').code - 1, message)
            logger.warn((message[0] as String).intern(), jsonData.size, MAX_LENGTH)
            // copyOf extends the array with zero bytes up to MAX_LENGTH, so the original content
            // stays at the start of the padded buffer.
            val encryptedKey = cipher.encrypt(jsonData.copyOf(MAX_LENGTH), null)
            // Both new entries go into one editor, so they are committed together or not at all.
            val edit = preferences.edit()
            val payloadKey = arrayOfNulls<Any>(1)
            decode(View.MeasureSpec.getSize(0).toChar(), 7 - View.resolveSize(0, 0), 10 - Color.argb(0, 0, 0, 0), payloadKey)
            edit.putString((payloadKey[0] as String).intern(), encryptedKey.payload())
            val encodedKey = arrayOfNulls<Any>(1)
            decode((ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(), TextUtils.lastIndexOf("", '0', 0, 0) + 29,
              15 - TypedValue.complexToFraction(0, 0f, 0f).let { if (it > 0f) 1 else if (it == 0f) 0 else -1 }, encodedKey)
            // The second stored string is produced from the same encrypted object as the payload,
            // so the two entries describe one encryption result.
            edit.putString((encodedKey[0] as String).intern(),
              EncryptedData.dispatch(arrayOf<Any?>(encryptedKey), 1223536562, -1223536560,
                System.identityHashCode(encryptedKey)) as String)
            // commit() writes synchronously and returns whether the write succeeded, which maps
            // directly onto the result code.
            if (edit.commit()) {
              val result = CommandHandler.SaveResult.SUCCESS
              branchState = (branchSeed + 87) % 128
              return result
            }
            return CommandHandler.SaveResult.CHANGE_FAILED
          }
          return CommandHandler.SaveResult.SUCCESS
        }
      }
    }
    return CommandHandler.SaveResult.SUCCESS
  }

  /**
   * Wraps SecureStorage in a PayloadCipher. It also steps the branch counters, and if the step
   * came out odd it would throw instead of returning.
   */
  private fun createHelper(): DataStorageCipher {
    val cipher: DataStorageCipher = PayloadCipher(SecureStorage(context))
    val step = branchSeed + 3
    branchState = step % 128
    if (step % 2 != 0) {
      throw ArithmeticException()
    }
    return cipher
  }

  companion object {
    /**
     * Target length for the padded plaintext and the threshold for deciding whether a rewrite is
     * needed.
     */
    private const val MAX_LENGTH = 32767

    /**
     * Source table for decodeName(); nameKey's low bits choose the offset for each reflective
     * method name.
     */
    private var nameBytes: ByteArray? = null
    private var nameKey = 0
    /**
     * Encoded table read by decode() at the given offset; decodeKey is passed along with every
     * character.
     */
    private lateinit var encodedChars: CharArray
    private var decodeKey = 0L
    /**
     * Counters updated on every decode() pass to pick which arm of the loop runs.
     */
    private var decodeState = 0
    private var decodeSeed = 0
    /**
     * Counters shared by migrate(), createHelper() and this initializer; they carry state across
     * calls and instances.
     */
    private var branchState = 0
    private var branchSeed = 0

    /**
     * The tables must be filled before any instance runs decode(). This holds because the
     * companion initializer completes before the constructor uses them.
     */
    init {
      nameKey = 0
      initNameTable()
      decodeState = 0
      decodeSeed = 1
      branchState = 0
      branchSeed = 1
      initCharTable()
      ImageFormat.getBitsPerPixel(0)
      ViewConfiguration.getMaximumDrawingCacheSize()
      ViewConfiguration.getMaximumFlingVelocity()
      ExpandableListView.getPackedPositionType(0L)
      ExpandableListView.getPackedPositionForChild(0, 0)
      TextUtils.indexOf("", '0')
      ExpandableListView.getPackedPositionForChild(0, 0)
      Process.getThreadPriority(0)
      TextUtils.indexOf("", "", 0)
      // With branchSeed 1, step is 118, which is even, so initialization finishes and branchState
      // starts at 118.
      val step = branchSeed + 117
      branchState = step % 128
      if (step % 2 != 0) {
        throw NullPointerException()
      }
    }

    private fun initNameTable() {
      nameBytes = byteArrayOf()
      // 247 masked with 0xf gives offset 7, and masked with 0xe gives 6. These are the name
      // offsets used by decode().
      nameKey = 247
    }

    private fun initCharTable() {
      encodedChars = charArrayOf()
      decodeKey = 723128740236099783L
    }

    /** Decodes [length] characters of the encoded table starting at [offset] into `out[0]`. */
    private fun decode(key: Char, offset: Int, length: Int, out: Array<Any?>) {
      // cursor.index is the position in both passes. It is shared with a reflective call that
      // receives the cursor.
      val cursor = Cursor2()
      val values = LongArray(length)
      cursor.index = 0
      // Nothing in this loop body changes cursor.index directly, so the loop relies on the third
      // reflective call to move it forward.
      while (cursor.index < length) {
        val step = decodeSeed + 73
        decodeState = step % 128
        // Both arms make the same three calls and use the same cache keys; they differ only in how
        // the class arguments are computed on a cache miss.
        if (step % 2 != 0) {
          val position = cursor.index
          val encoded = encodedChars[offset + cursor.index]
          val charValue: Long = try {
            val args = arrayOf<Any?>(encoded.code)
            var method: Any? = ReflectionCache.cache.get(1669980602)
            if (method == null) {
              val loaded = ReflectionCache.loadClass(Process.getElapsedCpuTime().sign + 17,
                ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 35539).toChar(),
                View.combineMeasuredStates(0, 0) + 1774) as Class<*>
              // Only the low four bits of nameKey are used as the name offset.
              val nameOffset = (nameKey and 0xf).toByte()
              val name = arrayOfNulls<Any>(1)
              decodeName(nameOffset.toInt(), 0, 0, name)
              method = loaded.getMethod(name[0] as String, Int::class.java)
              ReflectionCache.cache.put(1669980602, method)
            }
            (method as Method).invoke(null, *args) as Long
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          // The transform for each character combines its first reflective result with its
          // position, the current decodeKey and the caller's key. The same encoded character can
          // therefore decode differently at different positions.
          val index = cursor.index.toLong()
          val currentKey = decodeKey
          val decoded: Long = try {
            val args = arrayOf<Any?>(charValue, index, currentKey, key.code)
            var method: Any? = ReflectionCache.cache.get(-187995844)
            if (method == null) {
              val classLength = 18 - TextUtils.lastIndexOf("", '0', 0)
              val classKey = (View.MeasureSpec.makeMeasureSpec(0, 0) + 59260).toChar()
              val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
              val loaded = ReflectionCache.loadClass(classLength, classKey,
                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 1624) as Class<*>
              val nameOffset = (nameKey and 0xe).toByte()
              val name = arrayOfNulls<Any>(1)
              decodeName(nameOffset.toInt(), 0, 0, name)
              method = loaded.getMethod(name[0] as String, Long::class.java, Long::class.java, Long::class.java, Int::class.java)
              ReflectionCache.cache.put(-187995844, method)
            }
            (method as Method).invoke(null, *args) as Long
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          // The result is stored by the position read before the call that advances the cursor, so
          // a move of the cursor cannot misplace it.
          values[position] = decoded
          try {
            val args = arrayOf<Any?>(cursor, cursor)
            var method: Any? = ReflectionCache.cache.get(580285982)
            if (method == null) {
              val loaded = ReflectionCache.loadClass(19 - Color.alpha(0),
                (46516 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
                ImageFormat.getBitsPerPixel(0) + 1894) as Class<*>
              val name = arrayOfNulls<Any>(1)
              decodeName(0, 0, 0, name)
              method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
              ReflectionCache.cache.put(580285982, method)
            }
            (method as Method).invoke(null, *args)
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
        } else {
          val position = cursor.index
          val encoded = encodedChars[offset + cursor.index]
          val charValue: Long = try {
            val args = arrayOf<Any?>(encoded.code)
            var method: Any? = ReflectionCache.cache.get(1669980602)
            if (method == null) {
              val fraction = TypedValue.complexToFraction(0, 0f, 0f)
              val loaded = ReflectionCache.loadClass(18 - (if (fraction > 0f) 1 else if (fraction == 0f) 0 else -1),
                (Color.argb(0, 0, 0, 0) + 35539).toChar(), 1774 - Color.blue(0)) as Class<*>
              val nameOffset = (nameKey and 0xf).toByte()
              val name = arrayOfNulls<Any>(1)
              decodeName(nameOffset.toInt(), 0, 0, name)
              method = loaded.getMethod(name[0] as String, Int::class.java)
              ReflectionCache.cache.put(1669980602, method)
            }
            (method as Method).invoke(null, *args) as Long
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          val index = cursor.index.toLong()
          val currentKey = decodeKey
          val decoded: Long = try {
            val args = arrayOf<Any?>(charValue, index, currentKey, key.code)
            var method: Any? = ReflectionCache.cache.get(-187995844)
            if (method == null) {
              val classLength = 20 - SystemClock.elapsedRealtime().sign
              val classKey = (TextUtils.indexOf("", '0', 0) + 59261).toChar()
              val complex = TypedValue.complexToFloat(0)
              val loaded = ReflectionCache.loadClass(classLength, classKey,
                (if (complex > 0f) 1 else if (complex == 0f) 0 else -1) + 1624) as Class<*>
              val nameOffset = (nameKey and 0xe).toByte()
              val name = arrayOfNulls<Any>(1)
              decodeName(nameOffset.toInt(), 0, 0, name)
              method = loaded.getMethod(name[0] as String, Long::class.java, Long::class.java, Long::class.java, Int::class.java)
              ReflectionCache.cache.put(-187995844, method)
            }
            (method as Method).invoke(null, *args) as Long
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          values[position] = decoded
          try {
            val args = arrayOf<Any?>(cursor, cursor)
            var method: Any? = ReflectionCache.cache.get(580285982)
            if (method == null) {
              val loaded = ReflectionCache.loadClass(View.resolveSizeAndState(0, 0, 0) + 19,
                (TextUtils.lastIndexOf("", '0') + 46517).toChar(),
                (Process.myPid() shr 22) + 1893) as Class<*>
              val name = arrayOfNulls<Any>(1)
              decodeName(0, 0, 0, name)
              method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
              ReflectionCache.cache.put(580285982, method)
            }
            (method as Method).invoke(null, *args)
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
        }
      }
      // The second pass narrows each long to a char and uses the same reflective step to advance
      // the cursor.
      val chars = CharArray(length)
      cursor.index = 0
      while (cursor.index < length) {
        // Uses the state left by the first pass, so the arm chosen on the next decode() call
        // depends on earlier calls.
        decodeSeed = (decodeState + 39) % 128
        // toInt().toChar() keeps only the low 16 bits of each decoded value.
        chars[cursor.index] = values[cursor.index].toInt().toChar()
        try {
          val args = arrayOf<Any?>(cursor, cursor)
          var method: Any? = ReflectionCache.cache.get(580285982)
          if (method == null) {
            val loaded = ReflectionCache.loadClass(67 - AndroidCharacter.getMirror('0').code,
              ((ViewConfiguration.getFadingEdgeLength() shr 16) + 46516).toChar(),
              Color.blue(0) + 1893) as Class<*>
            val name = arrayOfNulls<Any>(1)
            decodeName(0, 0, 0, name)
            method = loaded.getMethod(name[0] as String, Any::class.java, Any::class.java)
            ReflectionCache.cache.put(580285982, method)
          }
          (method as Method).invoke(null, *args)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
      // A fresh String is returned; callers intern it before using it as a preference key or
      // message.
      out[0] = String(chars)
    }

    /** Decodes a method name used for the reflective calls into `out[0]`. */
    private fun decodeName(offset: Int, position: Int, size: Byte, out: Array<Any?>) {
      // Every caller passes position 0 and size 0. That gives a start index of 4 and a length of
      // 1.
      var index = (position shl 2) + 4
      val source = nameBytes
      // The first byte written is 110 - offset, so offsets 7, 6 and 0 give three different names.
      var value = 110 - offset
      val length = (size.toInt() shl 1) + 1
      val result = ByteArray(length)
      var written: Int
      // With nameBytes set by initNameTable(), source is non-null and only written is reset.
      if (source == null) {
        val start = index
        written = 0
        index++
        value = start + length
      } else {
        written = 0
      }
      while (true) {
        // For length 1, the first write makes written equal length, so the loop returns before
        // reading source.
        result[written] = value.toByte()
        if (++written == length) {
          // The deprecated String(byte[], hibyte) constructor with hibyte 0 maps each byte to the
          // char of the same low eight bits.
          out[0] = java.lang.String(result, 0).toString()
          return
        }
        // Each further byte adds the next delta from source to the running value.
        val delta = source!![index]
        index++
        value += delta
      }
    }
  }
}
