/*
 * Moves values between preference keys and exposes one stored string, with every file name and key
 * built at run time by decode instead of being written as a literal. readStoredValue opens
 * preferences through getPreferences and reads one string. migratePreferences opens a private
 * file. When a source string exists, it copies that string, another string and a string set to new
 * keys, and removes three old keys. Then, for a non-negative version code, it stores the code
 * through EncryptedPrefs and removes a key from SecureDataStore. decode reads the charKey and
 * methodNameTable fields, which the static initializer sets.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.selvarel.aes.IntTriple;
import com.selvarel.aes.reflect.ReflectionCache;
import com.selbevia.origo.api.sds.internal.EncryptedPrefs;

import java.lang.reflect.Method;
import java.util.HashSet;

public final class PreferenceStore {
    /**
     * Second int argument to the per-character helper in decode; the decoded text depends on it,
     * and initCharKey sets it once.
     */
    private static int charKey;
    /**
     * Only whether this is null is ever read: methodName picks its byte by it, so
     * initMethodNameTable must run before any decode.
     */
    private static byte[] methodNameTable = null;
    /**
     * Rewritten by decode with modulo-128 steps; neither decoder field feeds into decode's output.
     */
    private static int decoderCounter;
    private static int decoderState;
    /**
     * The parity of flowCounter plus 91 chooses the branch in getPreferences; every update takes a
     * remainder of a non-negative sum, so both flow fields stay within 0..127.
     */
    private static int flowCounter;
    private static int flowState;

    static {
        // The name table and char key are set first, so both are in place before anything can call
        // decode.
        initMethodNameTable();
        decoderCounter = 0;
        decoderState = 1;
        flowCounter = 0;
        flowState = 1;
        initCharKey();
        TextUtils.getTrimmedLength("");
        Color.red(0);
        Color.rgb(0, 0, 0);
        CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Color.red(0);
        android.os.Process.myTid();
        Color.alpha(0);
        CdmaCellLocation.convertQuartSecToDecDegrees(0);
        ViewConfiguration.getWindowTouchSlop();
        int i2 = flowCounter + 125;
        flowState = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns the string under a decoded key in the preferences from getPreferences, or null when
     * the key is absent. Its decode arguments match the key written by the second copy in
     * migratePreferences, so after a migration it returns the value copied there, as long as both
     * open the same file.
     */
    public static String readStoredValue(Context context) {
        flowCounter = (flowState + 111) % 128;
        SharedPreferences preferences = getPreferences(context);
        int indexOf = TextUtils.indexOf("", "");
        int indexOf2 = TextUtils.indexOf("", "", 0, 0);
        int minimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
        Object[] objArr = new Object[1];
        // TextUtils.indexOf of an empty string in an empty string is 0, and a fling velocity below
        // 65536 shifts to 0. That gives rotation 15, length 16, reversal on and offset 167.
        decode(15 - indexOf, indexOf2 + 16, "", true, 167 - (minimumFlingVelocity >> 16), objArr);
        String string = preferences.getString(((String) objArr[0]).intern(), null);
        flowState = (flowCounter + 27) % 128;
        return string;
    }

    private static SharedPreferences getPreferences(Context context) {
        int i2 = flowCounter + 91;
        flowState = i2 % 128;
        SharedPreferences sharedPreferences;
        // An even sum opens the file with mode 1. An odd sum takes the else branch with mode 0,
        // which is Context.MODE_PRIVATE.
        if (i2 % 2 == 0) {
            int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
            int scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay();
            int maximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
            Object[] objArr = new Object[1];
            decode(3 % (doubleTapTimeout >>> 121), 61 >> scrollDefaultDelay % 31,
                    "", true, 18391 % (maximumFlingVelocity << 29), objArr);
            sharedPreferences = context.getSharedPreferences(((String) objArr[0]).intern(), 1);
        } else {
            int doubleTapTimeout2 = ViewConfiguration.getDoubleTapTimeout();
            int scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay();
            int maximumFlingVelocity2 = ViewConfiguration.getMaximumFlingVelocity();
            Object[] objArr2 = new Object[1];
            // With a timeout, delay and velocity each below 65536, every shift is 0, so the
            // arguments are rotation 2, length 7, offset 164, no reversal.
            decode(2 - (doubleTapTimeout2 >> 16), (scrollDefaultDelay >> 16) + 7,
                    "", false, 164 - (maximumFlingVelocity2 >> 16), objArr2);
            sharedPreferences = context.getSharedPreferences(((String) objArr2[0]).intern(), 0);
        }
        return sharedPreferences;
    }

    /**
     * Runs a one-time key migration inside one preference file, then always records the app
     * version when it is non-negative.
     */
    public static void migratePreferences(Context context) {
        int indexOf = TextUtils.indexOf("", '0', 0, 0);
        int normalizeMetaState = KeyEvent.normalizeMetaState(0);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        Object[] objArr = new Object[1];
        // indexOf of a char in an empty range gives -1 and the packed position for group 0 is 0.
        // This yields rotation 2, length 7, offset 164, no reversal, the same file name as the
        // private branch of getPreferences.
        decode(indexOf + 3, normalizeMetaState + 7, "",
                false, 164 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), objArr);
        SharedPreferences preferences = context.getSharedPreferences(((String) objArr[0]).intern(), 0);
        int absoluteGravity = Gravity.getAbsoluteGravity(0, 0);
        byte modifierMetaStateMask = (byte) KeyEvent.getModifierMetaStateMask();
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] objArr1 = new Object[1];
        decode(6 - absoluteGravity, 10 - modifierMetaStateMask,
                "", true,
                166 - (maxVolume > 0.0f ? 1 : maxVolume == 0.0f ? 0 : -1), objArr1);
        String string = preferences.getString(((String) objArr1[0]).intern(), null);
        // isEmpty is also true for null, so a missing or empty source key skips every copy and
        // removal and only the version step runs.
        if (!TextUtils.isEmpty(string)) {
            // Each change goes through its own editor and apply(). apply() updates the in-memory
            // map at once and writes to disk in the background, so the getString and getStringSet
            // calls below see the earlier puts.
            SharedPreferences.Editor edit = preferences.edit();
            long currentThreadTimeMillis = android.os.SystemClock.currentThreadTimeMillis();
            int indexOf2 = TextUtils.indexOf("", '0');
            int offsetBefore = TextUtils.getOffsetBefore("", 0);
            Object[] objArr2 = new Object[1];
            decode(3 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1), 15 - indexOf2,
                    "",
                    false, 182 - offsetBefore, objArr2);
            edit.putString(((String) objArr2[0]).intern(), string).apply();
            SharedPreferences.Editor edit2 = preferences.edit();
            int absoluteGravity2 = Gravity.getAbsoluteGravity(0, 0);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int fadeDuration = ViewConfiguration.getScrollBarFadeDuration();
            Object[] objArr3 = new Object[1];
            decode(15 - absoluteGravity2,
                    (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 15,
                    "", true,
                    167 - (fadeDuration >> 16), objArr3);
            String intern = ((String) objArr3[0]).intern();
            char mirror = AndroidCharacter.getMirror('0');
            int normalizeMetaState2 = KeyEvent.normalizeMetaState(0);
            int resolveOpacity = Drawable.resolveOpacity(0, 0);
            Object[] objArr4 = new Object[1];
            decode(mirror - 25, 24 - normalizeMetaState2,
                    "",
                    true, resolveOpacity + 164, objArr4);
            // Copies the string under a second old key into the key readStoredValue reads. A
            // missing old key writes null, which SharedPreferences treats as removing the target
            // key.
            edit2.putString(intern, preferences.getString(((String) objArr4[0]).intern(), null)).apply();
            SharedPreferences.Editor edit3 = preferences.edit();
            int normalizeMetaState3 = KeyEvent.normalizeMetaState(0);
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
            Object[] objArr5 = new Object[1];
            decode(3 - normalizeMetaState3,
                    (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 17,
                    "", true,
                    173 - (doubleTapTimeout >> 16), objArr5);
            String intern2 = ((String) objArr5[0]).intern();
            int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
            int offsetAfter = TextUtils.getOffsetAfter("", 0);
            int longPressTimeout = ViewConfiguration.getLongPressTimeout();
            Object[] objArr6 = new Object[1];
            decode(bitsPerPixel + 16, 29 - offsetAfter,
                    "",
                    true, (longPressTimeout >> 16) + 164, objArr6);
            // A missing set is written as an empty HashSet rather than skipped, so the new key
            // always exists afterwards.
            edit3.putStringSet(intern2, preferences.getStringSet(((String) objArr6[0]).intern(), new HashSet<>()))
                    .apply();
            flowState = (flowCounter + 19) % 128;
            SharedPreferences.Editor edit4 = preferences.edit();
            int indexOf3 = TextUtils.indexOf("", "");
            int defaultSize = View.getDefaultSize(0, 0);
            int packedPositionType = ExpandableListView.getPackedPositionType(0L);
            Object[] objArr7 = new Object[1];
            decode(indexOf3 + 6, defaultSize + 11,
                    "", true,
                    packedPositionType + 165, objArr7);
            // Three old keys are dropped, each applied right after its removal on the shared edit4
            // editor.
            edit4.remove(((String) objArr7[0]).intern()).apply();
            float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
            int minimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
            long elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos();
            Object[] objArr8 = new Object[1];
            decode(23 - (complexToFraction > 0.0f ? 1 : complexToFraction == 0.0f ? 0 : -1),
                    (minimumFlingVelocity >> 16) + 24,
                    "",
                    true, 165 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1), objArr8);
            edit4.remove(((String) objArr8[0]).intern()).apply();
            int axisFromString = MotionEvent.axisFromString("");
            int resolveOpacity2 = Drawable.resolveOpacity(0, 0);
            int resolveSizeAndState = View.resolveSizeAndState(0, 0, 0);
            Object[] objArr9 = new Object[1];
            decode(14 - axisFromString, resolveOpacity2 + 29,
                    "",
                    true, 164 - resolveSizeAndState, objArr9);
            edit4.remove(((String) objArr9[0]).intern()).apply();
            int i2 = flowState + 47;
            int i3 = i2 % 128;
            flowCounter = i3;
            if (i2 % 2 != 0) {
                throw null;
            }
            i3 += 3;
            flowState = i3 % 128;
        }
        // This step runs whether or not the migration above happened, so each call with a
        // non-negative code writes it again.
        int version = o.AppVersion.versionCode(context);
        if (version >= 0) {
            flowCounter = (flowState + 125) % 128;
            int alpha = Color.alpha(0);
            long currentThreadTimeMillis = android.os.SystemClock.currentThreadTimeMillis();
            int threadPriority = android.os.Process.getThreadPriority(0);
            Object[] objArr10 = new Object[1];
            decode(alpha + 17,
                    28 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                    "",
                    false, (threadPriority + 20 >> 6) + 193, objArr10);
            EncryptedPrefs.putInt(((String) objArr10[0]).intern(), version);
            int resolveSize = View.resolveSize(0, 0);
            long elapsedRealtimeNanos2 = android.os.SystemClock.elapsedRealtimeNanos();
            int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0);
            Object[] objArr11 = new Object[1];
            decode(17 - resolveSize,
                    (elapsedRealtimeNanos2 < 0L ? -1 : elapsedRealtimeNanos2 == 0L ? 0 : 1) + 26,
                    "",
                    false, lastIndexOf + 194, objArr11);
            com.selbevia.origo.api.sds.SecureDataStore.remove(((String) objArr11[0])
                    .intern());
        }
    }

    /**
     * Decodes an obfuscated string: each char is shifted by {@code offset} and transformed by a
     * reflectively loaded helper, then the result is rotated and optionally reversed.
     */
    private static void decode(int rotation, int length, String encoded, boolean reverse, int offset, Object[] result) {
        // Works on cArr with intTriple as a shared cursor: primary is the index, secondary the
        // current input char, and tertiary the rotation. Both loops end only when primary reaches
        // length.
        try {
            char[] charArray = encoded.toCharArray();
            IntTriple intTriple = new IntTriple();
            char[] cArr = new char[length];
            intTriple.primary = 0;
            Throwable failure;
            outer:
            while (true) {
                // Once all length chars have been transformed, post-processing runs and the method
                // returns the string in result[0].
                if (intTriple.primary >= length) {
                    // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes
                    // cdeab, because the first two chars move to the end and the rest shift
                    // forward. rotation must not exceed length or arraycopy throws.
                    if (rotation > 0) {
                        intTriple.tertiary = rotation;
                        char[] cArr2 = new char[length];
                        System.arraycopy(cArr, 0, cArr2, 0, length);
                        System.arraycopy(cArr2, 0, cArr, length - intTriple.tertiary, intTriple.tertiary);
                        System.arraycopy(cArr2, intTriple.tertiary, cArr, 0, length - intTriple.tertiary);
                    }
                    if (reverse) {
                        decoderState = (decoderCounter + 111) % 128;
                        char[] cArr3 = new char[length];
                        intTriple.primary = 0;
                        while (intTriple.primary < length) {
                            // Fills cArr3 from the end of cArr, so abc becomes cba. cArr is
                            // replaced only after the whole loop finishes.
                            cArr3[intTriple.primary] = cArr[length - intTriple.primary - 1];
                            try {
                                Object[] args = {intTriple, intTriple};
                                // Uses the same cache key as the advance call in the main loop, so
                                // whichever loop loads the method first serves both.
                                Object method = ReflectionCache.cache.get(1244147640);
                                if (method == null) {
                                    Class<?> helper = (Class<?>) ReflectionCache.loadClass(Color.blue(0) + 1069,
                                            (char) TextUtils.indexOf("", "", 0, 0),
                                            19 - MotionEvent.axisFromString(""));
                                    Object[] name = new Object[1];
                                    methodName(1, name);
                                    method = helper.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectionCache.cache.put(1244147640, method);
                                }
                                // the reflected helper advances intTriple.primary
                                ((Method) method).invoke(null, args);
                            } catch (Throwable th) {
                                // Leaves both loops so the failure is unwrapped below instead of a
                                // partial string being returned.
                                failure = th;
                                break outer;
                            }
                            decoderCounter = (decoderState + 37) % 128;
                        }
                        cArr = cArr3;
                    }
                    result[0] = new String(cArr);
                    return;
                }
                decoderCounter = (decoderState + 23) % 128;
                intTriple.secondary = charArray[intTriple.primary];
                // Adds offset to the input char and narrows to 16 bits; for example, offset 164 on
                // char value 100 gives 264.
                cArr[intTriple.primary] = (char) (offset + intTriple.secondary);
                int index = intTriple.primary;
                char c2 = cArr[index];
                int key = charKey;
                char charValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = key;
                    args[0] = (int) c2;
                    // The transform method is resolved by reflection once and cached under its own
                    // key, and later chars and later calls reuse it.
                    Object method = ReflectionCache.cache.get(-1212490361);
                    if (method == null) {
                        Class<?> helper = (Class<?>) ReflectionCache.loadClass(TextUtils.indexOf("", "") + 551,
                                (char) ((ViewConfiguration.getTapTimeout() >> 16) + 12791),
                                18 - TextUtils.getTrimmedLength(""));
                        Object[] name = new Object[1];
                        methodName(0, name);
                        // The transform takes two ints, the shifted char and charKey, and its
                        // boxed Character result replaces that char.
                        method = helper.getMethod((String) name[0], int.class, int.class);
                        ReflectionCache.cache.put(-1212490361, method);
                    }
                    // A null or non-Character return fails on the cast or unboxing and is routed
                    // like any other failure.
                    charValue = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable th) {
                    failure = th;
                    break;
                }
                cArr[index] = charValue;
                try {
                    Object[] args = {intTriple, intTriple};
                    Object method = ReflectionCache.cache.get(1244147640);
                    if (method == null) {
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class<?> helper = (Class<?>) ReflectionCache.loadClass(1069
                                - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                (char) Color.red(0), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 20);
                        Object[] name = new Object[1];
                        methodName(1, name);
                        method = helper.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.cache.put(1244147640, method);
                    }
                    // the reflected helper advances intTriple.primary
                    ((Method) method).invoke(null, args);
                    // Success returns to the loop head; only a thrown failure reaches the break.
                    continue;
                } catch (Throwable th) {
                    failure = th;
                }
                break;
            }
            // Method.invoke wraps a helper's own exception in InvocationTargetException, so the
            // cause is thrown when present and the reflection error itself otherwise.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable th) {
            // The outer catch also receives the throws above and passes each one unchanged through
            // rethrow.
            throw rethrow(th);
        }
    }

    static void initMethodNameTable() {
        // An empty but non-null array is enough, since methodName checks only for null.
        methodNameTable = new byte[]{};
    }

    static void initCharKey() {
        // Fixed key handed to every per-character transform call.
        charKey = -1333603515;
    }

    /** Builds the one-letter name of a reflected helper method. */
    private static void methodName(int index, Object[] result) {
        // With the table set, index 0 gives byte 100 and index 1 gives byte 98; with it unset,
        // both give 5.
        byte[] bytes = {(byte) (methodNameTable == null ? 5 : 100 - (index << 1))};
        // The hibyte constructor makes each char the byte's unsigned value with a zero high byte.
        result[0] = new String(bytes, 0);
    }

    /**
     * Throws any Throwable without declaring it. The cast to T is unchecked and erased, so the
     * original object is thrown as is. The RuntimeException return type lets callers write throw
     * rethrow(th) to satisfy flow analysis, and the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
