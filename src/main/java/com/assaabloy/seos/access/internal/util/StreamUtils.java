package com.assaabloy.seos.access.internal.util;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectionRegistry;
import com.selvarel.feistel.FeistelState;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Set;

import resource.ResourceHolder;

public class StreamUtils {
    private static byte[] nameBytes = null;
    private static int nameSeed = 0;
    private static byte[] dataBytes = null;
    private static int dataSeed = 0;
    private static int cipherStateOne;
    private static int cipherStateTwo;
    private static int stateTwo;
    private static int stateOne;
    private static int[] encodedInts;

    static {
        initDataBytes();
        cipherStateOne = 0;
        cipherStateTwo = 1;
        initNameBytes();
        stateTwo = 0;
        stateOne = 1;
        encodedInts = new int[]{};
    }

    /**
     * An util method to close Closeable quietly. Closeable can be an InputStream, OutputStream
     * Does not throw an IOException.
     *
     * Example use in a finally block:
     *
     * if (inputStream != null) {
     *     try {
     *         inputStream.close();
     *     } catch (IOException e) {
     *         // ignore
     *     }
     * }
     *
     * @param closeable closable
     */
    public static void close(
            final Closeable closeable) {

        if (closeable != null) {
            StreamUtils.stateOne = (StreamUtils.stateTwo + 97) % 128;
            try {
                closeable.close();
            } catch (final IOException e) {
                // ignored
                return;
            }
            StreamUtils.stateOne = (StreamUtils.stateTwo + 75) % 128;
        }
    }

    public static void close(final ResourceHolder resourceHolder) {
        if (resourceHolder != null) {
            int next = StreamUtils.stateTwo + 89;
            StreamUtils.stateOne = next % 128;
            int parity = next % 2;
            try {
                resourceHolder.stream.close();
            } catch (IOException e) {

                // ignore
                return;
            }
            // an even counter value ends in a NullPointerException
            if (parity == 0) {
                throw null;
            }
            StreamUtils.stateOne = (StreamUtils.stateTwo + 43) % 128;
        }
    }

    // Decodes a string packed two chars per int with a 16-round Feistel network keyed by encodedInts.
    private static void decodeInts(int[] input, int length, Object[] out) {
        try {
            FeistelState state = new FeistelState();
            char[] block = new char[4];
            char[] chars = new char[input.length << 1];
            int[] keys = StreamUtils.encodedInts;
            Integer transformKey = 1559710604;
            Throwable failure;
            decoding: {
                if (keys != null) {
                    int count = keys.length;
                    int[] transformed = new int[count];
                    int index = 0;
                    while (index < count) {
                        int key = keys[index];
                        int value;
                        try {
                            Object[] args = {key};
                            Object method = ReflectionRegistry.methodCache.get(transformKey);
                            if (method == null) {
                                char c = (char) (-1 - TextUtils.lastIndexOf("", '0'));
                                float maxVolume = AudioTrack.getMaxVolume();
                                Class loaded = (Class) ReflectionRegistry.resolveClass(c,
                                        (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1862,
                                        19 - KeyEvent.keyCodeFromString(""));
                                Object[] name = new Object[1];
                                decodeData((short) 0, (byte) -1, (short) 1, name);
                                method = loaded.getMethod((String) name[0], int.class);
                                ReflectionRegistry.methodCache.put(transformKey, method);
                            }
                            value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable e1) {
                            failure = e1;
                            break decoding;
                        }
                        transformed[index] = value;
                        index++;
                        cipherStateTwo = (cipherStateOne + 63) % 128;
                    }
                    keys = transformed;
                }
                int count = keys.length;
                int[] roundKeys = new int[count];
                int[] source = StreamUtils.encodedInts;
                if (source != null) {
                    int next = cipherStateOne + 97;
                    cipherStateTwo = next % 128;
                    int[] transformed;
                    int index;
                    int total;
                    if (next % 2 == 0) {
                        total = source.length;
                        transformed = new int[total];
                        index = 1;
                    } else {
                        total = source.length;
                        transformed = new int[total];
                        index = 0;
                    }
                    for (; index < total; index++) {
                        int key = source[index];
                        int value;
                        try {
                            Object[] args = {key};
                            Object method = ReflectionRegistry.methodCache.get(transformKey);
                            if (method == null) {
                                Class loaded = (Class) ReflectionRegistry.resolveClass(
                                        (char) (TextUtils.indexOf("", '0', 0) + 1),
                                        KeyEvent.getDeadChar(0, 0) + 1863, TextUtils.lastIndexOf("", '0', 0, 0) + 20);
                                Object[] name = new Object[1];
                                decodeData((short) 0, (byte) -1, (short) 1, name);
                                method = loaded.getMethod((String) name[0], int.class);
                                ReflectionRegistry.methodCache.put(transformKey, method);
                            }
                            value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable e1) {
                            failure = e1;
                            break decoding;
                        }
                        transformed[index] = value;
                    }
                    source = transformed;
                }
                System.arraycopy(source, 0, roundKeys, 0, count);
                state.index = 0;
                while (state.index < input.length) {
                    cipherStateOne = (cipherStateTwo + 33) % 128;
                    block[0] = (char) (input[state.index] >> 16);
                    block[1] = (char) input[state.index];
                    block[2] = (char) (input[state.index + 1] >> 16);
                    block[3] = (char) input[state.index + 1];
                    state.left = (block[0] << 16) + block[1];
                    state.right = (block[2] << 16) + block[3];
                    FeistelState.permuteKeys(roundKeys);
                    for (int round = 0; round < 16; round++) {
                        cipherStateOne = (cipherStateTwo + 25) % 128;
                        state.left ^= roundKeys[round];
                        int mixed = FeistelState.roundFunction(state.left);
                        int value;
                        try {
                            Object[] args = new Object[4];
                            args[3] = state;
                            args[2] = state;
                            args[1] = mixed;
                            args[0] = state;
                            Object method = ReflectionRegistry.methodCache.get(-2017208632);
                            if (method == null) {
                                long packed = ExpandableListView.getPackedPositionForChild(0, 0);
                                method = ((Class) ReflectionRegistry.resolveClass((char) ((packed < 0L ? -1
                                        : packed == 0L ? 0 : 1) + 1),
                                        TextUtils.indexOf("", '0', 0, 0) + 957,
                                        TextUtils.getOffsetAfter("", 0) + 17))
                                        .getMethod("", Object.class, int.class, Object.class, Object.class);
                                ReflectionRegistry.methodCache.put(-2017208632, method);
                            }
                            value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable e1) {
                            failure = e1;
                            break decoding;
                        }
                        state.left = state.right;
                        state.right = value;
                    }
                    int swap = state.left;
                    state.left = state.right;
                    state.right = swap;
                    state.right ^= roundKeys[16];
                    state.left ^= roundKeys[17];
                    int leftCopy = state.left;
                    int rightCopy = state.right;
                    block[0] = (char) (state.left >>> 16);
                    block[1] = (char) state.left;
                    block[2] = (char) (state.right >>> 16);
                    block[3] = (char) state.right;
                    FeistelState.permuteKeys(roundKeys);
                    chars[state.index << 1] = block[0];
                    chars[(state.index << 1) + 1] = block[1];
                    chars[(state.index << 1) + 2] = block[2];
                    chars[(state.index << 1) + 3] = block[3];
                    try {
                        Object[] args = {state, state};
                        Object method = ReflectionRegistry.methodCache.get(1249939603);
                        if (method == null) {
                            Class loaded = (Class) ReflectionRegistry.resolveClass(
                                    (char) (ViewConfiguration.getTapTimeout() >> 16),
                                    1167 - TextUtils.lastIndexOf("", '0'), 19 - (KeyEvent.getMaxKeyCode() >> 16));
                            Object[] name = new Object[1];
                            decodeData((short) 0, (byte) -1, (short) 0, name);
                            method = loaded.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionRegistry.methodCache.put(1249939603, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e1) {
                        failure = e1;
                        break decoding;
                    }
                }
                out[0] = new String(chars, 0, length);
                return;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static void initDataBytes() {
        StreamUtils.dataBytes = new byte[]{};
        StreamUtils.dataSeed = 43;
    }

    // Each result holds the input value, the possibly adjusted value, null and the value of the resolved check method.
    public static Object[] queryViewState(Context context, int deep, int startingIndex) {
        try {
            Integer checkKey = -92680163;
            Integer zero = 0;
            Throwable failure;
            check: {
                if (context == null) {
                    StreamUtils.stateOne = (StreamUtils.stateTwo + 59) % 128;
                    Object[] result = new Object[4];
                    int[] input = new int[1];
                    int[] output = new int[1];
                    int[] status = new int[1];
                    result[0] = input;
                    input[0] = deep;
                    result[1] = output;
                    result[2] = null;
                    result[3] = status;
                    output[0] = deep;
                    int masked = ~(~deep | 0xfaac7386);
                    int value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0x25578d79 | deep) | 0xa806080 | masked) * -470 + 1289617158
                                + (~(deep | 0x2fd7edf9) | masked) * 470;
                        args[1] = zero;
                        args[0] = startingIndex;
                        Object method = ReflectionRegistry.methodCache.get(checkKey);
                        if (method == null) {
                            char c = (char) KeyEvent.keyCodeFromString("");
                            long elapsed = SystemClock.elapsedRealtimeNanos();
                            Class loaded = (Class) ReflectionRegistry.resolveClass(c,
                                    1844 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1),
                                    TextUtils.lastIndexOf("", '0', 0) + 21);
                            byte[] names = nameBytes;
                            byte nameStart = names[1];
                            byte nameSize = (byte) names.length;
                            Object[] name = new Object[1];
                            decodeName(nameStart, (byte) (nameStart + 1), nameSize, name);
                            method = loaded.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectionRegistry.methodCache.put(checkKey, method);
                        }
                        value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable e1) {
                        failure = e1;
                        break check;
                    }
                    ((int[]) result[3])[0] = value;
                    int current = StreamUtils.stateOne;
                    StreamUtils.stateTwo = ((current ^ 1) + ((current & 1) << 1)) % 128;
                    return result;
                }
                int counter = StreamUtils.stateOne;
                StreamUtils.stateTwo = (((counter | 0x1d) << 1) - (counter ^ 0x1d)) % 128;
                int inverted;
                Object contextInfo;
                try {
                    int[] encoded = {};
                    int scrollBits = ViewConfiguration.getScrollBarSize() >> 8;
                    int base = 1057 - ~(scrollBits * 530);
                    inverted = ~deep;
                    int notEither = ~(inverted ^ scrollBits | inverted & scrollBits);
                    int notLow = ~(scrollBits ^ 0x17 | scrollBits & 0x17);
                    int partial = ((base | 0x2f9e) << 1) - (base ^ 0x2f9e) - ~((notLow & notEither | notEither ^ notLow) * 529) - 1;
                    int tail = (~(scrollBits ^ deep | scrollBits & deep) | 0xffffffe8) * 529;
                    Object[] className = new Object[1];
                    decodeInts(encoded, ((partial | tail) << 1) - (tail ^ partial), className);
                    Class<?> contextClass = Class.forName((String) className[0]);
                    int[] encodedMethod = {};
                    int delayBits = ViewConfiguration.getKeyRepeatDelay() >> 16;
                    int scaled = delayBits * 477;
                    int offset = (scaled ^ 0xffffde9a) + ((scaled & ~0x2165) << 1);
                    int notDelay = ~delayBits;
                    int highMask = delayBits | 0xffffffed;
                    int weighted = (~(highMask ^ deep | highMask & deep) | ~(notDelay ^ 0x12 | notDelay & 0x12)) * -476;
                    int sum = ((offset | weighted) << 1) - (weighted ^ offset);
                    int mixed = delayBits ^ 0xffffffed | delayBits & ~0x12;
                    int doubled = ~(mixed & deep | mixed ^ deep) * 952;
                    int invertedMask = inverted | 0xffffffed;
                    Object[] methodName = new Object[1];
                    decodeInts(encodedMethod, ((sum | doubled) << 1) - (doubled ^ sum) + ~(invertedMask & delayBits | delayBits ^ invertedMask) * 476, methodName);
                    contextInfo = contextClass.getMethod((String) methodName[0], null).invoke(context, null);
                } catch (Throwable e1) {
                    Throwable cause = e1.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e1;
                }
                int[] encodedClass = {};
                int pressBits = -(ViewConfiguration.getLongPressTimeout() >> 16);
                Object[] infoClassName = new Object[1];
                decodeInts(encodedClass, (pressBits & 0x22) + (pressBits | 0x22), infoClassName);
                Class<?> infoClass = Class.forName((String) infoClassName[0]);
                int[] encodedField = {};
                int green = Color.green(0);
                int start = green * -317 + 1595;
                int notGreen = ~green;
                int greenMask = notGreen | 0xfffffffa;
                int left = ~(greenMask & deep | greenMask ^ deep);
                int combined = inverted ^ green | inverted & green;
                int right = ~(combined ^ 5 | combined & 5);
                int weightedSum = (left ^ right | left & right) * -318;
                int subtotal = (start & weightedSum) + (start | weightedSum);
                int correction = (~(green ^ 0xfffffffa | green & ~5) | ~(green & deep | green ^ deep)) * -318;
                int notBoth = ~(notGreen ^ deep | notGreen & deep);
                Object[] fieldName = new Object[1];
                decodeInts(encodedField, ((subtotal | correction) << 1) - (correction ^ subtotal) - ~((notBoth ^ 0xfffffffa | notBoth & ~5) * 318) - 1, fieldName);
                Object[] result;
                if ((infoClass.getField((String) fieldName[0]).getInt(contextInfo) & 2) != 0) {
                    int current = StreamUtils.stateTwo;
                    StreamUtils.stateOne = ((current ^ 0x17) + ((current & 0x17) << 1)) % 128;
                    result = new Object[4];
                    int[] input = new int[1];
                    int[] output = new int[1];
                    int[] status = new int[1];
                    result[0] = input;
                    input[0] = deep;
                    result[1] = output;
                    result[2] = null;
                    result[3] = status;
                    output[0] = deep & ~1 | inverted & 1;
                    int value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (0x31cb3f3 | inverted) * -369 + 2060087468 + (~(0xfceb5f2c | inverted) | 0x2183333) * -369
                                + (~(0x314a0d3 | deep) | 0x81320 | ~(0xfefb7f3f | inverted)) * 369;
                        args[1] = 16;
                        args[0] = startingIndex;
                        Object method = ReflectionRegistry.methodCache.get(checkKey);
                        if (method == null) {
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            Class loaded = (Class) ReflectionRegistry.resolveClass((char) ((threadTime < -1L ? -1
                                    : threadTime == -1L ? 0 : 1) - 1),
                                    (ViewConfiguration.getJumpTapTimeout() >> 16) + 1843,
                                    20 - (android.os.Process.myPid() >> 22));
                            byte[] names = nameBytes;
                            byte nameStart = names[1];
                            byte nameSize = (byte) names.length;
                            Object[] name = new Object[1];
                            decodeName(nameStart, (byte) (nameStart + 1), nameSize, name);
                            method = loaded.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectionRegistry.methodCache.put(checkKey, method);
                        }
                        value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable e1) {
                        failure = e1;
                        break check;
                    }
                    ((int[]) result[3])[0] = value;
                } else {
                    int next = StreamUtils.stateOne + 115;
                    StreamUtils.stateTwo = next % 128;
                    if (next % 2 != 0) {
                        int ignored = 3 / 5;
                    }
                    result = new Object[4];
                    int[] input = new int[1];
                    int[] output = new int[1];
                    int[] status = new int[1];
                    result[0] = input;
                    input[0] = deep;
                    result[1] = output;
                    result[2] = null;
                    result[3] = status;
                    output[0] = deep;
                    int value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (0xfa80abf4 | deep) * 614 + 1025478334
                                + (~(0xc2296362 | inverted) | 0x38808894 | ~(0xc7563769 | inverted)) * -1228
                                + (~(0xfaa9ebf6 | inverted) | ~(0xffd6bffd | inverted)) * 614;
                        args[1] = zero;
                        args[0] = startingIndex;
                        Object method = ReflectionRegistry.methodCache.get(checkKey);
                        if (method == null) {
                            char c = (char) (-1 - TextUtils.indexOf("", '0', 0));
                            int index = 1842 - TextUtils.lastIndexOf("", '0', 0, 0);
                            long cpuTime = android.os.Process.getElapsedCpuTime();
                            Class loaded = (Class) ReflectionRegistry.resolveClass(c, index,
                                    21 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
                            byte[] names = nameBytes;
                            byte nameStart = names[1];
                            byte nameSize = (byte) names.length;
                            Object[] name = new Object[1];
                            decodeName(nameStart, (byte) (nameStart + 1), nameSize, name);
                            method = loaded.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectionRegistry.methodCache.put(checkKey, method);
                        }
                        value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable e1) {
                        failure = e1;
                        break check;
                    }
                    ((int[]) result[3])[0] = value;
                }
                if (((int[]) result[1])[0] != deep) {
                    int current = StreamUtils.stateTwo;
                    StreamUtils.stateOne = (((current | 0x1f) << 1) - (current ^ 0x1f)) % 128;
                    StreamUtils.stateOne = ((current & 0x45) + (current | 0x45)) % 128;
                    return result;
                }
                Set set;
                try {
                    Object method = ReflectionRegistry.methodCache.get(-1309175216);
                    if (method == null) {
                        long packed = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class loaded = (Class) ReflectionRegistry.resolveClass((char) (-1
                                - (packed < 0L ? -1 : packed == 0L ? 0 : 1)),
                                ExpandableListView.getPackedPositionChild(0L) + 1531,
                                18 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                        byte[] names = nameBytes;
                        byte nameStart = names[1];
                        byte nameSize = (byte) names.length;
                        Object[] name = new Object[1];
                        decodeName(nameStart, (byte) (nameStart + 1), nameSize, name);
                        method = loaded.getMethod((String) name[0], null);
                        ReflectionRegistry.methodCache.put(-1309175216, method);
                    }
                    set = (Set) ((Method) method).invoke(null, null);
                } catch (Throwable e1) {
                    failure = e1;
                    break check;
                }
                long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                long packedChildAgain = ExpandableListView.getPackedPositionForChild(0, 0);
                long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                Class fieldOwner = (Class) ReflectionRegistry.resolveClass((char) ((packedChild < 0L ? -1
                        : packedChild == 0L ? 0 : 1) + 1),
                        1529 - (packedChildAgain < 0L ? -1 : packedChildAgain == 0L ? 0 : 1),
                        18 - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1));
                byte[] table = nameBytes;
                byte first = table[1];
                byte second = (byte) (first + 1);
                Object[] firstName = new Object[1];
                decodeName(first, second, (byte) (second + 2), firstName);
                sdkCheck: {
                    if (!set.contains(fieldOwner.getField((String) firstName[0]).get(null))) {
                        char c = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                        int index = 1530 - TextUtils.getOffsetBefore("", 0);
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class otherOwner = (Class) ReflectionRegistry.resolveClass(c, index,
                                18
                                - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1));
                        byte nameStart = table[1];
                        byte nameSize = (byte) table.length;
                        Object[] secondName = new Object[1];
                        decodeName(nameStart, (byte) (nameStart + 1), nameSize, secondName);
                        if (!set.contains(otherOwner.getField((String) secondName[0]).get(null))) {
                            break sdkCheck;
                        }
                    }
                    if (Build.VERSION.SDK_INT == 30) {
                        int current = StreamUtils.stateTwo;
                        StreamUtils.stateOne = ((current ^ 0x6b) + ((current & 0x6b) << 1)) % 128;
                        Object[] found = new Object[4];
                        int[] input = new int[1];
                        int[] output = new int[1];
                        int[] status = new int[1];
                        found[0] = input;
                        input[0] = deep;
                        found[1] = output;
                        found[2] = null;
                        found[3] = status;
                        output[0] = deep;
                        int value;
                        try {
                            Object[] args = new Object[3];
                            args[2] = (~(0x30fccee2 | deep) | 0x3629a2e9) * -366 - 1698127644
                                    + (~(deep | 0x36fdeeeb) | 0x302882e0) * 366;
                            args[1] = zero;
                            args[0] = startingIndex;
                            Object method = ReflectionRegistry.methodCache.get(checkKey);
                            if (method == null) {
                                Class loaded = (Class) ReflectionRegistry.resolveClass((char) (-1 - TextUtils.lastIndexOf("", '0')),
                                        1843 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                        20 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                                byte nameStart = table[1];
                                byte nameSize = (byte) table.length;
                                Object[] name = new Object[1];
                                decodeName(nameStart, (byte) (nameStart + 1), nameSize, name);
                                method = loaded.getMethod((String) name[0], int.class, int.class, int.class);
                                ReflectionRegistry.methodCache.put(checkKey, method);
                            }
                            value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable e1) {
                            failure = e1;
                            break check;
                        }
                        ((int[]) found[3])[0] = value;
                        return found;
                    }
                }
                fallback: {
                    matched: {
                        boolean propertyMatches;
                        inspect: {
                            long reported;
                            try {
                                if (Build.VERSION.SDK_INT <= 33) {
                                    int[] encodedProperty = {};
                                    int cacheBits = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
                                    int cacheBase = cacheBits * -589 + 7683;
                                    int notCacheLow = ~(cacheBits ^ 0xfffffff2 | cacheBits & ~0xd);
                                    int cacheMask = ~(inverted | 0xfffffff2) | notCacheLow;
                                    int cacheNeither = ~(inverted ^ cacheBits | inverted & cacheBits);
                                    int notCache = ~cacheBits;
                                    int cacheLow = notCache & 0xd | notCache ^ 0xd;
                                    int cacheWeighted = (cacheMask & cacheNeither | cacheMask ^ cacheNeither | ~(cacheLow & deep | cacheLow ^ deep)) * 590;
                                    int cacheSum = ((cacheBase | cacheWeighted) << 1) - (cacheBase ^ cacheWeighted);
                                    int invertedLow = ~(inverted ^ 0xfffffff2 | inverted & ~0xd);
                                    int invertedCombined = invertedLow ^ notCacheLow | invertedLow & notCacheLow;
                                    int neitherBits = ~(cacheBits | inverted);
                                    int cacheScaled = (neitherBits ^ invertedCombined | invertedCombined & neitherBits) * -1180;
                                    int cacheTotal = ((cacheSum | cacheScaled) << 1) - (cacheScaled ^ cacheSum);
                                    int cacheTail = (~(notCache & inverted | notCache ^ inverted) | ~(inverted ^ 0xd | inverted & 0xd)) * 590;
                                    Object[] propertyName = new Object[1];
                                    decodeInts(encodedProperty, (cacheTotal ^ cacheTail) + ((cacheTail & cacheTotal) << 1), propertyName);
                                    String property = (String) propertyName[0];
                                    Object propertyValue;
                                    try {
                                        Object[] args = {property};
                                        Object method = ReflectionRegistry.methodCache.get(750495215);
                                        if (method == null) {
                                            char c = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 15698);
                                            int index = Color.rgb(0, 0, 0) + 16778858;
                                            float friction = ViewConfiguration.getScrollFriction();
                                            Class loaded = (Class) ReflectionRegistry.resolveClass(c, index,
                                                    (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) + 17);
                                            byte nameStart = table[1];
                                            byte nameNext = (byte) (nameStart + 1);
                                            Object[] name = new Object[1];
                                            decodeName(nameStart, nameNext, (byte) (nameNext + 3), name);
                                            method = loaded.getMethod((String) name[0], String.class);
                                            ReflectionRegistry.methodCache.put(750495215, method);
                                        }
                                        propertyValue = ((Method) method).invoke(null, args);
                                    } catch (Throwable e1) {
                                        Throwable cause = e1.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e1;
                                    }
                                    int[] expected = {1478369378, 1873821663};
                                    long cpuTime = android.os.Process.getElapsedCpuTime();
                                    Object[] expectedValue = new Object[1];
                                    decodeInts(expected, cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1, expectedValue);
                                    propertyMatches = propertyValue.equals((String) expectedValue[0]);
                                    break inspect;
                                }
                                int[] encodedKey = {};
                                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                int sign = -(degrees > 0.0 ? 1
                                        : degrees == 0.0 ? 0 : -1);
                                int signBase = sign * -1335 - 18676;
                                int signMixed = sign ^ deep | sign & deep;
                                int notSignMixed = ~signMixed;
                                int signWeighted = (notSignMixed & ~0x1c | notSignMixed ^ 0xffffffe3) * -668;
                                Object[] keyName = new Object[1];
                                decodeInts(encodedKey, ((signBase | signWeighted) << 1) - (signBase ^ signWeighted) + (sign | ~(deep | 0xffffffe3)) * 1336
                                        - ~((signMixed ^ 0xffffffe3 | signMixed & ~0x1c) * 668) - 1, keyName);
                                String key = (String) keyName[0];
                                try {
                                    Object[] args = {key};
                                    Object method = ReflectionRegistry.methodCache.get(2028288649);
                                    if (method == null) {
                                        char c = (char) (64511 - TextUtils.indexOf("", "", 0, 0));
                                        float complex = TypedValue.complexToFloat(0);
                                        Class loaded = (Class) ReflectionRegistry.resolveClass(c,
                                                1454 - (complex > 0.0F ? 1 : complex == 0.0F ? 0 : -1),
                                                19 - TextUtils.getOffsetAfter("", 0));
                                        byte nameStart = table[1];
                                        byte nameNext = (byte) (nameStart + 1);
                                        Object[] name = new Object[1];
                                        decodeName(nameStart, nameNext, (byte) nameNext, name);
                                        method = loaded.getMethod((String) name[0], String.class);
                                        ReflectionRegistry.methodCache.put(2028288649, method);
                                    }
                                    reported = ((Long) ((Method) method).invoke(null, args)).longValue();
                                } catch (Throwable e1) {
                                    Throwable cause = e1.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e1;
                                }
                            } catch (Exception e1) {
                                break fallback;
                            }
                            long invertedLong = ~(long) deep;
                            long mixedValue = 357991622L + (-782L * reported + 233882709872L + ~reported * -783L
                                    + ~(0xffffffffee380058L | invertedLong | reported) * -783L
                                    + (~(reported | invertedLong) | 0xffffffffee380058L) * 783L);
                            int high = (int) (mixedValue >> 32) & (0x7f3ba5fa | inverted) * -490 + 235485034
                                    + (~(0x3b3ba5da | deep) | 0x44000020) * 490 - 1479765628;
                            int notMasked = ~(0xee7ebeff | deep);
                            int low = (int) mixedValue & (~(0xb183c142 | inverted) | 0x4241425 | notMasked) * -713 + 1909701730 + notMasked * 1426
                                    + ~(0xa4269467 | inverted) * 713;
                            if ((high ^ low | high & low) == 1) {
                                StreamUtils.stateOne = (StreamUtils.stateTwo + 75) % 128;
                                break matched;
                            }
                            StreamUtils.stateOne = (StreamUtils.stateTwo + 97) % 128;
                            break fallback;
                        }
                        if (!propertyMatches) {
                            break fallback;
                        }
                    }
                    Object[] found = new Object[4];
                    int[] input = new int[1];
                    int[] output = new int[1];
                    int[] status = new int[1];
                    found[0] = input;
                    input[0] = deep;
                    found[1] = output;
                    found[2] = null;
                    found[3] = status;
                    output[0] = deep ^ 0xa;
                    int value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (0xfffb5e3f | deep) * -627 - 1309139272 + (~(0x1ae7e5c9 | deep) | 0x2014b9d0) * -627
                                + (~(deep | 0x2014b9d0) | ~(inverted | 0xe5181a36)) * 627;
                        args[1] = 16;
                        args[0] = startingIndex;
                        Object method = ReflectionRegistry.methodCache.get(checkKey);
                        if (method == null) {
                            long uptime = SystemClock.uptimeMillis();
                            Class loaded = (Class) ReflectionRegistry.resolveClass((char) (1 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1)),
                                    TextUtils.getOffsetAfter("", 0) + 1843, View.MeasureSpec.makeMeasureSpec(0, 0) + 20);
                            byte nameStart = table[1];
                            byte nameSize = (byte) table.length;
                            Object[] name = new Object[1];
                            decodeName(nameStart, (byte) (nameStart + 1), nameSize, name);
                            method = loaded.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectionRegistry.methodCache.put(checkKey, method);
                        }
                        value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable e1) {
                        failure = e1;
                        break check;
                    }
                    ((int[]) found[3])[0] = value;
                    return found;
                }
                Object[] found = new Object[4];
                int[] input = new int[1];
                int[] output = new int[1];
                int[] status = new int[1];
                found[0] = input;
                input[0] = deep;
                found[1] = output;
                found[2] = null;
                found[3] = status;
                output[0] = deep;
                int notMask = ~(0xf317d26 | inverted);
                int value;
                try {
                    Object[] args = new Object[3];
                    args[2] = (~(0xf5fb56e0 | inverted) | 0xa002906) * -1188 - 1012789582
                            + (~(deep | 0xa04a91f) | 0xa002906 | notMask) * 594 + (~(0xa04a91f | inverted) | 0xf0ca02c0 | notMask) * 594;
                    args[1] = zero;
                    args[0] = startingIndex;
                    Object method = ReflectionRegistry.methodCache.get(checkKey);
                    if (method == null) {
                        char c = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
                        long globalTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class loaded = (Class) ReflectionRegistry.resolveClass(c,
                                (globalTimeout < 0L ? -1 : globalTimeout == 0L ? 0 : 1) + 1842,
                                21 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1));
                        byte[] freshTable = nameBytes;
                        byte nameStart = freshTable[1];
                        byte nameSize = (byte) freshTable.length;
                        Object[] name = new Object[1];
                        decodeName(nameStart, (byte) (nameStart + 1), nameSize, name);
                        method = loaded.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectionRegistry.methodCache.put(checkKey, method);
                    }
                    value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable e1) {
                    failure = e1;
                    break check;
                }
                ((int[]) found[3])[0] = value;
                return found;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static void initNameBytes() {
        StreamUtils.nameBytes = new byte[]{};
        StreamUtils.nameSeed = 54;
    }

    // Builds a string from running differences over nameBytes.
    private static void decodeName(int start, short span, int seed, Object[] out) {
        byte[] table = nameBytes;
        int doubled = span << 1;
        int position = start + 4;
        byte[] bytes = new byte[1 - doubled];
        int last = 0 - doubled;
        int index;
        int value;
        if (table == null) {
            index = 0;
            value = position - last;
        } else {
            index = 0;
            value = seed + 97;
        }
        while (true) {
            bytes[index] = (byte) value;
            if (index == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            position++;
            byte delta = table[position];
            index++;
            value -= delta;
        }
    }

    // Builds a string from running sums over dataBytes.
    private static void decodeData(short span, byte start, short seed, Object[] out) {
        byte[] table = dataBytes;
        int doubled = span << 1;
        int value = 69 - (seed << 1);
        int position = start + 4;
        byte[] bytes = new byte[1 - doubled];
        int last = 0 - doubled;
        int index;
        if (table == null) {
            value += last;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            bytes[index] = (byte) value;
            int nextIndex = index + 1;
            if (index == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            value += table[position];
            index = nextIndex;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
