/*
 * Keeps a fixed registry of 32 instances, with ids 1 to 32, keyed by a tuple of hash name, n, oid
 * byte count, len, w and a final length value. forAlgorithm rebuilds the same key from its
 * arguments and returns the matching instance. buildAlgorithmKey joins the tuple with a separator
 * string that computeString produces at runtime. computeString resolves helper methods by
 * reflection, caches them in ExhaustedPrivateKeyException.methodCache and reads the static tables
 * that initStatics sets. Static counters are read and rewritten by the accessors, lookups and key
 * building, and all of these share them.
 */
package o;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SystemPropsKt implements Identifiable {
  /**
   * decodeString steps through this table after its first byte, but only when its level argument
   * is nonzero, and every call in this class passes level 0.
   */
  private static final byte[] encodedStrings = {};
  
  private static final int xorKey = 138;
  
  private static short[] encodedShorts;
  
  /**
   * computeString walks this byte table; initStatics fills it with one entry.
   */
  private static byte[] encodedBytes;
  
  /**
   * computeString mixes keyBase, keyOffset and encodedSeed into the positions, counts and seed it
   * derives, so they must be set before any key is built.
   */
  private static int keyBase;
  
  private static int keyOffset;
  
  private static int encodedSeed;
  
  /**
   * Read-only after class initialization. Each of the 32 tuples is distinct, so each maps to
   * exactly one id.
   */
  private static final Map<String, SystemPropsKt> instancesByAlgorithm;
  
  /**
   * callCounter, nextCounter, flowState and stateIndex are each rewritten as (value + step) % 128,
   * which keeps them between 0 and 127.
   */
  private static int callCounter = 0;
  
  private static int nextCounter = 1;
  
  private final int id;
  
  private static int flowState = 0;
  
  private final String name;
  
  private static int stateIndex = 1;
  
  static {
    // initStatics must run first: every buildAlgorithmKey call below goes through computeString,
    // which reads the fields it sets.
    initStatics();
    Map<String, SystemPropsKt> map = new HashMap<>();
    // A lookup matches only when forAlgorithm receives these same six values in this order, since
    // the key joins them with the same runtime separator.
    map.put(buildAlgorithmKey("SHA-256", 32, 16, 67, 20, 2), new SystemPropsKt(1, ""));
    map.put(buildAlgorithmKey("SHA-256", 32, 16, 67, 20, 4), new SystemPropsKt(2, ""));
    map.put(buildAlgorithmKey("SHA-256", 32, 16, 67, 40, 2), new SystemPropsKt(3, ""));
    map.put(buildAlgorithmKey("SHA-256", 32, 16, 67, 40, 4), new SystemPropsKt(4, ""));
    map.put(buildAlgorithmKey("SHA-256", 32, 16, 67, 40, 8), new SystemPropsKt(5, ""));
    map.put(buildAlgorithmKey("SHA-256", 32, 16, 67, 60, 3), new SystemPropsKt(6, ""));
    map.put(buildAlgorithmKey("SHA-256", 32, 16, 67, 60, 6), new SystemPropsKt(7, ""));
    map.put(buildAlgorithmKey("SHA-256", 32, 16, 67, 60, 12), new SystemPropsKt(8, ""));
    map.put(buildAlgorithmKey("SHA-512", 64, 16, 131, 20, 2), new SystemPropsKt(9, ""));
    map.put(buildAlgorithmKey("SHA-512", 64, 16, 131, 20, 4), new SystemPropsKt(10, ""));
    map.put(buildAlgorithmKey("SHA-512", 64, 16, 131, 40, 2), new SystemPropsKt(11, ""));
    map.put(buildAlgorithmKey("SHA-512", 64, 16, 131, 40, 4), new SystemPropsKt(12, ""));
    map.put(buildAlgorithmKey("SHA-512", 64, 16, 131, 40, 8), new SystemPropsKt(13, ""));
    map.put(buildAlgorithmKey("SHA-512", 64, 16, 131, 60, 3), new SystemPropsKt(14, ""));
    map.put(buildAlgorithmKey("SHA-512", 64, 16, 131, 60, 6), new SystemPropsKt(15, ""));
    map.put(buildAlgorithmKey("SHA-512", 64, 16, 131, 60, 12), new SystemPropsKt(16, ""));
    map.put(buildAlgorithmKey("SHAKE128", 32, 16, 67, 20, 2), new SystemPropsKt(17, ""));
    map.put(buildAlgorithmKey("SHAKE128", 32, 16, 67, 20, 4), new SystemPropsKt(18, ""));
    map.put(buildAlgorithmKey("SHAKE128", 32, 16, 67, 40, 2), new SystemPropsKt(19, ""));
    map.put(buildAlgorithmKey("SHAKE128", 32, 16, 67, 40, 4), new SystemPropsKt(20, ""));
    map.put(buildAlgorithmKey("SHAKE128", 32, 16, 67, 40, 8), new SystemPropsKt(21, ""));
    map.put(buildAlgorithmKey("SHAKE128", 32, 16, 67, 60, 3), new SystemPropsKt(22, ""));
    map.put(buildAlgorithmKey("SHAKE128", 32, 16, 67, 60, 6), new SystemPropsKt(23, ""));
    map.put(buildAlgorithmKey("SHAKE128", 32, 16, 67, 60, 12), new SystemPropsKt(24, ""));
    map.put(buildAlgorithmKey("SHAKE256", 64, 16, 131, 20, 2), new SystemPropsKt(25, ""));
    map.put(buildAlgorithmKey("SHAKE256", 64, 16, 131, 20, 4), new SystemPropsKt(26, ""));
    map.put(buildAlgorithmKey("SHAKE256", 64, 16, 131, 40, 2), new SystemPropsKt(27, ""));
    map.put(buildAlgorithmKey("SHAKE256", 64, 16, 131, 40, 4), new SystemPropsKt(28, ""));
    map.put(buildAlgorithmKey("SHAKE256", 64, 16, 131, 40, 8), new SystemPropsKt(29, ""));
    map.put(buildAlgorithmKey("SHAKE256", 64, 16, 131, 60, 3), new SystemPropsKt(30, ""));
    map.put(buildAlgorithmKey("SHAKE256", 64, 16, 131, 60, 6), new SystemPropsKt(31, ""));
    map.put(buildAlgorithmKey("SHAKE256", 64, 16, 131, 60, 12), new SystemPropsKt(32, ""));
    // The wrapper blocks later changes; any put throws UnsupportedOperationException.
    instancesByAlgorithm = Collections.unmodifiableMap(map);
    int i = flowState + 9;
    stateIndex = i % 128;
    if (i % 2 == 0) {
      int j = 41 / 0;
    }
  }
  
  static void initStatics() {
    keyBase = 727389042;
    encodedSeed = -2145575122;
    encodedBytes = new byte[1];
    encodedBytes[0] = -30;
    keyOffset = -1565628385;
  }
  
  @Override
  public final String toString() {
    int i = 2 % 2;
    int j = flowState + 37;
    int k = j % 128;
    stateIndex = k;
    if (j % 2 == 0) {
      ((Object) null).hashCode();
      throw null;
    }
    // Returns the name given at construction; the arithmetic around it only advances flowState and
    // stateIndex.
    String str = this.name;
    k += 25;
    flowState = k % 128;
    if (k % 2 != 0) {
      int m = 95 / 0;
    }
    return str;
  }
  
  @Override
  public final int getId() {
    int i = 2 % 2;
    int j = flowState + 11;
    stateIndex = j % 128;
    if (j % 2 == 0) {
      ((Object) null).hashCode();
      throw null;
    }
    return this.id;
  }
  
  /**
   * Looks up the registered instance for one parameter tuple. Example: ("SHA-512", 64, 16, 131,
   * 40, 4) matches the entry created with id 12, and any tuple not registered in the static block
   * yields null from Map.get.
   */
  public static SystemPropsKt forAlgorithm(String algorithmName, int n, int oid_bytes, int len, int w, int maxMsgLength) {
    int i = 2 % 2;
    int j = flowState + 3;
    int k = j % 128;
    stateIndex = k;
    if (j % 2 == 0) {
      int m = 11 / 0;
      // Both parity branches reject a null name with the same message before any key is built.
      if (algorithmName == null) {
        throw new NullPointerException("algorithmName == null");
      }
    } else if (algorithmName == null) {
      throw new NullPointerException("algorithmName == null");
    }
    k += 93;
    flowState = k % 128;
    int m = k % 2;
    SystemPropsKt result = instancesByAlgorithm.get(buildAlgorithmKey(algorithmName, n, oid_bytes, len, w, maxMsgLength));
    if (m != 0) {
      int p = 4 / 0;
    }
    return result;
  }
  
  /**
   * Joins the six parameters with the same separator between each pair, giving five separators.
   * The static block and forAlgorithm must both build keys here so that their keys agree.
   */
  private static String buildAlgorithmKey(String algorithmName, int n, int oid_bytes, int len, int w, int maxMsgLength) {
    int i = 2 % 2;
    int j = flowState + 33;
    stateIndex = j % 128;
    int k = j % 2;
    // These arguments come from platform calls that have fixed results for the inputs used:
    // Color.green(0) is 0 and TextUtils.lastIndexOf on an empty string is -1.
    int key = -582186797 - Color.green(0);
    int length = (ViewConfiguration.getKeyRepeatDelay() >> 16) - 108;
    short offset = (short) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 116);
    byte mask = (byte) (ViewConfiguration.getDoubleTapTimeout() >> 16);
    int limit = TextUtils.lastIndexOf("", '0') + 1980400891;
    Object[] out = new Object[1];
    computeString(key, length, offset, mask, limit, out);
    // intern returns one shared instance for equal strings, so repeated key builds reuse the same
    // separator object.
    String separator = ((String) out[0]).intern();
    // The separator is computed before this check, so a null name still runs the decoding.
    if (algorithmName == null)
      throw new NullPointerException("algorithmName == null"); 
    String result = new StringBuilder().append(algorithmName).append(separator).append(n).append(separator).append(oid_bytes)
        .append(separator).append(len).append(separator).append(w).append(separator).append(maxMsgLength).toString();
    j = flowState + 3;
    stateIndex = j % 128;
    if (j % 2 == 0) {
      int m = 65 / 0;
    }
    return result;
  }
  
  /**
   * Private, so instances exist only as the 32 entries the static block creates.
   */
  private SystemPropsKt(int id, String name) {
    this.id = id;
    this.name = name;
  }
  
  /**
   * Casting to the type parameter lets any Throwable, checked ones included, pass without a throws
   * clause. The RuntimeException return type lets callers write throw rethrowUnchecked(...) so the
   * compiler treats that path as ending.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
  // Decodes a short encoded name from the static table into args[0].
  private static void decodeString(byte game, byte stage, byte level, Object[] args) {
    byte[] table = encodedStrings;
    int value = 116 - stage;
    int index = game * 3 + 4;
    int scaled = level * 3;
    // The array holds 1 - 3 * level bytes and end is its last index. With level 0 it has one byte,
    // filled before the loop, and the method stops without reading the table.
    byte[] key = new byte[1 - scaled];
    int end = 0 - scaled;
    done: {
      int step;
      int position;
      if (table == null) {
        step = value;
        position = 0;
        value = index;
      } else {
        int current = 0;
        key[current] = (byte) value;
        position = current + 1;
        if (current == end) {
          break done;
        }
        step = table[index];
      }
      while (true) {
        index++;
        // Each later byte is the previous one minus the table entry at the advancing index.
        value += -step;
        int current = position;
        key[current] = (byte) value;
        position = current + 1;
        if (current == end) {
          break;
        }
        step = table[index];
      }
    }
    // This String constructor places each byte in the low half of a char, with a high byte of 0.
    args[0] = new String(key, 0);
  }

  // Decodes an encoded string into out[0], resolving its helper methods by reflection and caching them.
  private static void computeString(int key, int length, short offset, byte mask, int limit, Object[] out) {
    try {
      int unused = 2 % 2;
      // DecodeState carries the read position, the current and previous characters and the count
      // produced so far, and is shared with the reflected helper below.
      DecodeState state = new DecodeState();
      StringBuilder deco = new StringBuilder();
      int currentKeyOffset = keyOffset;
      Throwable failure;
      decode: {
        int total;
        try {
          Object[] args = new Object[2];
          args[1] = currentKeyOffset;
          args[0] = length;
          // Each helper is looked up by a fixed int key. On a miss, its class is loaded, its
          // one-character method name is built by decodeString and the Method is stored, so later
          // calls skip the reflective lookup.
          Object method = ExhaustedPrivateKeyException.methodCache.get(816294651);
          if (method == null) {
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            Class type = (Class) ExhaustedPrivateKeyException.loadClass((elapsedCpuTime < 0L ? -1
                : elapsedCpuTime == 0L ? 0 : 1) - 1, 21 - (android.os.Process.myPid() >> 22),
                (char) View.getDefaultSize(0, 0));
            byte first = (byte) 0;
            byte second = (byte) (first + 2);
            Object[] methodName = new Object[1];
            decodeString(first, second, (byte) (second - 2), methodName);
            method = type.getMethod((String) methodName[0], int.class, int.class);
            ExhaustedPrivateKeyException.methodCache.put(816294651, method);
          }
          // The first helper maps length and keyOffset to a count; -1 selects the path that reads
          // the count from a table instead.
          total = (Integer) ((Method) method).invoke(null, args);
        } catch (Throwable e) {
          failure = e;
          break decode;
        }
        int isNull;
        if (total == -1) {
          isNull = 1;
        } else {
          isNull = 0;
        }
        // True exactly when total is -1.
        if ((isNull ^ 1) == 0) {
          byte[] table = encodedBytes;
          if (table != null) {
            int counter = nextCounter + 53;
            callCounter = counter % 128;
            int size;
            byte[] copy;
            if (counter % 2 != 0) {
              size = table.length;
              copy = new byte[size];
            } else {
              size = table.length;
              copy = new byte[size];
            }
            for (int index = 0; index < size; index++) {
              byte raw = table[index];
              byte decoded;
              try {
                Object[] args = {(int) raw};
                Object method = ExhaustedPrivateKeyException.methodCache.get(-1578230901);
                if (method == null) {
                  Class type = (Class) ExhaustedPrivateKeyException.loadClass(Drawable.resolveOpacity(0,
                      0), ExpandableListView.getPackedPositionType(0L) + 21, (char) Color.red(0));
                  byte first = (byte) 0;
                  byte second = (byte) (first + 3);
                  Object[] methodName = new Object[1];
                  decodeString(first, second, (byte) (second - 3), methodName);
                  method = type.getMethod((String) methodName[0], int.class);
                  ExhaustedPrivateKeyException.methodCache.put(-1578230901, method);
                }
                decoded = (Byte) ((Method) method).invoke(null, args);
              } catch (Throwable e) {
                failure = e;
                break decode;
              }
              copy[index] = decoded;
            }
            table = copy;
          }
          if (table != null) {
            byte[] original = encodedBytes;
            int base = keyBase;
            int position;
            try {
              Object[] args = new Object[2];
              args[1] = base;
              args[0] = limit;
              Object method = ExhaustedPrivateKeyException.methodCache.get(816294651);
              if (method == null) {
                Class type = (Class) ExhaustedPrivateKeyException.loadClass(ViewConfiguration.getEdgeSlop()
                    >> 16, Gravity.getAbsoluteGravity(0, 0) + 21,
                    (char) View.MeasureSpec.getSize(0));
                byte first = (byte) 0;
                byte second = (byte) (first + 2);
                Object[] methodName = new Object[1];
                decodeString(first, second, (byte) (second - 2), methodName);
                method = type.getMethod((String) methodName[0], int.class, int.class);
                ExhaustedPrivateKeyException.methodCache.put(816294651, method);
              }
              // A second call to the same helper, now with limit and keyBase, gives an index into
              // encodedBytes. That entry, combined with keyOffset, becomes the count.
              position = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
              failure = e;
              break decode;
            }
            total = (byte) ((byte) (int) (original[position] ^ 0xa1997c2a2ae6874L)
                + (int) (keyOffset ^ 0xa1997c2a2ae6874L));
          } else {
            // Without a byte table, the count comes from encodedShorts, indexed by limit offset by
            // keyBase.
            total = (short) ((short) (int) (encodedShorts[limit
                + (int) (keyBase ^ 0xa1997c2a2ae6874L)] ^ 0xa1997c2a2ae6874L)
                + (int) (keyOffset ^ 0xa1997c2a2ae6874L));
          }
        }
        // A count of zero or less appends no characters.
        if (total > 0) {
          // Reading starts at the far end of the span and moves backward; the table path starts
          // one entry further on.
          int start = limit + total - 2 + (int) (keyBase ^ 0xa1997c2a2ae6874L);
          int adjust;
          if (isNull != 0) {
            int counter = nextCounter;
            int first = counter + 53;
            callCounter = first % 128;
            int firstParity = first % 2;
            int second = counter + 19;
            callCounter = second % 128;
            int secondParity = second % 2;
            adjust = 1;
          } else {
            adjust = 0;
          }
          state.position = start + adjust;
          int seed = encodedSeed;
          Object target;
          try {
            Object[] args = new Object[4];
            args[3] = deco;
            args[2] = seed;
            args[1] = key;
            args[0] = state;
            Object method = ExhaustedPrivateKeyException.methodCache.get(-726258999);
            if (method == null) {
              Class type = (Class) ExhaustedPrivateKeyException.loadClass((ViewConfiguration.getJumpTapTimeout()
                  >> 16) + 21, TextUtils.lastIndexOf("", '0', 0) + 12,
                  (char) (5397 - View.combineMeasuredStates(0, 0)));
              byte first = (byte) 0;
              byte second = (byte) first;
              Object[] methodName = new Object[1];
              decodeString(first, second, (byte) second, methodName);
              method = type.getMethod((String) methodName[0], Object.class, int.class, int.class, Object.class);
              ExhaustedPrivateKeyException.methodCache.put(-726258999, method);
            }
            // The third helper receives the state, key, seed and builder, and returns the builder
            // that state.current is appended to as the first character.
            target = ((Method) method).invoke(null, args);
          } catch (Throwable e) {
            // Reflection wraps exceptions thrown by the helper, so the cause is rethrown when one
            // is present.
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          ((StringBuilder) target).append(state.current);
          state.previous = state.current;
          byte[] table = encodedBytes;
          if (table != null) {
            int size = table.length;
            byte[] copy = new byte[size];
            int counter = nextCounter + 29;
            callCounter = counter % 128;
            int parity = counter % 2;
            for (int index = 0; index < size; index++) {
              int step = callCounter + 115;
              nextCounter = step % 128;
              int stepParity = step % 2;
              copy[index] = (byte) (int) (table[index] ^ 0xa1997c2a2ae6874L);
            }
            table = copy;
          }
          int useBytes = table != null ? 1 : 0;
          state.count = 1;
          // Each pass reads the entry at state.position, steps the position down and adds ((entry
          // + offset) ^ mask) to the previous character. Example: a total of 3 gives the first
          // character plus two passes, reading positions p and p - 1.
          while (state.count < total) {
            if (useBytes != 0) {
              int step = callCounter + 117;
              nextCounter = step % 128;
              int stepParity = step % 2;
              byte value = (byte) (int) (encodedBytes[state.position--]
                  ^ 0xa1997c2a2ae6874L);
              state.current = (char) (state.previous
                  + ((byte) (value + offset) ^ mask));
            } else {
              short value = (short) (int) (encodedShorts[state.position--]
                  ^ 0xa1997c2a2ae6874L);
              state.current = (char) (state.previous
                  + ((short) (value + offset) ^ mask));
            }
            deco.append(state.current);
            state.previous = state.current;
            state.count++;
          }
        }
        // Every successful path ends here with the accumulated text.
        out[0] = deco.toString();
        return;
      }
      // Failures from the first two helpers land here, again preferring the wrapped cause.
      Throwable cause = failure.getCause();
      if (cause != null) {
        throw cause;
      }
      throw failure;
    } catch (Throwable undeclared) {
      // Checked exceptions leave through rethrowUnchecked, since the method declares none.
      throw rethrowUnchecked(undeclared);
    }
  }
}
