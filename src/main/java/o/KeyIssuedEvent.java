/*
 * Holds a statistics event of type KEY_ISSUED whose single map entry has a key built at
 * construction time by decode and a value of 1. decode produces that key from the static keys and
 * byte table set up in the static initialiser. It looks up helper methods through ReflectionCache
 * by numeric keys, resolving each one once with a one-character name from buildName and caching
 * it. The static counters stateA to stateD are shared between the initialiser, the constructor and
 * decode, and each update keeps them within 0 to 127.
 */
package o;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.selvarel.aes.DecodeState4;
import com.selvarel.aes.reflect.ReflectionCache;
import com.selbevia.origo.statistics.StatisticsEvent;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

public final class KeyIssuedEvent extends DecodeState3 {
    /**
     * Set to (1 + 87) % 128 = 88 by the static initialiser and not assigned anywhere else, so the
     * constructor's checks always start from 88.
     */
    private static int stateB = 0;
    private static int stateD = 1;
    private static byte[] encoded;
    private static int keyA;
    private static int stateC = 1;
    private static byte[] nameBytes;
    private static int keyB;
    private static int keyC;
    private static int stateA = 0;
    /**
     * Singleton map created in the constructor; its value is always 1.
     */
    private final Map<String, Number> values;

    // Builds a one-character method name; the offset depends on whether nameBytes is set
    private static void buildName(short i, Object[] result)
    {
        // nameBytes is assigned in the static initialiser before any instance exists, so after
        // class setup the offset is 69, not 65.
        byte[] nameBytesLocal = nameBytes;
        short offset = 65;
        if (null !=nameBytesLocal)
        {
            offset = 69;
        }
        // For example, an argument of 1 gives the code 70, and the length of nameBytes, 4, gives
        // 73.
        i += offset;

        byte[] bytes = new byte[1];
        bytes[0] = (byte) i;
        // The String(byte[], int hibyte) constructor with hibyte 0 turns each byte into the char
        // with the same low eight bits.
        String str = new String(bytes, 0);
        result[0] = str;
    }

    private static void initKeys() {
        keyA = 1356381089;
        keyB = 730368295;
        keyC = 1814193535;
        encoded = new byte[] {
                (byte) 0x55, (byte) 0xc0, (byte) 0x55, (byte) 0x4b, (byte) 0x9a, (byte) 0xb6, (byte) 0x23, (byte) 0x21,
                (byte) 0x60 };
    }
    private static void initNameBytes() {
        nameBytes = new byte[]{(byte) 0x48, (byte) 0xf6, (byte) 0xee, (byte) 0x55};
    }

    static {
        // nameBytes has to be set before anything calls buildName, and keyA, keyB, keyC and
        // encoded have to be set before decode reads them.
        initNameBytes();
        initKeys();
        // These platform calls are made only for their return values, which are discarded.
        View.resolveSize(0, 0);
        KeyEvent.normalizeMetaState(0);
        Color.blue(0);
        ViewConfiguration.getScrollBarFadeDuration();
        ViewConfiguration.getJumpTapTimeout();
        int i = stateD + 87;
        stateB = i % 128;
        // 88 is even, so the ArithmeticException is not thrown.
        if (i % 2 != 0) {
            throw new ArithmeticException();
        }
    }

    public KeyIssuedEvent() {
        super(StatisticsEvent.EventType.KEY_ISSUED);
        // With stateB at 88 this gives 143 % 128 = 15.
        stateD = (stateB + 55) % 128;
        // makeMeasureSpec(0, 0) is 0, so b is -52. Likewise Color.green(0) is 0, so the third
        // decode argument is -2068853441.
        byte b = (byte) (-52 - View.MeasureSpec.makeMeasureSpec(0, 0));
        short s = (short) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) - 107);
        int green = Color.green(0);
        int touchSlop = ViewConfiguration.getTouchSlop();
        byte metaMask = (byte) KeyEvent.getModifierMetaStateMask();
        Object[] objArr = new Object[1];
        decode(b, s, green - 2068853441, -1202383828 + (touchSlop >> 8), -63 - metaMask, objArr);
        String str = (String) objArr[0];

        // The decoded string is interned and used as the only key. Collections.singletonMap yields
        // an immutable map.
        Map<String, Number> map = Collections.singletonMap(str.intern(), 1);
        // Since stateB is 88, i5 is 159, stateD becomes 31, and 159 is odd, so the throw is
        // skipped.
        int i5 = stateB + 71;

        stateD = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        values = map;
    }

    // Assembles a string from the encoded table using reflectively resolved routines; the result goes to result[0]
    private static void decode(byte b, short s, int i, int i2, int i3, Object[] result) {
        // Any failure inside, including a checked exception unwrapped from a reflective call, is
        // passed out through rethrowUnchecked, so decode declares no exceptions.
        try {
            DecodeState4 decodeState4 = new DecodeState4();
            StringBuilder sb = new StringBuilder();
            int keyBLocal = keyB;
            int count;
            try {
                Object[] objArr = new Object[2];
                objArr[1] = keyBLocal;
                objArr[0] = i3;
                Object invoke = ReflectionCache.cache.get(-340165494);
                if (invoke == null) {
                    Class<?> cls = (Class<?>) ReflectionCache.findClass(837 - (byte) KeyEvent.getModifierMetaStateMask(),
                            (char) (44720 - TextUtils.indexOf("", '0', 0, 0)),
                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 17);
                    Object[] nameHolder = new Object[1];
                    buildName((short) 1, nameHolder);
                    invoke = cls.getMethod((String) nameHolder[0], int.class, int.class);
                    ReflectionCache.cache.put(-340165494, invoke);
                }
                // Called with (i3, keyB); the integer it returns is the number of characters to
                // produce, and -1 switches to the table-based path.
                count = ((Integer) ((Method) invoke).invoke(null, objArr)).intValue();
            } catch (Throwable th) {
                // Method.invoke wraps exceptions from the target in InvocationTargetException;
                // throwing its cause passes on the original exception.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }

            int fallback;
            if (count == -1) {
                fallback = 1;
            } else {
                fallback = 0;
            }
            if (fallback != 0) {
                // Passes every byte of encoded through the one-argument helper into a new array.
                // The source table itself is left unchanged.
                byte[] table = encoded;
                if (table != null) {
                    int tableLength = table.length;
                    byte[] decoded = new byte[tableLength];
                    int i4 = 0;
                    while (i4 < tableLength) {
                        byte value = table[i4];
                        byte decodedValue;
                        try {
                            Object[] objArr2 = {(int) value};
                            Object invoke2 = ReflectionCache.cache.get(-567693077);
                            if (invoke2 == null) {
                                Class<?> cls2 = (Class<?>) ReflectionCache.findClass(KeyEvent.getDeadChar(0, 0) + 699,
                                        (char) (62015 - View.MeasureSpec.getMode(0)),
                                        19 - ExpandableListView.getPackedPositionGroup(0L));
                                byte length3 = (byte) nameBytes.length;
                                Object[] nameHolder2 = new Object[1];
                                buildName(length3, nameHolder2);
                                invoke2 = cls2.getMethod((String) nameHolder2[0], int.class);
                                ReflectionCache.cache.put(-567693077, invoke2);
                            }
                            decodedValue = ((Byte) ((Method) invoke2).invoke(null, objArr2)).byteValue();
                        } catch (Throwable th2) {
                            Throwable cause2 = th2.getCause();
                            if (cause2 != null) {
                                throw cause2;
                            }
                            throw th2;
                        }
                        decoded[i4] = decodedValue;
                        i4++;
                        stateA = (stateC + 25) % 128;
                    }
                    stateC = (stateA + 47) % 128;
                    table = decoded;
                }
                // fails when the table has not been initialised
                table.getClass();
                byte[] source = encoded;
                int keyALocal = keyA;
                int index;
                try {
                    Object[] objArr3 = new Object[2];
                    objArr3[1] = keyALocal;
                    objArr3[0] = i;
                    Object invoke3 = ReflectionCache.cache.get(-340165494);
                    if (invoke3 == null) {
                        // TextUtils.lastIndexOf and MotionEvent.axisFromString each return -1 for
                        // an empty string, so these arguments come out as 838 and 44721.
                        int classId = 837 - TextUtils.lastIndexOf("", '0');
                        char classKey = (char) (MotionEvent.axisFromString("") + 44722);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        Class<?> cls3 = (Class<?>) ReflectionCache.findClass(classId, classKey,
                                18 - Long.signum(elapsedRealtime));
                        Object[] nameHolder3 = new Object[1];
                        buildName((short) 1, nameHolder3);
                        invoke3 = cls3.getMethod((String) nameHolder3[0], int.class, int.class);
                        ReflectionCache.cache.put(-340165494, invoke3);
                    }
                    // Called with (i, keyA); the result indexes encoded, so it has to lie within 0
                    // to 8 for this nine-byte table.
                    index = ((Integer) ((Method) invoke3).invoke(null, objArr3)).intValue();
                } catch (Throwable th3) {
                    Throwable cause3 = th3.getCause();
                    if (cause3 != null) {
                        throw cause3;
                    }
                    throw th3;
                }
                // XOR with the long constant followed by casts to int and byte keeps only the low
                // eight bits, 0x60, of that constant.
                count = (byte) ((byte) (int) (source[index] ^ 0xe07a0c552b888960L)
                        + (int) (keyB ^ 0xe07a0c552b888960L));
            }

            // When count is zero or negative, no characters are produced and result[0] is the
            // empty string.
            if (count > 0) {
                // The start position adds fallback, so the table-based path begins one place
                // further along than the direct path.
                decodeState4.position = i + count - 2 + (int) (keyA ^ 0xe07a0c552b888960L) + fallback;
                int keyCLocal = keyC;
                Object obj3;
                try {
                    Object[] objArr12 = new Object[4];
                    objArr12[3] = sb;
                    objArr12[2] = keyCLocal;
                    objArr12[1] = i2;
                    objArr12[0] = decodeState4;
                    Object obj5 = ReflectionCache.cache.get(1166194823);
                    if (obj5 == null) {
                        Class<?> cls7 = (Class<?>) ReflectionCache.findClass((ViewConfiguration.getLongPressTimeout() >> 16) + 913,
                                (char) ExpandableListView.getPackedPositionType(0L),
                                TextUtils.lastIndexOf("", '0', 0, 0) + 20);
                        Object[] nameHolder4 = new Object[1];
                        buildName((short) 0, nameHolder4);
                        obj5 = cls7.getMethod((String) nameHolder4[0], Object.class, int.class, int.class, Object.class);
                        ReflectionCache.cache.put(1166194823, obj5);
                    }
                    // Called with (decodeState4, i2, keyC, sb). It is expected to set
                    // decodeState4.current and to return the builder that the first character is
                    // appended to.
                    obj3 = ((Method) obj5).invoke(null, objArr12);
                } catch (Throwable th4) {
                    Throwable cause4 = th4.getCause();
                    if (cause4 != null) {
                        throw cause4;
                    }
                    throw th4;
                }
                ((StringBuilder) obj3).append(decodeState4.current);
                decodeState4.previous = decodeState4.current;
                byte[] bArr3 = encoded;
                // When the parity test is even, the copy begins at index 1, so element 0 of the
                // copy keeps its default value of 0.
                if (bArr3 != null) {
                    int i4 = stateA + 41;
                    stateC = i4 % 128;
                    int tableLength;
                    byte[] bArr4;
                    int i18;
                    if (i4 % 2 == 0) {
                        tableLength = bArr3.length;
                        bArr4 = new byte[tableLength];
                        i18 = 1;
                    } else {
                        tableLength = bArr3.length;
                        bArr4 = new byte[tableLength];
                        i18 = 0;
                    }
                    for (; i18 < tableLength; i18++) {
                        stateA = (stateC + 117) % 128;
                        bArr4[i18] = (byte) (int) (bArr3[i18] ^ 0xe07a0c552b888960L);
                    }
                    bArr3 = bArr4;
                }
                int hasTable = bArr3 != null ? 1 : 0;
                // The first character is already appended, so this loop adds count - 1 more,
                // giving count characters in total.
                decodeState4.count = 1;
                while (decodeState4.count < count) {
                    // hasTable is 0 only if encoded was null. In that case, throw null raises a
                    // NullPointerException.
                    if (hasTable == 0) {
                        decodeState4.position--;
                        throw null;
                    }
                    int i5 = stateA + 23;
                    stateC = i5 % 128;
                    char c;
                    // The parity of stateA + 23 picks the branch for each character. The even
                    // branch doubles the position and shifts the previous character; the odd
                    // branch steps the position back by one and adds to the previous character.
                    if (i5 % 2 == 0) {
                        byte[] table = encoded;
                        int position = decodeState4.position;
                        decodeState4.position = position << 1;
                        byte value = (byte) (int) (table[position] + 2271489502112872096L);
                        c = (char) (decodeState4.previous << ((byte) (value % s) ^ b));
                    } else {
                        byte value = (byte) (int) (encoded[decodeState4.position--]
                                ^ 0xe07a0c552b888960L);
                        c = (char) (decodeState4.previous + ((byte) (value + s) ^ b));
                    }
                    decodeState4.current = c;
                    sb.append(decodeState4.current);
                    decodeState4.previous = decodeState4.current;
                    decodeState4.count++;
                    stateA = (stateC + 99) % 128;
                }
            }
            // The builder handed to the reflective helper is sb, so the result contains every
            // character appended above.
            result[0] = sb.toString();
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to the type parameter T is unchecked and erased at runtime, so the original
        // throwable is thrown unchanged. The RuntimeException return type only lets callers write
        // throw in front of the call.
        throw (T) thrown;
    }
}
