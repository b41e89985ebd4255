/*
 * Persists a list of ErrorInfo entries as Gson JSON under one key in EncryptedPrefs and offers add
 * (clearData), remove (removeData), read (readData) and wipe (clearAll) operations on that list.
 * getInstance builds the singleton once, fetches the KeySource through ensureManager, copies any
 * JSON array found in LegacyStorage into EncryptedPrefs and then removes the legacy key. Each
 * storage key, log message and default string is produced at runtime by decryptString or
 * decodeString, which call helper methods found by reflection and cached in ReflectionCache. The
 * static counters stateA/stateB and seqA/seqB are shared by every method and stepped on each call,
 * and some parity checks on them end in a throw instead of the normal path. getSortedKeys and
 * compareKeyItems order the KeyItem list of the KeySource, preferred items first.
 */
package core;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.cipher.strings.BlockState;
import com.cipher.strings.DecodeState;
import com.cipher.strings.reflect.ReflectionCache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbevia.origo.api.ApiComponents;
import com.selbevia.origo.api.KeySource;
import com.selbevia.origo.api.sds.LegacyStorage;
import com.selbevia.origo.api.sds.internal.EncryptedPrefs;
import com.selbevia.origo.logger.OrigoLogger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

// Keeps the stored error entries, one per reader address, in the encrypted preferences.
public final class ErrorLogStore {
    /**
     * Singleton created on the first getInstance call; the legacy migration runs only in that
     * first call.
     */
    private static ErrorLogStore instance;
    /**
     * Constant mixed into every decoded char value in decryptString, by multiplication or by XOR
     * depending on counter parity; set by initIntKey.
     */
    private static long keyLong;
    /**
     * Set by initByteKey in the static block; methodName only checks whether it is null to choose
     * how it builds a name.
     */
    private static byte[] keyBytes = null;
    /**
     * Fetched lazily from ApiComponents by ensureManager; getSortedKeys reads the KeyItem list
     * from it.
     */
    private static KeySource sdsManager;
    /**
     * Set to 15 by initByteKey; decodeString casts it to a byte and passes it to methodName when
     * looking up its per-block reflective method.
     */
    private static int keySalt;
    /**
     * Masked round keys for decodeString; each entry is passed through a reflective int-to-int
     * call before use, so the raw values are never used directly.
     */
    private static int[] keyInts;
    /**
     * seqA and seqB are counters kept in the range 0 to 127 and stepped only by the two string
     * decoders.
     */
    private static int seqA;
    private static int seqB;
    /**
     * stateA and stateB are counters kept in the range 0 to 127 and stepped by the other methods;
     * being public, any caller can change their parity and so which branch later calls take.
     */
    public static int stateA;
    public static int stateB;
    /**
     * Named from a string built by decodeString in the constructor, so every log line of this
     * class goes to that one logger.
     */
    public final Logger logger;

    static {
        // Both init methods run here, before any instance exists, because decodeString reads
        // keyInts and methodName reads keyBytes on the first decode done by the constructor.
        keySalt = 0;
        initByteKey();
        seqA = 0;
        seqB = 1;
        stateA = 0;
        stateB = 1;
        initIntKey();
        // These results are discarded; the calls have no effect on the fields.
        Gravity.getAbsoluteGravity(0, 0);
        TextUtils.getTrimmedLength("");
        // With stateB set to 1 just above, stateA becomes (1 + 21) % 128 = 22 when class loading
        // finishes.
        stateA = (stateB + 21) % 128;
    }

    // Sorts the list passed in args[0] with the key item comparator.
    private static Object sortKeyItems(Object[] args) {
        List list = (List) args[0];
        // When stateA + 37 is even the list is still sorted but the method then throws; only the
        // odd case reaches the normal return.
        int i = stateA + 37;
        stateB = i % 128;
        if (i % 2 == 0) {
            list.sort(KeyItemComparator.INSTANCE);
            throw null;
        }
        list.sort(KeyItemComparator.INSTANCE);
        stateA = (stateB + 119) % 128;
        return null;
    }

    /**
     * Builds the logger name with decodeString; PointF.length(0, 0) is 0, so the sign expression
     * is 0 and the requested length is 11 - 0 = 11.
     */
    public ErrorLogStore() {
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        StringBuilder builder = new StringBuilder();
        int[] nameData = {};
        float length = PointF.length(0.0F, 0.0F);
        Object[] nameOut = new Object[1];
        decodeString(nameData, 11 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), nameOut);
        // Appending the empty literal leaves the decoded name as it is; intern returns the
        // canonical copy of it.
        logger = loggerFactory.getLogger(builder.append(((String) nameOut[0]).intern())
                .append("").toString());
    }

    /**
     * Creates the store once, then migrates legacy data; later calls skip straight to returning
     * the existing instance.
     */
    public static ErrorLogStore getInstance() {
        if (instance == null) {
            // The instance is assigned before the migration, so the catch block below can use its
            // logger.
            instance = new ErrorLogStore();
            // The KeySource is fetched here so getSortedKeys later finds sdsManager set.
            ensureManager();
            ErrorLogStore store = instance;
            float complexToFloat = TypedValue.complexToFloat(0);
            Object[] storageKeyOut = new Object[1];
            // TypedValue.complexToFloat(0) is 0, so the seed stays 16547, the same seed readData,
            // removeData and the migration's removal use for the storage key.
            decryptString("", 16547 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), storageKeyOut);
            String storageKey = ((String) storageKeyOut[0]).intern();
            int[] defaultData = {273575030, 1960749252};
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            Object[] defaultOut = new Object[1];
            // currentThreadTimeMillis is not negative, so the sign term is 0 or 1 and the
            // requested length is 1 or 2 chars of the two-int block.
            decodeString(defaultData, (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1, defaultOut);
            // Reads the legacy JSON, falling back to the decoded default when the key is absent.
            String legacyJson = LegacyStorage.get(storageKey, ((String) defaultOut[0]).intern());
            // Moves the entries kept in the legacy storage into the encrypted preferences.
            try {
                // A malformed legacy value raises JSONException here, which skips the whole copy
                // and is only logged; the legacy key is still removed afterwards.
                JSONArray array = new JSONArray(legacyJson);
                int[] emptyData = {273575030, 1960749252};
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Object[] emptyOut = new Object[1];
                // The comparison string is decoded from the same block as the default above;
                // scroll friction is positive, so the length is 3 - 1 = 2.
                decodeString(emptyData, 3 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), emptyOut);
                // When the legacy value equals that decoded string nothing is copied.
                if (!Objects.equals(legacyJson, ((String) emptyOut[0]).intern())) {
                    int i = stateA + 107;
                    stateB = i % 128;
                    if (i % 2 == 0) {
                        array.length();
                        throw new ArithmeticException();
                    }
                    // An empty array writes nothing to EncryptedPrefs; only the legacy key removal
                    // follows.
                    if (array.length() > 0) {
                        int next = stateB + 97;
                        stateA = next % 128;
                        // Only the first element is inspected to choose the field-name set; every
                        // later element is read with the same names.
                        JSONObject first = array.getJSONObject(0);
                        int[] formatKeyData = {-850120044, -782132796};
                        Object[] formatKeyOut = new Object[1];
                        if (next % 2 != 0) {
                            char mirror = AndroidCharacter.getMirror('a');
                            decodeString(formatKeyData, mirror + 121, formatKeyOut);
                        } else {
                            char mirror = AndroidCharacter.getMirror('0');
                            decodeString(formatKeyData, 49 - mirror, formatKeyOut);
                        }
                        String json;
                        String prefsKey;
                        // If the first element has a non-empty value under the decoded field name,
                        // the first set of field names is used for all elements, otherwise the
                        // second set; both sets build the same four-field ErrorInfo.
                        if (!first.optString(((String) formatKeyOut[0]).intern(), "").isEmpty()) {
                            List<ErrorInfo> entries = new ArrayList<>();
                            // Each element is fetched once per field; getJSONObject throws
                            // JSONException if an element is not an object, which ends the
                            // migration in the catch block.
                            for (int index = 0; index < array.length(); index++) {
                                JSONObject addressEntry = array.getJSONObject(index);
                                int scrollBarSize = ViewConfiguration.getScrollBarSize();
                                Object[] addressKeyOut = new Object[1];
                                decryptString("", (scrollBarSize >> 8) + 31319, addressKeyOut);
                                String readerAddress = addressEntry.optString(((String) addressKeyOut[0]).intern(), "");
                                // The loop stops at the first element without a reader address, so
                                // that element and all after it are dropped; earlier ones are
                                // still saved.
                                if (readerAddress.isEmpty()) {
                                    break;
                                }
                                JSONObject codeEntry = array.getJSONObject(index);
                                int[] codeKeyData = {-850120044, -782132796};
                                // Process.getGidForName is negated to form the length, so the
                                // decoded field name depends on what that call returns for an
                                // empty name.
                                int codeKeyLength = -android.os.Process.getGidForName("");
                                Object[] codeKeyOut = new Object[1];
                                decodeString(codeKeyData, codeKeyLength, codeKeyOut);
                                String code = codeEntry.optString(((String) codeKeyOut[0]).intern(), "");
                                JSONObject messageEntry = array.getJSONObject(index);
                                int[] messageKeyData = {-1388668786, -464682120};
                                float maxVolume = AudioTrack.getMaxVolume();
                                Object[] messageKeyOut = new Object[1];
                                decodeString(messageKeyData, maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1, messageKeyOut);
                                String message = messageEntry.optString(((String) messageKeyOut[0]).intern(), "");
                                JSONObject timeEntry = array.getJSONObject(index);
                                int maximumDrawingCacheSize = ViewConfiguration.getMaximumDrawingCacheSize();
                                Object[] timeKeyOut = new Object[1];
                                decryptString("", (maximumDrawingCacheSize >> 24) + 2423, timeKeyOut);
                                // optLong returns 0 when the time field is missing or not numeric,
                                // so such entries are kept with timestamp 0.
                                long timestamp = timeEntry.optLong(((String) timeKeyOut[0]).intern());
                                entries.add(new ErrorInfo(code, readerAddress, message, timestamp));
                            }
                            // The collected entries are serialized in the same Gson list form that
                            // readData parses back.
                            json = new Gson().toJson(entries);
                            int alpha = Color.alpha(0);
                            Object[] prefsKeyOut = new Object[1];
                            decryptString("", alpha + 16547, prefsKeyOut);
                            // Color.alpha(0) is 0, so this branch uses seed 16547, the storage key
                            // readData reads.
                            prefsKey = ((String) prefsKeyOut[0]).intern();
                        } else {
                            List<ErrorInfo> entries = new ArrayList<>();
                            for (int index = 0; index < array.length(); index++) {
                                JSONObject addressEntry = array.getJSONObject(index);
                                int[] addressKeyData = {};
                                int maxKeyCode = KeyEvent.getMaxKeyCode();
                                Object[] addressKeyOut = new Object[1];
                                decodeString(addressKeyData, (maxKeyCode >> 16) + 7, addressKeyOut);
                                String readerAddress = addressEntry.optString(((String) addressKeyOut[0]).intern(), "");
                                // As in the first branch, an element without a reader address ends
                                // the loop and drops the rest.
                                if (readerAddress.isEmpty()) {
                                    break;
                                }
                                JSONObject codeEntry = array.getJSONObject(index);
                                int scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay();
                                Object[] codeKeyOut = new Object[1];
                                decryptString("", 8161 - (scrollDefaultDelay >> 16), codeKeyOut);
                                String code = codeEntry.optString(((String) codeKeyOut[0]).intern(), "");
                                JSONObject messageEntry = array.getJSONObject(index);
                                int tapTimeout = ViewConfiguration.getTapTimeout();
                                Object[] messageKeyOut = new Object[1];
                                decryptString("", 24223 - (tapTimeout >> 16), messageKeyOut);
                                String message = messageEntry.optString(((String) messageKeyOut[0]).intern(), "");
                                JSONObject timeEntry = array.getJSONObject(index);
                                int[] timeKeyData = {};
                                int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0);
                                Object[] timeKeyOut = new Object[1];
                                decodeString(timeKeyData, lastIndexOf + 9, timeKeyOut);
                                // A missing time field again yields 0 through optLong.
                                long timestamp = timeEntry.optLong(((String) timeKeyOut[0]).intern());
                                entries.add(new ErrorInfo(code, readerAddress, message, timestamp));
                                stateA = (stateB + 65) % 128;
                            }
                            json = new Gson().toJson(entries);
                            int indexOf = TextUtils.indexOf("", '0');
                            Object[] prefsKeyOut = new Object[1];
                            // TextUtils.indexOf on an empty string does not find the char, so the
                            // seed is 16546 minus that result.
                            decryptString("", 16546 - indexOf, prefsKeyOut);
                            prefsKey = ((String) prefsKeyOut[0]).intern();
                        }
                        // Written once per migration, after the whole array has been converted, so
                        // a partial list is never stored.
                        EncryptedPrefs.put(prefsKey, json);
                    }
                }
            } catch (JSONException e) {
                // The JSONException is logged with its message and stack trace and not rethrown,
                // so getInstance still returns the store.
                Logger logger = store.logger;
                int[] messageData = {};
                int maximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
                Object[] messageOut = new Object[1];
                decodeString(messageData, (maximumFlingVelocity >> 16) + 73, messageOut);
                logger.error(((String) messageOut[0]).intern(), e.getMessage(), e);
            }
            int myTid = android.os.Process.myTid();
            Object[] legacyKeyOut = new Object[1];
            decryptString("", (myTid >> 22) + 16547, legacyKeyOut);
            // The legacy key is removed whether or not the copy succeeded, so the migration is
            // attempted at most once per stored value.
            LegacyStorage.remove(((String) legacyKeyOut[0]).intern());
            // Steps the shared counters; when stateA + 31 is even the first call throws after the
            // migration instead of returning.
            int value = stateA;
            int i = value + 31;
            stateB = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            stateB = (value + 97) % 128;
        }
        // Every call ends here; the parity of stateA + 15 decides between returning the instance
        // and throwing.
        ErrorLogStore result = instance;
        int i = stateA + 15;
        stateB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return result;
    }

    // Decodes an obfuscated string with the given seed; the result is put into out[0].
    public static void decryptString(String encoded, int seed, Object[] out) {
        try {
            // Works on a char copy of the input; an input of n chars yields an output of n chars.
            char[] chars = encoded.toCharArray();
            DecodeState state = new DecodeState();
            state.seed = seed;
            int length = chars.length;
            // First pass: one long per input char, filled by a reflective call that takes the char
            // code and the state object twice.
            long[] values = new long[length];
            state.index = 0;
            Throwable failure;
            while (true) {
                // The first pass ends only once state.index reaches the input length, which
                // depends on the reflective call after each char moving state.index forward.
                if (state.index >= chars.length) {
                    // Second pass: each long is truncated to its low 16 bits to give one output
                    // char.
                    char[] result = new char[length];
                    state.index = 0;
                    // seqB is re-derived from seqA before the second pass, which fixes the parity
                    // test each char of that pass sees.
                    seqB = (seqA + 55) % 128;
                    while (true) {
                        if (state.index >= chars.length) {
                            // The output is returned through out[0] because the method itself
                            // returns void.
                            out[0] = new String(result);
                            return;
                        }
                        int i = seqB + 111;
                        seqA = i % 128;
                        if (i % 2 != 0) {
                            result[state.index] = (char) values[state.index];
                            try {
                                Object[] args = {state, state};
                                // Reflective methods are cached under fixed integer ids, so the
                                // class lookup and getMethod run only on the first use of each id.
                                Object method = ReflectionCache.cache.get(192676362);
                                if (method == null) {
                                    Class<?> type = (Class<?>) ReflectionCache.loadClass(android.os.Process.getGidForName("") + 1149,
                                            (char) (39276 - Color.argb(0, 0, 0, 0)),
                                            (ViewConfiguration.getScrollBarSize() >> 8) + 20);
                                    Object[] nameOut = new Object[1];
                                    // The method name comes from methodName with offset 0, while
                                    // the per-char decode method below uses offset 56.
                                    methodName(0, nameOut);
                                    method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                                    ReflectionCache.cache.put(192676362, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break;
                            }
                            throw null;
                        }
                        result[state.index] = (char) values[state.index];
                        try {
                            Object[] args = {state, state};
                            Object method = ReflectionCache.cache.get(192676362);
                            if (method == null) {
                                Class<?> type = (Class<?>) ReflectionCache.loadClass(1147 - TextUtils.indexOf("", '0', 0),
                                        (char) ((KeyEvent.getMaxKeyCode() >> 16) + 39276),
                                        20 - TextUtils.getCapsMode("", 0, 0));
                                Object[] nameOut = new Object[1];
                                methodName(0, nameOut);
                                method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                                ReflectionCache.cache.put(192676362, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    break;
                }
                // The parity of seqA + 33 picks how the decoded value is combined with keyLong:
                // even multiplies, odd XORs.
                int i = seqA + 33;
                seqB = i % 128;
                if (i % 2 == 0) {
                    int position = state.index;
                    char current = chars[state.index];
                    long decoded;
                    try {
                        Object[] args = new Object[3];
                        args[2] = state;
                        args[1] = state;
                        args[0] = (int) current;
                        Object method = ReflectionCache.cache.get(-271155651);
                        if (method == null) {
                            Class<?> type = (Class<?>) ReflectionCache.loadClass(951 - TextUtils.getTrimmedLength(""),
                                    (char) Color.argb(0, 0, 0, 0), Color.blue(0) + 20);
                            Object[] nameOut = new Object[1];
                            methodName(56, nameOut);
                            method = type.getMethod((String) nameOut[0], int.class, Object.class, Object.class);
                            ReflectionCache.cache.put(-271155651, method);
                        }
                        // The reflective call returns a boxed Long; a different return type would
                        // fail the cast and end in the catch block.
                        decoded = ((Long) ((Method) method).invoke(null, args)).longValue();
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    // Multiplication wraps modulo 2^64, so only the low 16 bits of the product
                    // survive the char cast in the second pass.
                    values[position] = decoded * (keyLong * 4122313465434368871L);
                    try {
                        Object[] args = {state, state};
                        Object method = ReflectionCache.cache.get(192676362);
                        if (method == null) {
                            int classId = View.MeasureSpec.getMode(0) + 1148;
                            float complexToFloat = TypedValue.complexToFloat(0);
                            Class<?> type = (Class<?>) ReflectionCache.loadClass(classId,
                                    (char) (39276 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)),
                                    20 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                            Object[] nameOut = new Object[1];
                            methodName(0, nameOut);
                            method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                            ReflectionCache.cache.put(192676362, method);
                        }
                        ((Method) method).invoke(null, args);
                        // continue restarts the loop for the next char; reaching the break below
                        // means the advancing call failed.
                        continue;
                    } catch (Throwable e) {
                        failure = e;
                    }
                } else {
                    int position = state.index;
                    char current = chars[state.index];
                    long decoded;
                    try {
                        Object[] args = new Object[3];
                        args[2] = state;
                        args[1] = state;
                        args[0] = (int) current;
                        Object method = ReflectionCache.cache.get(-271155651);
                        if (method == null) {
                            int classId = KeyEvent.normalizeMetaState(0) + 951;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class<?> type = (Class<?>) ReflectionCache.loadClass(classId,
                                    (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                                    TextUtils.getTrimmedLength("") + 20);
                            Object[] nameOut = new Object[1];
                            methodName(56, nameOut);
                            method = type.getMethod((String) nameOut[0], int.class, Object.class, Object.class);
                            ReflectionCache.cache.put(-271155651, method);
                        }
                        decoded = ((Long) ((Method) method).invoke(null, args)).longValue();
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    // XOR with keyLong combined with a constant; as with the product, only the low
                    // 16 bits end up in the output char.
                    values[position] = decoded ^ (keyLong ^ 0x3935664180066b67L);
                    try {
                        Object[] args = {state, state};
                        Object method = ReflectionCache.cache.get(192676362);
                        if (method == null) {
                            Class<?> type = (Class<?>) ReflectionCache.loadClass(1148 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                    (char) (39276 - Color.green(0)), 20 - View.resolveSizeAndState(0, 0, 0));
                            Object[] nameOut = new Object[1];
                            methodName(0, nameOut);
                            method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                            ReflectionCache.cache.put(192676362, method);
                        }
                        ((Method) method).invoke(null, args);
                        // Same advancing call as the other branch, looked up by the same cache id
                        // 192676362.
                        continue;
                    } catch (Throwable e) {
                        failure = e;
                    }
                }
                break;
            }
            // Reflective failures arrive wrapped, so the underlying cause is thrown when present,
            // otherwise the wrapper itself.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // rethrow lets checked throwables leave this method without a throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Appends info to the stored list and rewrites the whole list; it rejects an empty reader
     * address and one already present in any letter case.
     */
    public final void clearData(ErrorInfo info) {
        stateA = (stateB + 55) % 128;
        Logger logger = this.logger;
        int[] messageData = {};
        int myPid = android.os.Process.myPid();
        Object[] messageOut = new Object[1];
        // Process.myPid() is far below 2^22, so the shift gives 0 and the log format is 20 chars
        // long.
        decodeString(messageData, 20 - (myPid >> 22), messageOut);
        logger.info(((String) messageOut[0]).intern(), info.readerAddress);
        // hasReaderAddress returns false only when readerAddress is empty, so the check below is
        // reached only with an empty address and then throws IllegalArgumentException.
        if (!hasReaderAddress(info)) {
            stateA = (stateB + 43) % 128;
            if (info.readerAddress.isEmpty()) {
                int[] errorData = {};
                int tapTimeout = ViewConfiguration.getTapTimeout();
                Object[] errorOut = new Object[1];
                decodeString(errorData, (tapTimeout >> 16) + 64, errorOut);
                throw new IllegalArgumentException(((String) errorOut[0]).intern());
            }
        }
        // readData re-reads and parses the stored JSON on every call; nothing is cached between
        // calls.
        List<ErrorInfo> list = readData();
        if (!list.isEmpty()) {
            int i = stateB + 33;
            stateA = i % 128;
            if (i % 2 != 0) {
                containsReader(list, info.readerAddress);
                throw null;
            }
            // The duplicate check ignores case, so "AB:CD" and "ab:cd" count as the same reader
            // and the second add throws IllegalStateException.
            if (containsReader(list, info.readerAddress)) {
                int fadingEdgeLength = ViewConfiguration.getFadingEdgeLength();
                Object[] errorOut = new Object[1];
                decryptString("", 11633 - (fadingEdgeLength >> 16), errorOut);
                throw new IllegalStateException(((String) errorOut[0]).intern());
            }
        }
        // The new entry goes to the end of the list, after all existing entries.
        list.add(info);
        String json = new Gson().toJson(list);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        Object[] keyOut = new Object[1];
        // The zoom-controls timeout is positive, so the sign term is 1 and the seed becomes 16547,
        // the storage key readData reads.
        decryptString("", (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 16546, keyOut);
        EncryptedPrefs.put(((String) keyOut[0]).intern(), json);
    }

    /**
     * Logs the address and returns true when readerAddress is non-empty; a null address throws
     * NullPointerException at isEmpty.
     */
    private boolean hasReaderAddress(ErrorInfo info) {
        int i = stateB + 3;
        stateA = i % 128;
        if (i % 2 != 0) {
            Logger logger = this.logger;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Object[] messageOut = new Object[1];
            // elapsedRealtime counts milliseconds since boot, so after the first millisecond the
            // sign is 1 and the seed is 63378 >> 1 = 31689.
            decryptString("", 63378 >> (elapsedRealtime < 1L ? -1 : elapsedRealtime == 1L ? 0 : 1), messageOut);
            logger.info(((String) messageOut[0]).intern(), info.readerAddress);
            if (!info.readerAddress.isEmpty()) {
                return true;
            }
        } else {
            Logger logger = this.logger;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Object[] messageOut = new Object[1];
            // Here the seed is 63378 minus the sign, 63377 once elapsedRealtime is positive.
            decryptString("", 63378 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), messageOut);
            logger.info(((String) messageOut[0]).intern(), info.readerAddress);
            if (!info.readerAddress.isEmpty()) {
                return true;
            }
        }
        // The empty-address path steps the counters and returns false only when stateB + 125 is
        // even; the odd case throws ArithmeticException.
        int next = stateB + 125;
        stateA = next % 128;
        if (next % 2 != 0) {
            throw new ArithmeticException();
        }
        return false;
    }

    // Decrypts pairs of ints as 64-bit blocks and puts the first `length` chars into out[0].
    public static void decodeString(int[] data, int length, Object[] out) {
        // Expects an even number of ints, two per 64-bit block, and a length no larger than twice
        // data.length; a larger length makes the String constructor at the end throw.
        try {
            BlockState block = new BlockState();
            char[] quad = new char[4];
            // Each int gives two chars, so two ints give four chars and, for example, length 2
            // keeps the first two.
            char[] result = new char[data.length << 1];
            int[] keys = keyInts;
            Integer cacheKey = 367309459;
            Throwable failure;
            failed: {
                // First unmasking pass: its array is used only for keyCount, the size of
                // roundKeys.
                if (keys != null) {
                    int keyCount = keys.length;
                    int[] unmasked = new int[keyCount];
                    for (int i = 0; i < keyCount; i++) {
                        int masked = keys[i];
                        int unmaskedValue;
                        try {
                            Object[] args = {masked};
                            Object method = ReflectionCache.cache.get(cacheKey);
                            if (method == null) {
                                // Color.rgb(0, 0, 0) is opaque black, 0xFF000000, so the class id
                                // is 16777384 plus that value.
                                int classId = Color.rgb(0, 0, 0) + 16777384;
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                Class<?> type = (Class<?>) ReflectionCache.loadClass(classId,
                                        (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                                        (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1) + 19);
                                Object[] nameOut = new Object[1];
                                methodName(13, nameOut);
                                method = type.getMethod((String) nameOut[0], int.class);
                                ReflectionCache.cache.put(cacheKey, method);
                            }
                            unmaskedValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                        unmasked[i] = unmaskedValue;
                    }
                    keys = unmasked;
                }
                // keyCount equals keyInts.length, since the first pass builds an array of the same
                // length.
                int keyCount = keys.length;
                int[] roundKeys = new int[keyCount];
                // Second unmasking pass over keyInts; its result is what the rounds actually use.
                int[] source = keyInts;
                if (source != null) {
                    int sourceCount = source.length;
                    int[] unmasked = new int[sourceCount];
                    // The parity of seqA + 75 selects how the index moves: the even branch halves
                    // i, the odd branch adds one.
                    seqA = (seqB + 91) % 128;
                    int i = 0;
                    while (i < sourceCount) {
                        int next = seqA + 75;
                        seqB = next % 128;
                        if (next % 2 == 0) {
                            int masked = source[i];
                            int unmaskedValue;
                            try {
                                Object[] args = {masked};
                                Object method = ReflectionCache.cache.get(cacheKey);
                                if (method == null) {
                                    int classId = 168 - (ViewConfiguration.getLongPressTimeout() >> 16);
                                    char classKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    Class<?> type = (Class<?>) ReflectionCache.loadClass(classId, classKey,
                                            20 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                                    Object[] nameOut = new Object[1];
                                    methodName(13, nameOut);
                                    method = type.getMethod((String) nameOut[0], int.class);
                                    ReflectionCache.cache.put(cacheKey, method);
                                }
                                unmaskedValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                            } catch (Throwable e) {
                                failure = e;
                                break failed;
                            }
                            unmasked[i] = unmaskedValue;
                            i >>>= 1;
                        } else {
                            int masked = source[i];
                            int unmaskedValue;
                            try {
                                Object[] args = {masked};
                                Object method = ReflectionCache.cache.get(cacheKey);
                                if (method == null) {
                                    Class<?> type = (Class<?>) ReflectionCache.loadClass((ViewConfiguration.getScrollBarSize() >> 8) + 168,
                                            (char) (android.os.Process.myTid() >> 22),
                                            TextUtils.lastIndexOf("", '0', 0, 0) + 20);
                                    Object[] nameOut = new Object[1];
                                    methodName(13, nameOut);
                                    method = type.getMethod((String) nameOut[0], int.class);
                                    ReflectionCache.cache.put(cacheKey, method);
                                }
                                unmaskedValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                            } catch (Throwable e) {
                                failure = e;
                                break failed;
                            }
                            unmasked[i] = unmaskedValue;
                            i++;
                        }
                    }
                    source = unmasked;
                }
                // Copies keyCount unmasked values into roundKeys; the rounds below read indices 0
                // through 17, so at least 18 keys are needed.
                System.arraycopy(source, 0, roundKeys, 0, keyCount);
                block.position = 0;
                blocks: while (true) {
                    if (block.position < data.length) {
                        // Splits each int into two 16-bit chars and rebuilds it; for 0x12345678,
                        // quad[0] is 0x1234 and quad[1] is 0x5678, and (0x1234 << 16) + 0x5678
                        // gives the same int back.
                        quad[0] = (char) (data[block.position] >> 16);
                        quad[1] = (char) data[block.position];
                        quad[2] = (char) (data[block.position + 1] >> 16);
                        quad[3] = (char) data[block.position + 1];
                        block.left = (quad[0] << 16) + quad[1];
                        block.right = (quad[2] << 16) + quad[3];
                        BlockState.prepareKey(roundKeys);
                        // Sixteen Feistel rounds: left is XORed with the round key, a reflective
                        // round function of that value gives the new right half, and the halves
                        // swap.
                        for (int round = 0; round < 16; round++) {
                            seqB = (seqA + 27) % 128;
                            block.left ^= roundKeys[round];
                            // BlockState.roundInput turns the keyed left half into the int passed
                            // to the round function.
                            int roundInput = BlockState.roundInput(block.left);
                            int roundValue;
                            try {
                                Object[] args = new Object[4];
                                args[3] = block;
                                args[2] = block;
                                args[1] = roundInput;
                                args[0] = block;
                                Object method = ReflectionCache.cache.get(637094822);
                                if (method == null) {
                                    int classId = 512 - TextUtils.lastIndexOf("", '0');
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    Class<?> type = (Class<?>) ReflectionCache.loadClass(classId,
                                            (char) (49675 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                                            (ViewConfiguration.getWindowTouchSlop() >> 8) + 19);
                                    Object[] nameOut = new Object[1];
                                    methodName(12, nameOut);
                                    method = type.getMethod((String) nameOut[0], Object.class, int.class, Object.class,
                                            Object.class);
                                    ReflectionCache.cache.put(637094822, method);
                                }
                                // The round function gets the block state three times plus the
                                // round input and must return a boxed Integer.
                                roundValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                            } catch (Throwable e) {
                                failure = e;
                                break blocks;
                            }
                            block.left = block.right;
                            block.right = roundValue;
                        }
                        // Undoes the swap made by the last round before the final two key XORs.
                        int swap = block.left;
                        block.left = block.right;
                        block.right = swap;
                        // Output whitening: roundKeys[16] goes into the right half and
                        // roundKeys[17] into the left, after the swap.
                        block.right ^= roundKeys[16];
                        block.left ^= roundKeys[17];
                        // The unsigned shift keeps sign bits out of the high char; the char cast
                        // alone keeps the low 16 bits.
                        quad[0] = (char) (block.left >>> 16);
                        quad[1] = (char) block.left;
                        quad[2] = (char) (block.right >>> 16);
                        quad[3] = (char) block.right;
                        BlockState.prepareKey(roundKeys);
                        // Chars are written at twice block.position, so positions 0, 2 and 4 fill
                        // chars 0 to 3, 4 to 7 and 8 to 11.
                        result[block.position << 1] = quad[0];
                        result[(block.position << 1) + 1] = quad[1];
                        result[(block.position << 1) + 2] = quad[2];
                        result[(block.position << 1) + 3] = quad[3];
                        try {
                            Object[] args = {block, block};
                            // The loop ends only when the reflective call after each block moves
                            // block.position past data.length.
                            Object method = ReflectionCache.cache.get(-1607708574);
                            if (method == null) {
                                Class<?> type = (Class<?>) ReflectionCache.loadClass(971 - (KeyEvent.getMaxKeyCode() >> 16),
                                        (char) (TextUtils.getOffsetAfter("", 0) + 11920), Color.red(0) + 20);
                                // keySalt is 15, so this method name is built from offset 15,
                                // unlike the offsets 12 and 13 used above.
                                byte nameOffset = (byte) keySalt;
                                Object[] nameOut = new Object[1];
                                methodName(nameOffset, nameOut);
                                method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                                ReflectionCache.cache.put(-1607708574, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    // Only the first length chars of the decoded buffer are returned, which drops
                    // any padding in the last block.
                    out[0] = new String(result, 0, length);
                    return;
                }
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Removes an entry equal to info, by ErrorInfo's equals, and rewrites the list; an empty list
     * or no match throws IllegalStateException instead.
     */
    public final void removeData(ErrorInfo info) {
        stateB = (stateA + 123) % 128;
        Logger logger = this.logger;
        // ExpandableListView.getPackedPositionGroup(0) is 0, so the log format seed is 52313.
        int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
        Object[] messageOut = new Object[1];
        decryptString("", packedPositionGroup + 52313, messageOut);
        logger.info(((String) messageOut[0]).intern(), info.readerAddress);
        List<ErrorInfo> list = readData();
        if (!list.isEmpty()) {
            stateA = (stateB + 9) % 128;
            // List.remove drops only the first equal entry, so if equal duplicates were ever
            // stored one copy stays.
            if (list.remove(info)) {
                Logger removedLogger = this.logger;
                int argb = Color.argb(0, 0, 0, 0);
                Object[] removedOut = new Object[1];
                decryptString("", argb + 46589, removedOut);
                removedLogger.debug(((String) removedOut[0]).intern());
                String json = new Gson().toJson(list);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                Object[] keyOut = new Object[1];
                // getPackedPositionForGroup(0) is not negative, so the sign term is 0 or 1 and the
                // seed is 16547 or 16548.
                decryptString("", (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 16547, keyOut);
                EncryptedPrefs.put(((String) keyOut[0]).intern(), json);
                return;
            }
        }
        // View.getDefaultSize(0, 0) is 0, so the error message seed is 3389.
        int defaultSize = View.getDefaultSize(0, 0);
        Object[] errorOut = new Object[1];
        decryptString("", defaultSize + 3389, errorOut);
        throw new IllegalStateException(((String) errorOut[0]).intern());
    }

    /**
     * Deletes the stored list under the key chosen by the counter parity; later readData calls
     * then fall back to the decoded default.
     */
    public static void clearAll() {
        int i = stateB + 51;
        stateA = i % 128;
        Object key;
        if (i % 2 != 0) {
            int resolveSizeAndState = View.resolveSizeAndState(0, 1, 1);
            Object[] keyOut = new Object[1];
            decryptString("", 7652 - resolveSizeAndState, keyOut);
            key = keyOut[0];
        } else {
            // resolveSizeAndState(0, 0, 0) returns 0 for an unspecified spec, so this branch uses
            // the storage key seed 16547.
            int resolveSizeAndState = View.resolveSizeAndState(0, 0, 0);
            Object[] keyOut = new Object[1];
            decryptString("", resolveSizeAndState + 16547, keyOut);
            key = keyOut[0];
        }
        // Only EncryptedPrefs is touched; LegacyStorage is handled solely by the migration in
        // getInstance.
        EncryptedPrefs.remove(((String) key).intern());
        stateA = (stateB + 115) % 128;
    }

    /**
     * Parses the stored JSON into a new list on each call, so callers may change the result
     * without touching storage until clearData or removeData writes it back.
     */
    public final List<ErrorInfo> readData() {
        int capsMode = TextUtils.getCapsMode("", 0, 0);
        Object[] keyOut = new Object[1];
        decryptString("", capsMode + 16547, keyOut);
        String key = ((String) keyOut[0]).intern();
        int[] defaultData = {273575030, 1960749252};
        int combineMeasuredStates = View.combineMeasuredStates(0, 0);
        Object[] defaultOut = new Object[1];
        // View.combineMeasuredStates(0, 0) is 0, so the default is the first two chars of the
        // decoded block, the same block getInstance uses for its legacy default.
        decodeString(defaultData, 2 - combineMeasuredStates, defaultOut);
        String json = EncryptedPrefs.get(key, ((String) defaultOut[0]).intern());
        List<ErrorInfo> list = new Gson()
                .fromJson(json, new TypeToken<List<ErrorInfo>>() {}.getType());
        stateA = (stateB + 65) % 128;
        return list;
    }

    /**
     * Sorts the KeySource's items in place with KeyItemComparator and returns that same list, so
     * getKeys must return a list that allows sorting.
     */
    public static List<KeyItem> getSortedKeys() {
        int i = stateB + 49;
        stateA = i % 128;
        if (i % 2 != 0) {
            ensureManager();
            sortKeyItems(new Object[]{Objects.requireNonNull(sdsManager).getKeys()});
            throw null;
        }
        ensureManager();
        Object[] args = new Object[1];
        // requireNonNull turns a KeySource that ensureManager could not get into an immediate
        // NullPointerException.
        List<KeyItem> list = Objects.requireNonNull(sdsManager).getKeys();
        args[0] = list;
        sortKeyItems(args);
        int next = stateB + 113;
        stateA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return list;
    }

    // Compares reader addresses ignoring case.
    public static boolean containsReader(List<ErrorInfo> list, String readerAddress) {
        int i = stateA + 93;
        stateB = i % 128;
        if (i % 2 == 0) {
            list.iterator();
            throw new ArithmeticException();
        }
        Iterator<ErrorInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            int next = stateB + 75;
            stateA = next % 128;
            if (next % 2 != 0) {
                String address = iterator.next().readerAddress;
                throw null;
            }
            // A stored entry with a null readerAddress throws NullPointerException here rather
            // than being skipped.
            if (iterator.next().readerAddress.equalsIgnoreCase(readerAddress)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches the KeySource from ApiComponents only while sdsManager is null, so later calls keep
     * the first instance.
     */
    private static void ensureManager() {
        int i = stateA + 3;
        // The new counter value is kept in next and reused below, so stateA is derived from it
        // plus 17.
        int next = i % 128;
        stateB = next;
        if (i % 2 == 0) {
            throw new ArithmeticException();
        }
        if (sdsManager == null) {
            next += 17;
            stateA = next % 128;
            if (next % 2 != 0) {
                sdsManager = ApiComponents.getInstance().getKeySource();
                throw null;
            }
            sdsManager = ApiComponents.getInstance().getKeySource();
        }
    }

    /**
     * Runs only from the static initializer, before any method name is built.
     */
    static void initByteKey() {
        keyBytes = new byte[]{};
        keySalt = 15;
    }

    // Preferred items come first, the rest by descending priority.
    static int compareKeyItems(KeyItem first, KeyItem second) {
        int i = (stateA = (stateB + 39) % 128) + 103;
        stateB = i % 128;
        if (i % 2 == 0) {
            first.isPreferred();
            throw null;
        }
        boolean firstPreferred = first.isPreferred();
        // 1 is the answer for the case where only the second item is preferred, returned early
        // below.
        int result = 1;
        if (firstPreferred && !second.isPreferred()) {
            result = -1;
        } else {
            if (!first.isPreferred()) {
                stateB = (stateA + 9) % 128;
                if (second.isPreferred()) {
                    stateB = (stateA + 27) % 128;
                    return result;
                }
            }
            // Reached when both items share the same preferred flag; the arguments are reversed so
            // higher priority sorts first.
            result = Integer.compare(second.getPriority(), first.getPriority());
            int next = stateB + 37;
            stateA = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
        }
        stateB = (stateA + 27) % 128;
        return result;
    }

    /**
     * Runs only from the static initializer, so keyInts and keyLong are set before the first
     * decodeString or decryptString call.
     */
    static void initIntKey() {
        keyInts = new int[]{};
        keyLong = 5792859909523970170L;
    }

    // Builds the one-letter name of a reflectively called method.
    private static void methodName(int offset, Object[] out) {
        byte[] key = keyBytes;
        // The name is one byte derived from 122 minus the offset; when keyBytes is null that value
        // is negated and incremented instead.
        int code = 122 - offset;
        byte[] bytes = {(byte) (key == null ? -code + 1 : code)};
        // The deprecated String(byte[], int) constructor uses 0 as the high byte, so the byte maps
        // to a single char.
        out[0] = new String(bytes, 0);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
