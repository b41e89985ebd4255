/*
 * Builds the ECC general authenticate APDU that sends the card's ephemeral response back in
 * terminal mode, and accepts the card's reply only if it parses as TLV carrying the response tag,
 * returning those bytes unchanged. The static part runs a staged probe, verifyEnvironment, which
 * calls boolean methods found by reflection, tests a long value, and reads the first line of up to
 * three files, reporting its verdict as a four-slot array. Strings for those probes come from
 * decodeStrings, and one-character method names come from buildStringA and buildStringB. Methods
 * found by reflection are cached in ReflectiveLookup.methodCache under integer keys. The command
 * methods and verifyEnvironment all read and rewrite the static counters stateIndex and stateNext,
 * kept in 0..127 by modulo 128. The parity of those counters picks which branch runs, so the order
 * of calls across instances changes later behaviour.
 */
package com.assaabloy.seos.access.commands;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.tlv.Tlv;
import com.assaabloy.seos.access.util.SeosException;
import com.runtime.strings.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Method;

/**
 * Implements the Command contract with a byte[] result: createCommand produces the APDU, and
 * parseResponse hands back the raw reply after its tag check.
 */
public class AkeInTerminalModeCertificateExchangeToTerminal implements Command<byte[]> {
    /**
     * Sent as the command data. The array is stored by reference, not copied here, so a caller
     * that changes it before createCommand changes what is sent.
     */
    private final byte[] ephemeralResponseFromCard;
    /**
     * Together with isTerminalGlobalKey, selects the key reference passed to
     * generalAuthenticateEccTerminalMode.
     */
    private final KeyNumber keyNumber;
    private final boolean isTerminalGlobalKey;

    /**
     * Package-private, so instances are made from inside the commands package. No argument is
     * checked here, and a null keyNumber surfaces as a NullPointerException in createCommand.
     */
    AkeInTerminalModeCertificateExchangeToTerminal(byte[] ephemeralResponseFromCard, KeyNumber keyNumber, boolean isTerminalGlobalKey) {
        this.ephemeralResponseFromCard = ephemeralResponseFromCard;
        this.keyNumber = keyNumber;
        this.isTerminalGlobalKey = isTerminalGlobalKey;
    }

    /**
     * Answers from the parity of stateIndex + 31 and records that sum modulo 128 in stateNext.
     * From the initial stateIndex of 0 the sum is 31, which is odd, so the answer is false.
     */
    @Override
    public boolean supportsSecureMessaging() {
        int counter = stateIndex + 31;
        stateNext = counter % 128;
        return counter % 2 == 0;
    }

    /**
     * Moves the shared counters forward by 101 first. On the odd-sum path it builds the command
     * for the chosen key reference, with the card's ephemeral bytes as data.
     */
    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        int counter = stateIndex + 101;
        stateNext = counter % 128;
        if (counter % 2 == 0) {
            SeosApduFactory.generalAuthenticateEccTerminalMode(keyNumber.keyReference(isTerminalGlobalKey))
                    .setData(ephemeralResponseFromCard);
            throw null;
        }
        ApduCommand command = SeosApduFactory.generalAuthenticateEccTerminalMode(keyNumber.keyReference(isTerminalGlobalKey));
        command.setData(ephemeralResponseFromCard);
        // Example from a fresh class: stateIndex 0 gives the odd sum 101 and stateNext 101, and
        // here stateIndex becomes (101 + 51) % 128 = 24, which later calls start from.
        stateIndex = (stateNext + 51) % 128;
        return command;
    }

    /**
     * Delegates the check to checkResponse, updating stateIndex before and stateNext after, so the
     * counters advance even though the bytes pass through untouched.
     */
    @Override
    public byte[] parseResponse(byte[] responseData) {
        // Continuing the example, stateNext 101 makes stateIndex (101 + 9) % 128 = 110, so
        // checkResponse sees the odd sum 135 and takes its checking path.
        stateIndex = (stateNext + 9) % 128;
        byte[] checked = this.checkResponse(responseData);
        // This overwrites checkResponse's own writes to stateNext. With stateIndex 110 the final
        // stateNext is (110 + 45) % 128 = 27.
        stateNext = (stateIndex + 45) % 128;
        return checked;
    }

    /**
     * Public, so the tag check can also be run on its own. Which branch it takes depends on
     * whether stateIndex + 25 is odd.
     */
    public byte[] checkResponse(byte[] responseData) {
        int counter = stateIndex + 25;
        stateNext = counter % 128;
        if (counter % 2 == 0) {
            Tlv.parse(responseData).hasTag(Tlv.RESPONSE_TAG);
            throw new ArithmeticException();
        }
        // A reply whose parsed TLV lacks RESPONSE_TAG is rejected with a SeosException carrying an
        // empty message. Any failure inside Tlv.parse itself propagates unchanged.
        if (!Tlv.parse(responseData).hasTag(Tlv.RESPONSE_TAG)) {
            throw new SeosException("");
        }
        stateNext = (stateIndex + 7) % 128;
        // Returns the same array it was given, not the TLV value, so callers see the whole reply
        // including the tag.
        return responseData;
    }

    /**
     * Seeds string decoding. decodeStrings XORs it with a fixed constant for StringDecoder.decode
     * and also passes it unchanged to the per-character reflective call.
     */
    private static long xorKey = 8723068480182963950L;
    /**
     * stateNext and stateIndex are static, so every instance and every static method here that
     * touches them shares one pair of counters.
     */
    private static int stateNext = 1;
    private static int stateIndex = 0;
    /**
     * A separate counter pair touched only by decodeStrings, updated with the same modulo 128
     * pattern.
     */
    private static int stateCounterA = 0;
    private static int stateCounterB = 1;
    /**
     * keyBytesA is the array buildStringA walks. Both fields are set by initKeyBytesA.
     */
    private static int keyOffsetA = 0;
    private static byte[] keyBytesA = null;
    /**
     * keyBytesB is the array buildStringB walks. Both fields are set by initKeyBytesB.
     */
    private static int keyOffsetB = 0;
    private static byte[] keyBytesB = null;
    static {
        // The field initializers above have already run when this block starts, so it assigns the
        // same values again. initKeyBytesB runs before initKeyBytesA, and both arrays are set
        // before any string can be built.
        initKeyBytesB();
        stateCounterA = 0;
        stateCounterB = 1;
        initKeyBytesA();
        stateIndex = 0;
        stateNext = 1;
        xorKey = 8723068480182963950L;
    }

    /**
     * Installs an empty keyBytesB. buildStringB does not index it for the one-byte names its
     * callers ask for, so an empty array is enough.
     */
    static void initKeyBytesB() {
        keyBytesB = new byte[]{};
        keyOffsetB = 25;
    }

    /**
     * Installs an empty keyBytesA. buildStringA returns before indexing it for the one-byte names
     * its callers request.
     */
    static void initKeyBytesA() {
        keyBytesA = new byte[]{};
        keyOffsetA = 110;
    }

    // Decodes an obfuscated string and stores the result in result[0].
    private static void decodeStrings(String sEncrypted, int offset, Object[] result) {
        // Any throwable from decoding, including causes unwrapped from reflective calls, leaves
        // through sneakyThrow at the end, so the method declares no checked exceptions.
        try {
            Object chars;
            // A null input skips the char-array conversion and passes null on to
            // StringDecoder.decode.
            if (sEncrypted != null) {
                int counter = stateCounterA + 87;
                stateCounterB = counter % 128;
                if (counter % 2 == 0) {
                    throw null;
                }
                chars = sEncrypted.toCharArray();
                // From the initial counters, stateCounterA 0 gives the odd sum 87, so
                // stateCounterB becomes 87 and stateCounterA becomes (87 + 25) % 128 = 112.
                stateCounterA = (stateCounterB + 25) % 128;
            } else {
                chars = sEncrypted;
            }
            char[] source = (char[]) chars;
            StringDecoder decoder = new StringDecoder();
            // The decoder receives xorKey mixed with a fixed constant, plus the caller's offset.
            // Its output keeps four leading characters that serve as a rolling mask for everything
            // after them.
            char[] sDecrypted = StringDecoder.decode(xorKey ^ 0x28fcb50c7cf4d4cbL, source, offset);
            // Starts past those four mask characters. decoder.index is the read position and
            // outputIndex is its position in the final string.
            decoder.index = 4;
            // Nothing in this loop body increments decoder.index, so progress depends on the
            // second reflective call, which is handed the decoder object itself.
            while (decoder.index < sDecrypted.length) {
                stateCounterB = (stateCounterA + 121) % 128;
                decoder.outputIndex = decoder.index - 4;
                int position = decoder.index;
                // Each character is XORed with one of the four mask characters chosen by index %
                // 4. For example, index 9 uses sDecrypted[1] and has outputIndex 5.
                long mixed = sDecrypted[decoder.index] ^ sDecrypted[decoder.index % 4];
                long outputIndex = decoder.outputIndex;
                long key = xorKey;
                Throwable failure;
                lookup: {
                    char charValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = key;
                        args[1] = outputIndex;
                        args[0] = mixed;
                        // The per-character transform is a static method taking three longs and
                        // returning a Character. It is resolved when its cache key is missing and
                        // reused from ReflectiveLookup.methodCache afterwards.
                        Object method = ReflectiveLookup.methodCache.get(-255104783);
                        if (method == null) {
                            Class<?> type = (Class<?>) ReflectiveLookup.loadClass((char) (64683
                                    - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
                                    1586 - ExpandableListView.getPackedPositionGroup(0L),
                                    19 - TextUtils.getOffsetAfter("", 0));
                            Object[] name = new Object[1];
                            // Its name is the one-character string built by buildStringB with
                            // offset 0.
                            buildStringB(0, 0, (short) 0, name);
                            method = type.getMethod((String) name[0], long.class, long.class, long.class);
                            ReflectiveLookup.methodCache.put(-255104783, method);
                        }
                        // Arguments go in as the mixed value, the output position and xorKey. The
                        // returned character replaces the source character in place.
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable t) {
                        failure = t;
                        break lookup;
                    }
                    sDecrypted[position] = charValue;
                    try {
                        // The second reflective step receives the decoder twice. Its name is built
                        // by buildStringB with offset 1.
                        Object[] args = {decoder, decoder};
                        Object method = ReflectiveLookup.methodCache.get(1413830415);
                        if (method == null) {
                            Class<?> type = (Class<?>) ReflectiveLookup.loadClass((char) TextUtils.getOffsetAfter("", 0),
                                    1863 - Color.green(0), 19 - ExpandableListView.getPackedPositionGroup(0L));
                            Object[] name = new Object[1];
                            buildStringB(0, 0, (short) 1, name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            ReflectiveLookup.methodCache.put(1413830415, method);
                        }
                        ((Method) method).invoke(null, args);
                        // On success the loop re-tests decoder.index; only failures fall through
                        // to the unwrapping below.
                        continue;
                    } catch (Throwable t) {
                        failure = t;
                    }
                }
                // Method.invoke wraps exceptions from the invoked method in
                // InvocationTargetException, so the cause, when present, is rethrown instead to
                // keep the original type.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // The four mask characters are dropped. For a decoded array of length 10, the result
            // is the six characters at indexes 4 through 9.
            result[0] = new String(sDecrypted, 4, sDecrypted.length - 4);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Runs reflective and file based probes; returns {input holder, status holder, first line or null, value holder}.
    public static Object[] verifyEnvironment(int input, int argument) {
        // Every failure, checked or not, is rethrown through sneakyThrow at the end, including
        // causes unwrapped from reflective calls.
        try {
            int index = stateIndex;
            // (a ^ b) + ((a & b) << 1), ((a | b) << 1) - (a ^ b) and (a & b) + (a | b) each equal
            // a + b. So this sets stateNext to stateIndex + 83 modulo 128, and the same reading
            // applies to the counter updates below.
            stateNext = ((index ^ 0x53) + ((index & 0x53) << 1)) % 128;
            Throwable failure;
            failed: {
                Object[] result;
                resolved: {
                    probed: {
                        int inverted;
                        int evenInput;
                        String[] methodNames;
                        try {
                            // Stage one: two method names, and later a class name, are decoded
                            // with offsets computed from input and from platform calls.
                            methodNames = new String[2];
                            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            int sign = fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1;
                            int scaled = sign * -661;
                            int base = ((scaled | 0xfffffd6b) << 1) - (scaled ^ 0xfffffd6b);
                            inverted = ~input;
                            int notSign = ~sign;
                            int lowMask = ~(notSign ^ 0xfffffffe | notSign & ~1);
                            int lowTerm = (lowMask & inverted | inverted ^ lowMask) * 1324;
                            int partial = (base ^ lowTerm) + ((lowTerm & base) << 1)
                                    - ~((~(sign ^ input | sign & input) | ~(input ^ 1 | input & 1)) * -1324) - 1;
                            int highMask = ~(notSign ^ 1 | notSign & 1);
                            int signMask = ~(sign | 0xfffffffe);
                            int highTerm = (highMask ^ signMask | signMask & highMask) * 662;
                            Object[] firstName = new Object[1];
                            // The offset handed to decodeStrings decides which characters the
                            // decoder produces, so any change to these expressions changes the
                            // decoded name.
                            decodeStrings("",
                                    (partial ^ highTerm) + ((highTerm & partial) << 1), firstName);
                            methodNames[0] = (String) firstName[0];
                            int offsetSign = -TextUtils.getOffsetAfter("", 0);
                            int first = offsetSign * 980 - 978;
                            int second = ~(inverted ^ 0xfffffffe | inverted & ~1) * 979;
                            evenInput = input & ~1;
                            int oddMask = ~(input ^ 0xfffffffe | evenInput);
                            int offsetMask = ~(inverted ^ offsetSign | offsetSign & inverted);
                            Object[] secondName = new Object[1];
                            decodeStrings("",
                                    (first & second) + (first | second) + (offsetSign & input | offsetSign ^ input) * -979
                                    + (oddMask ^ offsetMask | offsetMask & oddMask) * 979, secondName);
                            methodNames[1] = (String) secondName[0];
                        } catch (Exception ignored) {
                            break probed;
                        }
                        // stateNext becomes stateIndex + 107 modulo 128 before the probe loop
                        // starts.
                        int current = stateIndex;
                        stateNext = ((current & 0x6b) + (current | 0x6b)) % 128;
                        int nameIndex = 0;
                        // Tries each decoded name in turn. A method returning false moves on to
                        // the next name, a true result builds the flagged result, and running out
                        // of names leads to the clean result below.
                        while (true) {
                            if (nameIndex < 2) {
                                int counter = stateIndex + 65;
                                stateNext = counter % 128;
                                int parity = counter % 2;
                                try {
                                    // Both branches do the same probe and differ only in how the
                                    // class-name offset is derived from the thread priority. The
                                    // parity of stateIndex + 65 chooses between them.
                                    if (parity == 0) {
                                        String methodName = methodNames[nameIndex];
                                        int threadPriority = android.os.Process.getThreadPriority(0);
                                        Object[] className = new Object[1];
                                        // Java masks an int shift distance to its low five bits,
                                        // so >>> 39 shifts by 7.
                                        decodeStrings("",
                                                1 % ((threadPriority >>> 39) % 87), className);
                                        // An unknown class name throws ClassNotFoundException,
                                        // which the handler below treats as a loop failure.
                                        Class<?> type = Class.forName((String) className[0]);
                                        // The name must resolve to a public no-argument method
                                        // returning a Boolean. A missing method, a wrong return
                                        // type or any other Exception breaks out of the loop to
                                        // the fallback result.
                                        if (!(Boolean) type.getMethod(methodName).invoke(type, (Object[]) null)) {
                                            nameIndex++;
                                            continue;
                                        }
                                    } else {
                                        String methodName = methodNames[nameIndex];
                                        int threadPriority = android.os.Process.getThreadPriority(0);
                                        int priorityBits = (threadPriority ^ 0x14) + ((threadPriority & 0x14) << 1) >> 6;
                                        Object[] className = new Object[1];
                                        decodeStrings("",
                                                (priorityBits ^ 1) + ((priorityBits & 1) << 1), className);
                                        Class<?> type = Class.forName((String) className[0]);
                                        if (!(Boolean) type.getMethod(methodName).invoke(type, (Object[]) null)) {
                                            nameIndex++;
                                            continue;
                                        }
                                    }
                                    // A method answered true. Status becomes (~input & 1) | (input
                                    // & ~1), which is input ^ 1, so input 6 yields 7.
                                    result = new Object[4];
                                    int[] echoed = new int[1];
                                    int[] status = new int[1];
                                    result[0] = echoed;
                                    result[1] = status;
                                    result[3] = new int[1];
                                    echoed[0] = input;
                                    status[0] = inverted & 1 | evenInput;
                                    result[2] = null;
                                    int intValue;
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = ~(0xeffb3d99 | inverted) * 433 + 157978368
                                                + (~(0x1007f66f | input) | 0xeacb3589) * -433
                                                + (~(0xeacb3589 | input) | 0x33409) * 433;
                                        // The middle argument is 16 on every path whose status
                                        // differs from input, and 0 where status equals input, so
                                        // the value slot is computed in step with the verdict.
                                        args[1] = 16;
                                        args[0] = argument;
                                        // The value slot comes from a static method taking three
                                        // ints, named by buildStringA with offset 0. Every branch
                                        // caches and reuses it under this same key.
                                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                                        if (method == null) {
                                            Class<?> type = (Class<?>) ReflectiveLookup.loadClass((char) View.MeasureSpec.makeMeasureSpec(0,
                                                    0), 1843 - Drawable.resolveOpacity(0, 0),
                                                    (ViewConfiguration.getScrollBarSize() >> 8) + 20);
                                            Object[] name = new Object[1];
                                            buildStringA((byte) 0, (byte) 0, (short) 0, name);
                                            method = type.getMethod((String) name[0], int.class, int.class, int.class);
                                            ReflectiveLookup.methodCache.put(-92680163, method);
                                        }
                                        intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                    } catch (Throwable t) {
                                        // An Exception rethrown here is caught just below and
                                        // sends control to the fallback result, while an Error
                                        // escapes to the outer handler.
                                        Throwable cause = t.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw t;
                                    }
                                    ((int[]) result[3])[0] = intValue;
                                } catch (Exception ignored) {
                                    break;
                                }
                                // stateIndex becomes stateNext + 5 modulo 128 before leaving with
                                // the flagged result.
                                stateIndex = (stateNext + 5) % 128;
                                break resolved;
                            }
                            // Neither name answered true. The result keeps status equal to input
                            // with middle argument 0, and checking continues after this block.
                            try {
                                result = new Object[4];
                                int[] echoed = new int[1];
                                int[] status = new int[1];
                                result[0] = echoed;
                                result[1] = status;
                                result[3] = new int[1];
                                echoed[0] = input;
                                status[0] = input;
                                result[2] = null;
                                int intValue;
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = ~(0xfc9fbfe6 | input) * -301 + 964433876
                                            + (~(0x189d1620 | inverted) | ~(0x13704219 | input)) * -301
                                            + (~(0xe762e9df | input) | 0x13704219) * 301;
                                    args[1] = 0;
                                    args[0] = argument;
                                    Object method = ReflectiveLookup.methodCache.get(-92680163);
                                    if (method == null) {
                                        Class<?> type = (Class<?>) ReflectiveLookup.loadClass((char) (ViewConfiguration.getMaximumFlingVelocity()
                                                >> 16), TextUtils.getOffsetAfter("", 0) + 1843,
                                                ExpandableListView.getPackedPositionChild(0L) + 21);
                                        Object[] name = new Object[1];
                                        buildStringA((byte) 0, (byte) 0, (short) 0, name);
                                        method = type.getMethod((String) name[0], int.class, int.class, int.class);
                                        ReflectiveLookup.methodCache.put(-92680163, method);
                                    }
                                    intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                                ((int[]) result[3])[0] = intValue;
                                break resolved;
                            } catch (Exception ignored) {
                                // A failure while building the clean result also breaks out of the
                                // loop and leads to the fallback result.
                                break;
                            }
                        }
                    }
                    // Fallback result, used when stage one cannot finish. Status is input ^ 2, so
                    // 6 becomes 4, and a failure of its value call aborts the method through the
                    // failed label.
                    result = new Object[4];
                    int[] echoed = new int[1];
                    int[] status = new int[1];
                    int[] value = new int[1];
                    result[0] = echoed;
                    echoed[0] = input;
                    result[1] = status;
                    result[2] = null;
                    result[3] = value;
                    status[0] = input ^ 2;
                    int intValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = ~(~input | 0xd7effc7f) * 433 + 2019490476 + (~(0x287053b9 | input) | 0xd262d83f) * -433
                                + (~(0xd262d83f | input) | 0x605039) * 433;
                        args[1] = 16;
                        args[0] = argument;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            Class<?> type = (Class<?>) ReflectiveLookup.loadClass((char) Drawable.resolveOpacity(0,
                                    0), Color.argb(0, 0, 0, 0) + 1843, ImageFormat.getBitsPerPixel(0) + 21);
                            Object[] name = new Object[1];
                            buildStringA((byte) 0, (byte) 0, (short) 0, name);
                            method = type.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break failed;
                    }
                    ((int[]) result[3])[0] = intValue;
                }
                // Stage one returns its result at once when the status differs from input. Only
                // the clean result, with status equal to input, goes on to stage two.
                if (input != ((int[]) result[1])[0]) {
                    stateNext = (stateIndex + 53) % 128;
                    return result;
                }
                // Stage two calls a static no-argument method returning long, named by
                // buildStringA with offset 1 and cached under its own key.
                long longValue;
                try {
                    Object method = ReflectiveLookup.methodCache.get(1080681465);
                    if (method == null) {
                        char classKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                        int classIndex = 2001 - ExpandableListView.getPackedPositionType(0L);
                        float minVolume = AudioTrack.getMinVolume();
                        Class<?> type = (Class<?>) ReflectiveLookup.loadClass(classKey, classIndex,
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 20);
                        Object[] name = new Object[1];
                        buildStringA((byte) 0, (byte) 0, (short) 1, name);
                        method = type.getMethod((String) name[0], (Class<?>[]) null);
                        ReflectiveLookup.methodCache.put(1080681465, method);
                    }
                    // A null or non-Long return throws here and aborts the method through the
                    // failed label.
                    longValue = ((Long) ((Method) method).invoke(null, (Object[]) null)).longValue();
                } catch (Throwable t) {
                    failure = t;
                    break failed;
                }
                long notValue = ~longValue;
                long notInput = ~(long) input;
                // The long value and input are folded through fixed constants, and only the bits
                // kept by the masks below affect the decision.
                long mixed = -493L * longValue + -196317328680L + (notValue | 0xffffffffe85c5aa8L) * -988L
                        + (longValue | 0x17a3a557L | notInput) * 494L
                        + (~(longValue | notInput) | ~(notValue | 0x17a3a557L) | ~(longValue | 0xffffffffe85c5aa8L)) * 494L
                        + 424316197L;
                int inverted = ~input;
                int highMask = ~(0x7ac7c6be | input);
                int high = (int) (mixed >> 32)
                        & (~(0x7ac7c6be | inverted) | 0x5082100) * -245 + 1464070242 + highMask * -245 + (highMask | 0xd0721c69) * 245;
                int low = (int) mixed & (~(0x77ee87b1 | input) | 0xcd98dd5b) * -465 + 1819725167
                        + (~(0xcd98dd5b | input) | 0x77ee87b1) * 930 + (0xfffedffb | input) * 465;
                Object[] outcome;
                // (high ^ low | high & low) is high | low, so the test is whether the OR of the
                // masked upper and lower halves is exactly 1.
                if ((high ^ low | high & low) == 1) {
                    outcome = new Object[4];
                    int[] echoed = new int[1];
                    int[] status = new int[1];
                    int[] value = new int[1];
                    outcome[0] = echoed;
                    echoed[0] = input;
                    outcome[1] = status;
                    outcome[2] = null;
                    outcome[3] = value;
                    // input & ~0xa | ~input & 0xa flips bits 1 and 3, giving input ^ 0xa. Input 6
                    // (binary 0110) becomes 12 (binary 1100).
                    status[0] = input & ~0xa | inverted & 0xa;
                    int maskedInput = ~(0xe0e1569 | input);
                    int intValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (0xf910abf4 | maskedInput) * -658 - 1791992634 + (maskedInput | 0xf110aa94) * 658;
                        args[1] = 16;
                        args[0] = argument;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            Class<?> type = (Class<?>) ReflectiveLookup.loadClass((char) ExpandableListView.getPackedPositionGroup(0L),
                                    1842 - ImageFormat.getBitsPerPixel(0), 19 - TextUtils.lastIndexOf("", '0', 0, 0));
                            Object[] name = new Object[1];
                            buildStringA((byte) 0, (byte) 0, (short) 0, name);
                            method = type.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break failed;
                    }
                    ((int[]) outcome[3])[0] = intValue;
                } else {
                    outcome = new Object[4];
                    int[] echoed = new int[1];
                    int[] status = new int[1];
                    int[] value = new int[1];
                    outcome[0] = echoed;
                    echoed[0] = input;
                    outcome[1] = status;
                    outcome[2] = null;
                    outcome[3] = value;
                    // Otherwise status stays equal to input and the middle argument is 0, so the
                    // check below lets stage three run.
                    status[0] = input;
                    int intValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0xfe961ba6 | inverted) | 0x3c2efad) * -602 - 2028606083
                                + (~(0xfe961ba6 | input) | 0x140e409 | ~(0x3ebeffd | inverted)) * -301 + ~(0x3c2efad | inverted) * 301;
                        args[1] = 0;
                        args[0] = argument;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            Class<?> type = (Class<?>) ReflectiveLookup.loadClass((char) TextUtils.getOffsetBefore("",
                                    0), 1843 - (ViewConfiguration.getEdgeSlop() >> 16),
                                    20 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                            Object[] name = new Object[1];
                            buildStringA((byte) 0, (byte) 0, (short) 0, name);
                            method = type.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break failed;
                    }
                    ((int[]) outcome[3])[0] = intValue;
                }
                // A flagged stage two returns here, with stateNext left at stateIndex + 9 modulo
                // 128 by the second assignment.
                if (input != ((int[]) outcome[1])[0]) {
                    int current = stateIndex;
                    stateNext = (current + 107) % 128;
                    stateNext = (((current | 9) << 1) - (current ^ 9)) % 128;
                    return outcome;
                }
                // Stage three reads the first line of up to three files whose paths are decoded
                // strings. firstLine keeps the first file's line only when it differs from the
                // expected text.
                String firstLine;
                read: {
                    unreadable: {
                        readFailed: {
                            Reader reader;
                            BufferedReader bufferedReader;
                            mismatch: {
                                try {
                                    float length = PointF.length(0.0F, 0.0F);
                                    int lengthSign = length > 0.0F ? 1 : length == 0.0F ? 0 : -1;
                                    Object[] path = new Object[1];
                                    decodeStrings("",
                                            (lengthSign & 1) + (lengthSign | 1), path);
                                    String fileName = (String) path[0];
                                    File file = new File(fileName);
                                    // An unreadable first file leaves firstLine null, as does any
                                    // Exception while reading it, and checking moves on to the
                                    // second file.
                                    if (!file.canRead()) {
                                        break unreadable;
                                    }
                                    reader = new FileReader(file);
                                    bufferedReader = new BufferedReader(reader);
                                    boolean equals;
                                    try {
                                        // readLine returns null on an empty file, and the equals
                                        // call then throws. The handler closes both readers, and
                                        // the outer catch treats this as a read failure, leaving
                                        // firstLine null.
                                        firstLine = bufferedReader.readLine();
                                        int pressedBits = ViewConfiguration.getPressedStateDuration() >> 16;
                                        int scaled = pressedBits * -716;
                                        int base = ((scaled | 0x59b) << 1) - (scaled ^ 0x59b);
                                        int notPressed = ~pressedBits;
                                        int lowTerm = (notPressed ^ 1 | notPressed & 1) * -1434;
                                        int partial = ((base | lowTerm) << 1) - (base ^ lowTerm);
                                        int oddInverted = ~(inverted ^ 1 | inverted & 1);
                                        int oddPressed = ~(pressedBits & 1 | pressedBits ^ 1);
                                        int oddCombined = oddInverted & oddPressed | oddInverted ^ oddPressed;
                                        int evenPressed = notPressed ^ 0xfffffffe | notPressed & ~1;
                                        int inputMask = ~(evenPressed & input | evenPressed ^ input);
                                        int midTerm = (oddCombined ^ inputMask | inputMask & oddCombined) * 717;
                                        int sum = (partial & midTerm) + (midTerm | partial);
                                        int invertedMask = ~(evenPressed ^ inverted | evenPressed & inverted);
                                        int combined = oddPressed ^ invertedMask | invertedMask & oddPressed;
                                        int oddInput = ~(input | 1);
                                        int lastTerm = (combined ^ oddInput | combined & oddInput) * 717;
                                        Object[] expected = new Object[1];
                                        decodeStrings("",
                                                ((sum | lastTerm) << 1) - (lastTerm ^ sum), expected);
                                        // An exact, case-sensitive comparison of the whole first
                                        // line with the decoded expected text.
                                        equals = firstLine.equals((String) expected[0]);
                                    } catch (Throwable t) {
                                        reader.close();
                                        bufferedReader.close();
                                        throw t;
                                    }
                                    if (!equals) {
                                        break mismatch;
                                    }
                                    // A first line that matches the expected text is discarded:
                                    // control jumps past the mismatch handling to set firstLine to
                                    // null.
                                    reader.close();
                                    bufferedReader.close();
                                } catch (Exception ignored) {
                                    break readFailed;
                                }
                                int current = stateIndex;
                                stateNext = (((current | 0x4b) << 1) - (current ^ 0x4b)) % 128;
                                break unreadable;
                            }
                            // Mismatch: stateNext becomes stateIndex + 97 modulo 128, and the
                            // parity of that sum decides the next step.
                            int current = stateIndex;
                            int counter = (current & 0x61) + (current | 0x61);
                            stateNext = counter % 128;
                            int parity = counter % 2;
                            try {
                                // On an odd sum both readers are closed, and control leaves the
                                // read block with firstLine still holding the differing line.
                                if (parity != 0) {
                                    reader.close();
                                    bufferedReader.close();
                                    break read;
                                }
                                reader.close();
                                bufferedReader.close();
                            } catch (Exception ignored) {
                                break readFailed;
                            }
                            throw null;
                        }
                    }
                    // Reached for an unreadable file, a read failure or a matching line.
                    firstLine = null;
                }
                proceed: {
                    unreadableSecond: {
                        checkFailed: {
                            boolean equals;
                            try {
                                int delayBits = ViewConfiguration.getScrollDefaultDelay() >> 16;
                                int base = delayBits * -445 - 445;
                                int notDelay = ~delayBits;
                                int oddDelay = ~(notDelay ^ 0xfffffffe | notDelay & ~1);
                                int oddInverted = ~(inverted ^ 0xfffffffe | inverted & ~1);
                                int lowTerm = (oddInverted ^ oddDelay | oddDelay & oddInverted) * 446;
                                int evenDelay = ~(notDelay & 1 | notDelay ^ 1);
                                int delayMask = delayBits & ~1 | delayBits ^ 0xfffffffe;
                                int inputMask = ~(delayMask ^ input | delayMask & input);
                                int partial = (base & lowTerm) + (base | lowTerm) - ~((inputMask ^ evenDelay | evenDelay & inputMask) * 446) - 1;
                                int highTerm = oddDelay * 446;
                                Object[] path = new Object[1];
                                // The second file's path offset depends on input's low bit and on
                                // ViewConfiguration values shifted right by 16.
                                decodeStrings("",
                                        (partial ^ highTerm) + ((highTerm & partial) << 1), path);
                                String fileName = (String) path[0];
                                File file = new File(fileName);
                                // An unreadable second file skips the third file, moves stateIndex
                                // to stateNext + 91 modulo 128, and ends in the final clean
                                // report.
                                if (!file.canRead()) {
                                    break unreadableSecond;
                                }
                                Reader reader = new FileReader(file);
                                BufferedReader bufferedReader = new BufferedReader(reader);
                                // The finally block closes both readers whether or not the
                                // comparison throws, including the null line from an empty file.
                                try {
                                    String line = bufferedReader.readLine();
                                    int absoluteGravity = Gravity.getAbsoluteGravity(0, 0);
                                    Object[] expected = new Object[1];
                                    decodeStrings("", absoluteGravity + 1, expected);
                                    equals = line.equals((String) expected[0]);
                                } finally {
                                    reader.close();
                                    bufferedReader.close();
                                }
                            } catch (Exception ignored) {
                                // Any Exception in the second or third file check ends in the
                                // final clean report, skipping the stateIndex update below.
                                break checkFailed;
                            }
                            // stateIndex becomes stateNext + 49 modulo 128 once the second file
                            // has been compared.
                            stateIndex = (stateNext + 49) % 128;
                            // Only a match on the second file leads to the third; a mismatch goes
                            // to the final clean report.
                            if (equals) {
                                unreadableThird: {
                                    boolean equalsThird;
                                    try {
                                        int gid = -android.os.Process.getGidForName("");
                                        Object[] path = new Object[1];
                                        decodeStrings("",
                                                gid, path);
                                        String fileName = (String) path[0];
                                        File file = new File(fileName);
                                        // An unreadable third file also ends in the final clean
                                        // report, after stateNext is set from stateIndex + 75.
                                        if (!file.canRead()) {
                                            break unreadableThird;
                                        }
                                        Reader reader = new FileReader(file);
                                        BufferedReader bufferedReader = new BufferedReader(reader);
                                        try {
                                            String line = bufferedReader.readLine();
                                            int slopBits = ViewConfiguration.getWindowTouchSlop() >> 8;
                                            int scaled = slopBits * 69;
                                            int notSlop = ~slopBits;
                                            int slopMask = ~(slopBits | 1) | ~(notSlop & ~1 | notSlop ^ 0xfffffffe | inverted);
                                            int oddInput = ~(input | 1);
                                            int partial = (scaled ^ 0xffffffbd) + ((scaled & ~0x42) << 1)
                                                    + (slopMask & oddInput | slopMask ^ oddInput) * -68;
                                            int lowTerm = ~(inverted | notSlop | 1) * -68;
                                            int oddInverted = ~(inverted & ~1 | inverted ^ 0xfffffffe);
                                            Object[] expected = new Object[1];
                                            decodeStrings("",
                                                    ((partial | lowTerm) << 1) - (lowTerm ^ partial) - ~((oddInverted ^ notSlop | notSlop & oddInverted) * 68) - 1,
                                                    expected);
                                            equalsThird = line.equals((String) expected[0]);
                                        } finally {
                                            reader.close();
                                            bufferedReader.close();
                                        }
                                    } catch (Exception ignored) {
                                        break checkFailed;
                                    }
                                    int current = stateIndex;
                                    stateNext = ((current ^ 0x3d) + ((current & 0x3d) << 1)) % 128;
                                    // The flagged report needs the third file's line to match and
                                    // firstLine to be non-null, meaning the first file was
                                    // readable and its line differed. This is the one path that
                                    // puts a string into slot 2.
                                    if (equalsThird && firstLine != null) {
                                        current += 17;
                                        stateNext = current % 128;
                                        Object[] report = new Object[4];
                                        int[] echoed = new int[1];
                                        int[] status = new int[1];
                                        int[] value = new int[1];
                                        report[0] = echoed;
                                        echoed[0] = input;
                                        report[1] = status;
                                        report[2] = firstLine;
                                        report[3] = value;
                                        // Status is input ^ 0x14, so input 6 gives 18.
                                        status[0] = input ^ 0x14;
                                        int maskedInput = ~(input | 0x162b4f77);
                                        int intValue;
                                        try {
                                            Object[] args = new Object[3];
                                            args[2] = (~(0x162b4f77 | inverted) | 0xe0849080) * -245 - 1570779496 + maskedInput * -245
                                                    + (maskedInput | 0x1b58237e) * 245;
                                            // Middle argument 16, matching the status that differs
                                            // from input.
                                            args[1] = 16;
                                            args[0] = argument;
                                            Object method = ReflectiveLookup.methodCache.get(-92680163);
                                            if (method == null) {
                                                Class<?> type = (Class<?>) ReflectiveLookup.loadClass((char) (ViewConfiguration.getScrollDefaultDelay()
                                                        >> 16), 1843 - KeyEvent.keyCodeFromString(""),
                                                        20 - Drawable.resolveOpacity(0, 0));
                                                Object[] name = new Object[1];
                                                buildStringA((byte) 0, (byte) 0, (short) 0, name);
                                                method = type.getMethod((String) name[0], int.class, int.class, int.class);
                                                ReflectiveLookup.methodCache.put(-92680163, method);
                                            }
                                            intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                        } catch (Throwable t) {
                                            failure = t;
                                            break failed;
                                        }
                                        ((int[]) report[3])[0] = intValue;
                                        return report;
                                    }
                                    // A mismatched third line or a null firstLine falls through to
                                    // the final clean report.
                                    break proceed;
                                }
                                int counter = stateIndex + 75;
                                stateNext = counter % 128;
                                if (counter % 2 == 0) {
                                    int unused = 5 / 2;
                                }
                            }
                        }
                        break proceed;
                    }
                    int next = stateNext;
                    stateIndex = (((next | 0x5b) << 1) - (next ^ 0x5b)) % 128;
                }
                // Final clean report: status equals input, slot 2 is null, and the value call gets
                // middle argument 0. Unreadable, failed or mismatched checks on the second and
                // third files all end here.
                Object[] report = new Object[4];
                int[] echoed = new int[1];
                int[] status = new int[1];
                int[] value = new int[1];
                report[0] = echoed;
                echoed[0] = input;
                report[1] = status;
                report[2] = null;
                report[3] = value;
                status[0] = input;
                int intValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = (~(0x2e76877e | input) | 0x11815881) * 336 - 1614696426
                            + (~(input | 0x33a35b85) | 0xc54847a) * -168 + (~(0x33a35b85 | inverted) | 0x2e76877e) * 168;
                    args[1] = 0;
                    args[0] = argument;
                    Object method = ReflectiveLookup.methodCache.get(-92680163);
                    if (method == null) {
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        float length = PointF.length(0.0F, 0.0F);
                        Class<?> type = (Class<?>) ReflectiveLookup.loadClass((char) (1
                                - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)),
                                1843 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                (ViewConfiguration.getEdgeSlop() >> 16) + 20);
                        Object[] name = new Object[1];
                        buildStringA((byte) 0, (byte) 0, (short) 0, name);
                        method = type.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(-92680163, method);
                    }
                    intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable t) {
                    failure = t;
                    break failed;
                }
                ((int[]) report[3])[0] = intValue;
                return report;
            }
            // Failures of any value call or of the long call land here. The wrapped cause is
            // preferred so callers see the original exception.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable throwable) {
            // sneakyThrow throws before returning, so the outer throw only makes this statement
            // end the method under Java's flow rules.
            throw sneakyThrow(throwable);
        }
    }

    // Builds a string from keyBytesA and stores it in results[0].
    private static void buildStringA(byte length, byte createKey, short offsetA, Object[] results) {
        // Callers pass length 0 and createKey 0, giving keyIndex 3, lastIndex 0 and a one-byte
        // array. The loop stores 101 - offsetA and returns before reading keyBytesA, so offset 1
        // yields the byte 100.
        int value = 101 - offsetA;
        byte[] arrayA = keyBytesA;
        int keyIndex = 3 - (length << 2);
        int lastIndex = createKey << 2;
        byte[] arrayB = new byte[1 - lastIndex];
        int o;
        // keyBytesA is set to an empty array by the static block, so after class initialization
        // the else branch runs.
        if (arrayA == null) {
            o = 0;
            value = -keyIndex + value;
        } else {
            o = 0;
        }
        while (true) {
            keyIndex++;
            arrayB[o] = (byte) value;
            // Stops after storing the byte at index -lastIndex, which for createKey 0 is the first
            // byte.
            if (o == 0 - lastIndex) {
                // The String(byte[], int) constructor uses its second argument as the high byte of
                // each char, so 0 maps every byte to the char with the same unsigned value.
                results[0] = new String(arrayB, 0);
                return;
            }
            byte b2 = arrayA[keyIndex];
            o++;
            value = -b2 + value;
        }
    }

    // Builds a string from keyBytesB and stores it in results[0].
    private static void buildStringB(int length, int createKey, short offsetA, Object[] results) {
        // With createKey 0 the size is 1, and value starts at 2 * offsetA + 119: 119 for offset 0
        // and 121 for offset 1.
        int size = createKey * 3 + 1;
        int value = (offsetA << 1) + 119;
        byte[] arrayA = keyBytesB;
        int offsetB = 4 - length * 3;
        byte[] arrayB = new byte[size];
        int o;
        if (arrayA == null) {
            value = size + value;
            offsetB++;
            o = 0;
        } else {
            o = 0;
        }
        while (true) {
            int next = o + 1;
            arrayB[o] = (byte) value;
            // Returns as soon as size bytes are stored, so a one-byte request never reads the
            // empty keyBytesB.
            if (next == size) {
                results[0] = new String(arrayB, 0);
                return;
            }
            // For larger sizes, each further byte adds the next keyBytesB entry to the running
            // value.
            value += arrayA[offsetB];
            offsetB++;
            o = next;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so the original throwable,
        // checked or not, is thrown without wrapping. The RuntimeException return type lets
        // callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
