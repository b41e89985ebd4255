/*
 * Builds the key/value payload for an unlock statistics event: the constructor hands the base
 * class the UNLOCK type plus thirteen entries that createEntries fills from the reader, the string
 * list, the endpoint info, the authentication info and the flag. Every entry key is produced at
 * runtime by one of three getPassword overloads, which write their string into a one-slot result
 * array that the caller reads and interns. The String and int[] overloads run their per-character
 * and per-block steps through helper methods. Those helpers are found by reflection, named through
 * the short overload, and memoized in ReflectionCache.methods under fixed integer keys. All three
 * overloads read static fields set once in the static initializer, and the branch counters are
 * rewritten as calls proceed, so their values depend on the order of earlier decodes. Failures
 * inside the decoders are unwrapped and rethrown unchecked through sneakyThrow.
 */
package o;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.selvarel.aes.BlockCipher;
import com.selvarel.aes.DecodeState2;
import com.selvarel.aes.runtime.ReflectionCache;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.statistics.StatisticsMelEvent;
import com.selbevia.origo.statistics.ble.UnlockMelEventType;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import internal.MacAddress;
import internal.MethodDispatcher;

import shared.BaseStatisticsMelEvent;

public final class UnlockEventRecord extends BaseStatisticsMelEvent {
   /**
    * Only its null-ness is read, by the short overload, which picks the 122-minus-offset character
    * when it is set and code 3 otherwise.
    */
   private static byte[] charTable = null;
   /**
    * Drives the parity guards in the String overload; the int[] overload overwrites it from
    * branchState during key unmasking and in each round.
    */
   private static int branchSeed;
   /**
    * Written by both decoders as a value mod 128; the int[] overload adds to it to derive new
    * branchSeed values.
    */
   private static int branchState;
   /**
    * XORed with a fixed constant to unmask each long that the per-character helper returns in the
    * String overload.
    */
   private static long xorKey;
   /**
    * Masked subkeys for the int[] overload; each call unmasks a fresh copy through a reflective
    * helper and never writes the result back here.
    */
   private static int[] cipherKeys;


   /**
    * Argument expressions are evaluated before the super constructor runs, so createEntries must
    * be static and rely only on its arguments and the static decoder state.
    */
   public UnlockEventRecord(UnlockMelEventType type, Reader reader, List<String> list, OrigoEndpointInfo endpointInfo, AuthenticationInfo authenticationInfo, boolean flag) {
      super(StatisticsMelEvent.EventType.UNLOCK, createEntries(type, reader, list, endpointInfo, authenticationInfo, flag));
   }

   /**
    * Fills thirteen fixed slots, each key decoded by a getPassword overload and interned;
    * reader-derived values become an empty string when reader is null, while endpointInfo is
    * dereferenced unchecked and must not be null.
    */
   private static Map.Entry[] createEntries(UnlockMelEventType type, Reader reader, List<String> list, OrigoEndpointInfo endpointInfo, AuthenticationInfo authenticationInfo, boolean flag) {
      Map.Entry[] entries = new Map.Entry[13];
      // Shifting a platform duration right by 16 gives 0 for any value below 65536, so in that
      // case the seed here is 1069; the same shift pattern recurs for several later seeds.
      int pressedStateDuration = ViewConfiguration.getPressedStateDuration();
      // Every decoder writes its string into result[0], so a fresh one-slot array is made before
      // each call.
      Object[] result = new Object[1];
      getPassword("", (pressedStateDuration >> 16) + 1069, result);
      // Interning lets repeated events share one key instance per distinct string.
      String key = ((String) result[0]).intern();
      entries[0] = new AbstractMap.SimpleEntry<>(key, type.name());
      String emptyValue = "";
      int capsMode = TextUtils.getCapsMode("", 0, 0);
      result = new Object[1];
      getPassword("", 17257 - capsMode, result);
      key = ((String) result[0]).intern();
      String value;
      // RSSI is stored as its decimal string; a missing reader yields an empty value, so the slot
      // is never null.
      if(reader != null) {
         value = String.valueOf(reader.rssi());
      } else {
         value = "";
      }

      entries[1] = new AbstractMap.SimpleEntry<>(key, value);
      long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
      result = new Object[1];
      // The nested ternary is the sign (-1, 0 or 1) of the packed position, so the seed is 52626
      // moved by at most one.
      getPassword("", 52626 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), result);
      key = ((String) result[0]).intern();
      if(reader != null) {
         // Optional scan response bytes are rendered as a hex string by HexUtils.
         value = HexUtils.toHex(reader.getOptionalScanResponseData());
      } else {
         value = "";
      }

      entries[2] = new AbstractMap.SimpleEntry<>(key, value);
      // Drawable.resolveOpacity returns its first argument when both are equal, so this is 0 and
      // the seed is 48271.
      int resolveOpacity = Drawable.resolveOpacity(0, 0);
      result = new Object[1];
      getPassword("", 48271 - resolveOpacity, result);
      key = ((String) result[0]).intern();
      // Both the reader and its address must be present; the address is converted to a number by
      // MacAddress.toNumber before being stringified.
      if(reader != null && reader.address() != null) {
         value = String.valueOf(MacAddress.toNumber(reader.address()));
      } else {
         value = "";
      }

      entries[3] = new AbstractMap.SimpleEntry<>(key, value);
      int pressedStateDuration1 = ViewConfiguration.getPressedStateDuration();
      result = new Object[1];
      getPassword("", (pressedStateDuration1 >> 16) + 47701, result);
      // The list itself, not a string, becomes this entry's value, so later consumers see the
      // caller's list object.
      entries[4] = new AbstractMap.SimpleEntry<>(((String) result[0]).intern(), list);
      int tapTimeout = ViewConfiguration.getTapTimeout();
      result = new Object[1];
      getPassword("", (tapTimeout >> 16) + 25913, result);
      key = ((String) result[0]).intern();
      // endpointInfo has no null check, so a null argument throws NullPointerException here and no
      // event is built.
      entries[5] = new AbstractMap.SimpleEntry<>(key, endpointInfo.getSeosId());
      int[] encoded = {};
      float minVolume = AudioTrack.getMinVolume();
      result = new Object[1];
      // The int[] overload takes a result length instead of a seed: getMinVolume is 0.0, so the
      // sign term is 0 and the length is 8, the full size of that overload's output buffer.
      getPassword(encoded, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 8, result);
      key = ((String) result[0]).intern();
      if(reader != null) {
         // The dispatcher call on the reader returns a boxed Long, stringified in decimal; entries
         // 7 and 8 follow the same pattern with other dispatch codes.
         value = String.valueOf(((Long) MethodDispatcher.dispatch(new Object[]{reader}, 995001790, -995001784)).longValue());
      } else {
         value = "";
      }

      entries[6] = new AbstractMap.SimpleEntry<>(key, value);
      int tapTimeout1 = ViewConfiguration.getTapTimeout();
      result = new Object[1];
      getPassword("", (tapTimeout1 >> 16) + 23719, result);
      key = ((String) result[0]).intern();
      if(reader != null) {
         value = String.valueOf(((Long) MethodDispatcher.dispatch(new Object[]{reader}, -790926373, 790926375)).longValue());
      } else {
         value = "";
      }

      entries[7] = new AbstractMap.SimpleEntry<>(key, value);
      float maxVolume = AudioTrack.getMaxVolume();
      result = new Object[1];
      // getMaxVolume is 1.0, so the sign term is 1 and the seed is 62099.
      getPassword("", 62100 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), result);
      key = ((String) result[0]).intern();
      if(reader != null) {
         value = String.valueOf(((Long) MethodDispatcher.dispatch(new Object[]{reader}, -1671208586, 1671208589)).longValue());
      } else {
         value = "";
      }

      entries[8] = new AbstractMap.SimpleEntry<>(key, value);
      int[] encoded1 = {};
      float maxVolume1 = AudioTrack.getMaxVolume();
      result = new Object[1];
      // getMaxVolume is 1.0, so the kept length is 6.
      getPassword(encoded1, (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1) + 5, result);
      key = ((String) result[0]).intern();
      if(reader != null) {
         // This dispatch returns a String directly, used as the value without conversion.
         value = (String) MethodDispatcher.dispatch(new Object[]{reader}, 1443150282, -1443150274);
      } else {
         value = "";
      }

      entries[9] = new AbstractMap.SimpleEntry<>(key, value);
      int[] encoded2 = {};
      long elapsedCpuTime = Process.getElapsedCpuTime();
      result = new Object[1];
      getPassword(encoded2, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 6, result);
      key = ((String) result[0]).intern();
      if(reader != null) {
         value = reader.getName();
      } else {
         value = "";
      }

      entries[10] = new AbstractMap.SimpleEntry<>(key, value);
      int[] encoded3 = {};
      int scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay();
      result = new Object[1];
      getPassword(encoded3, 5 - (scrollDefaultDelay >> 16), result);
      key = ((String) result[0]).intern();
      // Only this slot depends on authenticationInfo; without it the shared emptyValue string is
      // used.
      if(authenticationInfo != null) {
         value = (String) MethodDispatcher.dispatch(new Object[]{authenticationInfo}, -2105561542, 2105561549);
      } else {
         value = emptyValue;
      }

      entries[11] = new AbstractMap.SimpleEntry<>(key, value);
      int scrollDefaultDelay1 = ViewConfiguration.getScrollDefaultDelay();
      result = new Object[1];
      getPassword("", (scrollDefaultDelay1 >> 16) + 24593, result);
      key = ((String) result[0]).intern();
      // The flag is stored boxed as a Boolean, not as a string like the reader fields.
      entries[12] = new AbstractMap.SimpleEntry<>(key, Boolean.valueOf(flag));
      return entries;
   }

   // Decodes an obfuscated string character by character; the decoding steps are looked up reflectively and cached.
   private static void getPassword(String encoded, int seed, Object[] result) {
      // Decodes in two passes over one DecodeState2: the first maps each input char to a long
      // through a reflective helper and unmasks it, the second narrows each long to a char; every
      // failure lands in the outer catch and leaves through sneakyThrow.
      try {
         // Each guard throws when its sum is even (throw null raises NullPointerException); with
         // the initial branchSeed of 0 the sums are 101 and 109, both odd, so decoding proceeds.
         int counter = UnlockEventRecord.branchSeed;
         int next = counter + 101;
         branchState = next % 128;
         if(next % 2 == 0) {
            throw null;
         }
         counter += 109;
         branchState = counter % 128;
         if(counter % 2 == 0) {
            throw new ArithmeticException();
         }
         char[] chars = encoded.toCharArray();
         DecodeState2 state = new DecodeState2();
         // The seed goes into state.key, which this method never reads again, so only the
         // reflective helpers receiving the state can use it.
         state.key = seed;
         int length = chars.length;
         // One long per input char, filled in order by the first pass and consumed by the second.
         long[] decoded = new long[length];
         state.index = 0;
         Throwable failure;
         while(true) {
            // Nothing in this method increments state.index, so the loop can end only if a
            // reflective call advances it; position is captured first so the unmasked value lands
            // in the slot of the char just read.
            if(state.index < chars.length) {
               int position = state.index;
               char current = chars[state.index];
               long longValue;
               try {
                  Object[] args = new Object[3];
                  args[2] = state;
                  args[1] = state;
                  args[0] = (int) current;
                  // The helper is resolved once: on a cache miss the owner class is loaded by
                  // ReflectionCache.loadClass, its one-char method name comes from the short
                  // overload, and the Method is stored under the same key for later calls.
                  Object method = ReflectionCache.methods.get(-271155651);
                  if(method == null) {
                     int classId = 951 - (Process.myTid() >> 22);
                     char classKey = (char) Color.red(0);
                     float maxVolume = AudioTrack.getMaxVolume();
                     Class<?> owner = (Class<?>) ReflectionCache.loadClass(classId, classKey, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 19);
                     Object[] name = new Object[1];
                     getPassword((short) 56, name);
                     method = owner.getMethod((String) name[0], int.class, Object.class, Object.class);
                     ReflectionCache.methods.put(-271155651, method);
                  }
                  // Method.invoke with a null receiver needs a static target; the helper gets the
                  // char code plus the state twice and returns a boxed Long.
                  longValue = ((Long) ((Method) method).invoke(null, args)).longValue();
               } catch (Throwable e) {
                  // Breaking out with failure set skips the output pass and goes straight to the
                  // cause unwrapping below.
                  failure = e;
                  break;
               }
               decoded[position] = longValue ^ (xorKey ^ 0x3935664180066b67L);
               try {
                  Object[] args = {state, state};
                  Object method = ReflectionCache.methods.get(192676362);
                  if(method == null) {
                     int classId = 1148 - (ViewConfiguration.getPressedStateDuration() >> 16);
                     float pointLength = PointF.length(0.0F, 0.0F);
                     Class<?> owner = (Class<?>) ReflectionCache.loadClass(classId, (char) (39276 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)), TextUtils.indexOf("", "", 0, 0) + 20);
                     Object[] name = new Object[1];
                     getPassword((short) 0, name);
                     method = owner.getMethod((String) name[0], Object.class, Object.class);
                     ReflectionCache.methods.put(192676362, method);
                  }
                  ((Method) method).invoke(null, args);
               } catch (Throwable e) {
                  failure = e;
                  break;
               }
               branchState = (UnlockEventRecord.branchSeed + 9) % 128;
               continue;
            }

            // The second pass resets state.index so the same advancing helper walks the array
            // again.
            char[] output = new char[length];
            state.index = 0;
            while(true) {
               if(state.index >= chars.length) {
                  // Reaching the end of the input is the only normal exit; the string built from
                  // output is handed back through result[0].
                  result[0] = new String(output);
                  return;
               }

               // With branchSeed 0 the step is 69, which is odd, so the branch below that ends in
               // ArithmeticException is skipped and the later copy runs.
               int step = UnlockEventRecord.branchSeed + 69;
               branchState = step % 128;
               if(step % 2 == 0) {
                  output[state.index] = (char) (int) decoded[state.index];
                  try {
                     Object[] args = {state, state};
                     Object method = ReflectionCache.methods.get(192676362);
                     if(method == null) {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        int classId = 1148 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                        char classKey = (char) ((Process.myPid() >> 22) + 39276);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class<?> owner = (Class<?>) ReflectionCache.loadClass(classId, classKey, 19 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
                        Object[] name = new Object[1];
                        getPassword((short) 0, name);
                        method = owner.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.methods.put(192676362, method);
                     }
                     ((Method) method).invoke(null, args);
                  } catch (Throwable e) {
                     failure = e;
                     break;
                  }
                  throw new ArithmeticException();
               }

               // The (char)(int) cast keeps the low 16 bits of the unmasked long.
               output[state.index] = (char) (int) decoded[state.index];
               try {
                  Object[] args = {state, state};
                  Object method = ReflectionCache.methods.get(192676362);
                  if(method == null) {
                     int classId = Color.red(0) + 1148;
                     float pointLength = PointF.length(0.0F, 0.0F);
                     long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                     Class<?> owner = (Class<?>) ReflectionCache.loadClass(classId, (char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 39276), 21 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
                     Object[] name = new Object[1];
                     getPassword((short) 0, name);
                     method = owner.getMethod((String) name[0], Object.class, Object.class);
                     ReflectionCache.methods.put(192676362, method);
                  }
                  ((Method) method).invoke(null, args);
               } catch (Throwable e) {
                  failure = e;
                  break;
               }
            }
            break;
         }

         // Method.invoke wraps a helper's exception in InvocationTargetException, so its cause is
         // rethrown when present to surface the original error.
         Throwable cause = failure.getCause();
         if(cause != null) {
            throw cause;
         }
         throw failure;
      } catch (Throwable undeclared) {
         // sneakyThrow never returns; the throw keyword only satisfies the compiler, and the
         // caught throwable propagates unchanged and undeclared.
         throw sneakyThrow(undeclared);
      }
   }

   // Decodes a string from pairs of 32-bit words with a 16-round Feistel cipher whose subkeys are unmasked reflectively.
   private static void getPassword(int[] encoded, int length, Object[] result) {
      // Decodes pairs of ints as 64-bit blocks: subkeys are unmasked from cipherKeys, each block
      // is split into 32-bit halves, run through the rounds and a final XOR with subkeys 16 and
      // 17, and written as four chars; length then trims the 8-char output buffer, so it must not
      // exceed 8.
      try {
         BlockCipher cipher = new BlockCipher();
         char[] block = new char[4];
         int encodedLength = encoded.length;
         char[] output = new char[8];
         int[] keys = UnlockEventRecord.cipherKeys;
         // One boxed key is shared by both unmasking passes, so the helper resolved in the first
         // pass is reused by the second.
         Integer cacheKey = 367309459;
         Throwable failure;
         decode: {
            if(keys != null) {
               branchState = (branchSeed + 33) % 128;
               // The first pass unmasks into keys, whose length only sizes subkeys; the values
               // actually copied come from the second pass below.
               int maskedCount = keys.length;
               int[] unmasked = new int[maskedCount];
               for(int index = 0; index < maskedCount; index++) {
                  branchState = (branchSeed + 107) % 128;
                  int maskedKey = keys[index];
                  int intValue;
                  try {
                     Object[] args = {maskedKey};
                     Object method = ReflectionCache.methods.get(cacheKey);
                     if(method == null) {
                        int classId = 168 - Color.argb(0, 0, 0, 0);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class<?> owner = (Class<?>) ReflectionCache.loadClass(classId, (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)), 19 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                        Object[] name = new Object[1];
                        getPassword((short) 13, name);
                        method = owner.getMethod((String) name[0], int.class);
                        ReflectionCache.methods.put(cacheKey, method);
                     }
                     intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                  } catch (Throwable e) {
                     failure = e;
                     break decode;
                  }
                  unmasked[index] = intValue;
               }
               // Replaces the local reference only; the static masked array stays as it was, so
               // every call unmasks again.
               keys = unmasked;
            }

            int keyCount = keys.length;
            int[] subkeys = new int[keyCount];
            int[] sourceKeys = UnlockEventRecord.cipherKeys;
            if(sourceKeys != null) {
               int next = branchState + 77;
               branchSeed = next % 128;
               int sourceCount;
               int[] unmaskedSource;
               if(next % 2 != 0) {
                  sourceCount = sourceKeys.length;
                  unmaskedSource = new int[sourceCount];
               } else {
                  sourceCount = sourceKeys.length;
                  unmaskedSource = new int[sourceCount];
               }
               for(int index = 0; index < sourceCount; index++) {
                  branchSeed = (branchState + 11) % 128;
                  int maskedKey = sourceKeys[index];
                  int intValue;
                  try {
                     Object[] args = {maskedKey};
                     Object method = ReflectionCache.methods.get(cacheKey);
                     if(method == null) {
                        int classId = 167 - TextUtils.indexOf("", '0', 0, 0);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class<?> owner = (Class<?>) ReflectionCache.loadClass(classId, (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1), 18 - TextUtils.lastIndexOf("", '0', 0));
                        Object[] name = new Object[1];
                        getPassword((short) 13, name);
                        method = owner.getMethod((String) name[0], int.class);
                        ReflectionCache.methods.put(cacheKey, method);
                     }
                     intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                  } catch (Throwable e) {
                     failure = e;
                     break decode;
                  }
                  unmaskedSource[index] = intValue;
               }
               sourceKeys = unmaskedSource;
            }

            // Copies keyCount unmasked values; both passes read the same static array, so the
            // lengths match.
            System.arraycopy(sourceKeys, 0, subkeys, 0, keyCount);
            cipher.index = 0;
            blocks: while(true) {
               // Each block reads encoded[index] and encoded[index+1], so encoded needs an even
               // number of ints, and with fewer than 18 subkeys the rounds and final XOR index out
               // of bounds.
               if(cipher.index < encoded.length) {
                  // Each int splits into high and low 16-bit chars, and the pairs rejoin into the
                  // same 32-bit halves; for example 0x00120034 gives chars 0x0012 and 0x0034, then
                  // (0x0012 << 16) + 0x0034 restores it.
                  block[0] = (char) (encoded[cipher.index] >> 16);
                  block[1] = (char) encoded[cipher.index];
                  block[2] = (char) (encoded[cipher.index + 1] >> 16);
                  block[3] = (char) encoded[cipher.index + 1];
                  cipher.left = (block[0] << 16) + block[1];
                  cipher.right = (block[2] << 16) + block[3];
                  // Subkeys are reversed before the rounds and reversed back after each block, so
                  // every block starts from the same order.
                  BlockCipher.reverseSubkeys(subkeys);
                  int round = 0;
                  while(round < 16) {
                     int next = branchState + 33;
                     branchSeed = next % 128;
                     if(next % 2 != 0) {
                        cipher.left ^= subkeys[round];
                        int mixed = BlockCipher.roundFunction(cipher.left);
                        int intValue;
                        try {
                           Object[] args = new Object[4];
                           args[3] = cipher;
                           args[2] = cipher;
                           args[1] = mixed;
                           args[0] = cipher;
                           Object method = ReflectionCache.methods.get(637094822);
                           if(method == null) {
                              Class<?> owner = (Class<?>) ReflectionCache.loadClass(Color.alpha(0) + 513, (char) ((byte) KeyEvent.getModifierMetaStateMask() + 49675), (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 19);
                              Object[] name = new Object[1];
                              getPassword((short) 12, name);
                              method = owner.getMethod((String) name[0], Object.class, int.class, Object.class, Object.class);
                              ReflectionCache.methods.put(637094822, method);
                           }
                           intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable e) {
                           failure = e;
                           break blocks;
                        }
                        cipher.left = cipher.right;
                        cipher.right = intValue;
                        round += 86;
                        continue;
                     }

                     // Each round XORs left with that round's subkey, mixes it with roundFunction,
                     // and passes the mixed value with the cipher state to a reflective helper
                     // whose result becomes the new right half while the old right moves left.
                     cipher.left ^= subkeys[round];
                     int mixed = BlockCipher.roundFunction(cipher.left);
                     int intValue;
                     try {
                        Object[] args = new Object[4];
                        args[3] = cipher;
                        args[2] = cipher;
                        args[1] = mixed;
                        args[0] = cipher;
                        Object method = ReflectionCache.methods.get(637094822);
                        if(method == null) {
                           int classId = ImageFormat.getBitsPerPixel(0) + 514;
                           float pointLength = PointF.length(0.0F, 0.0F);
                           Class<?> owner = (Class<?>) ReflectionCache.loadClass(classId, (char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 49674), (ViewConfiguration.getKeyRepeatDelay() >> 16) + 19);
                           Object[] name = new Object[1];
                           getPassword((short) 12, name);
                           method = owner.getMethod((String) name[0], Object.class, int.class, Object.class, Object.class);
                           ReflectionCache.methods.put(637094822, method);
                        }
                        intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                     } catch (Throwable e) {
                        failure = e;
                        break blocks;
                     }
                     cipher.left = cipher.right;
                     cipher.right = intValue;
                     round++;
                  }

                  // Undoes the last round's swap before XORing in subkeys 16 and 17 as the final
                  // step.
                  int swapped = cipher.left;
                  cipher.left = cipher.right;
                  cipher.right = swapped;
                  cipher.right ^= subkeys[16];
                  cipher.left ^= subkeys[17];
                  int finalLeft = cipher.left;
                  int finalRight = cipher.right;
                  block[0] = (char) (cipher.left >>> 16);
                  block[1] = (char) cipher.left;
                  block[2] = (char) (cipher.right >>> 16);
                  block[3] = (char) cipher.right;
                  BlockCipher.reverseSubkeys(subkeys);
                  // Block chars land at index*2 through index*2+3; index 0 fills slots 0 to 3, and
                  // a block at index 2 fills 4 to 7, the rest of the buffer.
                  output[cipher.index << 1] = block[0];
                  output[(cipher.index << 1) + 1] = block[1];
                  output[(cipher.index << 1) + 2] = block[2];
                  output[(cipher.index << 1) + 3] = block[3];
                  try {
                     // Nothing else in the loop changes cipher.index, so this call must advance it
                     // for the loop to end; the loop continues only when the call succeeds.
                     Object[] args = {cipher, cipher};
                     Object method = ReflectionCache.methods.get(-1607708574);
                     if(method == null) {
                        Class<?> owner = (Class<?>) ReflectionCache.loadClass(971 - TextUtils.indexOf("", "", 0, 0), (char) (11920 - Color.blue(0)), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 20);
                        Object[] name = new Object[1];
                        getPassword((short) 15, name);
                        method = owner.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.methods.put(-1607708574, method);
                     }
                     ((Method) method).invoke(null, args);
                     continue;
                  } catch (Throwable e) {
                     failure = e;
                     break;
                  }
               }

               // length trims the output; a value above 8 makes the String constructor throw
               // IndexOutOfBoundsException.
               result[0] = new String(output, 0, length);
               return;
            }
         }

         // This uses the same unwrapping as the String overload and is reached from any break with
         // failure set.
         Throwable cause = failure.getCause();
         if(cause != null) {
            throw cause;
         }
         throw failure;
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   /**
    * Gives charTable a non-null value, which is all the short overload checks.
    */
   static void initCharTable() {
      charTable = new byte[]{};
   }

   /**
    * Builds a one-char string whose code is 122 minus offset while charTable is set, else 3; for
    * example an offset of 2 gives code 120.
    */
   private static void getPassword(short offset, Object[] result) {
      byte[] table = charTable;
      byte value = 3;
      if(table == null) {
         value = 3;
      } else {
         value = (byte)(122 - offset);
      }

      // The String(byte[], int hibyte) constructor with hibyte 0 makes the char equal to the
      // byte's unsigned value.
      byte[] bytes = new byte[]{(byte)value};
      result[0] = new String(bytes, 0);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable is thrown as is, while callers see a
      // method that declares no checked exception.
      throw (T) thrown;
   }

   static {
      // Runs before any decode, so method-name lookups in the short overload take the
      // 122-minus-offset branch.
      initCharTable();
      // A zero seed keeps the String overload's parity guards on their non-throwing path until the
      // int[] overload rewrites it.
      branchSeed = 0;
      branchState = 1;
      xorKey = 7816990552722742082L;
      // A non-null key array makes both unmasking passes run; its length fixes how many subkeys
      // the rounds can index.
      cipherKeys = new int[]{};
   }
}
