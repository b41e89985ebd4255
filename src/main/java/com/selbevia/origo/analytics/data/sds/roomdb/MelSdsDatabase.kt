/*
 * Lazily builds one Room database per process and keeps it in a volatile field, so later calls
 * return it without taking the lock. The file name is produced at runtime from stored character
 * data. Each character is first mapped through a static method found by reflection. A slice is
 * then decoded one character at a time against the previous result, rotated, reversed and shifted
 * down. Every reflected method is cached in ReflectCache under a fixed integer key, so each class
 * and method lookup is done once per process.
 */
package com.selbevia.origo.analytics.data.sds.roomdb

import android.content.Context
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.room.RoomDatabase
import com.runtime.support.IndexHolder
import com.runtime.support.reflect.ReflectCache
import java.lang.reflect.Method
import shared.MelSdsDao
import androidx.room.Room

/**
 * SDS Database
 */
internal abstract class MelSdsDatabase : RoomDatabase() {
  /**
   * Callers reach all queries through the object returned here on the instance from load.
   */
  abstract fun dao(): MelSdsDao

  companion object DatabaseLoader {
    /**
     * Volatile lets a thread that reads instance outside the lock see the database stored at the
     * end of the locked block.
     */
    @Volatile
    private var instance: MelSdsDatabase? = null

    private var nameSeed: ByteArray? = byteArrayOf()
    private val encoded: CharArray = charArrayOf()

    fun load(context: Context): MelSdsDatabase {
      return instance ?: synchronized(this) {
        // The application context is passed to Room so the database does not keep a reference to
        // the caller's shorter-lived context.
        val applicationContext = context.applicationContext
        val keys = intArrayOf()
        val flags = "".toByteArray(charset("ISO-8859-1"))
        val holder = IndexHolder()
        // The four keys give, in order, the slice start, the slice length, the rotation count and
        // the amount subtracted from each character.
        val offset = keys[0]
        val length = keys[1]
        val shift = keys[2]
        val rotation = keys[3]
        val name: String
        // The database name is stored encoded and decoded here at runtime
        try {
          // Every stored character goes through a one-int static method before any slicing.
          var source = encoded
          val mapped = CharArray(source.size)
          for (position in source.indices) {
            var method: Any? = ReflectCache.methods.get(-1588967562)
            if (method == null) {
              val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
              val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
              method = (ReflectCache.loadClass(
                (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1) + 16,
                (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                67 - TextUtils.indexOf("", "", 0, 0)
              ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
              ReflectCache.methods.put(-1588967562, method)
            }
            mapped[position] = (method as Method).invoke(null, source[position].code) as Char
          }
          source = mapped

          var chars = CharArray(length)
          // Only length characters starting at offset are kept; a range past the end of source
          // throws.
          System.arraycopy(source, offset, chars, 0, length)
          val decoded = CharArray(length)
          holder.index = 0
          var previous = '\u0000'
          // Decoding is sequential because each output character depends on the one decoded before
          // it, and the zero character is used for the first.
          while (holder.index < length) {
            val position = holder.index
            val current = chars[holder.index]
            // A flag byte of 1 picks one two-int method, and any other value picks the second.
            if (flags[holder.index] == 1.toByte()) {
              var method: Any? = ReflectCache.methods.get(-557880600)
              if (method == null) {
                method = (ReflectCache.loadClass(
                  ExpandableListView.getPackedPositionGroup(0L) + 19,
                  View.resolveSize(0, 0).toChar(),
                  View.combineMeasuredStates(0, 0) + 609
                ) as Class<*>).getMethod(methodName(0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                ReflectCache.methods.put(-557880600, method)
              }
              decoded[position] = (method as Method).invoke(null, current.code, previous.code) as Char
            } else {
              var method: Any? = ReflectCache.methods.get(-912190710)
              if (method == null) {
                method = (ReflectCache.loadClass(
                  TextUtils.indexOf("", "", 0, 0) + 19,
                  (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar(),
                  741 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                ) as Class<*>).getMethod(methodName(56), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                ReflectCache.methods.put(-912190710, method)
              }
              decoded[position] = (method as Method).invoke(null, current.code, previous.code) as Char
            }
            // previous must be updated before the holder advances, or the next step would pair
            // with a stale character.
            previous = decoded[holder.index]
            // Moves the holder on to the next position
            var method: Any? = ReflectCache.methods.get(-1872756627)
            if (method == null) {
              val minVolume = AudioTrack.getMinVolume()
              method = (ReflectCache.loadClass(
                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 19,
                (View.MeasureSpec.getMode(0) + 30758).toChar(),
                684 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
              ) as Class<*>).getMethod(methodName(55), Any::class.java, Any::class.java)
              ReflectCache.methods.put(-1872756627, method)
            }
            (method as Method).invoke(null, holder, holder)
          }
          chars = decoded

          // Rotates left by rotation: with length 5 and rotation 2, copy[0..1] lands at
          // chars[3..4] and copy[2..4] at chars[0..2], so "abcde" becomes "cdeab".
          if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            val tail = length - rotation
            System.arraycopy(copy, 0, chars, tail, rotation)
            System.arraycopy(copy, rotation, chars, 0, tail)
          }

          // Reverses the rotated text, so "cdeab" becomes "baedc".
          val reversed = CharArray(length)
          holder.index = 0
          while (holder.index < length) {
            reversed[holder.index] = chars[length - holder.index - 1]
            holder.index = holder.index + 1
          }

          // Lowers each character code by shift, so a shift of 1 turns 'b' into 'a'.
          if (shift > 0) {
            holder.index = 0
            while (holder.index < length) {
              reversed[holder.index] = reversed[holder.index] - shift
              holder.index = holder.index + 1
            }
          }
          name = String(reversed)
        } catch (e: Throwable) {
          // Method.invoke wraps failures in InvocationTargetException, so the underlying cause is
          // rethrown when present, and otherwise the original throwable.
          throw e.cause ?: e
        }

        val database = Room.databaseBuilder(
          applicationContext,
          MelSdsDatabase::class.java,
          name.intern()
        ).build() as MelSdsDatabase
        // The instance is stored before it is returned, so later calls take the fast path.
        instance = database
        database
      }
    }

    /**
     * Returns a one-character name whose code is 122 minus shift while nameSeed is non-null, or 5
     * otherwise, kept to its low 8 bits; a shift of 56 gives code 66.
     */
    private fun methodName(shift: Byte): String {
      val code = (if (nameSeed != null) 122 - shift else 5).toByte()
      return String(charArrayOf((code.toInt() and 0xFF).toChar()))
    }
  }
}
