package com.selbevia.origo.analytics.audio;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.support.crypto.BlockState;
import com.support.crypto.reflect.ReflectCache;

import java.lang.reflect.Method;

import common.CachedValue;

/**
 * Holds a single CachedValue built once during class initialization; getCache hands back that same
 * instance on every call.
 */
public final class CachedValueHolder {
    private static int nameSeed;
    private static byte[] nameBytes;
    private static int[] keySchedule;
    private static int flowState;
    private static int flowStep;
    /**
     * Assigned exactly once, in the static initializer. If decoding throws, class initialization
     * fails, so no caller can observe this field as null.
     */
    private static final CachedValue cachedValue;

    // Decodes the stored value with a block cipher whose helpers are resolved by reflection.
    static {
        try {
            nameSeed = 0;
            nameBytes = null;
            initNameBytes();
            flowState = 0;
            flowStep = 1;
            initKeySchedule();
            View.resolveSizeAndState(0, 0, 0);
            Color.red(0);
            Color.rgb(0, 0, 0);
            KeyEvent.getDeadChar(0, 0);
            ViewConfiguration.getEdgeSlop();
            View.getDefaultSize(0, 0);
            ExpandableListView.getPackedPositionGroup(0L);
            View.MeasureSpec.makeMeasureSpec(0, 0);
            ViewConfiguration.getMaximumFlingVelocity();
            TextUtils.indexOf("", '0', 0);
            ImageFormat.getBitsPerPixel(0);
            TextUtils.getCapsMode("", 0, 0);
            ViewConfiguration.getScrollDefaultDelay();
            TextUtils.lastIndexOf("", '0', 0, 0);
            Gravity.getAbsoluteGravity(0, 0);
            ViewConfiguration.getGlobalActionKeyTimeout();
            ViewConfiguration.getScrollBarFadeDuration();
            View.getDefaultSize(0, 0);
            TextUtils.lastIndexOf("", '0');
            Color.argb(0, 0, 0, 0);
            TextUtils.lastIndexOf("", '0', 0);
            ExpandableListView.getPackedPositionForChild(0, 0);
            ViewConfiguration.getKeyRepeatTimeout();
            ExpandableListView.getPackedPositionGroup(0L);
            TextUtils.indexOf("", "", 0, 0);
            TextUtils.indexOf("", '0', 0, 0);
            ViewConfiguration.getEdgeSlop();
            View.resolveSizeAndState(0, 0, 0);
            MotionEvent.axisFromString("");
            ExpandableListView.getPackedPositionForChild(0, 0);
            android.os.Process.getElapsedCpuTime();
            ViewConfiguration.getJumpTapTimeout();
            ViewConfiguration.getEdgeSlop();
            AudioTrack.getMaxVolume();
            TextUtils.indexOf("", "");
            View.MeasureSpec.makeMeasureSpec(0, 0);
            ExpandableListView.getPackedPositionChild(0L);
            ViewConfiguration.getMaximumDrawingCacheSize();
            ExpandableListView.getPackedPositionForGroup(0);
            SystemClock.uptimeMillis();
            AudioTrack.getMinVolume();
            ViewConfiguration.getEdgeSlop();
            View.MeasureSpec.makeMeasureSpec(0, 0);
            SystemClock.currentThreadTimeMillis();
            View.MeasureSpec.getSize(0);
            TextUtils.getOffsetBefore("", 0);
            Color.red(0);
            KeyEvent.getDeadChar(0, 0);
            TypedValue.complexToFloat(0);
            Color.green(0);
            android.os.Process.getGidForName("");
            TextUtils.indexOf("", "", 0, 0);
            TextUtils.indexOf("", '0', 0, 0);
            ViewConfiguration.getLongPressTimeout();
            TextUtils.getOffsetBefore("", 0);
            TextUtils.indexOf("", "");
            TextUtils.lastIndexOf("", '0');
            android.os.Process.myTid();
            android.os.Process.myTid();
            ExpandableListView.getPackedPositionType(0L);
            PointF.length(0.0F, 0.0F);
            Color.alpha(0);
            ImageFormat.getBitsPerPixel(0);
            KeyEvent.normalizeMetaState(0);
            SystemClock.currentThreadTimeMillis();
            View.resolveSizeAndState(0, 0, 0);
            ViewConfiguration.getLongPressTimeout();
            SystemClock.elapsedRealtime();
            PointF.length(0.0F, 0.0F);
            CachedValue.Factory factory = CachedValue.FACTORY;
            int[] data = {925215396, -448833243, -795323778, -2104900839, 1164115624, 1648072953, 2054103192, 863542970,
                    776278016, -1475427241, 858446674, -1812575885, 989869459, 1591551729, -812174085, -1351935863};
            int length = TextUtils.indexOf("", "", 0) + 31;
            BlockState state = new BlockState();
            char[] block = new char[4];
            char[] chars = new char[32];
            int[] keys = keySchedule;
            Integer keyMethodId = -541361559;
            decode: {
                Throwable error;
                failed: {
                    if (keys != null) {
                        int keyCount = keys.length;
                        int[] decodedKeys = new int[keyCount];
                        flowState = (flowStep + 33) % 128;
                        for (int k = 0; k < keyCount; k++) {
                            flowState = (flowStep + 13) % 128;
                            int entry = keys[k];
                            int intValue;
                            try {
                                Object[] args = {entry};
                                // Both key loops share keyMethodId. Whichever loop resolves the
                                // method first fills the cache, and every later entry reuses that
                                // Method.
                                Object method = ReflectCache.methodCache.get(keyMethodId);
                                if (method == null) {
                                    method = ((Class) ReflectCache.findClass(18 - TextUtils.indexOf("", "", 0, 0),
                                            (char) (41419 - (android.os.Process.myTid() >> 22)),
                                            186 - View.MeasureSpec.makeMeasureSpec(0, 0)))
                                            .getMethod(methodName((byte) 1), int.class);
                                    ReflectCache.methodCache.put(keyMethodId, method);
                                }
                                intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                            } catch (Throwable t) {
                                error = t;
                                // The handler below throws the cause when one exists. This
                                // surfaces the exception raised inside the invoked method rather
                                // than the reflective wrapper.
                                break failed;
                            }
                            decodedKeys[k] = intValue;
                        }
                        keys = decodedKeys;
                    }
                    // keyCount comes from the first decoded array, and arraycopy copies that many
                    // entries from the second, so both must have the same length as keySchedule.
                    int keyCount = keys.length;
                    int[] roundKeys = new int[keyCount];
                    int[] sourceKeys = keySchedule;
                    if (sourceKeys != null) {
                        int step = flowStep + 13;
                        flowState = step % 128;
                        int sourceCount;
                        int[] decodedKeys;
                        if (step % 2 != 0) {
                            sourceCount = sourceKeys.length;
                            decodedKeys = new int[sourceCount];
                        } else {
                            sourceCount = sourceKeys.length;
                            decodedKeys = new int[sourceCount];
                        }
                        for (int k = 0; k < sourceCount; k++) {
                            flowStep = (flowState + 77) % 128;
                            int entry = sourceKeys[k];
                            int intValue;
                            try {
                                Object[] args = {entry};
                                Object method = ReflectCache.methodCache.get(keyMethodId);
                                if (method == null) {
                                    method = ((Class) ReflectCache.findClass((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 18,
                                            (char) (41419 - KeyEvent.keyCodeFromString("")),
                                            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 186))
                                            .getMethod(methodName((byte) 1), int.class);
                                    ReflectCache.methodCache.put(keyMethodId, method);
                                }
                                intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                            } catch (Throwable t) {
                                error = t;
                                break failed;
                            }
                            decodedKeys[k] = intValue;
                        }
                        sourceKeys = decodedKeys;
                    }
                    System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount);
                    state.index = 0;
                    // Nothing in this loop changes state.index except whatever the reflected call
                    // at the end of each pass does with state. That call has to move the index on,
                    // or the loop never reaches 16.
                    rounds: while (true) {
                        // data holds 16 ints, and each pass reads data[index] and data[index + 1],
                        // so the index must stay even. With steps of 2, index 14 is the last pass:
                        // it reads data[14] and data[15] and writes chars[28..31], which fills all
                        // 32 chars.
                        if (state.index < 16) {
                            flowState = (flowStep + 5) % 128;
                            // Each int is split into two 16-bit chars. Because char is unsigned,
                            // (block[0] << 16) + block[1] rebuilds the original int; for example,
                            // 0x12345678 becomes 0x1234 and 0x5678 and back again.
                            block[0] = (char) (data[state.index] >> 16);
                            block[1] = (char) data[state.index];
                            block[2] = (char) (data[state.index + 1] >> 16);
                            block[3] = (char) data[state.index + 1];
                            state.left = (block[0] << 16) + block[1];
                            state.right = (block[2] << 16) + block[3];
                            // shuffle runs before the rounds and again after them, so the keys
                            // pass through it twice per block.
                            BlockState.shuffle(roundKeys);
                            // Sixteen rounds. Each round XORs a round key into left, passes it
                            // through BlockState.mix, and combines it with state in the reflected
                            // call to get the new right, while the old right becomes left.
                            for (int round = 0; round < 16; round++) {
                                state.left ^= roundKeys[round];
                                int mixed = BlockState.mix(state.left);
                                int intValue;
                                try {
                                    Object[] args = new Object[4];
                                    args[3] = state;
                                    args[2] = state;
                                    args[1] = mixed;
                                    args[0] = state;
                                    // The argument order (state, mixed, state, state) must match
                                    // the (Object, int, Object, Object) signature used in the
                                    // lookup below.
                                    Object method = ReflectCache.methodCache.get(-1302511430);
                                    if (method == null) {
                                        method = ((Class) ReflectCache.findClass(20 - Color.argb(0, 0, 0, 0), (char) (14110 - Color.blue(0)),
                                                Color.argb(0, 0, 0, 0) + 936))
                                                .getMethod(methodName((byte) 0), Object.class,
                                                int.class, Object.class, Object.class);
                                        ReflectCache.methodCache.put(-1302511430, method);
                                    }
                                    intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                } catch (Throwable t) {
                                    error = t;
                                    break rounds;
                                }
                                state.left = state.right;
                                state.right = intValue;
                            }
                            // The swap cancels the exchange made by the last round. Entries 16 and
                            // 17 are then applied, so roundKeys needs at least 18 entries.
                            int swap = state.left;
                            state.left = state.right;
                            state.right = swap;
                            state.right ^= roundKeys[16];
                            state.left ^= roundKeys[17];
                            int left = state.left;
                            int right = state.right;
                            block[0] = (char) (state.left >>> 16);
                            block[1] = (char) state.left;
                            block[2] = (char) (state.right >>> 16);
                            block[3] = (char) state.right;
                            BlockState.shuffle(roundKeys);
                            chars[state.index << 1] = block[0];
                            chars[(state.index << 1) + 1] = block[1];
                            chars[(state.index << 1) + 2] = block[2];
                            chars[(state.index << 1) + 3] = block[3];
                            try {
                                Object[] args = {state, state};
                                Object method = ReflectCache.methodCache.get(-1353484797);
                                if (method == null) {
                                    method = ((Class) ReflectCache.findClass(19 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                            (char) (View.resolveSizeAndState(0, 0, 0) + 22798), Color.alpha(0) + 665))
                                            .getMethod(methodName((byte) (nameSeed & 0xb5)),
                                            Object.class, Object.class);
                                    ReflectCache.methodCache.put(-1353484797, method);
                                }
                                ((Method) method).invoke(null, args);
                                continue;
                            } catch (Throwable t) {
                                error = t;
                                break;
                            }
                        }
                        String text;
                        // Only the first length chars of the 32 decoded ones form the string.
                        String decoded = text = new String(chars, 0, length);
                        String copy = (String) text;
                        // Interning makes equal strings share one instance before the value is
                        // built from it.
                        cachedValue = CachedValue.Factory.fromString(decoded.intern());
                        int remainder = 9 % 128;
                        break decode;
                    }
                }
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
        } catch (Throwable t) {
            // rethrow lets any Throwable, checked or not, leave the static initializer unwrapped
            // by this code. The JVM then reports initialization failure, and later uses of the
            // class fail too.
            throw rethrow(t);
        }
    }

    /**
     * The two local computations do not affect the result. The same initialized instance is always
     * returned.
     */
    public static final CachedValue getCache() {
        int state = 41 % 128;
        int parity = 41 % 2;
        return cachedValue;
    }

    /**
     * This must run before any methodName call, because methodName falls back to a fixed byte
     * while nameBytes is null. The static initializer calls it first.
     */
    static void initNameBytes() {
        nameBytes = new byte[]{3, 91, -81, 11};
        nameSeed = 126;
    }

    static void initKeySchedule() {
        // Placeholder key schedule; the cipher expects 18 entries.
        keySchedule = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Builds a one-character name. The String(byte[], int) constructor uses the second argument as
     * the high byte of every char, so 0 gives a char equal to the unsigned byte value.
     */
    private static String methodName(byte b) {
        byte[] bytes = {(byte) (nameBytes == null ? 3 : 120 - b)};
        return new String(bytes, 0);
    }

    /**
     * The unchecked cast to T is erased at run time, so the original Throwable is thrown
     * unchanged. The RuntimeException return type exists only so callers can write throw
     * rethrow(t); the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
