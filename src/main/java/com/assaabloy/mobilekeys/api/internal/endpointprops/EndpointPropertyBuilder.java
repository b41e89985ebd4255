/*
 * Builds a sorted map of endpoint API properties from the app configuration, any push-ID
 * application properties, the authorized device settings, the endpoint info and a few fixed
 * secure-element values. buildProperties unpacks a RequestConfig and calls buildPropertyMap, which
 * fills one TreeMap through the put helpers in a fixed order. The push-ID step goes through
 * dispatchPushIds, with its inputs packed into an Object array. The fixed strings are produced at
 * run time by decodeString, which combines the static tables set up in the static initializer with
 * helper methods looked up by reflection and cached in ReflectionCache. The property methods also
 * update the shared static counters lastSlot and nextSlot and check the parity of their sums.
 */
package com.assaabloy.mobilekeys.api.internal.endpointprops;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.assaabloy.lorvotor.api.ApiConfiguration;
import com.assaabloy.lorvotor.api.ApplicationProperty;
import com.assaabloy.lorvotor.api.EndpointInfo;
import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.assaabloy.mobilekeys.api.internal.storage.DeviceSettings;
import com.assaabloy.mobilekeys.endpointApi.dto.EndpointApiProperty;
import com.codec.decoding.DecodeCursor;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

/**
 * EndpointPropertyBuilder is class that builds property map for specific endpoint and authorized device. This is internal class.
 */
public final class EndpointPropertyBuilder {
    /**
     * Holds the bytes that decodeName subtracts one by one, and its first entry sets the count
     * used when one reflected method name is resolved.
     */
    private static byte[] encodedBytes;
    private static int encodedSeed;
    /**
     * Read by decodeString for the length and the characters whenever byteTable is null.
     */
    private static short[] shortTable;
    /**
     * Set in initTables. When non-null, decodeString reads its characters from this table instead
     * of shortTable.
     */
    private static byte[] byteTable;
    /**
     * Passed as the third argument to the reflected per-string helper in decodeString.
     */
    private static int stateC;
    /**
     * Used only after being XORed with the same fixed 64-bit constant as the tables, and then acts
     * as an index adjustment in decodeString.
     */
    private static int offset;
    private static int key;
    // Counters driving the opaque control-flow checks.
    private static int cycleA;
    private static int cycleB;
    /**
     * Both counters stay within 0..127 because each update takes a non-negative sum % 128. Each
     * check adds a constant to one of them and tests whether the sum is odd or even.
     */
    private static int lastSlot;
    private static int nextSlot;

    static {
        // Fills encodedBytes during class load, so decodeName has its table before any property
        // method can run.
        initEncodedBytes();
        cycleA = 0;
        cycleB = 1;
        lastSlot = 0;
        nextSlot = 1;
        initTables();
        // The return values of these framework calls are discarded.
        KeyEvent.getDeadChar(0, 0);
        TextUtils.indexOf("", "", 0, 0);
        android.os.Process.getThreadPriority(0);
        TypedValue.complexToFraction(0, 0.0F, 0.0F);
        SystemClock.elapsedRealtimeNanos();
        SystemClock.currentThreadTimeMillis();
        ViewConfiguration.getZoomControlsTimeout();
        TextUtils.lastIndexOf("", '0');
        ViewConfiguration.getScrollBarSize();
        TextUtils.getCapsMode("", 0, 0);
        // With nextSlot at 1 the sum is 60, so lastSlot becomes 60. Because 60 is even, class
        // loading finishes; an odd sum would make class initialization fail with an
        // ArithmeticException.
        int i = nextSlot + 59;
        lastSlot = i % 128;
        if (i % 2 != 0) {
            throw new ArithmeticException();
        }
    }

    /**
     * selector, check and timestamp are not read. args must hold the ApplicationProperty array at
     * index 0 and the target map at index 1, because putPushId casts them in that order.
     */
    public static Object dispatchPushIds(Object[] args, int selector, int check, int timestamp) {
        return putPushId(args);
    }

    /**
     * On the first call after class load, lastSlot is 60, so nextSlot becomes (60 + 67) % 128 =
     * 127 before putAppFields overwrites it.
     */
    public static Map<EndpointApiProperty, String> buildProperties(RequestConfig requestConfig, ApplicationProperty... extraApplicationProperties) {
        nextSlot = (lastSlot + 67) % 128;
        Map<EndpointApiProperty, String> res = buildPropertyMap(requestConfig.endpoint, requestConfig.apiClient, requestConfig.configuration, extraApplicationProperties);
        // Uses nextSlot as buildPropertyMap leaves it. On a first call with a non-null device and
        // no extra properties, that value is 69, and 69 + 123 = 192 is even, so the map is
        // returned.
        int step = nextSlot + 123;
        lastSlot = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return res;
    }

    public static Map<EndpointApiProperty, String> buildPropertyMap(EndpointInfo endpoint, DeviceSettings authorizedDevice, ApiConfiguration configuration, ApplicationProperty[] extraApplicationProperties) {
        // putPushId reads the extra properties from index 0 and the map from index 1.
        // putDeviceFields starts from the nextSlot value that putPushId leaves, so changing this
        // call order changes every later parity test.
        Object[] args = new Object[2];
        args[0] = extraApplicationProperties;
        // The TreeMap orders keys by their natural ordering, not by insertion order, and it stores
        // the null values that some helpers put.
        Map<EndpointApiProperty, String> map = new TreeMap<>();
        args[1] = map;
        putAppFields(configuration, map);
        dispatchPushIds(args, -680340012, 680340012, (int) System.currentTimeMillis());
        // A null device or endpoint leaves that helper's keys absent and does not stop the
        // remaining steps.
        putDeviceFields(authorizedDevice, map);
        putEndpointFields(endpoint, map);
        putSecureElementFields(map);
        // In the first-call trace, lastSlot is 44 here, so 44 + 25 = 69 is odd and nextSlot
        // becomes 69.
        int step = lastSlot + 25;
        nextSlot = step % 128;
        if (step % 2 == 0) {
            throw new ArithmeticException();
        }
        return map;
    }

    /**
     * Writes SECURE_ELEMENT_TYPE and SECURE_ELEMENT_ISSUER_ID from decoded strings and maps
     * SSD_DIVERSIFICATION_DATA to null, whatever the device or endpoint holds. On a first call
     * with a non-null device, nextSlot is 125, so lastSlot becomes (125 + 47) % 128 = 44, and 44 +
     * 113 = 157 is odd, so the method returns normally.
     */
    private static void putSecureElementFields(Map<EndpointApiProperty, String> map) {
        lastSlot = (nextSlot + 47) % 128;
        EndpointApiProperty typeProperty = EndpointApiProperty.SECURE_ELEMENT_TYPE;
        // TextUtils.lastIndexOf on an empty string returns -1, so typeOffset is -1 - (-1) = 0.
        short typeOffset = (short) (-1 - TextUtils.lastIndexOf("", '0'));
        byte typeMask = (byte) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 53);
        int normalizeMetaState = KeyEvent.normalizeMetaState(0);
        int resolveSizeAndState = View.resolveSizeAndState(0, 0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] typeOut = new Object[1];
        // decodeString stores its result in typeOut[0]. The result is interned before it goes into
        // the map.
        decodeString(typeOffset, typeMask, normalizeMetaState - 1965977761, resolveSizeAndState - 115,
                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1793912680, typeOut);
        map.put(typeProperty, ((String) typeOut[0]).intern());
        // The key is stored with a null value rather than left out.
        map.put(EndpointApiProperty.SSD_DIVERSIFICATION_DATA, null);
        EndpointApiProperty issuerProperty = EndpointApiProperty.SECURE_ELEMENT_ISSUER_ID;
        // View.getDefaultSize(0, 0) returns 0, so issuerOffset is 0.
        short issuerOffset = (short) View.getDefaultSize(0, 0);
        byte issuerMask = (byte) (-21 - (android.os.Process.myPid() >> 22));
        int red = Color.red(0);
        int trimmedLength = TextUtils.getTrimmedLength("");
        int jumpTapTimeout = ViewConfiguration.getJumpTapTimeout();
        Object[] issuerOut = new Object[1];
        decodeString(issuerOffset, issuerMask, red - 1965977753, -115 - trimmedLength, (jumpTapTimeout >> 16) + 1793912695, issuerOut);
        map.put(issuerProperty, ((String) issuerOut[0]).intern());
        int step = lastSlot + 113;
        nextSlot = step % 128;
        if (step % 2 == 0) {
            throw new ArithmeticException();
        }
    }

    /**
     * Copies three configuration values unchanged. Both counter updates read the same lastSlot, so
     * only (lastSlot + 105) % 128 remains; on a first call that is (60 + 105) % 128 = 37.
     */
    private static void putAppFields(ApiConfiguration configuration, Map<EndpointApiProperty, String> map) {
        nextSlot = (lastSlot + 113) % 128;
        map.put(EndpointApiProperty.APPLICATION_VERSION, configuration.applicationDescription());
        map.put(EndpointApiProperty.APPLICATION_ID, configuration.applicationId());
        map.put(EndpointApiProperty.APP_ID_FOR_NOTIFICATION, configuration.appIdForNotification());
        nextSlot = (lastSlot + 105) % 128;
    }

    /**
     * When several PUSH_ID entries are present, each put replaces the previous one, so the last
     * entry in array order wins. A null array adds nothing, and the method returns null whenever
     * it does not throw.
     */
    private static Object putPushId(Object[] args) {
        int index = 0;
        ApplicationProperty[] props = (ApplicationProperty[]) args[0];
        Map map = (Map) args[1];
        // In the first-call trace, nextSlot is 37, so the sum is 106. It is even, so execution
        // continues and lastSlot becomes 106.
        int step = nextSlot + 69;
        lastSlot = step % 128;
        if (step % 2 != 0) {
            throw new ArithmeticException();
        }
        if (props != null) {
            int length = props.length;
            for (; index < length; index++) {
                lastSlot = (nextSlot + 63) % 128;
                ApplicationProperty applicationProperty = props[index];
                if (applicationProperty.key() == ApplicationProperty.Key.PUSH_ID) {
                    lastSlot = (nextSlot + 93) % 128;
                    map.put(EndpointApiProperty.PUSH_ID, applicationProperty.value());
                }
            }
        }
        // With no extra properties, lastSlot is still 106, so the sum is 143. It is odd, so
        // nextSlot becomes 15 and null is returned.
        int endStep = lastSlot + 37;
        nextSlot = endStep % 128;
        if (endStep % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Each boolean getter is stored as the string "true" or "false", and NFC_CAPABILITY is always
     * "false". A null device adds no keys.
     */
    private static void putDeviceFields(DeviceSettings authorizedDevice, Map<EndpointApiProperty, String> map) {
        // In the first-call trace, nextSlot is 15, so the sum is 30. It is even, so lastSlot
        // becomes 30; a non-null device then sets nextSlot to (30 + 95) % 128 = 125.
        int step = nextSlot + 15;
        int slot = step % 128;
        lastSlot = slot;
        if (step % 2 != 0) {
            throw null;
        }
        if (authorizedDevice != null) {
            slot += 95;
            nextSlot = slot % 128;
            map.put(EndpointApiProperty.OS_VERSION, authorizedDevice.getServerUrl());
            map.put(EndpointApiProperty.PUSH_PROVIDER, authorizedDevice.getEndpoint());
            map.put(EndpointApiProperty.BLE_CAPABILITY, Boolean.toString(authorizedDevice.isEnabled()));
            map.put(EndpointApiProperty.HCE_CAPABILITY, Boolean.toString(authorizedDevice.isDebugEnabled()));
            map.put(EndpointApiProperty.NFC_CAPABILITY, Boolean.toString(false));
            map.put(EndpointApiProperty.OPEN_MOBILE_API, authorizedDevice.getApplicationName());
            map.put(EndpointApiProperty.DEVICE_MANUFACTURER, authorizedDevice.getAppVersion());
            map.put(EndpointApiProperty.DEVICE_MODEL, authorizedDevice.getSdkVersion());
            map.put(EndpointApiProperty.SIM_OPERATOR, authorizedDevice.getConnectionId());
            map.put(EndpointApiProperty.ROOT_DETECTED, Boolean.toString(authorizedDevice.isInitialized()));
            map.put(EndpointApiProperty.MOBILE_SDK_VERSION, authorizedDevice.getDeviceId());
            map.put(EndpointApiProperty.ACCESS_TOKEN, authorizedDevice.getInstallationId());
        }
    }

    /**
     * Stores the algorithm ids as decimal strings and copies the version and size fields.
     * SNMP_USERNAME is added only for an endpoint that is not personalized. ENDPOINT_ID is added
     * only when the SEOS id is non-null and differs from a decoded string.
     */
    private static void putEndpointFields(EndpointInfo endpoint, Map<EndpointApiProperty, String> map) {
        if (endpoint != null) {
            map.put(EndpointApiProperty.HASH_ALG, String.valueOf(endpoint.getHashAlgorithm().id()));
            map.put(EndpointApiProperty.ENC_ALG, String.valueOf(endpoint.getEncryptionAlgorithm().id()));
            map.put(EndpointApiProperty.FILE_SYSTEM_SIZE, endpoint.getAllocatedFileSystemSize());
            map.put(EndpointApiProperty.SEOS_VERSION, endpoint.getEndpointAppVersion());
            map.put(EndpointApiProperty.TOOLS_VERSION, endpoint.getToolsVersion());
            map.put(EndpointApiProperty.FILE_SYSTEM_VERSION, endpoint.getFileSystemVersion());
            if (!endpoint.isPersonalized()) {
                nextSlot = (lastSlot + 95) % 128;
                map.put(EndpointApiProperty.SNMP_USERNAME, endpoint.getUsername());
            }
            if (endpoint.getSeosId() != null) {
                String seosId = endpoint.getSeosId();
                // TextUtils.lastIndexOf returns -1 for an empty string, so idOffset is 0.
                short idOffset = (short) (TextUtils.lastIndexOf("", '0') + 1);
                byte idMask = (byte) (-114 - KeyEvent.keyCodeFromString(""));
                int scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay();
                int offsetAfter = TextUtils.getOffsetAfter("", 0);
                int scrollBarSize = ViewConfiguration.getScrollBarSize();
                Object[] idOut = new Object[1];
                decodeString(idOffset, idMask, -1965977742 - (scrollDefaultDelay >> 16), offsetAfter - 115, (scrollBarSize >> 8) + 1793912660,
                        idOut);
                if (!seosId.equals(((String) idOut[0]).intern())) {
                    // In the first-call trace, lastSlot is 30, so i = 125. It is odd, so the id is
                    // stored and the method returns normally.
                    int i = lastSlot + 95;
                    nextSlot = i % 128;
                    if (i % 2 == 0) {
                        map.put(EndpointApiProperty.ENDPOINT_ID, endpoint.getSeosId());
                        throw null;
                    }
                    map.put(EndpointApiProperty.ENDPOINT_ID, endpoint.getSeosId());
                    return;
                }
            }
        }
    }

    /**
     * Decodes an obfuscated string constant and stores it in out[0].
     */
    private static void decodeString(short charOffset, byte xorMask, int startIndex, int encodedLength, int seed, Object[] out) {
        // Any Throwable that leaves the body, checked or not, goes through rethrow, so it
        // propagates without a throws clause.
        try {
            DecodeCursor decodeCursor = new DecodeCursor();
            StringBuilder sb = new StringBuilder();
            int keyValue = key;
            Throwable failure;
            // Each reflective step that fails sets failure and leaves this labeled block. The code
            // after the block rethrows the cause when one exists, which unwraps the
            // InvocationTargetException that Method.invoke wraps around a helper's own exception.
            decode: {
                int length;
                try {
                    Object[] args = new Object[2];
                    args[1] = keyValue;
                    args[0] = encodedLength;
                    // Helpers are cached in ReflectionCache.methods under fixed integer keys, so
                    // the class load and name decoding below run only on the first lookup of each
                    // key. This two-int helper receives encodedLength and key and returns the
                    // string length.
                    Object method = ReflectionCache.methods.get(-1345321603);
                    if (method == null) {
                        int classIndex = TextUtils.lastIndexOf("", '0') + 21;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        float otherComplexToFloat = TypedValue.complexToFloat(0);
                        Class helperClass = (Class) ReflectionCache.loadClass(classIndex,
                                (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                (otherComplexToFloat > 0.0F ? 1 : otherComplexToFloat == 0.0F ? 0 : -1) + 2331);
                        byte first = (byte) encodedBytes[0];
                        Object[] name = new Object[1];
                        // decodeName builds the method name, using a count derived from
                        // encodedBytes[0].
                        decodeName(-1, first, (byte) (first - 2), name);
                        method = helperClass.getMethod((String) name[0], int.class, int.class);
                        ReflectionCache.methods.put(-1345321603, method);
                    }
                    length = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decode;
                }
                int fromTable;
                // A length of -1 selects the table path and sets fromTable to 1, which later moves
                // the cursor start one position further.
                if (length == -1) {
                    cycleA = (cycleB + 59) % 128;
                    fromTable = 1;
                } else {
                    fromTable = 0;
                }
                if (fromTable != 0) {
                    // Each byteTable entry goes through a one-int reflected helper, and the
                    // results replace only this local copy; the static byteTable is not changed.
                    byte[] table = byteTable;
                    if (table != null) {
                        int tableLength = table.length;
                        byte[] decoded = new byte[tableLength];
                        for (int index = 0; index < tableLength; index++) {
                            byte value = table[index];
                            byte byteValue;
                            try {
                                Object[] args = {(int) value};
                                Object method = ReflectionCache.methods.get(1934978213);
                                if (method == null) {
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    Class helperClass = (Class) ReflectionCache.loadClass((complexToFloat
                                            > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 18,
                                            (char) TextUtils.getTrimmedLength(""),
                                            View.combineMeasuredStates(0, 0) + 1643);
                                    Object[] name = new Object[1];
                                    decodeName(-1, 0, (byte) 0, name);
                                    method = helperClass.getMethod((String) name[0], int.class);
                                    ReflectionCache.methods.put(1934978213, method);
                                }
                                byteValue = ((Byte) ((Method) method).invoke(null, args)).byteValue();
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            decoded[index] = byteValue;
                        }
                        table = decoded;
                    }
                    if (table != null) {
                        // The two-int helper is called again, now with startIndex and offset, to
                        // get a position. The length becomes source[position] XORed with the fixed
                        // constant and narrowed to a byte, plus key XORed with the same constant.
                        byte[] source = byteTable;
                        int offsetValue = offset;
                        int position;
                        try {
                            Object[] args = new Object[2];
                            args[1] = offsetValue;
                            args[0] = startIndex;
                            Object method = ReflectionCache.methods.get(-1345321603);
                            if (method == null) {
                                int classIndex = (ViewConfiguration.getEdgeSlop() >> 16) + 20;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                Class helperClass = (Class) ReflectionCache.loadClass(classIndex,
                                        (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1),
                                        TextUtils.indexOf("", '0', 0, 0) + 2332);
                                byte first = (byte) encodedBytes[0];
                                Object[] name = new Object[1];
                                decodeName(-1, first, (byte) (first - 2), name);
                                method = helperClass.getMethod((String) name[0], int.class, int.class);
                                ReflectionCache.methods.put(-1345321603, method);
                            }
                            position = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        length = (byte) ((byte) (int) (source[position] ^ 0xfb9601457639eac5L)
                                + (int) (key ^ 0xfb9601457639eac5L));
                    } else {
                        // Without byteTable, the length comes from shortTable at startIndex
                        // shifted by the unmasked offset, and is combined with key in the same
                        // way.
                        length = (short) ((short) (int) (shortTable[startIndex + (int) (offset ^ 0xfb9601457639eac5L)] ^ 0xfb9601457639eac5L)
                                + (int) (key ^ 0xfb9601457639eac5L));
                        cycleB = (cycleA + 19) % 128;
                    }
                }
                // A length of 0 or less skips decoding entirely, and out[0] receives an empty
                // string.
                if (length > 0) {
                    // The cursor starts at the slot of the last character and moves backwards once
                    // for each later character. Its start is startIndex + length - 2 + the
                    // unmasked offset + fromTable.
                    decodeCursor.index = startIndex + length - 2 + (int) (offset ^ 0xfb9601457639eac5L) + fromTable;
                    int stateValue = stateC;
                    Object result;
                    try {
                        // The four-argument helper receives the cursor, seed, stateC and the
                        // builder. decodeCursor.value is then appended to the builder the helper
                        // returns and becomes the first character.
                        Object[] args = new Object[4];
                        args[3] = sb;
                        args[2] = stateValue;
                        args[1] = seed;
                        args[0] = decodeCursor;
                        Object method = ReflectionCache.methods.get(-1005781784);
                        if (method == null) {
                            Class helperClass = (Class) ReflectionCache.loadClass((ViewConfiguration.getScrollBarFadeDuration()
                                    >> 16) + 19, (char) ((KeyEvent.getMaxKeyCode() >> 16) + 30483),
                                    android.os.Process.getGidForName("") + 2156);
                            Object[] name = new Object[1];
                            decodeName(-1, 1, (byte) 0, name);
                            method = helperClass.getMethod((String) name[0], Object.class, int.class, int.class, Object.class);
                            ReflectionCache.methods.put(-1005781784, method);
                        }
                        result = ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break decode;
                    }
                    ((StringBuilder) result).append(decodeCursor.value);
                    decodeCursor.prev = decodeCursor.value;
                    // The unmasked local copy is used only to decide which table the loop reads.
                    // The loop unmasks byteTable entries again as it reads them.
                    byte[] table = byteTable;
                    if (table != null) {
                        int tableLength = table.length;
                        byte[] decoded = new byte[tableLength];
                        for (int index = 0; index < tableLength; index++) {
                            decoded[index] = (byte) (int) (table[index] ^ 0xfb9601457639eac5L);
                        }
                        table = decoded;
                    }
                    int useBytes;
                    if (table != null) {
                        useBytes = 1;
                    } else {
                        cycleB = (cycleA + 101) % 128;
                        useBytes = 0;
                    }
                    decodeCursor.count = 1;
                    // Each later character is the previous one plus ((entry + charOffset) ^
                    // xorMask), so every character depends on all earlier ones. For example, prev
                    // 65 with entry 3, offset 0 and mask 0 gives 68. When length is 1 the loop
                    // does not run.
                    while (decodeCursor.count < length) {
                        if (useBytes != 0) {
                            cycleB = (cycleA + 51) % 128;
                            byte value = (byte) (int) (byteTable[decodeCursor.index--] ^ 0xfb9601457639eac5L);
                            decodeCursor.value = (char) (decodeCursor.prev + ((byte) (value + charOffset) ^ xorMask));
                        } else {
                            short value = (short) (int) (shortTable[decodeCursor.index--] ^ 0xfb9601457639eac5L);
                            decodeCursor.value = (char) (decodeCursor.prev + ((short) (value + charOffset) ^ xorMask));
                        }
                        sb.append(decodeCursor.value);
                        decodeCursor.prev = decodeCursor.value;
                        decodeCursor.count++;
                    }
                }
                out[0] = sb.toString();
                return;
            }
            // Reached only when a reflective step has failed.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The static initializer calls this first. It replaces encodedBytes and encodedSeed each time
     * it is called.
     */
    static void initEncodedBytes() {
        encodedBytes = new byte[]{};
        encodedSeed = 205;
    }

    /**
     * Packs props and map in the order putPushId expects and passes the same int arguments that
     * dispatchPushIds ignores.
     */
    private static void dispatchAll(ApplicationProperty[] props, Map<EndpointApiProperty, String> map) {
        dispatchPushIds(new Object[]{props, map}, -680340012, 680340012, (int) System.currentTimeMillis());
    }

    /**
     * Sets the masked state, key and offset values and the byteTable that decodeString reads. The
     * static initializer calls this after resetting the counters.
     */
    static void initTables() {
        stateC = -483722727;
        key = 1983507127;
        offset = 51878500;
        byteTable = new byte[]{};
    }

    /**
     * Decodes a reflected method name and stores it in out[0].
     */
    private static void decodeName(int position, int initial, byte count, Object[] out) {
        // Writes 1 - 2 * count bytes. The first is 109 - initial, and each later byte subtracts
        // the next encodedBytes entry, starting at position + 5. A count of 0 writes one byte and
        // never reads encodedBytes, while a count of -1 writes three bytes. new String(bytes, 0)
        // turns each byte into a char whose high byte is 0.
        byte[] table = encodedBytes;
        int doubled = count << 1;
        int current = 109 - initial;
        int index = position + 4;
        byte[] chars = new byte[1 - doubled];
        int last = 0 - doubled;
        int written = -1;
        if (table == null) {
            current -= last;
        }
        while (true) {
            index++;
            written++;
            chars[written] = (byte) current;
            if (written == last) {
                out[0] = new String(chars, 0);
                return;
            }
            current -= table[index];
        }
    }

    /**
     * T is inferred as RuntimeException at the call site and the unchecked cast is erased, so the
     * original Throwable is thrown unchanged. The declared return type lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
