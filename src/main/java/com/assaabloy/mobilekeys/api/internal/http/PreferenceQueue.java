/*
 * Keeps at most one StoredCredential in the context's SharedPreferences and exposes it through the
 * Queue interface. The credential's value, key and request type are saved as three string entries.
 * loadHead reads them back and treats the slot as filled only when the value entry exists, which
 * also drives size, peek, poll and iterator. offer goes through dispatch to offerTo and then to
 * persist, which writes only into an empty queue, so a second offer returns false until poll or
 * clear frees the slot. Preference entry names and the file name are produced by decodeString on
 * every call rather than held in constants, and the static counters are updated by every operation
 * across all instances.
 */
package com.assaabloy.mobilekeys.api.internal.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.cipher.runtime.CharCursor;

import java.lang.reflect.Method;
import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Queue;

public final class PreferenceQueue extends AbstractQueue implements Queue {

    /**
     * Bytes read by decodeName; its length also supplies the arguments for one reflective
     * method-name lookup inside decodeString.
     */
    private static byte[] keyBytes = null;
    private static int keyOffset;
    /**
     * The three xorKey fields are each XORed with one fixed 64-bit constant in the last step of
     * every decodeString iteration; they are assigned once by initXorKeys during class
     * initialization.
     */
    private static char xorKeyChar;
    private static long xorKeyLong;
    private static int xorKeyInt;
    // Control-flow counters used by the string decoder.
    private static int decodeCounter;
    private static int decodeToggle;
    // Control-flow counters used by the queue operations.
    private static int counter;
    private static int toggle;
    /**
     * Source of the SharedPreferences; getPrefs resolves the file from this context on every call,
     * and the instance caches nothing else.
     */
    private final Context context;

    static {
        // Key material must be set before any decode runs; calling both initializers in the static
        // block guarantees that, because decoding only happens after class initialization.
        initKeyBytes();
        decodeCounter = 0;
        decodeToggle = 1;
        counter = 0;
        toggle = 1;
        initXorKeys();
        ViewConfiguration.getFadingEdgeLength();
        ViewConfiguration.getScrollDefaultDelay();
        KeyEvent.getModifierMetaStateMask();
        AndroidCharacter.getMirror('0');
        TextUtils.indexOf("", '0');
        View.resolveSizeAndState(0, 0, 0);
        Color.red(0);
        Color.argb(0, 0, 0, 0);
        int i = counter + 51;
        toggle = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    // Routes the call either to offerTo or to persist, depending on the three numbers.
    public static Object dispatch(Object[] args, int first, int second, int third) {
        // The expression reduces to first + second, and third never changes the outcome. Per bit,
        // when only first is set the terms give -183 + 184 = 1, and when both are set they give
        // -366 + 184 + 184 = 2. For example, offer passes 1611559104 and -1611559104, which sum to
        // 0, so the call goes to offerTo. offerTo and addItem pass -1981034223 and 1981034224,
        // which sum to 1, so they reach persist.
        int notFirst = ~first;
        int notThird = ~third;
        int notFirstOrNotThird = notFirst | notThird;
        int notSecond = ~second;
        int notThirdOrNotSecond = notThird | notSecond;
        return first * -183 + second * -183 + (~(notFirstOrNotThird | second) | ~(notThirdOrNotSecond | first)) * -184
                + (~notThirdOrNotSecond | (~(notFirst | notSecond) | ~notFirstOrNotThird)) * 184
                + (first | second) * 184 != 1 ? offerTo(args) : persist(args);
    }

    /**
     * Unpacks the queue and element from args and casts the element to StoredCredential, so any
     * other type gives a ClassCastException. It then forwards both to persist through dispatch and
     * returns persist's Boolean.
     */
    private static Object offerTo(Object[] args) {
        final Object[] forwarded = new Object[2];
        PreferenceQueue thisQueue = (PreferenceQueue) (forwarded[0] = (PreferenceQueue) args[0]);
        Object credential = args[1];
        int i = toggle + 101;
        counter = i % 128;
        forwarded[1] = (StoredCredential) credential;
        int parity = i % 2;
        Boolean result = (Boolean) dispatch(forwarded, -1981034223, 1981034224, System.identityHashCode(thisQueue));
        if (parity != 0) {
            throw new ArithmeticException();
        }
        boolean booleanValue = result;
        toggle = (counter + 35) % 128;
        return booleanValue;
    }

    @Override
    public final Object peek() {
        counter = (toggle + 89) % 128;
        final StoredCredential storedCredential = loadHead();
        int i = toggle + 21;
        counter = i % 128;
        if (i % 2 != 0) {
            throw new ArithmeticException();
        }
        return storedCredential;
    }

    @Override
    public final Object poll() {
        int i = counter + 57;
        toggle = i % 128;
        if (i % 2 == 0) {
            takeHead();
            throw null;
        }
        final StoredCredential storedCredential = takeHead();
        int i1 = counter + 79;
        toggle = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return storedCredential;
    }

    public PreferenceQueue(final Context context) {
        this.context = context;
    }

    @Override
    public final Iterator<StoredCredential> iterator() {
        toggle = (counter + 21) % 128;
        if (isEmpty()) {
            counter = (toggle + 83) % 128;
            return Collections.<StoredCredential>emptyList().iterator();
        }
        Iterator<StoredCredential> iterator = Arrays.asList(loadHead()).iterator();
        counter = (toggle + 29) % 128;
        return iterator;
    }

    @Override
    public final int size() {
        counter = (toggle + 115) % 128;
        final SharedPreferences prefs = getPrefs();
        char c = (char) (AndroidCharacter.getMirror('0') + 40663);
        int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
        Object[] valueKey = new Object[1];
        decodeString(c, bitsPerPixel + 1,
                "",
                "", "\0\0\0\0", valueKey);
        if (prefs.getString(((String) valueKey[0]).intern(), null) == null) {
            int i = (toggle = (counter + 59) % 128) + 125;
            counter = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            return 0;
        }
        return 1;
    }

    /**
     * Stores the credential only into an empty queue, so an existing entry is never overwritten
     * and the result is FALSE instead. A null credential throws IllegalArgumentException rather
     * than returning false.
     */
    private static Object persist(Object[] args) {
        final PreferenceQueue thisQueue = (PreferenceQueue) args[0];
        final StoredCredential credential = (StoredCredential) args[1];
        int i = toggle + 27;
        counter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        if (credential != null) {
            if (!thisQueue.isEmpty()) {
                counter = (toggle + 103) % 128;
                return Boolean.FALSE;
            }
            // All three entries are put on one editor and written by a single commit, so they are
            // saved together and synchronously.
            final SharedPreferences.Editor edit = thisQueue.getPrefs().edit();
            float length = PointF.length(0.0F, 0.0F);
            char c = (char) (40711 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
            int indexOf = TextUtils.indexOf("", '0');
            Object[] valueKey = new Object[1];
            decodeString(c, indexOf + 1,
                    "",
                    "", "\0\0\0\0", valueKey);
            // If credential.value is null, putString removes the entry, so size stays 0 afterward
            // even though TRUE is returned.
            SharedPreferences.Editor edit1 = edit.putString(((String) valueKey[0]).intern(), credential.value);
            char c1 = (char) (-1 - MotionEvent.axisFromString(""));
            int indexOf1 = TextUtils.indexOf("", "");
            Object[] keyKey = new Object[1];
            decodeString(c1, indexOf1, "",
                    "", "\0\0\0\0", keyKey);
            SharedPreferences.Editor edit2 = edit1.putString(((String) keyKey[0]).intern(), credential.key);
            char c2 = (char) (TextUtils.getOffsetBefore("", 0) + 31867);
            int indexOf2 = TextUtils.indexOf("", '0', 0, 0);
            Object[] typeKey = new Object[1];
            decodeString(c2, -854677960 - indexOf2,
                    "",
                    "", "\0\0\0\0", typeKey);
            // type must be non-null here because toString is called on it. The name written is
            // what loadHead later passes to RequestType.valueOf.
            edit2.putString(((String) typeKey[0]).intern(), credential.type.toString()).commit();
            return Boolean.TRUE;
        }
        char c = (char) (Color.green(0) + 61215);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] message = new Object[1];
        decodeString(c, 1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                "",
                "", "\0\0\0\0", message);
        throw new IllegalArgumentException(((String) message[0]).intern());
    }

    /**
     * Loads the head first, then deletes the value and key entries in one commit, and only when a
     * credential was found. The type entry stays; loadHead ignores it while the value entry is
     * absent, and persist overwrites it.
     */
    private StoredCredential takeHead() {
        int i = toggle + 35;
        counter = i % 128;
        if (i % 2 != 0) {
            loadHead();
            throw null;
        }
        final StoredCredential head = loadHead();
        if (head != null) {
            counter = (toggle + 93) % 128;
            SharedPreferences.Editor edit = getPrefs().edit();
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            char c = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 40710);
            int scrollBarSize = ViewConfiguration.getScrollBarSize();
            Object[] valueKey = new Object[1];
            decodeString(c, scrollBarSize >> 8,
                    "",
                    "", "\0\0\0\0", valueKey);
            SharedPreferences.Editor edit1 = edit.remove(((String) valueKey[0]).intern());
            float maxVolume = AudioTrack.getMaxVolume();
            char c1 = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
            int resolveOpacity = Drawable.resolveOpacity(0, 0);
            Object[] keyKey = new Object[1];
            decodeString(c1, resolveOpacity, "",
                    "", "\0\0\0\0", keyKey);
            edit1.remove(((String) keyKey[0]).intern()).commit();
        }
        return head;
    }

    /**
     * Reads the value, key and type entries, decoding each entry name on every call. The value
     * entry alone decides presence, and key may come back null. type must hold a RequestType
     * constant name, since valueOf throws for a null or unknown name.
     */
    private StoredCredential loadHead() {
        toggle = (counter + 39) % 128;
        final SharedPreferences prefs = getPrefs();
        char c = (char) (40711 - View.MeasureSpec.getMode(0));
        int myPid = android.os.Process.myPid();
        Object[] valueKey = new Object[1];
        decodeString(c, myPid >> 22,
                "",
                "", "\0\0\0\0", valueKey);
        String value = prefs.getString(((String) valueKey[0]).intern(), null);
        final SharedPreferences keyPrefs = getPrefs();
        char c1 = (char) View.MeasureSpec.getMode(0);
        int green = Color.green(0);
        Object[] keyKey = new Object[1];
        decodeString(c1, green, "",
                "", "\0\0\0\0", keyKey);
        String key = keyPrefs.getString(((String) keyKey[0]).intern(), null);
        final SharedPreferences typePrefs = getPrefs();
        char c2 = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 31867);
        int longPressTimeout = ViewConfiguration.getLongPressTimeout();
        Object[] typeKey = new Object[1];
        decodeString(c2, -854677959 + (longPressTimeout >> 16),
                "",
                "", "\0\0\0\0", typeKey);
        String type = typePrefs.getString(((String) typeKey[0]).intern(), null);
        if (value != null) {
            return new StoredCredential(key, value, HttpClient.RequestType.valueOf(type));
        }
        int i = counter + 13;
        toggle = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return null;
    }

    @Override
    public final void clear() {
        int i = counter + 121;
        toggle = i % 128;
        if (i % 2 == 0) {
            getPrefs().edit().clear().commit();
            throw null;
        }
        getPrefs().edit().clear().commit();
    }

    /**
     * Resolves the preferences file on every call, choosing one of two branches from the parity of
     * the shared counter. The file name is decoded each time rather than cached.
     */
    private SharedPreferences getPrefs() {
        int i = toggle + 87;
        counter = i % 128;
        SharedPreferences sharedPreferences;
        if (i % 2 != 0) {
            final Context context = this.context;
            char c = (char) (55391 >> ViewConfiguration.getWindowTouchSlop() * 23);
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(1);
            int shift = -981259587 / (degrees > 1.0 ? 1 : degrees == 1.0 ? 0 : -1);
            Object[] name = new Object[1];
            decodeString(c, shift, "", "", "\0\0\0\0", name);
            sharedPreferences = context.getSharedPreferences(((String) name[0]).intern(), 1);
        } else {
            final Context context = this.context;
            char c = (char) (55391 - (ViewConfiguration.getWindowTouchSlop() >> 8));
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] name = new Object[1];
            decodeString(c, -981259587 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                    "", "", "\0\0\0\0", name);
            // Mode 0 is Context.MODE_PRIVATE.
            sharedPreferences = context.getSharedPreferences(((String) name[0]).intern(), 0);
        }
        toggle = (counter + 117) % 128;
        return sharedPreferences;
    }

    // Decodes an obfuscated string and stores it in out[0].
    private static void decodeString(char seed, int shift, String encoded, String key, String table, Object[] out) {
        // Copies the key and table so the caller's strings stay untouched, then alters the copies
        // with seed and shift before the loop. Each encoded character yields exactly one output
        // character. Two reflective helpers derive a table index and a key index from the shared
        // cursor, a third advances the cursor, and a fourth mixes a key character with a table
        // character.
        try {
            int i = decodeCounter + 69;
            decodeToggle = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            char[] tableSource = table != null ? table.toCharArray() : null;
            char[] keySource;
            if (key != null) {
                int i2 = decodeToggle + 85;
                decodeCounter = i2 % 128;
                if (i2 % 2 != 0) {
                    throw null;
                }
                keySource = key.toCharArray();
            } else {
                keySource = null;
            }
            char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
            CharCursor cursor = new CharCursor();
            int keyLength = keySource.length;
            char[] keyCopy = new char[keyLength];
            int tableLength = tableSource.length;
            char[] tableCopy = new char[tableLength];
            System.arraycopy(keySource, 0, keyCopy, 0, keyLength);
            System.arraycopy(tableSource, 0, tableCopy, 0, tableLength);
            keyCopy[0] ^= seed;
            tableCopy[2] += (char) shift;
            int length = encodedChars.length;
            char[] decoded = new char[length];
            cursor.index = 0;
            decodeCounter = (decodeToggle + 119) % 128;
            // Each helper Method is looked up once per process and kept in ReflectionCache.cache
            // under a fixed id, so later iterations and calls skip the reflective lookup.
            while (cursor.index < length) {
                decodeCounter = (decodeToggle + 65) % 128;
                try {
                    Object[] tableIndexArgs = {cursor};
                    Object tableIndexMethod = ReflectionCache.cache.get(1641904989);
                    if (tableIndexMethod == null) {
                        int classId = 26 - View.resolveSizeAndState(0, 0, 0);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        float pointLength = PointF.length(0.0F, 0.0F);
                        Class owner = (Class) ReflectionCache.resolveClass(classId,
                                (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                - 1), (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 1598);
                        Object[] methodName = new Object[1];
                        decodeName((short) 7, (byte) -1, (short) 0, methodName);
                        tableIndexMethod = owner.getMethod((String) methodName[0], Object.class);
                        ReflectionCache.cache.put(1641904989, tableIndexMethod);
                    }
                    int tableIndex = ((Integer) ((Method) tableIndexMethod).invoke(null, tableIndexArgs)).intValue();
                    Object[] keyIndexArgs = {cursor};
                    Object keyIndexMethod = ReflectionCache.cache.get(-952959489);
                    if (keyIndexMethod == null) {
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class owner = (Class) ReflectionCache.resolveClass((elapsedCpuTime < 0L ? -1
                                : elapsedCpuTime == 0L ? 0 : 1) + 18,
                                (char) (TextUtils.getTrimmedLength("") + 39339),
                                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1698);
                        byte start = (byte) keyBytes.length;
                        byte offset = (byte) (start - 5);
                        Object[] methodName = new Object[1];
                        decodeName(start, offset, (byte) (offset + 1), methodName);
                        keyIndexMethod = owner.getMethod((String) methodName[0], Object.class);
                        ReflectionCache.cache.put(-952959489, keyIndexMethod);
                    }
                    int keyIndex = ((Integer) ((Method) keyIndexMethod).invoke(null, keyIndexArgs)).intValue();
                    // Key characters are picked by position modulo 4, so positions 0, 4, 8 and so
                    // on reuse the same key slot.
                    char keyChar = keyCopy[cursor.index % 4];
                    char tableChar = tableCopy[tableIndex];
                    Object[] stepArgs = new Object[3];
                    stepArgs[2] = (int) tableChar;
                    stepArgs[1] = keyChar * 32718;
                    stepArgs[0] = cursor;
                    Object stepMethod = ReflectionCache.cache.get(1115183693);
                    if (stepMethod == null) {
                        stepMethod = ((Class) ReflectionCache.resolveClass(17
                                - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                (char) (55332 - Color.alpha(0)), 962 - Color.green(0)))
                                .getMethod("", Object.class, int.class, int.class);
                        ReflectionCache.cache.put(1115183693, stepMethod);
                    }
                    ((Method) stepMethod).invoke(null, stepArgs);
                    char mixKeyChar = keyCopy[keyIndex];
                    char mixTableChar = tableCopy[tableIndex];
                    Object[] mixArgs = new Object[2];
                    mixArgs[1] = (int) mixTableChar;
                    mixArgs[0] = mixKeyChar * 32718;
                    Object mixMethod = ReflectionCache.cache.get(1215030181);
                    if (mixMethod == null) {
                        int classId = View.combineMeasuredStates(0, 0) + 19;
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        Class owner = (Class) ReflectionCache.resolveClass(classId,
                                (char) (34938
                                - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)),
                                2291 - TextUtils.indexOf("", '0', 0));
                        Object[] methodName = new Object[1];
                        decodeName((short) 0, (byte) -1, (short) 0, methodName);
                        mixMethod = owner.getMethod((String) methodName[0], int.class, int.class);
                        ReflectionCache.cache.put(1215030181, mixMethod);
                    }
                    char mixed = (Character) ((Method) mixMethod).invoke(null, mixArgs);
                    // Writing the mixed value back into the table and the cursor value into the
                    // key changes the state, so every later character depends on all earlier ones
                    // and decoding must run in order from index 0.
                    tableCopy[keyIndex] = mixed;
                    keyCopy[keyIndex] = cursor.value;
                    int position = cursor.index;
                    char encodedChar = encodedChars[cursor.index];
                    // The output character XORs the updated key character with the encoded
                    // character and the three static xor keys, each first XORed with the same
                    // 64-bit constant. The narrowing casts keep only the low 16 bits.
                    long combined = keyCopy[keyIndex] ^ encodedChar ^ (xorKeyLong ^ 0xad828cdab82ac22bL);
                    decoded[position] = (char) (int) ((int) (xorKeyInt ^ 0xad828cdab82ac22bL) ^ combined
                            ^ (char) (int) (xorKeyChar ^ 0xad828cdab82ac22bL));
                    cursor.index++;
                } catch (Throwable thrown) {
                    // Reflective calls wrap a helper's failure in InvocationTargetException, so
                    // unwrapping the cause rethrows the helper's own exception.
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
            }
            out[0] = new String(decoded);
        } catch (Throwable thrown) {
            // sneakyThrow lets any checked Throwable escape without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets the byte table and offset that decodeName reads; it is called from the static
     * initializer before any decoding.
     */
    static void initKeyBytes() {
        keyBytes = new byte[]{};
        keyOffset = 171;
    }

    @Override
    public final boolean offer(Object o) {
        return (Boolean) dispatch(new Object[]{this, o}, 1611559104, -1611559104, System.identityHashCode(this));
    }

    private boolean addItem(StoredCredential credential) {
        return (Boolean) dispatch(new Object[]{this, credential}, -1981034223, 1981034224, System.identityHashCode(this));
    }

    /**
     * Assigns the three XOR inputs consumed at the end of every decodeString iteration.
     */
    static void initXorKeys() {
        xorKeyChar = '\u0fe6';
        xorKeyInt = -1205157333;
        xorKeyLong = -5944033687155064277L;
    }

    // Builds a string from keyBytes and stores it in out[0].
    private static void decodeName(short start, byte offset, short count, Object[] out) {
        // The output has count * 3 + 1 bytes, because position runs from 0 to last inclusive. The
        // first byte is 119 - start, and each later byte subtracts the next keyBytes entry,
        // beginning at index offset + 5. With count 0 the loop stores one byte and returns at
        // once.
        int value = 119 - start;
        byte[] source = keyBytes;
        int index = offset + 4;
        int last = count * 3;
        byte[] result = new byte[last + 1];
        int position;
        if (source == null) {
            value = last + -index;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            index++;
            int next = position + 1;
            if (position == last) {
                // String(byte[], int hibyte) puts each byte in the low 8 bits and hibyte 0 in the
                // high bits, so each byte maps to a char from 0 to 255.
                out[0] = new String(result, 0);
                return;
            }
            value += -source[index];
            position = next;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
