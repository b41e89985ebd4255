package com.assaabloy.seos.access.domain;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.guard.runtime.CharCursor;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

public class GenericKeysetObject extends SymmetricKeysetObject
{
    private static byte[] encodedNamesA = null;
    private static int nameSeedA = 0;
    private static byte[] encodedNamesB = null;
    private static int nameSeedB = 0;
    private static int decoderCounterA;
    private static int decoderCounterB;
    private static int flagE;
    private static int flagC;
    private static char[] charTable;
    private List<SymmetricKey> keys;

    static {
        initNamesB();
        decoderCounterA = 0;
        decoderCounterB = 1;
        initNamesA();
        flagE = 0;
        flagC = 1;
        charTable = new char[]{};
    }

    GenericKeysetObject(KeyNumber keyNumber, KeysetFlags flags, List<SymmetricKey> keys)
    {
        super(keyNumber, flags);
        this.keys = keys;
    }

    @Override
    protected List<SymmetricKey> keys(EncryptionAlgorithm encAlg)
    {
        int cipher = flagE;
        flagC = (cipher + 27) % 128;
        List<SymmetricKey> keys = this.keys;
        int next = cipher + 23;
        flagC = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return keys;
    }

    // Decodes an obfuscated string from the character table into out[0].
    private static void decodeString(String mask, int[] params, boolean reverse, Object[] out) {
        try {
            decoderCounterA = (decoderCounterB + 123) % 128;
            byte[] maskBytes = (byte[]) (mask != null ? mask.getBytes("") : mask);
            CharCursor cursor = new CharCursor();
            int start = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = charTable;
            Throwable failure;
            decode: {
                if (table != null) {
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    for (int index = 0; index < tableLength; index++) {
                        char entry = table[index];
                        char charValue;
                        try {
                            Object[] args = {(int) entry};
                            Object method = ReflectiveLookup.methodCache.get(-202039225);
                            if (method == null) {
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                Class type = (Class) ReflectiveLookup.resolveClass((char) ((scrollFriction > 0.0F ? 1
                                        : scrollFriction == 0.0F ? 0 : -1) + 40676), 1660 - Color.alpha(0),
                                        17 - TextUtils.lastIndexOf("", '0', 0, 0));
                                Object[] name = new Object[1];
                                decodeNameB((byte) 0, (byte) 10, (byte) 0, name);
                                method = type.getMethod((String) name[0], int.class);
                                ReflectiveLookup.methodCache.put(-202039225, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break decode;
                        }
                        decodedTable[index] = charValue;
                    }
                    table = decodedTable;
                }
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                if (maskBytes != null) {
                    int counter = decoderCounterA + 37;
                    decoderCounterB = counter % 128;
                    char[] mixed;
                    char previous;
                    if (counter % 2 == 0) {
                        mixed = new char[length];
                        cursor.position = 0;
                        previous = '\u0001';
                    } else {
                        mixed = new char[length];
                        cursor.position = 0;
                        previous = '\0';
                    }
                    while (cursor.position < length) {
                        int step = decoderCounterA + 55;
                        decoderCounterB = step % 128;
                        if (step % 2 == 0 ? maskBytes[cursor.position] == 0 : maskBytes[cursor.position] == 1) {
                            int position = cursor.position;
                            char current = chars[cursor.position];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ReflectiveLookup.methodCache.get(-422236074);
                                if (method == null) {
                                    Class type = (Class) ReflectiveLookup.resolveClass((char) Color.argb(0, 0, 0, 0),
                                            1902 - TextUtils.getOffsetAfter("", 0), 19 - MotionEvent.axisFromString(""));
                                    Object[] name = new Object[1];
                                    decodeNameB((byte) 0, (byte) 13, (byte) 0, name);
                                    method = type.getMethod((String) name[0], int.class, int.class);
                                    ReflectiveLookup.methodCache.put(-422236074, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                failure = t;
                                break decode;
                            }
                            mixed[position] = charValue;
                        } else {
                            int position = cursor.position;
                            char current = chars[cursor.position];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ReflectiveLookup.methodCache.get(555335990);
                                if (method == null) {
                                    char seedChar = (char) TextUtils.indexOf("", "", 0, 0);
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    Class type = (Class) ReflectiveLookup.resolveClass(seedChar,
                                            (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1186,
                                            19 - (ViewConfiguration.getTouchSlop() >> 8));
                                    Object[] name = new Object[1];
                                    decodeNameB((byte) 0, (byte) 1, (byte) 0, name);
                                    method = type.getMethod((String) name[0], int.class, int.class);
                                    ReflectiveLookup.methodCache.put(555335990, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                failure = t;
                                break decode;
                            }
                            mixed[position] = charValue;
                        }
                        previous = mixed[cursor.position];
                        try {
                            Object[] args = {cursor, cursor};
                            Object method = ReflectiveLookup.methodCache.get(-699338306);
                            if (method == null) {
                                Class type = (Class) ReflectiveLookup.resolveClass((char) (ViewConfiguration.getPressedStateDuration() >> 16),
                                        2119 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), 19 - Color.green(0));
                                Object[] name = new Object[1];
                                decodeNameB((byte) 0, (byte) 0, (byte) 0, name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                ReflectiveLookup.methodCache.put(-699338306, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break decode;
                        }
                    }
                    chars = mixed;
                }
                if (rotation > 0) {
                    decoderCounterA = (decoderCounterB + 15) % 128;
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                    decoderCounterB = (decoderCounterA + 41) % 128;
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    int index = 0;
                    while (true) {
                        cursor.position = index;
                        if (cursor.position >= length) {
                            break;
                        }
                        reversed[cursor.position] = chars[length - cursor.position - 1];
                        index = cursor.position + 1;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    int index = 0;
                    while (true) {
                        cursor.position = index;
                        if (cursor.position >= length) {
                            break;
                        }
                        chars[cursor.position] = (char) (chars[cursor.position] - params[2]);
                        index = cursor.position + 1;
                    }
                }
                out[0] = new String(chars);
                return;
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

    static void initNamesB() {
        encodedNamesB = new byte[]{};
        nameSeedB = 185;
    }

    public static Object[] queryDeviceState(Context context, int value, int seed) {
        try {
            Integer methodKey = -92680163;
            Integer zero = 0;
            Throwable failure;
            lookup: {
                if (context == null) {
                    int state = flagE;
                    flagC = ((state & 0x1d) + (state | 0x1d)) % 128;
                    Object[] result = new Object[4];
                    int[] first = new int[1];
                    int[] second = new int[1];
                    int[] third = new int[1];
                    result[0] = first;
                    first[0] = value;
                    result[1] = second;
                    result[2] = null;
                    result[3] = third;
                    second[0] = value;
                    int inverted = ~value;
                    int computed;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (value | 0x2442a0) * 988 - 634579550 + (~(0x202446a7 | inverted) | 0xc5088958) * -1976
                                + (~(value | 0x1af772a0) | 0x2442a0 | ~(inverted | 0xe5088d5f)) * 988;
                        args[1] = zero;
                        args[0] = seed;
                        Object method = ReflectiveLookup.methodCache.get(methodKey);
                        if (method == null) {
                            Class type = (Class) ReflectiveLookup.resolveClass((char) View.MeasureSpec.makeMeasureSpec(0, 0), Color.blue(0) + 1843,
                                    20 - KeyEvent.getDeadChar(0, 0));
                            Object[] name = new Object[1];
                            decodeNameA((byte) 0, (short) 0, (short) 0, name);
                            method = type.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(methodKey, method);
                        }
                        computed = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break lookup;
                    }
                    ((int[]) result[3])[0] = computed;
                    int next = flagE + 55;
                    flagC = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    return result;
                }
                Object info;
                try {
                    int[] params = {};
                    Object[] out = new Object[1];
                    decodeString("",
                            params, true, out);
                    Class<?> type = Class.forName((String) out[0]);
                    int[] params1 = {};
                    Object[] out1 = new Object[1];
                    decodeString("", params1, false, out1);
                    info = type.getMethod((String) out1[0], null).invoke(context, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                int[] classParams = {};
                Object[] classOut = new Object[1];
                decodeString(null, classParams, true, classOut);
                Class<?> infoType = Class.forName((String) classOut[0]);
                int[] fieldParams = {};
                Object[] fieldOut = new Object[1];
                decodeString("", fieldParams, false, fieldOut);
                Object[] result;
                if ((infoType.getField((String) fieldOut[0]).getInt(info) & 2) != 0) {
                    int state = flagC;
                    flagE = (state + 21) % 128;
                    flagE = (state + 13) % 128;
                    int inverted = ~value;
                    result = new Object[4];
                    int[] first = new int[1];
                    int[] second = new int[1];
                    int[] third = new int[1];
                    result[0] = first;
                    first[0] = value;
                    result[1] = second;
                    result[2] = null;
                    result[3] = third;
                    second[0] = value & ~1 | inverted & 1;
                    int computed;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(inverted | 0xfcebce06) | ~(0xf7bef9ff | value)) * -318 + 149251714
                                + (~(0x286b0e02 | value) | 0xd480c004) * -318 + (~(0xd794f1fd | value) | 0x233e39fb) * 318;
                        args[1] = 16;
                        args[0] = seed;
                        Object method = ReflectiveLookup.methodCache.get(methodKey);
                        if (method == null) {
                            char seedChar = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                            int offset = 1843 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                            float minVolume = AudioTrack.getMinVolume();
                            Class type = (Class) ReflectiveLookup.resolveClass(seedChar, offset, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 20);
                            Object[] name = new Object[1];
                            decodeNameA((byte) 0, (short) 0, (short) 0, name);
                            method = type.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(methodKey, method);
                        }
                        computed = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break lookup;
                    }
                    ((int[]) result[3])[0] = computed;
                } else {
                    result = new Object[4];
                    int[] first = new int[1];
                    int[] second = new int[1];
                    int[] third = new int[1];
                    result[0] = first;
                    first[0] = value;
                    result[1] = second;
                    result[2] = null;
                    result[3] = third;
                    second[0] = value;
                    int inverted = ~value;
                    int computed;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0x9a254c0 | inverted) | 0x64d2807) * 168 - 1614696426 + ~(0xf9b2d7f8 | value) * 168
                                + (~(inverted | 0xf130d738) | 0x88200c0 | ~(0xfef7cc7 | value)) * 168;
                        args[1] = zero;
                        args[0] = seed;
                        Object method = ReflectiveLookup.methodCache.get(methodKey);
                        if (method == null) {
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            Class type = (Class) ReflectiveLookup.resolveClass((char) ((packedPositionForChild < 0L ? -1
                                    : packedPositionForChild == 0L ? 0 : 1) + 1),
                                    1843 - TextUtils.getOffsetBefore("", 0),
                                    20 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                            Object[] name = new Object[1];
                            decodeNameA((byte) 0, (short) 0, (short) 0, name);
                            method = type.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(methodKey, method);
                        }
                        computed = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break lookup;
                    }
                    ((int[]) result[3])[0] = computed;
                }
                if (((int[]) result[1])[0] != value) {
                    flagE = (flagC + 17) % 128;
                    return result;
                }
                Set set;
                try {
                    Object method = ReflectiveLookup.methodCache.get(-1309175216);
                    if (method == null) {
                        Class type = (Class) ReflectiveLookup.resolveClass((char) (TextUtils.indexOf("", '0', 0, 0) + 1),
                                1530 - TextUtils.getOffsetBefore("", 0), Color.alpha(0) + 18);
                        Object[] name = new Object[1];
                        decodeNameA((byte) 0, (short) 0, (short) 0, name);
                        method = type.getMethod((String) name[0], null);
                        ReflectiveLookup.methodCache.put(-1309175216, method);
                    }
                    set = (Set) ((Method) method).invoke(null, null);
                } catch (Throwable t) {
                    failure = t;
                    break lookup;
                }
                Class constants = (Class) ReflectiveLookup.resolveClass((char) (ViewConfiguration.getLongPressTimeout() >> 16),
                        1530 - TextUtils.getTrimmedLength(""), 18 - Color.red(0));
                Object[] constantName = new Object[1];
                decodeNameA((byte) 2, (short) 0, (short) 0, constantName);
                checkVersion: {
                    if (!set.contains(constants.getField((String) constantName[0]).get(null))) {
                        flagE = (flagC + 11) % 128;
                        Class otherConstants = (Class) ReflectiveLookup.resolveClass((char) (ViewConfiguration.getScrollBarSize() >> 8),
                                1530 - Color.blue(0), ExpandableListView.getPackedPositionGroup(0L) + 18);
                        Object[] otherName = new Object[1];
                        decodeNameA((byte) 0, (short) 0, (short) 0, otherName);
                        if (!set.contains(otherConstants.getField((String) otherName[0]).get(null))) {
                            break checkVersion;
                        }
                    }
                    if (Build.VERSION.SDK_INT == 30) {
                        Object[] versionResult = new Object[4];
                        int[] first = new int[1];
                        int[] second = new int[1];
                        int[] third = new int[1];
                        versionResult[0] = first;
                        first[0] = value;
                        versionResult[1] = second;
                        versionResult[2] = null;
                        versionResult[3] = third;
                        second[0] = value;
                        int inverted = ~value;
                        int computed;
                        try {
                            Object[] args = new Object[3];
                            args[2] = (~(0xdf24b801 | inverted) | 0x20080404) * -108 - 412803928
                                    + (~(inverted | 0x26081c05) | (~(0xd9f7e3fa | value) | 0xd924a000)) * 54
                                    + (value | 0xd924a000) * 54;
                            args[1] = zero;
                            args[0] = seed;
                            Object method = ReflectiveLookup.methodCache.get(methodKey);
                            if (method == null) {
                                char seedChar = (char) (-1 - ImageFormat.getBitsPerPixel(0));
                                int offset = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1843;
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                Class type = (Class) ReflectiveLookup.resolveClass(seedChar, offset,
                                        21 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                                Object[] name = new Object[1];
                                decodeNameA((byte) 0, (short) 0, (short) 0, name);
                                method = type.getMethod((String) name[0], int.class, int.class, int.class);
                                ReflectiveLookup.methodCache.put(methodKey, method);
                            }
                            computed = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable t) {
                            failure = t;
                            break lookup;
                        }
                        ((int[]) versionResult[3])[0] = computed;
                        return versionResult;
                    }
                }
                fallback: {
                    flagged: {
                        failed: {
                            String longProperty;
                            Exception error;
                            newer: {
                                String propertyName;
                                try {
                                    if (Build.VERSION.SDK_INT > 33) {
                                        int[] params = {};
                                        Object[] out = new Object[1];
                                        decodeString("",
                                                params, true, out);
                                        longProperty = (String) out[0];
                                        break newer;
                                    }
                                    int[] params = {};
                                    Object[] out = new Object[1];
                                    decodeString("", params, false, out);
                                    propertyName = (String) out[0];
                                } catch (Exception ex) {
                                    error = ex;
                                    break failed;
                                }
                                Object propertyValue;
                                try {
                                    Object[] args = {propertyName};
                                    Object method = ReflectiveLookup.methodCache.get(750495215);
                                    if (method == null) {
                                        Class type = (Class) ReflectiveLookup.resolveClass((char) (15697 - TextUtils.lastIndexOf("", '0')),
                                                1642 - View.combineMeasuredStates(0, 0),
                                                TextUtils.indexOf("", "", 0) + 18);
                                        Object[] name = new Object[1];
                                        decodeNameA((byte) 1, (short) 0, (short) 0, name);
                                        method = type.getMethod((String) name[0], String.class);
                                        ReflectiveLookup.methodCache.put(750495215, method);
                                    }
                                    propertyValue = ((Method) method).invoke(null, args);
                                } catch (Throwable t) {
                                    try {
                                        Throwable cause = t.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw t;
                                    } catch (Exception ex) {
                                        error = ex;
                                        break failed;
                                    }
                                }
                                try {
                                    int[] params = {};
                                    Object[] out = new Object[1];
                                    decodeString("", params, true, out);
                                    if (propertyValue.equals((String) out[0])) {
                                        break flagged;
                                    }
                                    break fallback;
                                } catch (Exception ex) {
                                    error = ex;
                                    break failed;
                                }
                            }
                            long propertyNumber;
                            try {
                                Object[] args = {longProperty};
                                Object method = ReflectiveLookup.methodCache.get(2028288649);
                                if (method == null) {
                                    Class type = (Class) ReflectiveLookup.resolveClass((char) (64511
                                            - (ViewConfiguration.getKeyRepeatDelay() >> 16)),
                                            1454 - Gravity.getAbsoluteGravity(0, 0),
                                            18 - TextUtils.indexOf("", '0', 0, 0));
                                    byte tableLength = (byte) encodedNamesA.length;
                                    byte offset = (byte) (tableLength - 4);
                                    Object[] name = new Object[1];
                                    decodeNameA(tableLength, offset, offset, name);
                                    method = type.getMethod((String) name[0], String.class);
                                    ReflectiveLookup.methodCache.put(2028288649, method);
                                }
                                propertyNumber = ((Long) ((Method) method).invoke(null, args)).longValue();
                            } catch (Throwable t) {
                                try {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                } catch (Exception ex) {
                                    error = ex;
                                    break failed;
                                }
                            }
                            long invertedNumber = ~propertyNumber;
                            long wideValue = value;
                            long invertedWide = ~wideValue;
                            long masked = ~(invertedNumber | 0x5ae571aL);
                            long mixed = propertyNumber * -463L + 44319913530L + (~(invertedWide | 0x5ae571aL) | (~(invertedNumber | invertedWide) | masked)) * 464L
                                    + (0xfffffffffa51a8e5L | wideValue | invertedNumber) * -464L + (~(wideValue | 0x5ae571aL) | masked) * 464L
                                    + 560999763L;
                            int inverted = ~value;
                            int high = (int) (mixed >> 32)
                                    & (0xbe77fffd | inverted) * 184 + 1883242122 + (~(0x8a11bf74 | inverted) | 0xbe76d6bd) * 184;
                            int low = (int) mixed & (0x75de6db6 | value) * 376 + 2088992125
                                    + (~(inverted | 0x921b9e4e) | 0x65c461b0) * -376 + (~(0x6de461b1 | value) | 0x183a0c07) * 376;
                            if ((high ^ low | high & low) == 1) {
                                flagE = (flagC + 115) % 128;
                                break flagged;
                            }
                        }
                        break fallback;
                    }
                    int state = flagC;
                    flagE = ((state & 0x61) + (state | 0x61)) % 128;
                    int inverted = ~value;
                    Object[] flaggedResult = new Object[4];
                    int[] first = new int[1];
                    int[] second = new int[1];
                    int[] third = new int[1];
                    flaggedResult[0] = first;
                    first[0] = value;
                    flaggedResult[1] = second;
                    flaggedResult[2] = null;
                    flaggedResult[3] = third;
                    second[0] = value & ~0xa | inverted & 0xa;
                    int mask = inverted | 0x234146dc;
                    int computed;
                    try {
                        Object[] args = new Object[3];
                        args[2] = mask * 495 - 1200223619 + (~mask | 0x21410408) * 495;
                        args[1] = 16;
                        args[0] = seed;
                        Object method = ReflectiveLookup.methodCache.get(methodKey);
                        if (method == null) {
                            char seedChar = (char) (android.os.Process.myTid() >> 22);
                            int offset = 1842 - ImageFormat.getBitsPerPixel(0);
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            Class type = (Class) ReflectiveLookup.resolveClass(seedChar, offset,
                                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 19);
                            Object[] name = new Object[1];
                            decodeNameA((byte) 0, (short) 0, (short) 0, name);
                            method = type.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(methodKey, method);
                        }
                        computed = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break lookup;
                    }
                    ((int[]) flaggedResult[3])[0] = computed;
                    int current = flagC;
                    int next = (current ^ 0x59) + ((current & 0x59) << 1);
                    flagE = next % 128;
                    if (next % 2 != 0) {
                        throw new ArithmeticException();
                    }
                    return flaggedResult;
                }
                Object[] defaultResult = new Object[4];
                int[] first = new int[1];
                int[] second = new int[1];
                int[] third = new int[1];
                defaultResult[0] = first;
                first[0] = value;
                defaultResult[1] = second;
                defaultResult[2] = null;
                defaultResult[3] = third;
                second[0] = value;
                int inverted = ~value;
                int mask = ~(0x1a3cb28a | inverted);
                int computed;
                try {
                    Object[] args = new Object[3];
                    args[2] = (0xeaf0217c | mask) * 764 + 151636926 + (~(inverted | 0xeaf0217c) | 0x100c9282) * -1528
                            + (0xf0cc93f6 | mask) * 764;
                    args[1] = zero;
                    args[0] = seed;
                    Object method = ReflectiveLookup.methodCache.get(methodKey);
                    if (method == null) {
                        Class type = (Class) ReflectiveLookup.resolveClass((char) KeyEvent.normalizeMetaState(0), 1843 - Color.alpha(0),
                                ImageFormat.getBitsPerPixel(0) + 21);
                        Object[] name = new Object[1];
                        decodeNameA((byte) 0, (short) 0, (short) 0, name);
                        method = type.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(methodKey, method);
                    }
                    computed = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable t) {
                    failure = t;
                    break lookup;
                }
                ((int[]) defaultResult[3])[0] = computed;
                return defaultResult;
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

    static void initNamesA() {
        encodedNamesA = new byte[]{};
        nameSeedA = 136;
    }

    // Builds a member name from the delta-encoded table A into out[0].
    private static void decodeNameA(byte offset, short start, short count, Object[] out) {
        byte[] table = encodedNamesA;
        int current = 101 - offset;
        int index = (start << 2) + 4;
        int last = count << 1;
        byte[] bytes = new byte[last + 1];
        int position;
        if (table == null) {
            position = 0;
            index++;
            current = last + current;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) current;
            if (position == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            position++;
            byte delta = table[index];
            index++;
            current += delta;
        }
    }

    // Builds a member name from the delta-encoded table B into out[0].
    private static void decodeNameB(byte start, byte offset, byte count, Object[] out) {
        int index = (start << 1) + 4;
        byte[] table = encodedNamesB;
        int current = 110 - offset;
        int size = 1 - (count << 2);
        byte[] bytes = new byte[size];
        int position;
        if (table == null) {
            int next = index;
            next++;
            position = 0;
            current = -index + current;
            index = next;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            bytes[position] = (byte) current;
            if (next == size) {
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[index];
            index++;
            position = next;
            current = -delta + current;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
