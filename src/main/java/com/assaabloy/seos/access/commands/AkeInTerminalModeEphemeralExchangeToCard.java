/*
 * Builds a general-authenticate ECC APDU that forwards the terminal's ephemeral exchange bytes to
 * the card, using a key reference chosen by key number and a global-key flag. It accepts the
 * card's reply only when its status matches OK, and then returns the reply array unchanged. Static
 * helpers rebuild strings at run time: decryptIntsToString runs a 16-round Feistel-style cipher
 * over int pairs, decryptCharsToString maps source values through a decoded char table, and
 * decodeStringA and decodeStringD sum byte deltas. Reflectively resolved methods are cached in
 * ReflectiveLookup.methodCache under fixed int keys, so only the first use of each key performs
 * the lookup. buildReflectionArray chains these helpers to read certificate values through a
 * Context, compare them with two expected objects, and report the outcome through a reflectively
 * resolved three-int check method. Most methods also advance shared static counters modulo 128.
 */
package com.assaabloy.seos.access.commands;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.status.ResponseStatus;
import com.assaabloy.seos.access.util.SeosException;
import com.cipher.runtime.BlockCipher;
import com.cipher.runtime.StringCursor;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Implements Command<byte[]>: createCommand builds the APDU from the stored fields, parseResponse
 * checks the reply, and supportsSecureMessaging always answers false.
 */
public class AkeInTerminalModeEphemeralExchangeToCard implements Command<byte[]> {
    /**
     * Delta table read by decodeStringA; it is assigned once by initEncodedDataA from the static
     * initializer.
     */
    private static byte[] encodedStringDataA;
    private static int encodedOffsetA = 0;
    /**
     * Delta table read by decodeStringD, which produces the method names used by the reflective
     * lookups in both decrypt helpers; initEncodedDataD assigns it.
     */
    private static byte[] encodedStringDataD;
    private static int encodedOffsetD = 0;
    /**
     * Shared counters rewritten as (other + constant) % 128 by nearly every method, so each value
     * stays in 0..127. In a few places the parity of a sum built from them selects a branch.
     */
    private static int stateFirst = 0;
    private static int stateSecond = 1;
    private static int stateIndexA = 0;
    private static int stateIndexB = 1;
    /**
     * Source for both the data words and the round keys in decryptIntsToString. Each entry is
     * passed through a reflective int-to-int method before use.
     */
    private static int[] intTable = new int[]{};
    /**
     * Lookup table for decryptCharsToString. Each entry is passed through a reflective
     * int-to-Character method before any source value indexes it.
     */
    private static char[] charTable = new char[]{};
    /**
     * Passed through a reflective int-to-int method to produce keyDelta, which is added to or
     * subtracted from every looked-up char in decryptCharsToString.
     */
    private static int keySeed = -834329681;
    /**
     * Together with useSecondCipher, picks the source that decryptCharsToString reads.
     * useSecondCipher is tested first, so this flag matters only when that one is false.
     */
    private static boolean useFirstCipher = true;
    private static boolean useSecondCipher = true;
    /**
     * Supplies the key reference for the APDU together with isCardGlobalKey. The key reference is
     * only read in createCommand.
     */
    private final KeyNumber cardKeyNumber;
    /**
     * Sent as the APDU data field. The constructor stores this array reference, not a copy.
     */
    private final byte[] ephemeralExchangeTerminalResponse;
    private final boolean isCardGlobalKey;

    static {
        initEncodedDataD();
        initEncodedDataA();
    }

    @Override // com.assaabloy.seos.access.commands.Command
    public byte[] parseResponse(byte[] response) {
        int counter = stateIndexB + 111;
        stateIndexA = counter % 128;
        if (counter % 2 != 0) {
            parseResponse_2(response);
            throw null;
        }
        // parseResponse_2 either returns the same array it received or throws SeosException.
        return parseResponse_2(response);
    }

    /**
     * Package-private; keeps the caller's array itself, so later changes to it by the caller would
     * show up in the data that createCommand sets.
     */
    AkeInTerminalModeEphemeralExchangeToCard(byte[] ephemeralExchangeTerminalResponse, KeyNumber cardKeyNumber, boolean isCardGlobalKey) {
        this.ephemeralExchangeTerminalResponse = ephemeralExchangeTerminalResponse;
        this.cardKeyNumber = cardKeyNumber;
        this.isCardGlobalKey = isCardGlobalKey;
    }

    @Override // com.assaabloy.seos.access.commands.Command
    public boolean supportsSecureMessaging() {
        // Chained assignment: stateIndexB becomes (stateIndexA + 95) % 128, then stateIndexA
        // becomes (that + 79) % 128. Example: starting from stateIndexA 0, stateIndexB is 95 and
        // stateIndexA ends at 46.
        stateIndexA = ((stateIndexB = (stateIndexA + 95) % 128) + 79) % 128;
        return false;
    }

    @Override // com.assaabloy.seos.access.commands.Command
    public ApduCommand createCommand(SelectionResult selectionResult) {
        stateIndexA = (stateIndexB + 53) % 128;
        // keyReference receives isCardGlobalKey, so the same KeyNumber can give different
        // references for global and non-global keys.
        ApduCommand generalAuthenticateEcc = SeosApduFactory.generalAuthenticateEcc(this.cardKeyNumber.keyReference(this.isCardGlobalKey));
        // The data is set after the APDU is created, so the factory call only fixes the header and
        // key reference.
        generalAuthenticateEcc.setData(this.ephemeralExchangeTerminalResponse);
        stateIndexB = (stateIndexA + 99) % 128;
        return generalAuthenticateEcc;
    }

    /**
     * Validates the card's reply. Only a status matching ResponseStatus.OK passes; the array is
     * returned as is, with no bytes stripped.
     */
    public byte[] parseResponse_2(byte[] response) {
        stateIndexA = (stateIndexB + 77) % 128;
        if (ResponseStatus.fromResponse(response).matches(ResponseStatus.OK)) {
            int counter = stateIndexB + 31;
            stateIndexA = counter % 128;
            if (counter % 2 != 0) {
                throw null;
            }
            return response;
        }
        // Any other status, including one that ResponseStatus.fromResponse cannot match, becomes a
        // SeosException with an empty message.
        throw new SeosException("");
    }

    // Decodes a string from packed int pairs with a 16-round block cipher keyed by the decoded int table.
    private static void decryptIntsToString(int[] intEncryptedData, int length, Object[] outputStrings) {
        // Every Throwable, checked or not, is funnelled into rethrow at the end, so the method
        // declares no exceptions but can still throw checked ones.
        try {
            BlockCipher cipher = new BlockCipher();
            char[] temp = new char[4];
            // Two chars of output per input int, because each block of two ints yields four 16-bit
            // chars.
            char[] decryptedHex = new char[intEncryptedData.length << 1];
            // The data words and the key table below are both read from intTable, so they decode
            // to the same values and have the same length.
            int[] encryptedInts = intTable;
            Integer decodeKey = 1559710604;
            Throwable failure;
            decode: {
                if (encryptedInts != null) {
                    int numInts = encryptedInts.length;
                    int[] decodedInts = new int[numInts];
                    for (int i = 0; i < numInts; i++) {
                        int encodedValue = encryptedInts[i];
                        int decodedValue;
                        try {
                            Object[] args = {encodedValue};
                            // Looked up under decodeKey; on the first miss the method is resolved
                            // by name, using decodeStringD with the class from
                            // ReflectiveLookup.loadClass, and then cached, so later entries and
                            // later calls skip the resolution.
                            Object method = ReflectiveLookup.methodCache.get(decodeKey);
                            if (method == null) {
                                char classKey = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                                int classOffset = TextUtils.getTrimmedLength("") + 1863;
                                long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                                Class<?> decoderClass = (Class<?>) ReflectiveLookup.loadClass(classKey, classOffset,
                                        19 - (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1));
                                byte nameKey = (byte) (encodedStringDataD[1] + 1);
                                Object[] name = new Object[1];
                                decodeStringD(nameKey, (byte) (nameKey | 9), nameKey, name);
                                method = decoderClass.getMethod((String) name[0], int.class);
                                ReflectiveLookup.methodCache.put(decodeKey, method);
                            }
                            decodedValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable thrown) {
                            // Any failure, including one raised by the invoked method, is kept and
                            // control jumps past the decode block to the cause-unwrapping step.
                            failure = thrown;
                            break decode;
                        }
                        decodedInts[i] = decodedValue;
                    }
                    encryptedInts = decodedInts;
                }
                int numInts = encryptedInts.length;
                // The round-key array has the same length as the decoded table. Since slots 16 and
                // 17 are read after the rounds, the table must hold at least 18 entries.
                int[] roundKeys = new int[numInts];
                int[] keyTable = intTable;
                if (keyTable != null) {
                    int keyCount = keyTable.length;
                    int[] decodedKeys = new int[keyCount];
                    int i = 0;
                    // Same per-entry decoding as the loop above, sharing the same cache key, so
                    // the method resolved there is reused here.
                    while (i < keyCount) {
                        int encodedValue = keyTable[i];
                        int decodedValue;
                        try {
                            Object[] args = {encodedValue};
                            Object method = ReflectiveLookup.methodCache.get(decodeKey);
                            if (method == null) {
                                char classKey = (char) (TextUtils.lastIndexOf("", '0') + 1);
                                int classOffset = 1863 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                Class<?> decoderClass = (Class<?>) ReflectiveLookup.loadClass(classKey, classOffset,
                                        (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 18);
                                byte nameKey = (byte) (encodedStringDataD[1] + 1);
                                Object[] name = new Object[1];
                                decodeStringD(nameKey, (byte) (nameKey | 9), nameKey, name);
                                method = decoderClass.getMethod((String) name[0], int.class);
                                ReflectiveLookup.methodCache.put(decodeKey, method);
                            }
                            decodedValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        decodedKeys[i] = decodedValue;
                        i++;
                        stateFirst = (stateSecond + 65) % 128;
                    }
                    keyTable = decodedKeys;
                }
                // numInts equals keyTable.length, because both come from intTable, so the copy
                // fills roundKeys exactly.
                System.arraycopy(keyTable, 0, roundKeys, 0, numInts);
                // cipher.index points at the first int of the current two-int block. The
                // reflective call at the end of each block advances it, not this loop.
                cipher.index = 0;
                rounds: while (true) {
                    // The block reads index and index + 1, so intEncryptedData needs an even
                    // length for the last block to stay in bounds.
                    if (cipher.index < intEncryptedData.length) {
                        stateSecond = (stateFirst + 43) % 128;
                        // Each int is split into its high and low 16 bits as chars and then
                        // rebuilt. Example: 0x12345678 gives temp[0] 0x1234 and temp[1] 0x5678,
                        // and (0x1234 << 16) + 0x5678 returns 0x12345678.
                        temp[0] = (char) (intEncryptedData[cipher.index] >> 16);
                        temp[1] = (char) intEncryptedData[cipher.index];
                        temp[2] = (char) (intEncryptedData[cipher.index + 1] >> 16);
                        temp[3] = (char) intEncryptedData[cipher.index + 1];
                        cipher.left = (temp[0] << 16) + temp[1];
                        cipher.right = (temp[2] << 16) + temp[3];
                        // expandKey is applied to roundKeys before the rounds of every block and
                        // again after the output words are formed.
                        BlockCipher.expandKey(roundKeys);
                        // Sixteen Feistel-style rounds. Each XORs left with the round key, mixes
                        // it through roundFunction, and lets the reflective method produce the new
                        // right half from the cipher state and the mixed value.
                        for (int i3 = 0; i3 < 16; i3++) {
                            stateSecond = (stateFirst + 1) % 128;
                            cipher.left ^= roundKeys[i3];
                            int mixed = BlockCipher.roundFunction(cipher.left);
                            int roundResult;
                            try {
                                Object[] args = new Object[4];
                                args[3] = cipher;
                                args[2] = cipher;
                                args[1] = mixed;
                                args[0] = cipher;
                                // The round combiner is cached under its own key. Its name comes
                                // from a literal, not from decodeStringD.
                                Object method = ReflectiveLookup.methodCache.get(-2017208632);
                                if (method == null) {
                                    method = ((Class<?>) ReflectiveLookup.loadClass((char) (android.os.Process.getGidForName("") + 1),
                                            (ViewConfiguration.getTouchSlop() >> 8) + 956,
                                            17 - (ViewConfiguration.getWindowTouchSlop() >> 8)))
                                            .getMethod("", Object.class, int.class, Object.class, Object.class);
                                    ReflectiveLookup.methodCache.put(-2017208632, method);
                                }
                                roundResult = ((Integer) ((Method) method).invoke(null, args)).intValue();
                            } catch (Throwable thrown) {
                                failure = thrown;
                                // A failure in any round leaves the block loop entirely and ends
                                // in the cause-unwrapping step; no partial string is returned.
                                break rounds;
                            }
                            // Halves swap after each round: the old right becomes left and the
                            // combiner's result becomes right.
                            cipher.left = cipher.right;
                            cipher.right = roundResult;
                        }
                        // Undoes the swap made by the last round, then whitens right with key 16
                        // and left with key 17, the two slots past the sixteen round keys.
                        int tmp = cipher.left;
                        cipher.left = cipher.right;
                        cipher.right = tmp;
                        cipher.right ^= roundKeys[16];
                        cipher.left ^= roundKeys[17];
                        // Unsigned shifts split the final words into chars, so a negative word
                        // cannot leak sign bits into the high char.
                        temp[0] = (char) (cipher.left >>> 16);
                        temp[1] = (char) cipher.left;
                        temp[2] = (char) (cipher.right >>> 16);
                        temp[3] = (char) cipher.right;
                        BlockCipher.expandKey(roundKeys);
                        // Output position is index * 2. Example: the block at index 2 writes chars
                        // 4 through 7, right after the four chars from index 0.
                        decryptedHex[cipher.index << 1] = temp[0];
                        decryptedHex[(cipher.index << 1) + 1] = temp[1];
                        decryptedHex[(cipher.index << 1) + 2] = temp[2];
                        decryptedHex[(cipher.index << 1) + 3] = temp[3];
                        try {
                            Object[] args = {cipher, cipher};
                            // The cached method receives the cipher twice and advances
                            // cipher.index for the next block; continue then re-tests the bound.
                            Object method = ReflectiveLookup.methodCache.get(1249939603);
                            if (method == null) {
                                char classKey = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
                                long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                                Class<?> advanceClass = (Class<?>) ReflectiveLookup.loadClass(classKey,
                                        (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1) + 1168,
                                        19 - View.resolveSize(0, 0));
                                byte nameKey = (byte) (encodedStringDataD[1] + 1);
                                Object[] name = new Object[1];
                                decodeStringD(nameKey, (byte) (nameKey | 7), nameKey, name);
                                method = advanceClass.getMethod((String) name[0], Object.class, Object.class);
                                ReflectiveLookup.methodCache.put(1249939603, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }
                    // Only the first length chars are kept, so length must not exceed twice the
                    // input length or the String constructor throws.
                    outputStrings[0] = new String(decryptedHex, 0, length);
                    return;
                }
            }
            // Failures from Method.invoke carry the invoked method's own exception as their cause;
            // that cause is thrown when present, otherwise the failure itself.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // rethrow never returns; writing throw in front of the call satisfies the compiler
            // that the method ends here.
            throw rethrow(undeclared);
        }
    }

    // Decodes a string through the decoded char table, choosing the source by the cipher flags.
    private static void decryptCharsToString(int i, int[] intArray, String encryptedHex, String encryptedStr, Object[] resultStr) {
        try {
            int parity = stateFirst + 33;
            stateSecond = parity % 128;
            if (parity % 2 == 0) {
                throw null;
            }
            byte[] strBytes = encryptedStr != null ? encryptedStr.getBytes("") : null;
            char[] hexChars = encryptedHex != null ? encryptedHex.toCharArray() : null;
            StringCursor strCursor = new StringCursor();
            // Each table entry goes through a reflective int-to-Character method, cached under
            // 729814081 after its first resolution.
            char[] encryptedChars = charTable;
            Throwable failure;
            decode: {
                if (encryptedChars != null) {
                    int numChars = encryptedChars.length;
                    char[] decodedChars = new char[numChars];
                    for (int charIndex = 0; charIndex < numChars; charIndex++) {
                        char encodedChar = encryptedChars[charIndex];
                        char decodedChar;
                        try {
                            Object[] args = {(int) encodedChar};
                            Object method = ReflectiveLookup.methodCache.get(729814081);
                            if (method == null) {
                                char classKey = (char) KeyEvent.keyCodeFromString("");
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                method = ((Class<?>) ReflectiveLookup.loadClass(classKey,
                                        480 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                        TextUtils.lastIndexOf("", '0', 0) + 54)).getMethod("", int.class);
                                ReflectiveLookup.methodCache.put(729814081, method);
                            }
                            decodedChar = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        decodedChars[charIndex] = decodedChar;
                    }
                    encryptedChars = decodedChars;
                }
                // keyDelta is derived once per call from keySeed through a reflective int-to-int
                // method, and the same delta is applied to every output char.
                int seed = keySeed;
                int keyDelta;
                try {
                    Object[] args = {seed};
                    Object method = ReflectiveLookup.methodCache.get(1603121196);
                    if (method == null) {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        Class<?> keyClass = (Class<?>) ReflectiveLookup.loadClass((char) ((currentThreadTimeMillis
                                < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 52142),
                                (ViewConfiguration.getJumpTapTimeout() >> 16) + 1736,
                                20 - (android.os.Process.myPid() >> 22));
                        byte nameKey = (byte) (encodedStringDataD[1] + 1);
                        Object[] name = new Object[1];
                        // All three decodeStringD arguments are nameKey here, while the other call
                        // sites vary the second argument with an OR mask, so this call decodes a
                        // different name.
                        decodeStringD(nameKey, nameKey, nameKey, name);
                        method = keyClass.getMethod((String) name[0], int.class);
                        ReflectiveLookup.methodCache.put(1603121196, method);
                    }
                    keyDelta = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decode;
                }
                // Byte source. Output position p takes strBytes[length - 1 - p], so the source is
                // read back to front. Example: for three bytes, position 0 reads byte 2 and
                // position 2 reads byte 0.
                if (useSecondCipher) {
                    strCursor.length = strBytes.length;
                    char[] decryptedChars = new char[strCursor.length];
                    strCursor.position = 0;
                    while (strCursor.position < strCursor.length) {
                        stateSecond = (stateFirst + 59) % 128;
                        // Source bytes are signed, so byte + i must land in 0..table length - 1 or
                        // the lookup throws. The table char minus keyDelta is narrowed to char.
                        decryptedChars[strCursor.position] = (char) (encryptedChars[strBytes[strCursor.length - 1 - strCursor.position] + i] - keyDelta);
                        try {
                            // The reflective call receives the cursor twice and is what moves
                            // strCursor.position forward in this branch.
                            Object[] args = {strCursor, strCursor};
                            Object method = ReflectiveLookup.methodCache.get(-547433537);
                            if (method == null) {
                                char classKey = (char) (-1 - TextUtils.indexOf("", '0', 0));
                                int classOffset = 88 - TextUtils.lastIndexOf("", '0', 0, 0);
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                method = ((Class<?>) ReflectiveLookup.loadClass(classKey, classOffset,
                                        48 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)))
                                        .getMethod("", Object.class, Object.class);
                                ReflectiveLookup.methodCache.put(-547433537, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                    }
                    // Returning here means the hex and int sources are never read while
                    // useSecondCipher is true. Both flags start true and no shown code changes
                    // them.
                    resultStr[0] = new String(decryptedChars);
                    return;
                }
                if (useFirstCipher) {
                    stateSecond = (stateFirst + 77) % 128;
                    strCursor.length = hexChars.length;
                    char[] decryptedChars = new char[strCursor.length];
                    strCursor.position = 0;
                    while (strCursor.position < strCursor.length) {
                        // The parity of stateFirst + 73, recomputed for each position, selects
                        // which of the two lookups below fills that position.
                        int parityCheck = stateFirst + 73;
                        stateSecond = parityCheck % 128;
                        if (parityCheck % 2 == 0) {
                            decryptedChars[strCursor.position] = (char) (encryptedChars[hexChars[(strCursor.length << 1) % strCursor.position] >>> i] + keyDelta);
                            try {
                                Object[] args = {strCursor, strCursor};
                                Object method = ReflectiveLookup.methodCache.get(-547433537);
                                if (method == null) {
                                    long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                    long otherChildPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                    long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                                    method = ((Class<?>) ReflectiveLookup.loadClass((char) ((childPosition
                                            < 0L ? -1 : childPosition == 0L ? 0 : 1) + 1),
                                            88 - (otherChildPosition < 0L ? -1
                                            : otherChildPosition == 0L ? 0 : 1),
                                            47
                                            - (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1)))
                                            .getMethod("", Object.class, Object.class);
                                    ReflectiveLookup.methodCache.put(-547433537, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                        } else {
                            // Mirrors the byte branch for hex chars: it reads back to front,
                            // subtracts i from the source char before the lookup, and subtracts
                            // keyDelta after it.
                            decryptedChars[strCursor.position] = (char) (encryptedChars[hexChars[strCursor.length - 1 - strCursor.position] - i] - keyDelta);
                            try {
                                Object[] args = {strCursor, strCursor};
                                Object method = ReflectiveLookup.methodCache.get(-547433537);
                                if (method == null) {
                                    long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                    method = ((Class<?>) ReflectiveLookup.loadClass((char) (-1
                                            - (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1)),
                                            ExpandableListView.getPackedPositionChild(0L) + 90,
                                            47 - (ViewConfiguration.getWindowTouchSlop() >> 8)))
                                            .getMethod("", Object.class, Object.class);
                                    ReflectiveLookup.methodCache.put(-547433537, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                        }
                    }
                    resultStr[0] = new String(decryptedChars);
                    return;
                }
                // Int-array source, used only when both flags are false. Unlike the other
                // branches, it advances the cursor directly rather than through a reflective call.
                strCursor.length = intArray.length;
                char[] decryptedChars = new char[strCursor.length];
                strCursor.position = 0;
                while (strCursor.position < strCursor.length) {
                    // Example: intArray {a, b} with i 0 gives output[0] = table[b] - keyDelta and
                    // output[1] = table[a] - keyDelta.
                    decryptedChars[strCursor.position] = (char) (encryptedChars[intArray[strCursor.length - 1 - strCursor.position] - i] - keyDelta);
                    strCursor.position++;
                }
                resultStr[0] = new String(decryptedChars);
                return;
            }
            // Same unwrapping as in decryptIntsToString: the cause of an invocation failure is
            // thrown in preference to the wrapper.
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
     * Runs first in the static initializer, so decodeStringD can read its table as soon as the
     * class is usable.
     */
    static void initEncodedDataD() {
        encodedStringDataD = new byte[]{};
        encodedOffsetD = 117;
    }

    // Compares the app's signing certificates against two expected values and reports the outcome
    // through a reflectively resolved check method.
    public static Object[] buildReflectionArray(Context context, int reflectionType, int arrayIndex) {
        // The returned Object[4] holds int[1] holders at 0, 1 and 3 and null at 2. Slot 0 is
        // reflectionType, slot 1 is reflectionType or its low-bit-flipped form, and slot 3 is the
        // check method's result.
        try {
            Integer checkKey = -92680163;
            Integer zero = 0;
            Throwable failure;
            check: {
                // With no Context, the certificate comparison is skipped and the check method is
                // called straight away with 0 as its second argument, which is also what the
                // no-match path passes.
                if (context == null) {
                    Object[] reflectionArray = new Object[4];
                    int[] tempInt0 = new int[1];
                    int[] tempInt1 = new int[1];
                    int[] tempInt2 = new int[1];
                    reflectionArray[0] = tempInt0;
                    tempInt0[0] = reflectionType;
                    reflectionArray[1] = tempInt1;
                    reflectionArray[2] = null;
                    reflectionArray[3] = tempInt2;
                    tempInt1[0] = reflectionType;
                    int invertedType = ~reflectionType;
                    int result;
                    try {
                        Object[] args = new Object[3];
                        // The third argument is built from reflectionType and its complement
                        // through fixed masks and multipliers, so it changes with reflectionType.
                        // It is passed as computed, without further checks here.
                        args[2] = (~(0xfad1ebf4 | invertedType) | ~(0xe56fffaf | reflectionType) | ~(0x1fbf545f | reflectionType)) * 765 - 1288410583
                                + (~(0xe041eba4 | invertedType) | 0x52e140b) * 1530
                                + (~(reflectionType | 0xe041eba4) | ~(invertedType | 0x1fbf545f)) * 765;
                        args[1] = zero;
                        args[0] = arrayIndex;
                        // The check method is shared by all three report paths through checkKey.
                        // It is a static method taking three ints, named by decodeStringA, and
                        // cached after its first resolution.
                        Object method = ReflectiveLookup.methodCache.get(checkKey);
                        if (method == null) {
                            char classKey = (char) TextUtils.indexOf("", "", 0);
                            int classOffset = 1843 - View.MeasureSpec.getSize(0);
                            double converted = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class<?> checkClass = (Class<?>) ReflectiveLookup.loadClass(classKey, classOffset,
                                    (converted > 0.0 ? 1 : converted == 0.0 ? 0 : -1)
                                    + 20);
                            Object[] name = new Object[1];
                            decodeStringA((short) 0, (short) 0, 0, name);
                            method = checkClass.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(checkKey, method);
                        }
                        result = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break check;
                    }
                    ((int[]) reflectionArray[3])[0] = result;
                    return reflectionArray;
                }
                // Anything thrown inside this try, including rethrown causes, is caught and
                // ignored, and so is every break verify. Both lead to the no-match report after
                // it.
                try {
                    verify: {
                        Object[] expectedValues;
                        int invertedType;
                        String firstName;
                        try {
                            int[] encodedName = {};
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            int noise = -(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                            Object[] decodedClass = new Object[1];
                            // Several index arithmetic expressions here rely on the identities ((a
                            // | b) << 1) - (a ^ b) = a + b and (a & b) + (a | b) = a + b. Example:
                            // with positive CPU time, noise is -1 and the length is -1 + 0x27 =
                            // 38.
                            decryptIntsToString(encodedName, ((noise | 0x27) << 1) - (noise ^ 0x27), decodedClass);
                            // A two-slot array whose element type is a class loaded by the decoded
                            // name. It holds the two expected objects, compared in index order.
                            expectedValues = (Object[]) Array.newInstance(Class.forName((String) decodedClass[0]), 2);
                            int[] encodedValue = {};
                            int pidNoise = android.os.Process.myPid() >> 22;
                            invertedType = ~reflectionType;
                            int step1 = ~(invertedType | 0xffffffe0);
                            int step2 = ~(pidNoise ^ 0xffffffe0 | pidNoise & ~0x1f);
                            int step3 = pidNoise * 50 - 3007 - ~((step1 ^ step2 | step1 & step2) * 98) - 1;
                            int step4 = ~pidNoise;
                            int step5 = ~(step4 ^ invertedType | step4 & invertedType);
                            int step6 = step5 & ~0x1f | step5 ^ 0xffffffe0;
                            int step7 = ~(pidNoise ^ reflectionType | pidNoise & reflectionType);
                            int step8 = (step6 ^ step7 | step6 & step7) * -49;
                            int step9 = ~(reflectionType | 0xffffffe0);
                            int step10 = ~(pidNoise ^ 0x1f | pidNoise & 0x1f);
                            Object[] decodedValue = new Object[1];
                            decryptIntsToString(encodedValue, (step3 & step8) + (step8 | step3) - ~((step9 & step10 | step9 ^ step10) * 49) - 1, decodedValue);
                            firstName = (String) decodedValue[0];
                        } catch (Throwable thrown) {
                            break verify;
                        }
                        Object firstExpected;
                        int seedMask;
                        try {
                            Object[] args = {firstName};
                            int[] encodedName = {};
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            int noise = currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1;
                            int step1 = noise * -129 + 4847;
                            seedMask = invertedType | 0xffffffda;
                            int step2 = ~(seedMask ^ noise | seedMask & noise) * 130;
                            int step3 = (step1 & step2) + (step1 | step2);
                            int step4 = noise ^ 0xffffffda | noise & ~0x25;
                            int step5 = ~step4 * -260;
                            int notNoise = ~noise;
                            int step6 = ~(notNoise & 0x25 | notNoise ^ 0x25);
                            int step7 = ~(step4 ^ reflectionType | step4 & reflectionType);
                            Object[] decodedClass = new Object[1];
                            decryptIntsToString(encodedName, ((step3 | step5) << 1) - (step3 ^ step5) + (step6 ^ step7 | step6 & step7) * 130, decodedClass);
                            // The first expected object is built through the decoded class's
                            // String constructor, with firstName as its argument.
                            firstExpected = Class.forName((String) decodedClass[0]).getDeclaredConstructor(String.class).newInstance(args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        String secondName;
                        try {
                            expectedValues[0] = firstExpected;
                            int[] encodedName = {};
                            int noise = -View.MeasureSpec.makeMeasureSpec(0, 0);
                            Object[] decodedValue = new Object[1];
                            // 30 - ~noise equals 31 + noise. makeMeasureSpec(0, 0) is 0, so the
                            // length here is 31.
                            decryptIntsToString(encodedName, 30 - ~noise, decodedValue);
                            secondName = (String) decodedValue[0];
                        } catch (Throwable thrown) {
                            break verify;
                        }
                        Object secondExpected;
                        try {
                            Object[] args = {secondName};
                            int[] encodedName = {};
                            int noise = -AndroidCharacter.getMirror('0');
                            int step1 = noise * 69 - 5762;
                            int notNoise = ~noise;
                            int step2 = notNoise ^ 0xffffffa9 | notNoise & ~0x56;
                            int step3 = ~(step2 ^ invertedType | step2 & invertedType);
                            int step4 = ~(noise ^ 0x56 | noise & 0x56);
                            int step5 = step3 ^ step4 | step4 & step3;
                            int step6 = ~(reflectionType ^ 0x56 | reflectionType & 0x56);
                            int step7 = (step5 ^ step6 | step5 & step6) * -68;
                            int step8 = (step1 ^ step7) + ((step7 & step1) << 1);
                            int step9 = notNoise & invertedType | notNoise ^ invertedType;
                            int step10 = ~(step9 ^ 0x56 | step9 & 0x56) * -68;
                            int step11 = (step8 ^ step10) + ((step10 & step8) << 1);
                            int step12 = ~(invertedType & ~0x56 | invertedType ^ 0xffffffa9);
                            int step13 = (step12 ^ notNoise | step12 & notNoise) * 68;
                            Object[] decodedClass = new Object[1];
                            decryptIntsToString(encodedName, ((step11 | step13) << 1) - (step13 ^ step11), decodedClass);
                            // The second expected object is built the same way, with its own
                            // decoded class and string. A failure in either constructor propagates
                            // to the outer catch.
                            secondExpected = Class.forName((String) decodedClass[0]).getDeclaredConstructor(String.class).newInstance(args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        try {
                            expectedValues[1] = secondExpected;
                        } catch (Throwable thrown) {
                            break verify;
                        }
                        Object packageManager;
                        try {
                            int noise = -(ViewConfiguration.getScrollBarSize() >> 8);
                            int step1 = noise * 370;
                            int step2 = (0xb78e & step1) + (step1 | 0xb78e);
                            int step3 = noise ^ 0x7f | noise & 0x7f;
                            int step4 = (step3 ^ invertedType | step3 & invertedType) * -369;
                            int step5 = (step2 & step4) + (step4 | step2);
                            int notNoise = ~noise;
                            int step6 = ~(notNoise ^ invertedType | notNoise & invertedType);
                            int step7 = (step6 ^ 0x7f | step6 & 0x7f) * -369;
                            int step8 = ~(noise & ~0x7f | noise ^ 0xffffff80) | ~(noise & reflectionType | noise ^ reflectionType);
                            int step9 = notNoise | invertedType;
                            int step10 = ~(step9 ^ 0x7f | step9 & 0x7f);
                            Object[] decodedClass = new Object[1];
                            // Each caller passes its source only as the fourth argument. With
                            // useSecondCipher set, the byte branch handles it, and the first
                            // argument serves as the offset i.
                            decryptCharsToString((step5 ^ step7) + ((step7 & step5) << 1) + (step8 ^ step10 | step8 & step10) * 369, null, null,
                                    "",
                                    decodedClass);
                            Class<?> contextClass = Class.forName((String) decodedClass[0]);
                            int childNoise = -ExpandableListView.getPackedPositionChild(0L);
                            int step11 = childNoise * 46;
                            int step12 = (step11 ^ 0x16a4) + ((step11 & 0x16a4) << 1);
                            int step13 = ~(invertedType & ~0x7e | invertedType ^ 0xffffff81);
                            int step14 = (step13 ^ childNoise | step13 & childNoise) * -90;
                            int step15 = (step12 & step14) + (step14 | step12)
                                    - ~((~(reflectionType & ~0x7e | reflectionType ^ 0xffffff81) | ~(childNoise ^ 0x7e | childNoise & 0x7e)) * -45) - 1;
                            int step16 = ~(~childNoise | reflectionType);
                            int step17 = step16 ^ 0xffffff81 | step16 & ~0x7e;
                            int step18 = ~(childNoise | invertedType);
                            int step19 = (step18 ^ step17 | step18 & step17) * 45;
                            Object[] decodedMethod = new Object[1];
                            decryptCharsToString(((step15 | step19) << 1) - (step19 ^ step15), null, null,
                                    "",
                                    decodedMethod);
                            // A no-argument method on the context, resolved from a decoded class
                            // and a decoded name. Its result is the receiver for the lookup below.
                            packageManager = contextClass.getMethod((String) decodedMethod[0], null).invoke(context, null);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        Object packageName;
                        try {
                            int noise = -KeyEvent.keyCodeFromString("");
                            Object[] decodedClass = new Object[1];
                            decryptCharsToString((noise ^ 0x7f) + ((noise & 0x7f) << 1), null, null,
                                    "",
                                    decodedClass);
                            Class<?> contextClass = Class.forName((String) decodedClass[0]);
                            int[] encodedName = {};
                            double converted = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            int sign = converted > 0.0 ? 1 : converted == 0.0 ? 0 : -1;
                            Object[] decodedMethod = new Object[1];
                            decryptIntsToString(encodedName, (sign ^ 0xe) + ((sign & 0xe) << 1), decodedMethod);
                            // A second no-argument method on the context. It supplies the String
                            // argument for the package lookup.
                            packageName = contextClass.getMethod((String) decodedMethod[0], null).invoke(context, null);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        Object packageInfo;
                        int seedLowMask;
                        try {
                            Object[] args = new Object[2];
                            // The int flag passed with the name to the two-argument lookup method;
                            // the object it returns is read for the array field below.
                            args[1] = 64;
                            args[0] = packageName;
                            int noise = ViewConfiguration.getPressedStateDuration() >> 16;
                            int step1 = noise * 471;
                            int step2 = ((0xe9a9 | step1) << 1) - (step1 ^ 0xe9a9);
                            int step3 = (noise ^ 0x7f | noise & 0x7f) * -470;
                            int notNoise = ~noise;
                            int step4 = ~(notNoise ^ 0xffffff80 | notNoise & ~0x7f);
                            seedLowMask = ~(reflectionType ^ 0xffffff80 | reflectionType & ~0x7f);
                            int step5 = step4 ^ seedLowMask | step4 & seedLowMask;
                            int step6 = invertedType ^ noise | invertedType & noise;
                            int step7 = ~(step6 | 0x7f);
                            int step8 = ((step2 | step3) << 1) - (step3 ^ step2) - ~((step7 & step5 | step5 ^ step7) * -470) - 1;
                            int step9 = noise ^ 0xffffff80 | noise & ~0x7f;
                            int step10 = (~(step9 ^ reflectionType | step9 & reflectionType) | ~(step6 ^ 0x7f | step6 & 0x7f)) * 470;
                            Object[] decodedClass = new Object[1];
                            decryptCharsToString((step8 ^ step10) + ((step10 & step8) << 1), null, null,
                                    "",
                                    decodedClass);
                            Class<?> managerClass = Class.forName((String) decodedClass[0]);
                            int resolveSize = View.resolveSize(0, 0);
                            Object[] decodedMethod = new Object[1];
                            decryptCharsToString(((resolveSize | 0x7f) << 1) - (resolveSize ^ 0x7f), null, null,
                                    "",
                                    decodedMethod);
                            // Resolved with parameter types String and int and invoked on
                            // packageManager with (packageName, 64).
                            packageInfo = managerClass.getMethod((String) decodedMethod[0], String.class, int.class).invoke(packageManager, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        int signatureIndex;
                        Object[] signatures;
                        int signatureCount;
                        try {
                            int[] encodedName = {};
                            int myTid = android.os.Process.myTid();
                            Object[] decodedClass = new Object[1];
                            decryptIntsToString(encodedName, 29 - ~(myTid >> 22), decodedClass);
                            Class<?> infoClass = Class.forName((String) decodedClass[0]);
                            float maxVolume = AudioTrack.getMaxVolume();
                            int sign = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
                            Object[] decodedField = new Object[1];
                            decryptCharsToString(((sign | 0x7e) << 1) - (sign ^ 0x7e), null, null,
                                    "", decodedField);
                            // The decoded field is read as an Object[]; each element is compared
                            // in turn below. If resolving or reading the field fails, the report
                            // is no-match.
                            signatures = (Object[]) infoClass.getField((String) decodedField[0]).get(packageInfo);
                            signatureCount = signatures.length;
                            signatureIndex = 0;
                        } catch (Throwable thrown) {
                            break verify;
                        }
                        while (true) {
                            Object signature;
                            String certificateType;
                            try {
                                // When every element has been tried without a match, the loop ends
                                // and the no-match report follows.
                                if (signatureIndex >= signatureCount) {
                                    break;
                                }
                                signature = signatures[signatureIndex];
                                int[] encodedName = {};
                                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                int noise = -(currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                                int step1 = noise * -103 - 618;
                                int notNoise = ~noise;
                                int step2 = (~(reflectionType ^ 0xfffffff9 | reflectionType & ~6) | ~(notNoise ^ 0xfffffff9 | notNoise & ~6)) * 104;
                                int step3 = ((step1 | step2) << 1) - (step2 ^ step1);
                                int step4 = ~(invertedType ^ noise | invertedType & noise | 6) * -104;
                                int step5 = (step3 ^ step4) + ((step4 & step3) << 1);
                                int step6 = (noise ^ reflectionType | noise & reflectionType) * 104;
                                Object[] decodedValue = new Object[1];
                                decryptIntsToString(encodedName, (step5 & step6) + (step6 | step5), decodedValue);
                                certificateType = (String) decodedValue[0];
                            } catch (Throwable thrown) {
                                // A failure while decoding certificateType ends the whole loop,
                                // and the remaining elements are not tried.
                                break;
                            }
                            Object certificateFactory;
                            try {
                                Object[] args = {certificateType};
                                int[] encodedName = {};
                                int noise = -Color.blue(0);
                                int notNoise = ~noise;
                                int step1 = notNoise | invertedType;
                                int step2 = ~(step1 ^ 0x25 | step1 & 0x25);
                                int step3 = ~(seedMask ^ noise | seedMask & noise);
                                int step4 = noise * -183 - 6771 - ~((step2 ^ step3 | step2 & step3) * -184) - 1;
                                int step5 = ~(notNoise ^ 0xffffffda | notNoise & ~0x25);
                                int step6 = ~step1;
                                int step7 = step5 & step6 | step5 ^ step6;
                                int step8 = ~(invertedType ^ 0xffffffda | invertedType & ~0x25);
                                int step9 = (step7 & step8 | step7 ^ step8) * 184;
                                int step10 = (step4 & step9) + (step9 | step4);
                                int step11 = (noise ^ 0x25 | noise & 0x25) * 184;
                                Object[] decodedClass = new Object[1];
                                decryptIntsToString(encodedName, ((step10 | step11) << 1) - (step11 ^ step10), decodedClass);
                                Class<?> factoryClass = Class.forName((String) decodedClass[0]);
                                int barNoise = ViewConfiguration.getScrollBarSize() >> 8;
                                int step12 = barNoise * 860;
                                int step13 = (~0x1a9a5 & step12) + (step12 | 0xfffe565a);
                                int step14 = (barNoise ^ reflectionType | barNoise & reflectionType) * -859;
                                int step15 = ~(invertedType | barNoise);
                                int step16 = ~barNoise | 0xffffff80;
                                int step17 = ~(step16 & reflectionType | step16 ^ reflectionType);
                                int step18 = (step13 & step14) + (step14 | step13) + (step15 ^ step17 | step15 & step17) * 859;
                                int step19 = ~(invertedType | 0xffffff80);
                                int step20 = ~(barNoise & ~0x7f | barNoise ^ 0xffffff80);
                                int step21 = (step20 ^ step19 | step20 & step19) * 859;
                                Object[] decodedMethod = new Object[1];
                                decryptCharsToString((step18 & step21) + (step21 | step18), null, null,
                                        "", decodedMethod);
                                // A static factory method taking a String, invoked with the
                                // decoded type. A new factory is obtained for each element.
                                certificateFactory = factoryClass.getMethod((String) decodedMethod[0], String.class).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            byte[] encodedCertificate;
                            try {
                                float minVolume = AudioTrack.getMinVolume();
                                int noise = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
                                int step1 = noise * 868;
                                int step2 = ((0x1ae9c | step1) << 1) - (step1 ^ 0x1ae9c);
                                int notNoise = ~noise;
                                int step3 = (~(invertedType ^ 0xffffff80 | invertedType & ~0x7f) | ~(notNoise ^ invertedType | notNoise & invertedType)) * -867;
                                int step4 = ((step2 | step3) << 1) - (step2 ^ step3);
                                int step5 = notNoise ^ 0xffffff80 | notNoise & ~0x7f;
                                int step6 = ~(notNoise ^ reflectionType | notNoise & reflectionType) | ~step5;
                                int step7 = (step6 & seedLowMask | step6 ^ seedLowMask) * -1734;
                                int step8 = ~(step5 ^ invertedType | step5 & invertedType);
                                int step9 = notNoise & 0x7f | notNoise ^ 0x7f;
                                int step10 = ~(step9 ^ reflectionType | step9 & reflectionType);
                                int step11 = step10 ^ step8 | step8 & step10;
                                int step12 = ~(noise ^ 0xffffff80 | noise & ~0x7f | reflectionType);
                                Object[] decodedClass = new Object[1];
                                decryptCharsToString((step4 ^ step7) + ((step7 & step4) << 1) - ~((step12 ^ step11 | step11 & step12) * 867) - 1, null, null,
                                        "",
                                        decodedClass);
                                Class<?> signatureClass = Class.forName((String) decodedClass[0]);
                                int[] encodedName = {};
                                int keyNoise = KeyEvent.getMaxKeyCode() >> 16;
                                int step13 = keyNoise * 141;
                                int step14 = (step13 & ~0x5f8) + (step13 | 0xfffffa07);
                                int notKeyNoise = ~keyNoise;
                                int step15 = ~(notKeyNoise ^ 0xb | notKeyNoise & 0xb);
                                int step16 = ~(notKeyNoise ^ reflectionType | notKeyNoise & reflectionType);
                                int step17 = (step15 ^ step16 | step15 & step16) * -280;
                                int step18 = ((step14 | step17) << 1) - (step14 ^ step17);
                                int step19 = ~(notKeyNoise | reflectionType);
                                int step20 = ~(reflectionType ^ 0xfffffff4 | reflectionType & ~0xb);
                                int step21 = (step19 ^ step20 | step19 & step20) * 140;
                                int step22 = (step18 & step21) + (step21 | step18);
                                int step23 = ~(notKeyNoise ^ 0xfffffff4 | notKeyNoise & ~0xb | reflectionType);
                                int step24 = notKeyNoise | invertedType;
                                int step25 = ~(step24 ^ 0xb | step24 & 0xb);
                                int step26 = invertedType | 0xfffffff4;
                                int step27 = (~(keyNoise ^ step26 | step26 & keyNoise) | (step23 & step25 | step25 ^ step23)) * 140;
                                Object[] decodedMethod = new Object[1];
                                decryptIntsToString(encodedName, (step22 & step27) + (step27 | step22), decodedMethod);
                                // A no-argument method on the element that returns its bytes.
                                // These are wrapped in a stream so the factory can parse them.
                                encodedCertificate = (byte[]) signatureClass.getMethod((String) decodedMethod[0], null).invoke(signature, null);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            ByteArrayInputStream stream = new ByteArrayInputStream(encodedCertificate);
                            Object certificate;
                            try {
                                Object[] args = {stream};
                                int[] encodedName = {};
                                int red = Color.red(0);
                                Object[] decodedClass = new Object[1];
                                decryptIntsToString(encodedName, (red & 0x25) + (red | 0x25), decodedClass);
                                Class<?> factoryClass = Class.forName((String) decodedClass[0]);
                                int deadChar = KeyEvent.getDeadChar(0, 0);
                                Object[] decodedMethod = new Object[1];
                                decryptCharsToString((deadChar ^ 0x7f) + ((deadChar & 0x7f) << 1), null, null,
                                        "",
                                        decodedMethod);
                                // The factory's InputStream method turns the bytes into the object
                                // whose value is compared below.
                                certificate = factoryClass.getMethod((String) decodedMethod[0], InputStream.class).invoke(certificateFactory, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            int nextIndex;
                            // The update expression adds one: nextIndex = index + 0x72, and (n &
                            // ~0x70) + (n | ~0x70) = n + ~0x70 = n - 0x71. Example: 0 gives 0x72,
                            // then 0x72 - 0x71 = 1.
                            for (int expectedIndex = 0; expectedIndex < 2; expectedIndex = (nextIndex & ~0x70) + (nextIndex | 0xffffff8f)) {
                                Object expectedValue = expectedValues[expectedIndex];
                                Object actualValue;
                                try {
                                    int[] encodedClassName = {};
                                    int noise = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
                                    int step1 = noise * -112 - 3808;
                                    int step2 = ~(invertedType & ~0x22 | invertedType ^ 0xffffffdd);
                                    int step3 = (step2 ^ noise | step2 & noise) * 226;
                                    int notNoise = ~noise;
                                    int step4 = ~(notNoise ^ 0x22 | notNoise & 0x22);
                                    int step5 = ~(notNoise ^ reflectionType | notNoise & reflectionType);
                                    int step6 = step5 ^ step4 | step5 & step4;
                                    int step7 = ~(noise | (invertedType | 0xffffffdd));
                                    int step8 = ((step1 | step3) << 1) - (step1 ^ step3) + (step7 ^ step6 | step7 & step6) * -113;
                                    int step9 = ~(reflectionType | 0xffffffdd) * 113;
                                    Object[] decodedClass = new Object[1];
                                    decryptIntsToString(encodedClassName, (step8 & step9) + (step9 | step8), decodedClass);
                                    Class<?> certificateClass = Class.forName((String) decodedClass[0]);
                                    int[] encodedMethodName = {};
                                    int opacityNoise = -Drawable.resolveOpacity(0, 0);
                                    int step10 = opacityNoise * 70;
                                    int step11 = (step10 ^ 0xfffff9e4) + ((step10 & ~0x61b) << 1);
                                    int notOpacityNoise = ~opacityNoise;
                                    int step12 = ~(notOpacityNoise ^ 0xffffffe8 | notOpacityNoise & ~0x17 | reflectionType);
                                    int step13 = opacityNoise ^ 0x17 | opacityNoise & 0x17;
                                    int step14 = ~(step13 & reflectionType | step13 ^ reflectionType);
                                    int step15 = (step12 & step14 | step12 ^ step14) * 69;
                                    int step16 = (step11 & step15) + (step11 | step15);
                                    int step17 = ~(notOpacityNoise | 0x17);
                                    int step18 = ~(notOpacityNoise ^ reflectionType | notOpacityNoise & reflectionType);
                                    int step19 = (step18 ^ step17 | step18 & step17 | ~(reflectionType ^ 0x17 | reflectionType & 0x17)) * -69;
                                    Object[] decodedMethod = new Object[1];
                                    decryptIntsToString(encodedMethodName, ((step16 | step19) << 1) - (step19 ^ step16) + ~(opacityNoise ^ 0xffffffe8 | opacityNoise & ~0x17) * 69,
                                            decodedMethod);
                                    // The value compared is the result of a no-argument method on
                                    // the parsed certificate, and it is read again for each of the
                                    // two expected objects.
                                    actualValue = certificateClass.getMethod((String) decodedMethod[0], null).invoke(certificate, null);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                // equals is called on the expected object, which was built by a
                                // constructor above and so is not null. The first match against
                                // either expected value returns at once.
                                if (expectedValue.equals(actualValue)) {
                                    Object[] matchResult = new Object[4];
                                    int[] typeHolder = (int[]) (matchResult[0] = new int[1]);
                                    int[] flippedHolder = (int[]) (matchResult[1] = new int[1]);
                                    matchResult[3] = new int[1];
                                    typeHolder[0] = reflectionType;
                                    // Equivalent to reflectionType ^ 1, since the low bit comes
                                    // from the complement and the other bits from reflectionType.
                                    // Example: 6 becomes 7 and 7 becomes 6.
                                    flippedHolder[0] = reflectionType & ~1 | invertedType & 1;
                                    matchResult[2] = null;
                                    int result;
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = (~(0xfe54cf70 | invertedType) | 0x381a377) * 519 - 2025128996
                                                + (~(0xffd5ef77 | invertedType) | ~(0x3abb3ff | reflectionType)) * -519
                                                + (~(0x381a377 | reflectionType) | 0x1ab308f) * 519;
                                        // 16 instead of the 0 used on the other paths is what
                                        // tells the check method a match was found.
                                        args[1] = 16;
                                        args[0] = arrayIndex;
                                        Object method = ReflectiveLookup.methodCache.get(checkKey);
                                        if (method == null) {
                                            char classKey = (char) Color.blue(0);
                                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                            Class<?> checkClass = (Class<?>) ReflectiveLookup.loadClass(classKey,
                                                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)
                                                    + 1842, 20 - View.MeasureSpec.getMode(0));
                                            Object[] name = new Object[1];
                                            decodeStringA((short) 0, (short) 0, 0, name);
                                            method = checkClass.getMethod((String) name[0], int.class, int.class, int.class);
                                            ReflectiveLookup.methodCache.put(checkKey, method);
                                        }
                                        // Unlike the other two report calls, a failure here
                                        // rethrows directly to the outer catch, and the no-match
                                        // report then runs.
                                        result = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                    } catch (Throwable thrown) {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    }
                                    ((int[]) matchResult[3])[0] = result;
                                    return matchResult;
                                }
                                nextIndex = (expectedIndex & 0x72) + (expectedIndex | 0x72);
                            }
                            // (x ^ 1) + ((x & 1) << 1) equals x + 1. Example: 2 gives 3 + 0 = 3,
                            // and 1 gives 0 + 2 = 2.
                            signatureIndex = (signatureIndex ^ 1) + ((signatureIndex & 1) << 1);
                        }
                    }
                } catch (Throwable ignored) {
                }
                // Reached after a failed or unmatched comparison. Slot 1 keeps reflectionType
                // unchanged, which separates this result from the match result.
                Object[] reflectionArray = new Object[4];
                int[] tempInt0 = new int[1];
                int[] tempInt1 = new int[1];
                int[] tempInt2 = new int[1];
                reflectionArray[0] = tempInt0;
                tempInt0[0] = reflectionType;
                reflectionArray[1] = tempInt1;
                reflectionArray[2] = null;
                reflectionArray[3] = tempInt2;
                tempInt1[0] = reflectionType;
                int maskedType = ~(0x25f7dffb | reflectionType);
                int result;
                try {
                    Object[] args = new Object[3];
                    // The third argument again mixes reflectionType with fixed masks, through
                    // maskedType. The second argument is 0.
                    args[2] = (0x20c203e2 | maskedType) * -476 - 2033154866 + maskedType * 952 + ~(~reflectionType | 0x25f7dffb) * 476;
                    args[1] = zero;
                    args[0] = arrayIndex;
                    Object method = ReflectiveLookup.methodCache.get(checkKey);
                    if (method == null) {
                        double converted = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class<?> checkClass = (Class<?>) ReflectiveLookup.loadClass((char) (converted
                                > 0.0 ? 1 : converted == 0.0 ? 0 : -1), 1843 - Color.argb(0, 0, 0, 0),
                                19 - TextUtils.lastIndexOf("", '0'));
                        Object[] name = new Object[1];
                        decodeStringA((short) 0, (short) 0, 0, name);
                        method = checkClass.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(checkKey, method);
                    }
                    result = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable thrown) {
                    // A failure in this report call is not swallowed: it jumps to the unwrapping
                    // below and leaves the method through rethrow.
                    failure = thrown;
                    break check;
                }
                ((int[]) reflectionArray[3])[0] = result;
                return reflectionArray;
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

    /**
     * Runs second in the static initializer and fills the table that decodeStringA reads.
     */
    static void initEncodedDataA() {
        encodedStringDataA = new byte[]{};
        encodedOffsetA = 45;
    }

    /**
     * Builds a string of 2 * encodedChar + 1 characters. The first byte is the starting value and
     * each later byte adds the next table delta. Example: encodedChar 3 gives seven characters and
     * reads four table bytes.
     */
    private static void decodeStringA(short init, short encodedLen, int encodedChar, Object[] out) {
        // Table reading starts at position init * 2 + 4, and the starting value is encodedLen * 4
        // + 101.
        int index = (init << 1) + 4;
        int value = (encodedLen << 2) + 101;
        int lastIndex = encodedChar << 1;
        byte[] encoded = encodedStringDataA;
        byte[] decoded = new byte[lastIndex + 1];
        int charIdx;
        if (encoded == null) {
            int start = index;
            charIdx = 0;
            index++;
            value = start + lastIndex;
        } else {
            charIdx = 0;
        }
        while (true) {
            decoded[charIdx] = (byte) value;
            if (charIdx == lastIndex) {
                // The String(byte[], int) constructor puts the given high byte, here 0, above each
                // byte, so every char is the byte read as 0..255.
                out[0] = new String(decoded, 0);
                return;
            }
            charIdx++;
            byte delta = encoded[index];
            index++;
            value += delta;
        }
    }

    /**
     * Same delta scheme as decodeStringA. Reading starts at 4 - type * 4, the starting value is 76
     * - length, and the result has key * 2 + 1 characters. Example: type 1 starts at table
     * position 0, type 0 at position 4.
     */
    private static void decodeStringD(short type, int length, byte key, Object[] result) {
        int encodedIdx = 4 - (type << 2);
        int value = 76 - length;
        int lastIndex = key << 1;
        byte[] encodedBytes = encodedStringDataD;
        byte[] outBytes = new byte[lastIndex + 1];
        int charIdx;
        if (encodedBytes == null) {
            int start = encodedIdx;
            charIdx = 0;
            encodedIdx++;
            value = lastIndex + start;
        } else {
            charIdx = 0;
        }
        while (true) {
            outBytes[charIdx] = (byte) value;
            if (charIdx == lastIndex) {
                result[0] = new String(outBytes, 0);
                return;
            }
            // Unlike decodeStringA, the table byte is read before the output index advances; this
            // does not change the result.
            byte delta = encodedBytes[encodedIdx];
            charIdx++;
            encodedIdx++;
            value += delta;
        }
    }

    /**
     * Because generics are erased, the cast is unchecked and the Throwable is thrown unchanged. At
     * call sites T is inferred as RuntimeException, so callers need no throws clause even for
     * checked exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
