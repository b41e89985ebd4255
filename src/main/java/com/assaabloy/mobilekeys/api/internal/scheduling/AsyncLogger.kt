/*
 * Schedules provider work on one private single-thread scheduler, where unregister queues a
 * OneShotRunner bound to the constructor's executor and register queues a RetryTask wrapping an
 * ExecutionTask and a default PoolConfig. Both paths first log a debug message whose text is
 * rebuilt at run time by decode, which walks encoded tables with a DecodeCursor and calls helper
 * methods found through ReflectionCache. The logger itself comes from one reflective static call
 * made during class initialization. newThread names threads with another decoded string, and
 * decodeName turns nameTable bytes into the method names that those reflective lookups ask for.
 */
package com.assaabloy.mobilekeys.api.internal.scheduling

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import com.decoding.support.DecodeCursor
import java.lang.reflect.Method
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * Runs provider tasks on a single-threaded scheduler and logs each request.
 */
open class AsyncLogger(private val executor: Executor) : ProviderSource {

  private var pendingTask: OneShotRunner? = null

  /**
   * One worker thread, so work queued by register and unregister runs one task at a time; its
   * threads come from DefaultThreadFactory.INSTANCE.
   */
  private val scheduler: ScheduledExecutorService =
    Executors.newSingleThreadScheduledExecutor(DefaultThreadFactory.INSTANCE)

  /**
   * Takes the instance lock before answering, so a caller waits while unregister holds it; the
   * value returned is false in every state.
   */
  final override fun isBusy(): Boolean {
    synchronized(this) {
      return false
    }
  }

  final override fun unregister(provider: ResultProvider) {
    synchronized(this) {
      // Logging and queuing both happen under the instance lock, so concurrent unregister calls
      // log and enqueue in the same order; register takes no lock.
      logger.debug(
        decode(
          (View.MeasureSpec.getMode(0) + 67).toShort(),
          (107 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toByte(),
          (ViewConfiguration.getEdgeSlop() shr 16) - 311094256,
          SystemClock.elapsedRealtimeNanos().compareTo(0L) - 100,
          -1439421262 - (ViewConfiguration.getTapTimeout() shr 16)
        ).intern(),
        provider.javaClass.simpleName
      )
      // Queued rather than run inline, so the caller returns once the runner is handed to the
      // scheduler thread.
      scheduler.execute(OneShotRunner(provider, executor))
    }
  }

  final override fun register(provider: ResultProvider) {
    logger.debug(
      decode(
        (123 - View.combineMeasuredStates(0, 0)).toShort(),
        (83 - View.resolveSizeAndState(0, 0, 0)).toByte(),
        (ViewConfiguration.getScrollDefaultDelay() shr 16) - 311094239,
        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) - 90,
        -1439421248 - Color.argb(0, 0, 0, 0)
      ).intern(),
      provider.javaClass.simpleName
    )
    val task = ExecutionTask(this, provider)
    // A fresh Builder is made only to read its default core size, maximum size, keep-alive time
    // and time unit; the last PoolConfig argument is passed as 0.
    val builder = PoolConfig.Builder()
    val config = PoolConfig(
      builder.corePoolSize,
      builder.maximumPoolSize,
      builder.keepAliveTime,
      builder.timeUnit, 0
    )
    // The RetryTask is given the scheduler itself along with the task and the config.
    scheduler.execute(RetryTask(scheduler, task, config))
  }

  companion object {
    /**
     * The entries of byteTable and shortTable, and the offsetKey and lengthKey values, go through
     * a xor with this long before use, then are cut down to Int, Short or Byte.
     */
    private const val XOR_KEY = -0x469FEBA89C6153BL

    /**
     * decode passes entry 1 of this table as the seed of each decodeName call it makes.
     */
    private val nameTable: ByteArray = byteArrayOf()

    private val charSeed = 603076950
    private val lengthKey = 1983507120
    private val offsetKey = 1689454287
    /**
     * While this is non-null, decode reads encoded characters from it; otherwise shortTable is
     * read with the same xor and indexing.
     */
    private val byteTable: ByteArray? = byteArrayOf()
    private val shortTable: ShortArray? = null

    /**
     * Runs once at class initialization: the static method is found by reflection, cached under a
     * fixed key in ReflectionCache.methodCache, and invoked with this class as its only argument.
     */
    private val logger: Log4KeysLogger = try {
      var method = ReflectionCache.methodCache.get(-1993214679)
      if (method == null) {
        val minVolume = AudioTrack.getMinVolume()
        method = (ReflectionCache.resolveClass(
          43 - minVolume.compareTo(0.0f),
          KeyEvent.normalizeMetaState(0).toChar(),
          759 - TextUtils.getTrimmedLength("")
        ) as Class<*>).getMethod("", Class::class.java)
        ReflectionCache.methodCache.put(-1993214679, method)
      }
      (method as Method).invoke(null, AsyncLogger::class.java) as Log4KeysLogger
    } catch (e: Throwable) {
      // Method.invoke wraps the callee's exception, so its cause is rethrown instead; a throw here
      // makes class initialization fail.
      throw e.cause ?: e
    }

    @JvmStatic
    fun newThread(runnable: Runnable): Thread {
      // Every thread made here gets the same decoded name, interned so all of them share one
      // String instance.
      val name = decode(
        (-64 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toShort(),
        ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 61).toByte(),
        Color.argb(0, 0, 0, 0) - 311094213,
        -108 - MotionEvent.axisFromString(""),
        -1439421265 - View.MeasureSpec.makeMeasureSpec(0, 0)
      )
      return Thread(runnable, name.intern())
    }

    // Decodes an encoded string constant from the lookup tables.
    private fun decode(shift: Short, mask: Byte, start: Int, encodedLength: Int, seed: Int): String {
      // The cursor carries position, count, current and previous characters through the loop below
      // and through the reflective call that yields the first character.
      val cursor = DecodeCursor()
      val builder = StringBuilder()
      val lengthSeed = lengthKey
      var length = try {
        // Each reflective helper is looked up once and stored in methodCache under its own key, so
        // later decode calls skip the class and name resolution.
        var method = ReflectionCache.methodCache.get(-1345321603)
        if (method == null) {
          val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
          val holder = ReflectionCache.resolveClass(
            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 20,
            fraction.compareTo(0.0f).toChar(),
            (ViewConfiguration.getLongPressTimeout() shr 16) + 2331
          ) as Class<*>
          val nameSeed = nameTable[1]
          method = holder.getMethod(
            decodeName((nameSeed - 1).toByte().toInt(), nameSeed, nameSeed),
            Int::class.java,
            Int::class.java
          )
          ReflectionCache.methodCache.put(-1345321603, method)
        }
        (method as Method).invoke(null, encodedLength, lengthSeed) as Int
      } catch (e: Throwable) {
        throw e.cause ?: e
      }

      // A length of -1 selects the path that recomputes the length from the tables instead of the
      // reflective result.
      val usesByteTable = length == -1
      if (usesByteTable) {
        var table = byteTable
        if (table != null) {
          // Each entry goes through a reflective single-argument method into a local copy;
          // byteTable itself is left unchanged.
          val decoded = ByteArray(table.size)
          var index = 0
          while (index < table.size) {
            val raw = table[index]
            decoded[index] = try {
              var method = ReflectionCache.methodCache.get(1934978213)
              if (method == null) {
                val holder = ReflectionCache.resolveClass(
                  19 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
                  View.MeasureSpec.getSize(0).toChar(),
                  (ViewConfiguration.getFadingEdgeLength() shr 16) + 1643
                ) as Class<*>
                val nameSeed = nameTable[1]
                method = holder.getMethod(
                  decodeName((nameSeed - 1).toByte().toInt(), nameSeed, (nameSeed + 2).toByte()),
                  Int::class.java
                )
                ReflectionCache.methodCache.put(1934978213, method)
              }
              (method as Method).invoke(null, raw.toInt()) as Byte
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
            index++
          }
          table = decoded
        }
        length = if (table != null) {
          // The length is read from the original byteTable at an index computed reflectively from
          // start and offsetKey, then offset by the xored lengthKey and cut to a Byte.
          val source = byteTable!!
          val keyIndex = try {
            var method = ReflectionCache.methodCache.get(-1345321603)
            if (method == null) {
              val holder = ReflectionCache.resolveClass(
                Color.argb(0, 0, 0, 0) + 20,
                (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                TextUtils.indexOf("", '0', 0) + 2332
              ) as Class<*>
              val nameSeed = nameTable[1]
              method = holder.getMethod(
                decodeName((nameSeed - 1).toByte().toInt(), nameSeed, nameSeed),
                Int::class.java,
                Int::class.java
              )
              ReflectionCache.methodCache.put(-1345321603, method)
            }
            (method as Method).invoke(null, start, offsetKey) as Int
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          ((source[keyIndex].toLong() xor XOR_KEY).toInt().toByte() +
            (lengthKey.toLong() xor XOR_KEY).toInt()).toByte().toInt()
        } else {
          ((shortTable!![start + (offsetKey.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY).toInt().toShort() +
            (lengthKey.toLong() xor XOR_KEY).toInt()).toShort().toInt()
        }
      }

      // With a length of zero or less nothing is appended, and an empty string is returned.
      if (length > 0) {
        val offset = (offsetKey.toLong() xor XOR_KEY).toInt()
        val adjust = if (usesByteTable) 1 else 0
        // Start at the far end of the encoded run; with start 10, length 4 and an offset of 5,
        // position is 17, or 18 on the byte-table path, and the loop then reads 17, 16 and 15.
        cursor.position = start + length - 2 + offset + adjust
        val charKey = charSeed
        // The helper gets the cursor, seed, charSeed and the builder, and must return a
        // StringBuilder; the cursor's current character becomes the first output character.
        val result = try {
          var method = ReflectionCache.methodCache.get(-1005781784)
          if (method == null) {
            val holder = ReflectionCache.resolveClass(
              (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 19,
              (30483 - Color.green(0)).toChar(),
              KeyEvent.getModifierMetaStateMask().toByte() + 2156
            ) as Class<*>
            val nameSeed = nameTable[1]
            method = holder.getMethod(
              decodeName((nameSeed - 1).toByte().toInt(), nameSeed, (nameSeed + 1).toByte()),
              Any::class.java,
              Int::class.java,
              Int::class.java,
              Any::class.java
            )
            ReflectionCache.methodCache.put(-1005781784, method)
          }
          (method as Method).invoke(null, cursor, seed, charKey, builder)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
        (result as StringBuilder).append(cursor.current)
        cursor.previous = cursor.current

        var table = byteTable
        if (table != null) {
          val decoded = ByteArray(table.size)
          for (index in 0 until table.size) {
            decoded[index] = (table[index].toLong() xor XOR_KEY).toInt().toByte()
          }
          table = decoded
        }
        // Only the nullness of byteTable is used here: byteTable is read when present, else
        // shortTable.
        val fromBytes = table != null

        cursor.count = 1
        // Each later character is the previous code plus ((entry + shift), cut to the table's
        // width) xor mask; with previous 'a' (97), entry plus shift 3 and mask 1, the added 2
        // gives 'c'.
        while (cursor.count < length) {
          if (fromBytes) {
            // Post-decrement reads the current slot then steps back, so the table is walked toward
            // lower indices.
            val value = (byteTable!![cursor.position--].toLong() xor XOR_KEY).toInt().toByte()
            cursor.current = (cursor.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
          } else {
            val value = (shortTable!![cursor.position--].toLong() xor XOR_KEY).toInt().toShort()
            cursor.current = (cursor.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
          }
          builder.append(cursor.current)
          cursor.previous = cursor.current
          cursor.count++
        }
      }
      return builder.toString()
    }

    // Decodes a reflective member name from the name table.
    private fun decodeName(start: Int, sizeSeed: Byte, valueSeed: Byte): String {
      val table = nameTable
      // For a sizeSeed of -2 the array holds 9 bytes and lastIndex is 8; a sizeSeed of 0 yields
      // one byte, and a positive one asks for a negative array size, which throws
      // NegativeArraySizeException.
      val lastIndex = 0 - (sizeSeed.toInt() shl 2)
      var position = start + 4
      // The first byte is valueSeed plus 107, cut to a byte when stored.
      var value = valueSeed + 107
      val bytes = ByteArray(1 - (sizeSeed.toInt() shl 2))
      var index = 0
      while (true) {
        // Position advances before each read, so the first subtraction uses the entry at start +
        // 5.
        position++
        bytes[index] = value.toByte()
        // The loop stops once the last slot is written, so the final table read happens only for
        // earlier slots.
        if (index == lastIndex) {
          // each byte becomes the char of the same unsigned value
          return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }
        // Each next byte is the running value minus the next table entry, kept as an Int and cut
        // to a byte when stored.
        index++
        value -= table[position]
      }
    }
  }
}
