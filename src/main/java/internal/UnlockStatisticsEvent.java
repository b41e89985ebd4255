/*
 * Builds the key/value entries of an unlock statistics event from a reader, a list of BLE device
 * addresses, endpoint and authentication info and a flag, and passes them with the UNLOCK event
 * type to the base event. Each entry's key name comes from one of two decode routines,
 * decryptString or decryptChars, and is interned before use. Both routines look up helper methods
 * through ReflectionCache, load and cache them on first use, and call them to transform characters
 * and advance a shared index. They also read and update the static counters flowCounter and
 * flowSeed, so which branch runs depends on the order of earlier decode calls.
 */
package internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.Process;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.selvarel.aes.reflect.ReflectionCache;
import com.selvarel.aes.DecodeState2;
import com.selvarel.aes.IntTriple;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.statistics.StatisticsEvent;
import com.selbevia.origo.statistics.ble.UnlockEventType;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import shared.BaseStatisticsEvent;

/**
 * Final event type whose whole payload is fixed at construction; it declares no instance state of
 * its own.
 */
public final class UnlockStatisticsEvent extends BaseStatisticsEvent {

  /**
   * Only endpointInfo is dereferenced without a null check, so passing null for it fails with a
   * NullPointerException while building entries.
   */
  public UnlockStatisticsEvent(UnlockEventType eventType, Reader reader,
      List<String> bleDeviceAddresses, OrigoEndpointInfo endpointInfo,
      AuthenticationInfo authenticationInfo, boolean avoidNfcFailureWithRfOn) {
    // The entries array must be built before the super call, which is why creation sits in a
    // static helper whose result is passed straight to the base constructor.
    super(StatisticsEvent.EventType.UNLOCK, createEntries(eventType, reader, bleDeviceAddresses,
        endpointInfo, authenticationInfo, avoidNfcFailureWithRfOn));
  }

  // Entry keys are decoded at runtime.
  private static Map.Entry[] createEntries(UnlockEventType eventType, Reader reader,
      List<String> bleDeviceAddresses, OrigoEndpointInfo endpointInfo,
      AuthenticationInfo authenticationInfo, boolean avoidNfcFailureWithRfOn) {
    // Exactly thirteen slots, filled in index order 0 to 12; every slot is assigned before the
    // array is returned.
    Map.Entry[] entries = new Map.Entry[13];

    // Each sign test in the decode arguments folds a platform reading into -1, 0 or 1, so the
    // final argument stays within one of the base constant.
    long elapsedRealtime = SystemClock.elapsedRealtime();
    Object[] key0 = new Object[1];
    // The key name is delivered through the one-element out array rather than a return value.
    decryptString("", (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 6898, key0);
    // Interning makes equal key names share one String instance.
    String keyName0 = ((String) key0[0]).intern();
    entries[0] = new AbstractMap.SimpleEntry<>(keyName0, eventType.name());

    // MeasureSpec.getMode(0) masks the zero spec down to mode 0, so the seed here works out to
    // 61027 - 0 = 61027.
    int mode = View.MeasureSpec.getMode(0);
    Object[] key1 = new Object[1];
    decryptString("", 61027 - mode, key1);
    String keyName1 = ((String) key1[0]).intern();
    // With no reader every reader-derived entry falls back to a neutral value: 0 here, an empty
    // string or 0L below.
    int rssi = reader != null ? reader.rssi() : 0;
    entries[1] = new AbstractMap.SimpleEntry<>(keyName1, Integer.valueOf(rssi));

    float scrollFriction = ViewConfiguration.getScrollFriction();
    long uptimeMillis = SystemClock.uptimeMillis();
    int scrollBarFadeDuration = ViewConfiguration.getScrollBarFadeDuration();
    Object[] key2 = new Object[1];
    // Arguments follow decryptChars' order: rotation, output length, input, reverse flag and
    // per-char offset.
    decryptChars(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1,
        11 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
        "", false,
        (scrollBarFadeDuration >> 16) + 104, key2);
    String keyName2 = ((String) key2[0]).intern();
    // The optional scan response bytes are stored as a hex string.
    String scanResponse = reader != null
        ? HexUtils.toHex(reader.getOptionalScanResponseData())
        : "";
    entries[2] = new AbstractMap.SimpleEntry<>(keyName2, scanResponse);

    int indexOf = TextUtils.indexOf("", '0', 0, 0);
    int maximumDrawingCacheSize = ViewConfiguration.getMaximumDrawingCacheSize();
    int indexOf1 = TextUtils.indexOf("", '0', 0);
    Object[] key3 = new Object[1];
    decryptChars(indexOf + 4, 5 - (maximumDrawingCacheSize >> 24), "",
        true, 96 - indexOf1, key3);
    String keyName3 = ((String) key3[0]).intern();
    // Uses the numeric form of the reader address when both reader and address are present,
    // otherwise Integer 0.
    Object address = reader != null && reader.address() != null
        ? MacAddress.toNumber(reader.address()) : Integer.valueOf(0);
    entries[3] = new AbstractMap.SimpleEntry<>(keyName3, address);

    int myTid = Process.myTid();
    int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
    Object[] key4 = new Object[1];
    decryptChars(18 - (myTid >> 22), (doubleTapTimeout >> 16) + 18,
        "", false,
        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 103, key4);
    // The caller's list is stored as the value itself, not converted to a string.
    entries[4] = new AbstractMap.SimpleEntry<>(((String) key4[0]).intern(), bleDeviceAddresses);

    // Thread priorities lie between -20 and 19, so priority + 20 is 0 to 39 and shifting right by
    // 6 yields 0, leaving the rotation at 6.
    int threadPriority = Process.getThreadPriority(0);
    int absoluteGravity = Gravity.getAbsoluteGravity(0, 0);
    int normalizeMetaState = KeyEvent.normalizeMetaState(0);
    Object[] key5 = new Object[1];
    decryptChars(6 - (threadPriority + 20 >> 6), absoluteGravity + 8,
        "", false, 105 - normalizeMetaState, key5);
    String keyName5 = ((String) key5[0]).intern();
    // No null guard here, unlike the reader and authenticationInfo values.
    entries[5] = new AbstractMap.SimpleEntry<>(keyName5, endpointInfo.getSeosId());

    int offsetAfter = TextUtils.getOffsetAfter("", 0);
    int maxKeyCode = KeyEvent.getMaxKeyCode();
    int capsMode = TextUtils.getCapsMode("", 0, 0);
    Object[] key6 = new Object[1];
    decryptChars(13 - offsetAfter, (maxKeyCode >> 16) + 17,
        "",
        false, capsMode + 91, key6);
    String keyName6 = ((String) key6[0]).intern();
    // Entries 6 to 9 take their values from MethodDispatcher.dispatch with the reader as sole
    // argument; the result is cast to Long or String, so the dispatched call must return that
    // type.
    long value6 = reader != null
        ? ((Long) MethodDispatcher.dispatch(new Object[] {reader}, 995001790, -995001784))
        .longValue() : 0L;
    entries[6] = new AbstractMap.SimpleEntry<>(keyName6, Long.valueOf(value6));

    int maxKeyCode1 = KeyEvent.getMaxKeyCode();
    int trimmedLength = TextUtils.getTrimmedLength("");
    int trimmedLength1 = TextUtils.getTrimmedLength("");
    Object[] key7 = new Object[1];
    decryptChars(11 - (maxKeyCode1 >> 16), 19 - trimmedLength,
        "", true,
        trimmedLength1 + 90, key7);
    String keyName7 = ((String) key7[0]).intern();
    long value7 = reader != null
        ? ((Long) MethodDispatcher.dispatch(new Object[] {reader}, -790926373, 790926375))
        .longValue() : 0L;
    entries[7] = new AbstractMap.SimpleEntry<>(keyName7, Long.valueOf(value7));

    int threadPriority1 = Process.getThreadPriority(0);
    Object[] key8 = new Object[1];
    decryptString("",
        (threadPriority1 + 20 >> 6) + 64513, key8);
    String keyName8 = ((String) key8[0]).intern();
    long value8 = reader != null
        ? ((Long) MethodDispatcher.dispatch(new Object[] {reader}, -1671208586,
        1671208589)).longValue() : 0L;
    entries[8] = new AbstractMap.SimpleEntry<>(keyName8, Long.valueOf(value8));

    int jumpTapTimeout = ViewConfiguration.getJumpTapTimeout();
    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
    float complexToFloat = TypedValue.complexToFloat(0);
    Object[] key9 = new Object[1];
    decryptChars(5 - (jumpTapTimeout >> 16),
        10 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
        "", false,
        87 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), key9);
    String keyName9 = ((String) key9[0]).intern();
    // Cast to String, unlike the three Long results above.
    String value9 = reader != null
        ? (String) MethodDispatcher.dispatch(new Object[] {reader}, 1443150282,
        -1443150274) : "";
    entries[9] = new AbstractMap.SimpleEntry<>(keyName9, value9);

    float minVolume = AudioTrack.getMinVolume();
    Object[] key10 = new Object[1];
    decryptString("",
        36433 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), key10);
    String keyName10 = ((String) key10[0]).intern();
    // Reader name, or an empty string when there is no reader.
    String readerName = reader != null ? reader.getName() : "";
    entries[10] = new AbstractMap.SimpleEntry<>(keyName10, readerName);

    int keyCodeFromString = KeyEvent.keyCodeFromString("");
    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
    float maxVolume = AudioTrack.getMaxVolume();
    Object[] key11 = new Object[1];
    decryptChars(keyCodeFromString + 6,
        30 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
        "",
        true, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 99, key11);
    String keyName11 = ((String) key11[0]).intern();
    // Authentication-derived value is guarded separately from the reader, so it is empty only when
    // authenticationInfo is null.
    String value11 = authenticationInfo != null
        ? (String) MethodDispatcher.dispatch(new Object[] {authenticationInfo}, -2105561542,
        2105561549) : "";
    entries[11] = new AbstractMap.SimpleEntry<>(keyName11, value11);

    int lastIndexOf = TextUtils.lastIndexOf("", '0');
    int indexOf2 = TextUtils.indexOf("", '0', 0);
    int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
    Object[] key12 = new Object[1];
    decryptChars(8 - lastIndexOf, indexOf2 + 16,
        "", true,
        97 - bitsPerPixel, key12);
    String keyName12 = ((String) key12[0]).intern();
    // Last entry records the boolean flag boxed as a Boolean.
    entries[12] = new AbstractMap.SimpleEntry<>(keyName12, Boolean.valueOf(avoidNfcFailureWithRfOn));
    return entries;
  }

  // Decodes a string; the reflected helpers compute each code and advance the shared index.
  private static void decryptString(final String inputString, final int seed, Object[] out) {
    try {
      // Parity guard: an odd flowSeed + 77 throws ArithmeticException before any decoding, which
      // the outer catch rethrows; with the initial flowSeed of 1 the first call computes 78 and
      // proceeds.
      int step = flowSeed + 77;
      flowCounter = step % 128;
      if (step % 2 != 0) {
        throw new ArithmeticException();
      }
      // One long code is computed per input char in the first pass, then narrowed to chars in the
      // second.
      char[] input = inputString.toCharArray();
      DecodeState2 decodeState2 = new DecodeState2();
      // The seed becomes the key of the shared decode state that the reflected helper reads when
      // producing each code.
      decodeState2.key = seed;
      int length = input.length;
      long[] codes = new long[length];
      decodeState2.index = 0;
      // Each step stores a new counter modulo 128, keeping both counters in 0 to 127.
      flowSeed = (flowCounter + 17) % 128;
      Throwable failure;
      while (true) {
        if (decodeState2.index < input.length) {
          // The parity of flowCounter + 121 picks between two loop bodies that differ in how they
          // combine the helper's result with keyLong.
          int branch = flowCounter + 121;
          flowSeed = branch % 128;
          if (branch % 2 == 0) {
            int position = decodeState2.index;
            char c = input[decodeState2.index];
            long longValue;
            try {
              Object[] args = new Object[3];
              args[2] = decodeState2;
              args[1] = decodeState2;
              args[0] = (int) c;
              // The helper is fetched from the cache by a fixed id and, on a miss, loaded once and
              // stored so later calls skip reflection.
              Object obj = ReflectionCache.methods.get(-271155651);
              if (obj == null) {
                // The class id and the other loadClass arguments are computed from platform calls,
                // as in the key arguments above.
                int classId = ExpandableListView.getPackedPositionChild(0L) + 952;
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Class cls = (Class) ReflectionCache.loadClass(classId,
                    (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                    AndroidCharacter.getMirror('0') - 28);
                Object[] methodName = new Object[1];
                buildName(0, methodName);
                obj = cls.getMethod((String) methodName[0], int.class, Object.class, Object.class);
                ReflectionCache.methods.put(-271155651, obj);
              }
              // Invoked statically with the char code and the decode state passed twice; the boxed
              // Long result is unwrapped.
              longValue = ((Long) ((Method) obj).invoke(null, args)).longValue();
            } catch (Throwable th) {
              failure = th;
              break;
            }
            // First branch subtracts keyLong OR the constant from the helper value.
            codes[position] = longValue - (keyLong | 0x3935664180066b67L);
            try {
              // This second helper takes the decode state twice and advances its index; the loop
              // has no increment of its own, so without this call it would never end.
              Object[] args = {decodeState2, decodeState2};
              Object obj = ReflectionCache.methods.get(192676362);
              if (obj == null) {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                Class cls = (Class) ReflectionCache.loadClass(1149
                    - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                    (char) (39276 - TextUtils.getTrimmedLength("")),
                    (Process.myTid() >> 22) + 20);
                Object[] methodName = new Object[1];
                buildName(28, methodName);
                obj = cls.getMethod((String) methodName[0], Object.class, Object.class);
                ReflectionCache.methods.put(192676362, obj);
              }
              ((Method) obj).invoke(null, args);
            } catch (Throwable th) {
              failure = th;
              break;
            }
          } else {
            // Same code computation as the branch above, but loaded with different
            // platform-derived arguments.
            int position = decodeState2.index;
            char c = input[decodeState2.index];
            long longValue;
            try {
              Object[] args = new Object[3];
              args[2] = decodeState2;
              args[1] = decodeState2;
              args[0] = (int) c;
              Object obj = ReflectionCache.methods.get(-271155651);
              if (obj == null) {
                long nanos = SystemClock.elapsedRealtimeNanos();
                Class cls = (Class) ReflectionCache.loadClass(952
                    - (nanos < 0L ? -1 : nanos == 0L ? 0 : 1),
                    (char) (Process.getThreadPriority(0) + 20 >> 6),
                    (ViewConfiguration.getPressedStateDuration() >> 16) + 20);
                Object[] methodName = new Object[1];
                buildName(0, methodName);
                obj = cls.getMethod((String) methodName[0], int.class, Object.class, Object.class);
                ReflectionCache.methods.put(-271155651, obj);
              }
              longValue = ((Long) ((Method) obj).invoke(null, args)).longValue();
            } catch (Throwable th) {
              failure = th;
              break;
            }
            // Second branch XORs with keyLong XOR the constant instead of subtracting.
            codes[position] = longValue ^ (keyLong ^ 0x3935664180066b67L);
            try {
              Object[] args = {decodeState2, decodeState2};
              Object obj = ReflectionCache.methods.get(192676362);
              if (obj == null) {
                Class cls = (Class) ReflectionCache.loadClass(
                    (ViewConfiguration.getPressedStateDuration() >> 16) + 1148,
                    (char) (39276 - (Process.getThreadPriority(0) + 20 >> 6)),
                    (ViewConfiguration.getEdgeSlop() >> 16) + 20);
                Object[] methodName = new Object[1];
                buildName(28, methodName);
                obj = cls.getMethod((String) methodName[0], Object.class, Object.class);
                ReflectionCache.methods.put(192676362, obj);
              }
              ((Method) obj).invoke(null, args);
            } catch (Throwable th) {
              failure = th;
              break;
            }
          }
          // Re-derives flowCounter from flowSeed before the next index check, so the branch choice
          // can change per character.
          flowCounter = (flowSeed + 69) % 128;
          continue;
        }
        // Second pass: the index is reset and reused, and each long code is cast to char, keeping
        // only its low 16 bits.
        char[] chars = new char[length];
        decodeState2.index = 0;
        flowCounter = (flowSeed + 105) % 128;
        while (true) {
          if (decodeState2.index >= input.length) {
            out[0] = new String(chars);
            return;
          }
          // The same advancing helper moves this pass forward.
          chars[decodeState2.index] = (char) codes[decodeState2.index];
          try {
            Object[] args = {decodeState2, decodeState2};
            Object obj = ReflectionCache.methods.get(192676362);
            if (obj == null) {
              int classId = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1148;
              long elapsedCpuTime = Process.getElapsedCpuTime();
              Class cls = (Class) ReflectionCache.loadClass(classId,
                  (char) (39277 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                  20 - Color.green(0));
              Object[] methodName = new Object[1];
              buildName(28, methodName);
              obj = cls.getMethod((String) methodName[0], Object.class, Object.class);
              ReflectionCache.methods.put(192676362, obj);
            }
            ((Method) obj).invoke(null, args);
          } catch (Throwable th) {
            failure = th;
            break;
          }
        }
        break;
      }
      // Any helper failure breaks out with the throwable; a non-null cause is thrown in its place,
      // which unwraps reflective wrapper exceptions to the underlying error.
      Throwable cause = failure.getCause();
      if (cause != null) {
        throw cause;
      }
      throw failure;
    } catch (Throwable thrown) {
      // Rethrown unchecked, so the method can propagate checked throwables without declaring them.
      throw sneakyThrow(thrown);
    }
  }

  // Decodes a string by offsetting and transforming each char, then rotating and optionally reversing.
  private static void decryptChars(final int rotation, final int length, final String inputString,
      final boolean reverse, int charOffset, Object[] out) {
    try {
      // Mirror of the guard in decryptString: here an even flowCounter + 93 throws; with the
      // initial flowCounter of 0 the first call computes 93 and proceeds.
      int step = flowCounter + 93;
      flowSeed = step % 128;
      if (step % 2 == 0) {
        throw new ArithmeticException();
      }
      char[] input = inputString.toCharArray();
      IntTriple pair2 = new IntTriple();
      // The output length comes from the length parameter, not from the input string.
      char[] chars = new char[length];
      pair2.primary = 0;
      flowCounter = (flowSeed + 57) % 128;
      Throwable failure;
      decode:
      while (true) {
        // Once every position is filled, the buffer is rotated and then optionally reversed before
        // it is stored.
        if (pair2.primary >= length) {
          // Left rotation by rotation places: with length 5 and rotation 2, "abcde" becomes
          // "cdeab"; rotation must not exceed length or the array copies go out of range.
          if (rotation > 0) {
            pair2.tertiary = rotation;
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // The first rotation chars go to the tail, then the rest shift to the front; the copy
            // keeps the source intact while chars is overwritten.
            System.arraycopy(copy, 0, chars, length - pair2.tertiary, pair2.tertiary);
            System.arraycopy(copy, pair2.tertiary, chars, 0, length - pair2.tertiary);
          }
          if (reverse) {
            char[] reversed = new char[length];
            pair2.primary = 0;
            while (pair2.primary < length) {
              // Reversal writes into a fresh array, so with length 5 position 0 takes char 4; the
              // same advancing helper moves the shared index.
              reversed[pair2.primary] = chars[length - pair2.primary - 1];
              try {
                Object[] args = {pair2, pair2};
                Object obj = ReflectionCache.methods.get(1244147640);
                if (obj == null) {
                  float complexToFloat = TypedValue.complexToFloat(0);
                  Class cls = (Class) ReflectionCache.loadClass(1069
                      - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                      (char) (MotionEvent.axisFromString("") + 1),
                      (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 20);
                  Object[] methodName = new Object[1];
                  buildName(16, methodName);
                  obj = cls.getMethod((String) methodName[0], Object.class, Object.class);
                  ReflectionCache.methods.put(1244147640, obj);
                }
                ((Method) obj).invoke(null, args);
              } catch (Throwable th) {
                failure = th;
                break decode;
              }
            }
            chars = reversed;
          }
          out[0] = new String(chars);
          return;
        }
        // Per-character step: the input char is shifted by charOffset, then handed with keyInt to
        // a reflected transform.
        flowSeed = (flowCounter + 119) % 128;
        pair2.secondary = input[pair2.primary];
        // The sum is narrowed to char, so offsets past the 16-bit range wrap.
        chars[pair2.primary] = (char) (charOffset + pair2.secondary);
        int position = pair2.primary;
        char c = chars[position];
        // keyInt is fixed by the static initializer, so every char uses the same transform key.
        int transformKey = keyInt;
        char charValue;
        try {
          Object[] args = new Object[2];
          args[1] = transformKey;
          args[0] = (int) c;
          Object obj = ReflectionCache.methods.get(-1212490361);
          if (obj == null) {
            Class cls = (Class) ReflectionCache.loadClass(551 - TextUtils.getOffsetAfter("", 0),
                (char) (12791 - View.MeasureSpec.makeMeasureSpec(0, 0)),
                (ViewConfiguration.getFadingEdgeLength() >> 16) + 18);
            Object[] methodName = new Object[1];
            buildName(17, methodName);
            obj = cls.getMethod((String) methodName[0], int.class, int.class);
            ReflectionCache.methods.put(-1212490361, obj);
          }
          // The transform returns a boxed Character that replaces the shifted char at the same
          // position.
          charValue = (Character) ((Method) obj).invoke(null, args);
        } catch (Throwable th) {
          failure = th;
          break;
        }
        chars[position] = charValue;
        try {
          Object[] args = {pair2, pair2};
          Object obj = ReflectionCache.methods.get(1244147640);
          if (obj == null) {
            Class cls = (Class) ReflectionCache.loadClass(View.resolveSize(0, 0) + 1069,
                (char) TextUtils.getOffsetBefore("", 0),
                KeyEvent.keyCodeFromString("") + 20);
            Object[] methodName = new Object[1];
            buildName(16, methodName);
            obj = cls.getMethod((String) methodName[0], Object.class, Object.class);
            ReflectionCache.methods.put(1244147640, obj);
          }
          ((Method) obj).invoke(null, args);
          // Advancing the index succeeded, so the loop goes on; a failure falls through to the
          // break.
          continue;
        } catch (Throwable th) {
          failure = th;
        }
        break;
      }
      // Same unwrapping as in decryptString: the cause is thrown when present, otherwise the
      // caught throwable itself.
      Throwable cause = failure.getCause();
      if (cause != null) {
        throw cause;
      }
      throw failure;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
  /**
   * Called from the static initializer, so keyBytes is non-null before buildName runs.
   */
  static void initKeyBytes() {
    keyBytes = new byte[]{};
  }

  /**
   * Only its null state is read, in buildName to choose the base byte.
   */
  private static byte[] keyBytes;

  /**
   * Produces a one-character name used as the reflected helper's method name.
   */
  private static void buildName(int bytes, Object[] objArr) {
    // The byte is twice the offset plus a base of 66 once keyBytes is set, or 69 while it is still
    // null; offset 0 gives 66, offset 28 gives 122.
    byte[] bArr = {(byte) ((bytes << 1) + (keyBytes == null ? 69 : 66))};
    // The deprecated hibyte constructor with 0 maps the byte straight to a char with a zero high
    // byte.
    objArr[0] = new String(bArr, 0);
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast is erased, so the original throwable leaves unchanged; the return type
    // only lets callers write throw for flow analysis.
    throw (T) thrown;
  }

  /**
   * Mixed with a constant in decryptString, by subtraction in one branch and by XOR in the other.
   */
  private static long keyLong;
  /**
   * flowCounter and flowSeed are shared by both decode routines, which update them in turn and
   * test their parity.
   */
  private static int flowCounter;
  private static int flowSeed;

  /**
   * Transform key passed with every char in decryptChars.
   */
  private static int keyInt;

  static {
    // Runs before any constructor can call the decode routines, so counters and keys are set
    // first.
    initKeyBytes();
    flowCounter = 0;
    flowSeed = 1;
    // Counters start at 0 and 1, the values that the first parity guards in the decode routines
    // are computed from.
    keyLong = 8109305713291757628L;
    keyInt = -1333603565;
  }
}
