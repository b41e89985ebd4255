/*
 * A statistics event of type PERSONALIZATION_FAILED carrying two key/value entries. The first
 * holds the unit id passed through StatisticsValues.toEntryValue; the second holds the name of the
 * exception's error code. Both keys are strings produced at run time by decryptText. decryptText
 * runs 16 rounds per char pair and calls a helper method found by reflection and cached in
 * ReflectionCache. The static block fills the chars those rounds read, so it must finish before
 * any entry is built, which class loading ensures.
 */
package o;

import android.graphics.Color;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.lorvotor.api.LorvoTorException;
import com.selvarel.aes.CharCursor;
import com.selvarel.aes.cache.ReflectionCache;
import com.selbevia.origo.statistics.StatisticsMelEvent;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.Map;

import shared.BaseStatisticsMelEvent;
import shared.StatisticsValues;

public final class PersonalizationFailedEvent extends BaseStatisticsMelEvent {
    private static char keyHigh;
    private static char keyLow;
    private static byte[] dataBytes = null;
    private static char saltKey;
    private static char mixKey;

    static {
        // initChars sets the four chars read on every round; initBytes sets dataBytes, which
        // chooses the one-byte method name looked up later.
        initBytes();
        initChars();
        ViewConfiguration.getEdgeSlop();
        TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int _init = 13 % 128;
    }

    public PersonalizationFailedEvent(String unitId, LorvoTorException exception) {
        super(StatisticsMelEvent.EventType.PERSONALIZATION_FAILED, buildEntries(unitId, exception));
    }

    /**
     * The array order is fixed: the unit id entry first, the error code entry second.
     */
    private static Map.Entry[] buildEntries(String unitId, LorvoTorException exception) {
        Map.Entry[] entries = new Map.Entry[2];
        Object[] decryptArgs = new Object[1];
        // The second argument is the count of result chars kept as the key, taken from the meta
        // state mask cast to a byte.
        decryptText("", 9 - (byte) KeyEvent.getModifierMetaStateMask(), decryptArgs);
        // The result comes back in out[0], not as a return value; intern makes equal keys share
        // one String instance.
        String key1 = ((String) decryptArgs[0]).intern();
        entries[0] = new AbstractMap.SimpleEntry<>(key1, StatisticsValues.toEntryValue(unitId));

        long t2 = SystemClock.uptimeMillis();
        Object[] decryptArgs2 = new Object[1];
        // The count is 10 minus the sign of SystemClock.uptimeMillis(): a positive uptime gives 9
        // and zero gives 10.
        decryptText("", 10 - (t2 < 0 ? -1 : (t2 == 0 ? 0 : 1)), decryptArgs2);
        String key2 = ((String) decryptArgs2[0]).intern();
        // The error code's enum name, not its ordinal, is stored as the value.
        entries[1] = new AbstractMap.SimpleEntry<>(key2, exception.getErrorCode().name());

        return entries;
    }

    // Decodes an obfuscated string pairwise through reflectively resolved helper methods.
    private static void decryptText(String str, int key, Object[] out) {
        try {
            int _index = 39 % 128;
            char[] ch = str.toCharArray();
            CharCursor cursor = new CharCursor();
            char[] pair = new char[2];
            char[] result = new char[ch.length];
            cursor.index = 0;

            // Each pass reads the chars at index and index + 1, so the input length must be even.
            while (cursor.index < ch.length) {
                int _i2 = 39 % 2;
                pair[0] = ch[cursor.index];
                pair[1] = ch[cursor.index + 1];
                // delta starts at 58224 and drops by 40503 after each round: 58224, 17721, then
                // -22782, so it is negative from the third round on.
                int delta = 58224;
                int round = 0;
                // Each round first updates pair[1] from pair[0], then updates pair[0] from the new
                // pair[1], so the second step sees the first step's output.
                while (round < 16) {
                    char v0 = pair[1];
                    char v1 = pair[0];
                    // Casting to char keeps only the low 16 bits of keyHigh XOR the long constant.
                    char K1 = (char) (int) (keyHigh ^ 0x86a65960ebfcb749L);
                    char K2 = keyLow;

                    char v0Next;
                    try {
                        // By operator precedence the second argument is ((v1 << 4) + K1) ^ (delta
                        // + v1); the others are v0, v1 >>> 5 and the second key char.
                        Object[] args = new Object[]{(int) v0, (v1 << 4) + K1 ^ delta + v1, (int) (v1 >>> 5), (int) K2};
                        // The helper is fetched once under a fixed id and cached. On a miss, its
                        // class is resolved from values computed from system calls.
                        Object m = ReflectionCache.methods.get(888834056);
                        if (m == null) {
                            long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                            int c1 = (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 81;
                            char ch1 = (char) (Process.myTid() >> 22);
                            long packed = ExpandableListView.getPackedPositionForGroup(0);
                            int m1 = (packed < 0L ? -1 : packed == 0L ? 0 : 1) + 16;
                            Class c = (Class) ReflectionCache.resolveClass(c1, ch1, m1);
                            Method newM = c.getMethod("", int.class, int.class, int.class, int.class);
                            ReflectionCache.methods.put(888834056, newM);
                            m = newM;
                        }
                        // The call has a null receiver, so the method must be static, and it must
                        // return a Character or the cast fails.
                        v0Next = ((Character) ((Method) m).invoke(null, args)).charValue();
                    } catch (Throwable e_) {
                        // Reflection wraps a failure in an exception whose cause is the real
                        // error, so the cause is rethrown when present.
                        Throwable t = e_.getCause();
                        if (t != null) throw t;
                        throw e_;
                    }
                    pair[1] = v0Next;

                    char x = pair[0];
                    char K3 = (char) (int) (saltKey ^ 0x86a65960ebfcb749L);
                    char K4 = mixKey;

                    char v1Next;
                    try {
                        Object[] args = new Object[]{(int) x, (v0Next << 4) + K3 ^ delta + v0Next, (int) (v0Next >>> 5), (int) K4};
                        // This is the same id as the first lookup, so once either branch fills the
                        // cache, both steps of every round call the same method.
                        Object m = ReflectionCache.methods.get(888834056);
                        if (m == null) {
                            int c1 = 82 - (Process.myTid() >> 22);
                            char ch1 = (char) (-1 - MotionEvent.axisFromString(""));
                            int m1 = 16 - (ViewConfiguration.getTouchSlop() >> 8);
                            Class c = (Class) ReflectionCache.resolveClass(c1, ch1, m1);
                            Method newM = c.getMethod("", int.class, int.class, int.class, int.class);
                            ReflectionCache.methods.put(888834056, newM);
                            m = newM;
                        }
                        v1Next = ((Character) ((Method) m).invoke(null, args)).charValue();
                    } catch (Throwable e_) {
                        Throwable t = e_.getCause();
                        if (t != null) throw t;
                        throw e_;
                    }
                    pair[0] = v1Next;

                    delta -= 40503;
                    round++;
                }

                // After all 16 rounds, the two chars are stored at the same positions they were
                // read from.
                result[cursor.index] = pair[0];
                result[cursor.index + 1] = pair[1];
                try {
                    // The cursor goes in as both arguments. This call is the only place
                    // cursor.index can change, so the loop ends only if this call advances it.
                    Object[] args = new Object[]{cursor, cursor};
                    Object m = ReflectionCache.methods.get(1125367847);
                    if (m == null) {
                        int c1 = 377 - (ViewConfiguration.getLongPressTimeout() >> 16);
                        int m1 = 61916 - Color.red(0);
                        int off = TextUtils.indexOf("", "", 0);
                        int m2 = 18 + off;
                        Class c = (Class) ReflectionCache.resolveClass(c1, (char) m1, m2);
                        // The single byte of the method name depends on whether dataBytes is still
                        // null, so the method fetched differs if initBytes has not run.
                        byte[] tail = new byte[]{(byte) (dataBytes == null ? 114 : 111)};
                        String name = new String(tail, 0);
                        Method newM = c.getMethod(name, Object.class, Object.class);
                        ReflectionCache.methods.put(1125367847, newM);
                        m = newM;
                    }
                    ((Method) m).invoke(null, args);
                } catch (Throwable e_) {
                    Throwable t = e_.getCause();
                    if (t != null) throw t;
                    throw e_;
                }
                int _x = 51 % 128;
            }

            // Only the first key chars of the result form the string; a count beyond the array
            // length makes the String constructor throw.
            out[0] = new String(result, 0, key);
        } catch (Throwable undeclared) {
            // Every Throwable, checked ones included, leaves unchanged through rethrow, without
            // wrapping or a throws clause.
            throw rethrow(undeclared);
        }
    }

    static void initBytes() {
        dataBytes = new byte[]{};
    }

    static void initChars() {
        // These four chars feed the key arguments of every round; changing any of them changes
        // both entry keys.
        saltKey = '\uC1D0';
        mixKey = '\u2572';
        keyHigh = '\uFBC1';
        keyLow = '\u808E';
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
