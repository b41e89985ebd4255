/*
 * Builds, once at class load, a SparseArray of five message strings under keys 0 to 4 and exposes
 * it through getMessages and a singleton. The static initializer creates an anonymous SparseArray
 * subclass. Its instance initializer decodes each entry with decode, interns it and appends it.
 * decode turns each character into a long through a method found by reflection, mixes it with a
 * fixed mask, then narrows the result back to a char. It caches each looked-up Method in
 * ReflectionCache.methodCache, and unpack builds the method names used in those lookups.
 */
package com.assaabloy.mobilekeys.api.internal.logging;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.decoding.support.DecodeState;

import java.lang.reflect.Method;

public final class StringTable {

  /**
   * The only instance, created in the static initializer; the private constructor blocks any
   * other.
   */
  public static final StringTable INSTANCE;

  /**
   * Holds keys 0 to 4, appended in order by the anonymous subclass; getMessages hands out this
   * same mutable object.
   */
  private static final SparseArray<String> messages;

  private static int cycleIndex;
  /**
   * No code in this class assigns it again, so each parity check adds its constant to 1.
   */
  private static int cycleState = 1;

  static {

    StringTable.ensureLoaded();

    ExpandableListView.getPackedPositionGroup(0L);
    SystemClock.elapsedRealtime();

    AudioTrack.getMaxVolume();

    INSTANCE = new StringTable();

    // Message strings are decoded once, when the table is built.
    messages =
        new SparseArray<String>(5) {

          private static byte[] tableBytes;
          private static int tableOffset;
          private static int readIndex;
          private static int writeIndex;
          // Combined with a second constant and XORed into every first-pass value in decode.
          private static long tableKey;

          static {

            // Runs before any instance initializer, so tableBytes is set before decode calls
            // unpack.
            initTable();
            readIndex = 0;
            writeIndex = 1;
            tableKey = 1022931219461856084L;

          }

          {

            // Each key is a constant plus a term from a platform call. Thread priorities run from
            // -20 to 19, so adding 20 gives 0 to 39, shifting right by 6 gives 0, and the key
            // stays 61091.
            int localIntI = android.os.Process.getThreadPriority(0);

            Object[] objArray4 = new Object[1];
            decode("", 61091 +
                (localIntI + 20 >> 6), objArray4);
            append(0, ((String) objArray4[0]).intern());

            int localIntII = TextUtils.indexOf("", "", 0);

            Object[] objArray5 = new Object[1];
            int i5 = 6229 -
                localIntII;
            decode("", i5, objArray5);
            append(1, ((String) objArray5[0]).intern());

            int localIntIII = TextUtils.indexOf("", "", 0);

            Object[] objArray6 = new Object[1];
            int i6 = 25523 +
                localIntIII;
            decode("", i6, objArray6);
            append(2, ((String) objArray6[0]).intern());

            int localIntIV =
                ViewConfiguration.getMaximumDrawingCacheSize();

            Object[] objArray7 = new Object[1];
            int i7 = 9787 +
                (localIntIV >> 24);
            decode("", i7, objArray7);
            append(3, ((String) objArray7[0]).intern());

            int localInt = AndroidCharacter.getMirror('0');

            Object[] objArray8 = new Object[1];
            int i8 = 64669 -
                localInt;
            decode("", i8, objArray8);
            append(4, ((String) objArray8[0]).intern());

          }

          // Writes the decoded form of strArg into outA[0]. The first pass maps each char to a
          // long with a reflected three-argument call, XORs it with the mask and stores it. The
          // second pass narrows each long to a char. After each char, both passes call a reflected
          // two-argument step. A failure in any reflected call stops decoding and is rethrown,
          // unwrapped to its cause when it has one.
          private static void decode(String strArg, int keyA, Object[] outA) {

            Object source;
            // With writeIndex at 1, i is 2, so readIndex becomes 2 and the even test lets decoding
            // go on.
            if (strArg != null) {
              int i = writeIndex + 1;
              readIndex = i % 128;
              if (i % 2 != 0) {
                throw null;
              }
              source = strArg.toCharArray();
            } else {
              source = strArg;
            }
            char[] cArr1 = (char[]) source;

            DecodeState decodeState = new DecodeState();
            // Neither loop increments index itself, so progress through the chars relies on the
            // reflected step calls.
            decodeState.key = keyA;

            int len = cArr1.length;
            // Keeps one long per input char between the two passes.
            long[] staticSegment = new long[len];
            decodeState.index = 0;
            Throwable failure;
            while (true) {
              if (decodeState.index >= cArr1.length) {

                // Second pass: narrow the transformed values back into characters.
                char[] cArr2 = new char[len];
                decodeState.index = 0;
                readIndex = (writeIndex + 45) % 128;
                while (true) {
                  if (decodeState.index >= cArr1.length) {
                    outA[0] = new String(cArr2);
                    return;
                  }
                  // The casts keep only the low 16 bits of each stored long.
                  cArr2[decodeState.index] = (char) (int) staticSegment[decodeState.index];

                  try {
                    Object[] k = new Object[]{decodeState, decodeState};

                    // The step method is cached under -984381965 on both paths, so whichever path
                    // runs first fills the entry for the other.
                    Object iii =
                        ReflectionCache.methodCache.get(
                            -984381965);
                    if (iii == null) {

                      int i1 = 27 -
                          (ViewConfiguration.getKeyRepeatDelay() >> 16);
                      int char1 = (char) View.resolveSize(0, 0);

                      float v1 = 0.0F;

                      float interim1 = TypedValue.complexToFraction(0, 0.0F, v1);
                      // complexToFraction of zeros gives 0.0, equal to v1, so the ternary yields 0
                      // and the third argument is 1353.
                      Class cls =
                          (Class) ReflectionCache.resolveClass(
                              i1,
                              (char) char1,
                              1353 +
                                  (interim1 > v1 ?
                                      1 : interim1 == v1 ?
                                          0 : -1));

                      Object[] objArrayIII =
                          new Object[1];
                      unpack((byte) -1, (short) 0, (short) 0, objArrayIII);
                      iii = cls.getMethod(
                          (String) objArrayIII[0],
                          Object.class,
                          Object.class);
                      ReflectionCache.methodCache.put(-984381965, iii);

                    }

                    Method m = (Method) iii;
                    // The null receiver means the looked-up method must be static.
                    m.invoke(null, k);

                  } catch (Throwable t) {
                    failure = t;
                    break;
                  }
                }
                // Reached only after the second pass caught a failure; it leaves the outer loop
                // for the rethrow code with failure set.
                break;
              }

              // First pass: transform each character and advance the state.
              int idx = decodeState.index;
              char cA =
                  cArr1[decodeState.index];

              long value;

              try {

                Object[] k = new Object[3];
                // The char is boxed as an int to match the int.class parameter used in the lookup.
                k[0] = (int) cA;
                k[1] = decodeState;
                k[2] = decodeState;

                Object obj =
                    ReflectionCache.methodCache.get(1877391611);
                if (obj == null) {

                  int i2 =
                      16 -
                          View.MeasureSpec.makeMeasureSpec(0, 0);
                  int rgb = Color.rgb(0, 0, 0);
                  // Color.rgb(0, 0, 0) is 0xFF000000, that is -16777216, so the char argument is
                  // 2172.
                  Class cls =
                      (Class) ReflectionCache.resolveClass(
                          i2,
                          (char) (16779388 +
                              rgb),
                          2390 -
                              MotionEvent.axisFromString(""));

                  Object[] objArray3 =
                      new Object[1];
                  unpack((byte) -1, (short) 1, (short) 0, objArray3);
                  obj = cls.getMethod(
                      (String) objArray3[0],
                      int.class,
                      Object.class,
                      Object.class);
                  ReflectionCache.methodCache.put(1877391611, obj);

                }

                Method m = (Method) obj;
                obj = m.invoke(null, k);
                // A return value that is not a Long throws ClassCastException, which the catch
                // below records as failure.
                value = ((Long) obj).longValue();

              } catch (Throwable t) {
                failure = t;
                break;
              }

              staticSegment[idx] = value ^ (tableKey ^ 0x66bb03b50a682090L);

              try {
                Object[] k = new Object[]{decodeState, decodeState};

                Object iii =
                    ReflectionCache.methodCache.get(
                        -984381965);
                if (iii == null) {

                  int i1 = 27 -
                      (android.os.Process.getThreadPriority(0) + 20 >> 6);
                  int rgb = Color.rgb(0, 0, 0);
                  // Adding 16777216 to -16777216 gives 0, so this lookup passes char 0.
                  int char1 = rgb + 16777216;

                  int runLen = TextUtils.lastIndexOf("", '0', 0, 0);
                  Class cls = (Class) ReflectionCache.resolveClass(
                      i1,
                      (char) char1,
                      1354 +
                          runLen);

                  Object[] objArray = new Object[1];
                  unpack((byte) -1, (short) 0, (short) 0, objArray);
                  iii = cls.getMethod(
                      (String) objArray[0],
                      Object.class,
                      Object.class);
                  ReflectionCache.methodCache.put(-984381965, iii);

                }

                Method m = (Method) iii;
                m.invoke(null, k);
                // Moves on to the next char only after the step succeeded.
                continue;

              } catch (Throwable t) {
                failure = t;
              }
              break;
            }

            // Method.invoke wraps exceptions from the target in InvocationTargetException, so the
            // cause is rethrown when present.
            Throwable cause = failure.getCause();
            if (cause != null) {
              throw rethrow(cause);
            }
            throw rethrow(failure);

          }

          // Rethrows the throwable unchanged, without declaring it as checked.
          @SuppressWarnings("unchecked")
          private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            // At both call sites T is inferred as RuntimeException, so decode needs no throws
            // clause; the return type only lets callers write throw before the call.
            throw (T) t;
          }

          // Called once, from the subclass's static block.
          static void initTable() {

            tableBytes = new byte[]{};

            tableOffset = 45;

          }

          // Builds length*3+1 bytes. The first byte is 114 minus three times start, and each later
          // byte subtracts the next tableBytes entry, starting at index token+5, from the one
          // before. Every call here passes length 0, so it stores one byte and stops without
          // reading tableBytes. The String constructor with hibyte 0 maps each byte to the char
          // with the same low 8 bits.
          private static void unpack(byte token, short start, short length, Object[] out) {

            byte[] temp = tableBytes;
            int pos = token + 4;
            int i = 114 - start * 3;

            int j = length * 3;

            byte[] result = new byte[j + 1];
            int k = -1;
            if (temp == null) {
              i = -pos + j;
            }

            while (true) {
              k += 1;
              result[k] = (byte) i;
              if (k == j) {
                break;
              }
              pos += 1;
              i = -temp[pos] + i;
            }

            out[0] = new String(result, 0);

          }

        };

    // cycleState is 1, so i is 102, cycleIndex becomes 102 and the even sum skips the throw.
    int i = cycleState + 101;
    cycleIndex = i % 128;
    if (i % 2 != 0) {
      throw new ArithmeticException();
    }

  }

  private StringTable() {
    super();
  }

  /**
   * Returns the shared table. With cycleState 1 the sum is 28, which is even, so the throw is
   * skipped.
   */
  public static SparseArray<String> getMessages() {

    int i = cycleState + 27;
    cycleIndex = i % 128;
    if (i % 2 != 0) {
      throw null;
    }
    return messages;

  }

  /**
   * The body is empty; a call from another class only makes the JVM initialize StringTable first.
   */
  static void ensureLoaded() {}

}
