/*
 * Each new instance turns an encoded character array into a string, using CharPermuter and two
 * reflectively resolved static methods, and keeps the interned result in setIconSize. Both methods
 * are looked up once and kept in ReflectionCache.methods under fixed integer keys, so later
 * constructions reuse them. The static initializer sets the byte table before any construction.
 * The private counters setMaxEms and ConfigurationSynchronizationUtils are shared by all instances
 * and advanced on each construction. Any failure, including one raised inside a reflective call,
 * leaves the constructor as an undeclared throwable.
 */
package o;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.selvarel.aes.CharPermuter;
import com.selvarel.aes.cache.ReflectionCache;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class readPendingIntent {
    /**
     * decodeName only tests whether this is null when choosing its base value.
     */
    private static byte[] createTranslationAppearAnimator = null;
    private static int setMaxEms;
    private static int ConfigurationSynchronizationUtils;
    static int registerServiceInfoCallback;
    private static long scheduleImpl;

    public final List<String> Ed25519KeyFormat = new ArrayList();
    String setIconSize;

    static {
        initKey();
        setMaxEms = 0;
        ConfigurationSynchronizationUtils = 1;
        registerServiceInfoCallback = 1;
        scheduleImpl = 8535501115235872806L;
    }

    public readPendingIntent() {
        try {
            int start = TextUtils.lastIndexOf("", '0') + 1;
            setMaxEms = (ConfigurationSynchronizationUtils + 29) % 128;
            char[] encoded = (char[]) ""
                    .toCharArray();
            CharPermuter state = new CharPermuter();
            // The permutation is seeded with scheduleImpl XORed against a fixed mask and started
            // at position start.
            char[] chars = CharPermuter.Ed25519KeyFormat(readPendingIntent.scheduleImpl ^ 0xcd71567a2f11457aL, encoded, start);
            state.index = 4;
            // Decodes the characters after the four-character header one by one through reflective helpers.
            while (state.index < chars.length) {
                // offset counts from zero after the header. chars[index % 4] reuses the header as
                // a repeating four-character mask, so index 6 mixes with chars[2].
                state.offset = state.index - 4;
                int position = state.index;
                long mixed = chars[state.index] ^ chars[state.index % 4];
                long offsetValue = state.offset;
                long seed = readPendingIntent.scheduleImpl;
                Throwable failure;
                failed: {
                    char decodedChar;
                    try {
                        Object[] args = new Object[3];
                        args[2] = seed;
                        args[1] = offsetValue;
                        args[0] = mixed;
                        // On a cache miss the class is resolved, a one-character method name is
                        // built by decodeName, and the Method is cached under the same key.
                        Object method = ReflectionCache.methods.get(1220892650);
                        if (method == null) {
                            Class targetClass = (Class) ReflectionCache.resolveClass(457 - Color.argb(0, 0, 0, 0), (char) KeyEvent.normalizeMetaState(0),
                                    17 - ImageFormat.getBitsPerPixel(0));
                            Object[] name = new Object[1];
                            decodeName((byte) 1, name);
                            method = targetClass.getMethod((String) name[0], long.class, long.class, long.class);
                            ReflectionCache.methods.put(1220892650, method);
                        }
                        // The static method takes the mixed value, offset and seed as longs and
                        // returns the replacement character.
                        decodedChar = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    chars[position] = decodedChar;
                    try {
                        // Nothing else in the loop changes state.index, so the loop ends only if
                        // this call advances it.
                        Object[] args = {state, state};
                        Object method = ReflectionCache.methods.get(-534790397);
                        if (method == null) {
                            int classId = 799 - (ViewConfiguration.getTouchSlop() >> 8);
                            char classKey = (char) (62996 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            Class targetClass = (Class) ReflectionCache.resolveClass(classId, classKey,
                                    19 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                            Object[] name = new Object[1];
                            decodeName((byte) 0, name);
                            method = targetClass.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.methods.put(-534790397, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    setMaxEms = (ConfigurationSynchronizationUtils + 23) % 128;
                    continue;
                }
                // Method.invoke wraps the target's exceptions in InvocationTargetException, so a
                // present cause is rethrown to surface the target's own exception; a failure
                // without a cause is rethrown as is.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // The four header characters are dropped from the result.
            String decoded = new String(chars, 4, chars.length - 4);
            int next = setMaxEms + 61;
            ConfigurationSynchronizationUtils = next % 128;
            // ConfigurationSynchronizationUtils starts odd, and setMaxEms is always that value
            // plus 29 or 23, kept mod 128, which is even. So next is odd and this throw is not
            // reached in a single thread; for example, 1 plus 29 gives 30, and 30 plus 61 gives
            // 91.
            if (next % 2 == 0) {
                throw null;
            }
            String decodedCopy = (String) decoded;
            // Interning lets equal results share one String instance.
            setIconSize = decoded.intern();
        } catch (Throwable thrown) {
            // Written as a throw so the compiler sees the constructor end here, although
            // sneakyThrow itself always throws.
            throw sneakyThrow(thrown);
        }
    }

    static void initKey() {
        createTranslationAppearAnimator = new byte[] {};
    }

    /**
     * Stores in out[0] a one-character string whose code is the base minus twice b. new
     * String(bytes, 0) gives each byte a zero high byte.
     */
    private static void decodeName(byte b, Object[] out) {
        byte[] table = createTranslationAppearAnimator;
        byte[] nameBytes = new byte[1];
        nameBytes[0] = (byte) ((table == null ? 107 : 106) - (b << 1));
        out[0] = new String(nameBytes, 0);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged while the
        // compiler requires no throws clause from callers.
        throw (T) thrown;
    }
}
