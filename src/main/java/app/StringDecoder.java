/*
 * Executor for the key-revoked event type whose constructor decodes a name and keeps it, interned,
 * as the only key of a map to -1. Decoding permutes the input characters with CharPermuter under
 * the seed. It then rewrites every character from index 4 onward through a static method found by
 * reflection and cached in ReflectionCache, and returns the text after the first four characters.
 * The static block must set the seed and the counters before any decode runs.
 */
package app;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.selvarel.aes.CharPermuter;
import com.selvarel.aes.reflect.ReflectionCache;
import com.selbevia.origo.statistics.StatisticsMelEvent;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

public final class StringDecoder extends SyncExecutor {

  private static byte[] EMPTY;

  /**
   * Key material for both the permutation and each per-character reflective call; initSeed sets it
   * in the static block.
   */
  private static long seed;

  private static int loopCounter;

  private static int entryCounter;

  private static int setupCounter;

  private static int resultCounter;

  static {
    initEmpty();
    loopCounter = 0;
    entryCounter = 1;
    setupCounter = 0;
    resultCounter = 1;
    initSeed();
    Color.red(0);
    // setupCounter is still 0 at this point, so resultCounter becomes 107.
    resultCounter = (setupCounter + 107) % 128;
  }

  private final Map<String, Number> map;

  public StringDecoder() {
    super(StatisticsMelEvent.EventType.KEY_REVOKED);
    // On first construction setupCounter is 0, so next is 19, which is odd, and the else branch
    // runs.
    int next = setupCounter + 19;
    resultCounter = next % 128;
    Object decoded;
    if (next % 2 == 0) {
      ViewConfiguration.getTapTimeout();
      Object[] result = new Object[1];
      decode("", 0, result);
      decoded = result[0];
    } else {
      int tapTimeout = ViewConfiguration.getTapTimeout();
      Object[] result = new Object[1];
      // tapTimeout >> 16 is 0 for any timeout below 65536, which gives key 1.
      decode("", 1 - (tapTimeout >> 16), result);
      decoded = result[0];
    }
    // Collections.singletonMap yields an unmodifiable one-entry map from the decoded name to the
    // boxed Integer -1.
    Map localMap = Collections.singletonMap(((String) decoded).intern(), -1);
    setupCounter = (resultCounter + 83) % 128;
    map = localMap;
  }

  // Decodes an obfuscated string; the result is stored in out[0].
  private static void decode(String encoded, int key, Object[] out) {
    try {
      int next = loopCounter + 81;
      entryCounter = next % 128;
      if (next % 2 == 0) {
        throw null;
      }
      char[] chars = encoded.toCharArray();
      CharPermuter permuter = new CharPermuter();
      // The seed is combined with a fixed mask before use, while key passes straight through to
      // permute.
      char[] decoded = CharPermuter.permute(seed ^ 0xcd71567a2f11457aL, chars, key);
      permuter.first = 4;
      // Positions 0 to 3 form a prefix that only feeds the mixing and is dropped from the result.
      while (permuter.first < decoded.length) {
        loopCounter = (entryCounter + 101) % 128;
        permuter.second = permuter.first - 4;
        int index = permuter.first;
        // first % 4 cycles through 0 to 3, so each character is combined with one of the prefix
        // characters.
        long mixed = decoded[permuter.first] ^ decoded[permuter.first % 4];
        long position = permuter.second;
        long currentSeed = seed;
        Throwable failure;
        invocation: {
          char charValue;
          try {
            Object[] arguments = new Object[3];
            arguments[2] = currentSeed;
            arguments[1] = position;
            arguments[0] = mixed;
            // The Method is resolved only when the cache holds no entry under this key, and later
            // characters and calls reuse it.
            Object cached = ReflectionCache.cache.get(1220892650);
            if (cached == null) {
              Class type = (Class) ReflectionCache.lookup(Color.red(0) + 457,
                      (char) (Color.rgb(0, 0, 0) + 16777216),
                      (KeyEvent.getMaxKeyCode() >> 16) + 18);
              Object[] methodName = new Object[1];
              name((byte) 0, methodName);
              cached = type.getMethod((String) methodName[0], long.class, long.class, long.class);
              ReflectionCache.cache.put(1220892650, cached);
            }
            charValue = (Character) ((Method) cached).invoke(null, arguments);
          } catch (Throwable thrown) {
            failure = thrown;
            break invocation;
          }
          // The replacement character is written back before the second reflective call.
          decoded[index] = charValue;
          try {
            // Nothing else in the loop changes permuter.first, so the loop advances only through
            // this call, which receives the permuter as both arguments.
            Object[] arguments = {permuter, permuter};
            Object cached = ReflectionCache.cache.get(-534790397);
            if (cached == null) {
              Class type = (Class) ReflectionCache.lookup(798 - (byte) KeyEvent.getModifierMetaStateMask(),
                      (char) (62996 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
                      18 - TextUtils.indexOf("", '0', 0));
              Object[] methodName = new Object[1];
              name((byte) 1, methodName);
              cached = type.getMethod((String) methodName[0], Object.class, Object.class);
              ReflectionCache.cache.put(-534790397, cached);
            }
            ((Method) cached).invoke(null, arguments);
            continue;
          } catch (Throwable thrown) {
            failure = thrown;
          }
        }
        // Reflective invocation wraps exceptions thrown by the target method, so the cause is
        // rethrown when present to surface the original error.
        Throwable cause = failure.getCause();
        if (cause != null) {
          throw cause;
        }
        throw failure;
      }
      // Drops the four-character prefix.
      out[0] = new String(decoded, 4, decoded.length - 4);
    } catch (Throwable thrown) {
      // Every failure, checked or not, leaves through rethrow without being wrapped.
      throw rethrow(thrown);
    }
  }

  static void initEmpty()
  {
    EMPTY = new byte[]{};
  }

  static void initSeed()
  {
    seed = -9118225513460949255L;
  }

  // Builds the one-character method name used for the reflective lookups.
  private static void name(byte index, Object[] out) {
    byte[] bytes = {(byte) ((index << 1) + 104)};
    // With a zero high byte each character code equals its byte value, so this gives a
    // one-character string.
    out[0] = new String(bytes, 0);
  }

  // Throws the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The generic cast is erased, so the throwable is thrown unchanged while the compiler treats
    // it as unchecked. The RuntimeException return type lets callers write throw rethrow(...).
    throw (T) thrown;
  }

}
