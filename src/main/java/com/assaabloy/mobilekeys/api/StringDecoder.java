package com.assaabloy.mobilekeys.api;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.cipher.state.CipherState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Method;

public class StringDecoder {
    private static byte[] nameData = null;
    private static int nameSeed = 0;
    private static byte[] altNameData = null;
    private static int altNameSeed = 0;
    private static int decodeCounter;
    private static int decodeState;
    private static int flowCounter;
    private static int flowState;
    private static long longKey;
    private static int intKey;
    private static char charKey;

    static {
        initAltNameData();
        decodeCounter = 0;
        decodeState = 1;
        initNameData();
        flowCounter = 0;
        flowState = 1;
        longKey = 1080560914056155102L;
        intKey = 545066974;
        charKey = '\u773e';
    }

    // Decodes an obfuscated string into out[0] using reflectively resolved cipher steps.
    private static void decode(char key, String keyText, String tableText, String dataText, int adjust, Object[] out) {
        try {
            decodeState = (decodeCounter + 119) % 128;
            Object dataSource;
            if (dataText != null) {
                dataSource = dataText.toCharArray();
                decodeState = (decodeCounter + 29) % 128;
            } else {
                dataSource = dataText;
            }
            char[] data = (char[]) dataSource;
            char[] table = (char[]) (tableText != null ? tableText.toCharArray() : tableText);
            Object keySource;
            if (keyText != null) {
                int step = decodeState + 45;
                decodeCounter = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
                keySource = keyText.toCharArray();
            } else {
                keySource = keyText;
            }
            char[] keyChars = (char[]) keySource;
            CipherState state = new CipherState();
            int keyLength = keyChars.length;
            char[] keyWork = new char[keyLength];
            int tableLength = table.length;
            char[] tableWork = new char[tableLength];
            System.arraycopy(keyChars, 0, keyWork, 0, keyLength);
            System.arraycopy(table, 0, tableWork, 0, tableLength);
            keyWork[0] ^= key;
            tableWork[2] += (char) adjust;
            int dataLength = data.length;
            char[] result = new char[dataLength];
            state.index = 0;
            decodeCounter = (decodeState + 113) % 128;
            while (state.index < dataLength) {
                decodeCounter = (decodeState + 103) % 128;
                Throwable failure;
                failed: {
                    int tableIndex;
                    int swapIndex;
                    try {
                        Object[] indexArgs = {state};
                        Object indexMethod = ReflectiveLookup.methodCache.get(-2147178761);
                        if (indexMethod == null) {
                            char classKey = (char) (-16777216 - Color.rgb(0, 0, 0));
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            Class owner = (Class) ReflectiveLookup.loadClass(classKey,
                                    (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 1377,
                                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 18);
                            Object[] name = new Object[1];
                            decodeAltName((short) 0, (short) 0, 0, name);
                            indexMethod = owner.getMethod((String) name[0], Object.class);
                            ReflectiveLookup.methodCache.put(-2147178761, indexMethod);
                        }
                        tableIndex = ((Integer) ((Method) indexMethod).invoke(null, indexArgs)).intValue();
                        Object[] swapArgs = {state};
                        Object swapMethod = ReflectiveLookup.methodCache.get(-1346553599);
                        if (swapMethod == null) {
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            Class owner = (Class) ReflectiveLookup.loadClass((char) (1
                                    - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)),
                                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1530,
                                    18 - (ViewConfiguration.getScrollBarSize() >> 8));
                            Object[] name = new Object[1];
                            decodeAltName((short) 0, (short) 2, 0, name);
                            swapMethod = owner.getMethod((String) name[0], Object.class);
                            ReflectiveLookup.methodCache.put(-1346553599, swapMethod);
                        }
                        swapIndex = ((Integer) ((Method) swapMethod).invoke(null, swapArgs)).intValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    char keyChar = keyWork[state.index % 4];
                    char tableChar = tableWork[tableIndex];
                    try {
                        Object[] args = new Object[3];
                        args[2] = (int) tableChar;
                        args[1] = keyChar * 32718;
                        args[0] = state;
                        Object mixMethod = ReflectiveLookup.methodCache.get(-1500492389);
                        if (mixMethod == null) {
                            Class owner = (Class) ReflectiveLookup.loadClass((char) Color.red(0),
                                    2021 - (KeyEvent.getMaxKeyCode() >> 16),
                                    20 - TextUtils.getTrimmedLength(""));
                            Object[] name = new Object[1];
                            decodeAltName((short) 0, (short) 1, 0, name);
                            mixMethod = owner.getMethod((String) name[0], Object.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-1500492389, mixMethod);
                        }
                        ((Method) mixMethod).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    char swapKeyChar = keyWork[swapIndex];
                    char swapTableChar = tableWork[tableIndex];
                    char mixed;
                    try {
                        Object[] args = new Object[2];
                        args[1] = (int) swapTableChar;
                        args[0] = swapKeyChar * 32718;
                        Object combineMethod = ReflectiveLookup.methodCache.get(-1551595854);
                        if (combineMethod == null) {
                            long uptime = SystemClock.uptimeMillis();
                            combineMethod = ((Class) ReflectiveLookup.loadClass(
                                    (char) (1 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1)),
                                    View.MeasureSpec.getSize(0) + 2195,
                                    (ViewConfiguration.getScrollDefaultDelay() >> 16) + 19))
                                    .getMethod("", int.class, int.class);
                            ReflectiveLookup.methodCache.put(-1551595854, combineMethod);
                        }
                        mixed = (Character) ((Method) combineMethod).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    tableWork[swapIndex] = mixed;
                    keyWork[swapIndex] = state.value;
                    int position = state.index;
                    char dataChar = data[state.index];
                    long mask = keyWork[swapIndex] ^ dataChar ^ (longKey ^ 0xefeec6d207d0fdeL);
                    result[position] = (char) (int) ((int) (intKey ^ 0xefeec6d207d0fdeL) ^ mask
                            ^ (char) (int) (charKey ^ 0xefeec6d207d0fdeL));
                    state.index++;
                    continue;
                }
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            out[0] = new String(result);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    static void initAltNameData() {
        altNameData = new byte[]{};
        altNameSeed = 21;
    }

    // Probes the runtime environment; returns {int[] seed, int[] seed variant, String detail or null, int[] result}.
    public static Object[] checkEnvironment(int seed, int target) {
        try {
            int initialCounter = flowCounter;
            flowState = ((initialCounter ^ 0x57) + ((initialCounter & 0x57) << 1)) % 128;
            Throwable failure;
            failed: {
                Object[] outcome;
                resolved: {
                    probe: {
                        int notSeed;
                        String[] methodNames;
                        Exception error;
                        try {
                            methodNames = new String[2];
                            char firstKey = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 63604);
                            long cpuTime = android.os.Process.getElapsedCpuTime();
                            int cpuSign = -(cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1);
                            Object[] decoded = new Object[1];
                            decode(firstKey, "", "",
                                    "",
                                    (cpuSign ^ 0x3a117661) + ((cpuSign & 0x3a117661) << 1), decoded);
                            methodNames[0] = (String) decoded[0];
                            int emptyIndex = TextUtils.indexOf("", "");
                            notSeed = ~seed;
                            int maskedNot = ~(notSeed ^ 0xffff408e | notSeed & ~0xbf71);
                            int baseTerm = emptyIndex * 46 + 2254414 + (emptyIndex ^ maskedNot | maskedNot & emptyIndex) * -90;
                            int seedTerm = (~(seed ^ 0xffff408e | seed & ~0xbf71) | ~(emptyIndex | 0xbf71)) * -45;
                            int notIndex = ~emptyIndex;
                            int neither = ~(notIndex & seed | notIndex ^ seed);
                            int neitherMasked = neither ^ 0xffff408e | neither & ~0xbf71;
                            int neitherNot = ~(emptyIndex & notSeed | notSeed ^ emptyIndex);
                            int keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay();
                            Object[] secondDecoded = new Object[1];
                            decode((char) ((baseTerm & seedTerm) + (seedTerm | baseTerm)
                                    + (neitherMasked ^ neitherNot | neitherMasked & neitherNot) * 45), "",
                                    "",
                                    "",
                                    keyRepeatDelay >> 16, secondDecoded);
                            methodNames[1] = (String) secondDecoded[0];
                        } catch (Exception thrown) {
                            error = thrown;
                            break probe;
                        }
                        flowCounter = (flowState + 23) % 128;
                        int nameIndex = 0;
                        while (true) {
                            if (nameIndex >= 2) {
                                try {
                                    outcome = new Object[4];
                                    int[] seedBox = (int[]) (outcome[0] = new int[1]);
                                    int[] flagBox = (int[]) (outcome[1] = new int[1]);
                                    outcome[3] = new int[1];
                                    ((int[]) seedBox)[0] = seed;
                                    ((int[]) flagBox)[0] = seed;
                                    outcome[2] = null;
                                    int checkResult;
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = ~(0x4bc62ab | seed) * 216 - 1522503802 + (0xffbfeeaf | notSeed) * -216
                                                + (~(0x4bc62ab | notSeed) | 0x70715b) * 216;
                                        args[1] = 0;
                                        args[0] = target;
                                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                                        if (method == null) {
                                            Class owner = (Class) ReflectiveLookup.loadClass(
                                                    (char) (ExpandableListView.getPackedPositionChild(0L) + 1),
                                                    ExpandableListView.getPackedPositionChild(0L) + 1844,
                                                    ImageFormat.getBitsPerPixel(0) + 21);
                                            Object[] name = new Object[1];
                                            decodeName((byte) 1, (byte) 0, (short) 0, name);
                                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                                            ReflectiveLookup.methodCache.put(-92680163, method);
                                        }
                                        checkResult = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                    } catch (Throwable thrown) {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    }
                                    ((int[]) outcome[3])[0] = checkResult;
                                } catch (Exception thrown) {
                                    error = thrown;
                                    break;
                                }
                                flowCounter = (flowState + 75) % 128;
                                break resolved;
                            }
                            int currentState = flowState;
                            flowCounter = (((currentState | 0x1f) << 1) - (currentState ^ 0x1f)) % 128;
                            try {
                                String methodName = methodNames[nameIndex];
                                int keyCodeTerm = -(KeyEvent.getMaxKeyCode() >> 16);
                                int scaled = keyCodeTerm * -1335;
                                int either = keyCodeTerm ^ seed | keyCodeTerm & seed;
                                int notEither = ~either;
                                int seedMasked = ~(seed ^ 0xffff5a93 | seed & ~0xa56c);
                                float length = PointF.length(0.0F, 0.0F);
                                Object[] decoded = new Object[1];
                                decode((char) ((scaled ^ 0xfe50ff9c) + ((scaled & 0xfe50ff9c) << 1)
                                        + (notEither & ~0xa56c | notEither ^ 0xffff5a93) * -668
                                        - ~((keyCodeTerm & seedMasked | keyCodeTerm ^ seedMasked) * 1336) - 1
                                        + (either ^ 0xffff5a93 | either & ~0xa56c) * 668), "",
                                        "",
                                        "",
                                        length > 0.0F ? 1 : length == 0.0F ? 0 : -1, decoded);
                                Class probeClass = Class.forName((String) decoded[0]);
                                if ((Boolean) probeClass.getMethod(methodName).invoke(probeClass, null)) {
                                    outcome = new Object[4];
                                    int[] seedBox = (int[]) (outcome[0] = new int[1]);
                                    int[] flagBox = (int[]) (outcome[1] = new int[1]);
                                    outcome[3] = new int[1];
                                    ((int[]) seedBox)[0] = seed;
                                    ((int[]) flagBox)[0] = seed ^ 1;
                                    outcome[2] = null;
                                    int checkResult;
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = (~(0xefadebf7 | seed) | ~(0xf4dabffe | notSeed)) * -318 + 1989999154
                                                + (~(0x3452366e | seed) | 0xc0888990) * -318
                                                + (~(0xcbadc991 | seed) | 0x2f256267) * 318;
                                        args[1] = 16;
                                        args[0] = target;
                                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                                        if (method == null) {
                                            char classKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                                            long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                            Class owner = (Class) ReflectiveLookup.loadClass(classKey,
                                                    1844 - (actionTimeout < 0L ? -1
                                                    : actionTimeout == 0L ? 0 : 1),
                                                    ExpandableListView.getPackedPositionChild(0L) + 21);
                                            Object[] name = new Object[1];
                                            decodeName((byte) 1, (byte) 0, (short) 0, name);
                                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                                            ReflectiveLookup.methodCache.put(-92680163, method);
                                        }
                                        checkResult = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                    } catch (Throwable thrown) {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    }
                                    ((int[]) outcome[3])[0] = checkResult;
                                    break resolved;
                                }
                                nameIndex = (nameIndex ^ 1) + ((nameIndex & 1) << 1);
                            } catch (Exception thrown) {
                                error = thrown;
                                break;
                            }
                        }
                    }
                    outcome = new Object[4];
                    int[] seedBox = new int[1];
                    int[] flagBox = new int[1];
                    int[] resultBox = new int[1];
                    outcome[0] = seedBox;
                    ((int[]) seedBox)[0] = seed;
                    outcome[1] = flagBox;
                    outcome[2] = null;
                    outcome[3] = resultBox;
                    ((int[]) flagBox)[0] = seed ^ 2;
                    int notSeed = ~seed;
                    int checkResult;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0x1f5d9848 | notSeed) | 0x20826407) * 168 - 1614696426 + ~(0xdf7d9bf8 | seed) * 168
                                + (~(notSeed | 0xdb7593b0) | 0x4080848 | ~(0x3fdffc4f | seed)) * 168;
                        args[1] = 16;
                        args[0] = target;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            Class owner = (Class) ReflectiveLookup.loadClass((char) TextUtils.getOffsetAfter("", 0),
                                    1843 - TextUtils.getTrimmedLength(""), 20 - KeyEvent.getDeadChar(0, 0));
                            Object[] name = new Object[1];
                            decodeName((byte) 1, (byte) 0, (short) 0, name);
                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        checkResult = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    ((int[]) outcome[3])[0] = checkResult;
                }
                if (seed != ((int[]) outcome[1])[0]) {
                    return outcome;
                }
                long probeValue;
                try {
                    Object method = ReflectiveLookup.methodCache.get(1080681465);
                    if (method == null) {
                        Class owner = (Class) ReflectiveLookup.loadClass((char) (-16777216 - Color.rgb(0, 0, 0)),
                                (ViewConfiguration.getTouchSlop() >> 8) + 2001,
                                ExpandableListView.getPackedPositionType(0L) + 20);
                        Object[] name = new Object[1];
                        decodeName((byte) 0, (byte) 0, (short) 0, name);
                        method = owner.getMethod((String) name[0], null);
                        ReflectiveLookup.methodCache.put(1080681465, method);
                    }
                    probeValue = ((Long) ((Method) method).invoke(null, null)).longValue();
                } catch (Throwable thrown) {
                    failure = thrown;
                    break failed;
                }
                long notValue = ~probeValue;
                long wideSeed = seed;
                long mixed = 319L * probeValue + 24684223521L
                        + (~(probeValue | (~wideSeed | 0xfffffffffb5bd34bL)) | ~(notValue | 0x4a42cb4L | wideSeed)) * -318L
                        + (~(notValue | 0xfffffffffb5bd34bL) | ~(wideSeed | 0xfffffffffb5bd34bL)) * -318L
                        + (~(0x4a42cb4L | wideSeed) | notValue) * 318L + 105583746L;
                int notSeed = ~seed;
                Object[] verdict;
                if (((int) (mixed >> 32) & (~(0xa0240057 | notSeed) | ~(0xf5ce5602 | seed)) * 959 + 209441935
                        + (~(0xa0240057 | seed) | ~(0xf5ce5602 | notSeed)) * 959 | (int) mixed & ~(0x9c7f1b83 | notSeed) * 979
                        + 68976892 + (0x46d4c5d9 | seed) * -979 + (~(0x9c7f1b83 | seed) | ~(0x46d4c5d9 | notSeed)) * 979) == 1) {
                    int currentCounter = flowCounter;
                    flowState = ((currentCounter & 0x25) + (currentCounter | 0x25)) % 128;
                    verdict = new Object[4];
                    int[] seedBox = new int[1];
                    int[] flagBox = new int[1];
                    int[] resultBox = new int[1];
                    verdict[0] = seedBox;
                    ((int[]) seedBox)[0] = seed;
                    verdict[1] = flagBox;
                    verdict[2] = null;
                    verdict[3] = resultBox;
                    ((int[]) flagBox)[0] = seed & ~0xa | notSeed & 0xa;
                    int checkResult;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0x27c89e4c | seed) | 0x8356013) * 336 - 1614696426
                                + (~(0x2cf57253 | seed) | 0x3088c0c) * -168 + (~(0x2cf57253 | notSeed) | 0x27c89e4c) * 168;
                        args[1] = 16;
                        args[0] = target;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            char classKey = (char) TextUtils.indexOf("", "", 0, 0);
                            long cpuTime = android.os.Process.getElapsedCpuTime();
                            Class owner = (Class) ReflectiveLookup.loadClass(classKey,
                                    1844 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1),
                                    Color.argb(0, 0, 0, 0) + 20);
                            Object[] name = new Object[1];
                            decodeName((byte) 1, (byte) 0, (short) 0, name);
                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        checkResult = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    ((int[]) verdict[3])[0] = checkResult;
                } else {
                    verdict = new Object[4];
                    int[] seedBox = new int[1];
                    int[] flagBox = new int[1];
                    int[] resultBox = new int[1];
                    verdict[0] = seedBox;
                    ((int[]) seedBox)[0] = seed;
                    verdict[1] = flagBox;
                    verdict[2] = null;
                    verdict[3] = resultBox;
                    ((int[]) flagBox)[0] = seed;
                    int seedMask = ~(0xfffbcbe6 | seed);
                    int checkResult;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0xf88cb619 | notSeed) | 0x5310820 | seedMask) * -502 + 861061830
                                + (seedMask | ~(0xfdbdbe39 | notSeed)) * 502;
                        args[1] = 0;
                        args[0] = target;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            Class owner = (Class) ReflectiveLookup.loadClass(
                                    (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1843,
                                    19 - TextUtils.lastIndexOf("", '0', 0));
                            Object[] name = new Object[1];
                            decodeName((byte) 1, (byte) 0, (short) 0, name);
                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        checkResult = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }
                    ((int[]) verdict[3])[0] = checkResult;
                }
                if (seed != ((int[]) verdict[1])[0]) {
                    flowCounter = (flowState + 41) % 128;
                    return verdict;
                }
                String firstLine;
                firstProbe: {
                    firstSkip: {
                        firstDone: {
                            firstError: {
                                Exception error;
                                firstUnreadable: {
                                    firstMismatch: {
                                        try {
                                            char fileKey = (char) (33391
                                                    - ~-(ViewConfiguration.getMinimumFlingVelocity() >> 16));
                                            int capsMode = TextUtils.getCapsMode("", 0, 0);
                                            Object[] decoded;
                                            Object[] pathOut = decoded = new Object[1];
                                            decode(fileKey, "", "",
                                                    "",
                                                    capsMode, decoded);
                                            String path = (String) pathOut[0];
                                            File file = new File(path);
                                            if (!file.canRead()) {
                                                break firstUnreadable;
                                            }
                                            Reader reader = new FileReader(file);
                                            BufferedReader lineReader = new BufferedReader(reader);
                                            boolean equals;
                                            try {
                                                firstLine = lineReader.readLine();
                                                char mirror = AndroidCharacter.getMirror('0');
                                                int velocityTerm = -(ViewConfiguration.getMinimumFlingVelocity() >> 16);
                                                Object[] expected = new Object[1];
                                                decode((char) ((mirror ^ 0x4795) + ((mirror & 0x4795) << 1)),
                                                        "", "", "",
                                                        (0x7cfb776 ^ velocityTerm) + ((velocityTerm & 0x7cfb776) << 1), expected);
                                                equals = firstLine.equals((String) expected[0]);
                                            } catch (Throwable thrown) {
                                                reader.close();
                                                lineReader.close();
                                                throw thrown;
                                            }
                                            if (!equals) {
                                                reader.close();
                                                lineReader.close();
                                                break firstMismatch;
                                            }
                                            reader.close();
                                            lineReader.close();
                                        } catch (Exception thrown) {
                                            error = thrown;
                                            break firstError;
                                        }
                                        flowCounter = (flowState + 95) % 128;
                                        break firstDone;
                                    }
                                    flowCounter = (flowState + 111) % 128;
                                    break firstProbe;
                                }
                                int currentState = flowState;
                                int stepped = ((currentState | 0x23) << 1) - (currentState ^ 0x23);
                                flowCounter = stepped % 128;
                                if (stepped % 2 == 0) {
                                    break firstSkip;
                                }
                                try {
                                    try {
                                        throw null;
                                    } catch (Exception thrown) {
                                        error = thrown;
                                    }
                                } catch (Throwable thrown) {
                                    throw thrown;
                                }
                            }
                        }
                        flowState = (flowCounter + 45) % 128;
                    }
                    firstLine = null;
                }
                fallback: {
                    fileError: {
                        boolean equals;
                        Exception error;
                        try {
                            long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                            int groupSign = -(packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1);
                            int scaledSign = groupSign * 399;
                            int biased = ((0x56ef29 | scaledSign) << 1) - (scaledSign ^ 0x56ef29);
                            int notSign = ~groupSign;
                            int notSignMasked = ~(notSign ^ 0x37c7 | notSign & 0x37c7);
                            int signMasked = ~(groupSign & ~0x37c7 | groupSign ^ 0xffffc838);
                            int maskUnion = signMasked ^ notSignMasked | notSignMasked & signMasked;
                            int seedMasked = ~(seed & ~0x37c7 | seed ^ 0xffffc838);
                            int unionTerm = (maskUnion ^ seedMasked | maskUnion & seedMasked) * 398;
                            int partial = ((biased | unionTerm) << 1) - (biased ^ unionTerm);
                            int signTerm = (groupSign ^ 0x37c7 | groupSign & 0x37c7) * -1194;
                            int sum = (partial & signTerm) + (signTerm | partial);
                            int notSeedMasked = ~(notSeed & ~0x37c7 | notSeed ^ 0xffffc838);
                            int notUnion = notSignMasked ^ notSeedMasked | notSeedMasked & notSignMasked;
                            int signNotMask = ~(groupSign | 0xffffc838);
                            int notUnionTerm = (signNotMask ^ notUnion | signNotMask & notUnion) * 398;
                            char pathKey = (char) ((sum ^ notUnionTerm) + ((notUnionTerm & sum) << 1));
                            int opacity = -Drawable.resolveOpacity(0, 0);
                            int opacityTerm = opacity * 398 - 1639930144;
                            int notOpacity = ~opacity;
                            int neitherSeed = ~(notOpacity ^ notSeed | notOpacity & notSeed);
                            int neitherConst = ~(notOpacity & 0x910e0f18 | notOpacity ^ 0x910e0f18);
                            int neitherUnion = neitherSeed & neitherConst | neitherSeed ^ neitherConst;
                            int constMasked = ~(0x910e0f18 & notSeed | notSeed ^ 0x910e0f18);
                            int unionProduct = (neitherUnion & constMasked | neitherUnion ^ constMasked) * -397;
                            int opacitySum = (opacityTerm ^ unionProduct) + ((opacityTerm & unionProduct) << 1);
                            int constProduct = neitherConst * -397;
                            int constOrSeed = neitherConst | seed;
                            int opacityMasked = ~(opacity ^ 0x6ef1f0e7 | 0x6ef1f0e7 & opacity);
                            Object[] decoded = new Object[1];
                            decode(pathKey, "", "",
                                    "",
                                    (opacitySum ^ constProduct) + ((constProduct & opacitySum) << 1)
                                    - ~((opacityMasked ^ constOrSeed | constOrSeed & opacityMasked) * 397) - 1, decoded);
                            String path = (String) decoded[0];
                            File file = new File(path);
                            if (!file.canRead()) {
                                break fallback;
                            }
                            Reader reader = new FileReader(file);
                            BufferedReader lineReader = new BufferedReader(reader);
                            try {
                                String line = lineReader.readLine();
                                int green = Color.green(0);
                                char lineKey = (char) (((green | 0xae37) << 1) - (green ^ 0xae37));
                                int timeoutTerm = ViewConfiguration.getKeyRepeatTimeout() >> 16;
                                int notTimeout = ~timeoutTerm;
                                int timeoutConst = ~(notTimeout & 0xd5e76a8b | notTimeout ^ 0xd5e76a8b);
                                int timeoutSeed = ~(notTimeout ^ seed | notTimeout & seed);
                                int timeoutUnion = timeoutConst & timeoutSeed | timeoutConst ^ timeoutSeed;
                                int seedConst = ~(0xd5e76a8b ^ seed | seed & 0xd5e76a8b);
                                int timeoutSum = timeoutTerm * 881 - 560311244
                                        + (timeoutUnion & seedConst | seedConst ^ timeoutUnion) * -880;
                                int neitherNot = ~(notTimeout | notSeed);
                                int neitherMasked = neitherNot ^ 0x2a189574 | 0x2a189574 & neitherNot;
                                int timeoutNeither = ~(timeoutTerm ^ seed | timeoutTerm & seed);
                                int maskedProduct = (neitherMasked ^ timeoutNeither | neitherMasked & timeoutNeither) * -880;
                                Object[] expected = new Object[1];
                                decode(lineKey, "", "", "",
                                        ((timeoutSum | maskedProduct) << 1) - (maskedProduct ^ timeoutSum)
                                        - ~(timeoutNeither * 880) - 1, expected);
                                equals = line.equals((String) expected[0]);
                            } finally {
                                reader.close();
                                lineReader.close();
                            }
                        } catch (Exception thrown) {
                            error = thrown;
                            break fileError;
                        }
                        int currentState = flowState;
                        flowCounter = (((currentState | 0x55) << 1) - (currentState ^ 0x55)) % 128;
                        if (equals) {
                            thirdFile: {
                                try {
                                    char fileKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    int volumeSign = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
                                    int volumeTerm = volumeSign * -129;
                                    int shifted = (volumeTerm & ~0x82) + (volumeTerm | 0xffffff7d);
                                    int seedTerm = ~(notSeed ^ volumeSign | notSeed & volumeSign) * 130;
                                    int partial = (shifted & seedTerm) + (seedTerm | shifted);
                                    int notVolume = ~volumeSign;
                                    int notVolumeTerm = notVolume * -260;
                                    int cleared = ~(notVolume | ~notVolume);
                                    int neither = ~(volumeSign ^ seed | volumeSign & seed);
                                    Object[] decoded = new Object[1];
                                    decode(fileKey, "", "",
                                            "",
                                            (partial ^ notVolumeTerm) + ((notVolumeTerm & partial) << 1)
                                            - ~((neither ^ cleared | neither & cleared) * 130) - 1, decoded);
                                    String path = (String) decoded[0];
                                    File file = new File(path);
                                    if (!file.canRead()) {
                                        break thirdFile;
                                    }
                                    Reader reader = new FileReader(file);
                                    BufferedReader lineReader = new BufferedReader(reader);
                                    boolean matches;
                                    try {
                                        String line = lineReader.readLine();
                                        float length = PointF.length(0.0F, 0.0F);
                                        int lengthSign = length > 0.0F ? 1 : length == 0.0F ? 0 : -1;
                                        float volume = AudioTrack.getMaxVolume();
                                        int volumeCheck = volume > 0.0F ? 1 : volume == 0.0F ? 0 : -1;
                                        Object[] expected = new Object[1];
                                        decode((char) ((lengthSign & 0xae37) + (0xae37 | lengthSign)), "",
                                                "", "", ((0x2a189573 | volumeCheck) << 1) - (volumeCheck ^ 0x2a189573),
                                                expected);
                                        matches = line.equals((String) expected[0]);
                                    } finally {
                                        reader.close();
                                        lineReader.close();
                                    }
                                    if (!matches) {
                                        break fallback;
                                    }
                                } catch (Exception thrown) {
                                    error = thrown;
                                    break fileError;
                                }
                                int stateValue = flowState;
                                flowCounter = ((stateValue ^ 0x21) + ((stateValue & 0x21) << 1)) % 128;
                                if (firstLine != null) {
                                    stateValue += 59;
                                    flowCounter = stateValue % 128;
                                    Object[] found = new Object[4];
                                    int[] seedBox = new int[1];
                                    int[] flagBox = new int[1];
                                    int[] resultBox = new int[1];
                                    found[0] = seedBox;
                                    ((int[]) seedBox)[0] = seed;
                                    found[1] = flagBox;
                                    found[2] = firstLine;
                                    found[3] = resultBox;
                                    ((int[]) flagBox)[0] = ~(seed & 0x14) & (seed | 0x14);
                                    int seedMask = ~(0x6875554 | notSeed);
                                    int checkResult;
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = (0xf8202aa2 | seedMask) * -712 + 420471158
                                                + (~(seed | 0xfea77ff6) | ~(0x7dfd55d | notSeed)) * -712
                                                + (0x15a814d | seedMask) * 712;
                                        args[1] = 16;
                                        args[0] = target;
                                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                                        if (method == null) {
                                            long threadTime = SystemClock.currentThreadTimeMillis();
                                            char classKey = (char) ((threadTime < -1L ? -1
                                                    : threadTime == -1L ? 0 : 1) - 1);
                                            int classId = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1843;
                                            long realtime = SystemClock.elapsedRealtimeNanos();
                                            Class owner = (Class) ReflectiveLookup.loadClass(classKey, classId,
                                                    21 - (realtime < 0L ? -1
                                                    : realtime == 0L ? 0 : 1));
                                            Object[] name = new Object[1];
                                            decodeName((byte) 1, (byte) 0, (short) 0, name);
                                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                                            ReflectiveLookup.methodCache.put(-92680163, method);
                                        }
                                        checkResult = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                    } catch (Throwable thrown) {
                                        failure = thrown;
                                        break failed;
                                    }
                                    ((int[]) found[3])[0] = checkResult;
                                    return found;
                                }
                                break fallback;
                            }
                            int counterValue = flowCounter;
                            flowState = (((counterValue | 0x5f) << 1) - (counterValue ^ 0x5f)) % 128;
                        }
                    }
                }
                Object[] defaultOutcome = new Object[4];
                int[] seedBox = new int[1];
                int[] flagBox = new int[1];
                int[] resultBox = new int[1];
                defaultOutcome[0] = seedBox;
                ((int[]) seedBox)[0] = seed;
                defaultOutcome[1] = flagBox;
                defaultOutcome[2] = null;
                defaultOutcome[3] = resultBox;
                ((int[]) flagBox)[0] = seed;
                int checkResult;
                try {
                    Object[] args = new Object[3];
                    args[2] = (~(0x968ea12 | notSeed) | 0xe95be19) * 226 - 1134346912
                            + (~(0xffdfe1b | notSeed) | (~(0xf16a41e6 | seed) | 0x800aa10)) * -113
                            + ~(seed | 0x968ea12) * 113;
                    args[1] = 0;
                    args[0] = target;
                    Object method = ReflectiveLookup.methodCache.get(-92680163);
                    if (method == null) {
                        Class owner = (Class) ReflectiveLookup.loadClass(
                                (char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                                (ViewConfiguration.getTapTimeout() >> 16) + 1843, 19 - ImageFormat.getBitsPerPixel(0));
                        Object[] name = new Object[1];
                        decodeName((byte) 1, (byte) 0, (short) 0, name);
                        method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(-92680163, method);
                    }
                    checkResult = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable thrown) {
                    failure = thrown;
                    break failed;
                }
                ((int[]) defaultOutcome[3])[0] = checkResult;
                return defaultOutcome;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    static void initNameData() {
        nameData = new byte[]{};
        nameSeed = 156;
    }

    // Builds a method name from the encoded name table.
    private static void decodeName(byte base, byte lengthUnits, short start, Object[] out) {
        byte[] source = nameData;
        int current = base + 100;
        int last = lengthUnits << 2;
        int position = 4 - (start << 2);
        byte[] bytes = new byte[last + 1];
        int index = -1;
        if (source == null) {
            current += position++;
            index = -1;
        }
        while (true) {
            index++;
            bytes[index] = (byte) current;
            if (index == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = source[position];
            position++;
            current = delta + current;
        }
    }

    // Builds a method name from the alternate encoded name table.
    private static void decodeAltName(short lengthUnits, short base, int start, Object[] out) {
        byte[] source = altNameData;
        int length = 1 - (lengthUnits << 2);
        int current = 116 - base;
        int position = 3 - (start << 1);
        byte[] bytes = new byte[length];
        int index;
        if (source == null) {
            current = -current + position;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) current;
            if (++index == length) {
                out[0] = new String(bytes, 0);
                return;
            }
            position++;
            current = -source[position] + current;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
