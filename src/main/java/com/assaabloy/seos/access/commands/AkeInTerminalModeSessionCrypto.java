/*
 * Acts as one command in a card authentication exchange. createCommand wraps the stored card
 * response in the APDU from SeosApduFactory.generalAuthenticateEccTerminalMode, addressed by the
 * key reference that keyNumber gives for the global flag. parseResponse turns the card's tag-value
 * reply into AES-128 session keys, optional auth keys and an IV, and returns the session crypto
 * built from them. Static helpers rebuild strings at run time, either from byte delta tables or
 * through 16-round block transforms whose round steps are static methods found by reflection and
 * cached in RuntimeClassCache.methodCache under fixed integer keys. loadCryptoObjects uses those
 * strings to reach objects through a Context, parse the bytes of each entry it finds and compare
 * them with two expected objects; it returns a four-slot array whose contents show whether a match
 * was found.
 */
package com.assaabloy.seos.access.commands;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.RuntimeClassCache;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.KeyDerivationResult;
import com.assaabloy.seos.access.crypto.SessionEstablishmentResult;
import com.assaabloy.seos.access.crypto.SymmetricKeyBc;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.secure.AuthenticationResponse;
import com.assaabloy.seos.access.internal.core.ReflectiveLookup;
import com.assaabloy.seos.access.internal.core.TagValueList;
import com.assaabloy.seos.access.util.SeosException;
import com.cipher.block.BlockState;
import com.cipher.block.PairIndex;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Each instance holds only the three constructor values; every other field is static, so the
 * counters, salts and tables below are shared by all instances and threads and are read and
 * written without synchronization.
 */
public class AkeInTerminalModeSessionCrypto implements Command {
    /**
     * Delta table read by decryptByteStringA: each entry is a signed step added to a running
     * value, and reads start at the caller's offset plus five.
     */
    private static byte[] stringKeyTableA = null;
    private static int stringKeyOffset = 0;
    /**
     * Delta table read by decryptByteString, from index 4 minus twice strLen upward, one entry for
     * each output byte after the first.
     */
    private static byte[] stringKeyTableB = null;
    private static int stringKeyShift = 0;
    /**
     * stepCounterA and stepCounterB are written only by the two string-decoding helpers; each
     * write adds a constant to the other counter modulo 128, so both stay in 0 to 127, and no
     * branch anywhere reads them.
     */
    private static int stepCounterA;
    private static int stepCounterB;
    /**
     * stepCounterD and stepCounterC drive the parity checks in parseResponse and createCommand.
     * From C = 1 and D = 0, every write keeps C odd and D even: each new C is an even D plus an
     * odd constant, and each new D is an odd C plus an odd constant, reduced modulo 128, which is
     * even and so keeps parity. This holds even when calls interleave, since each write reads only
     * one field.
     */
    private static int stepCounterD;
    private static int stepCounterC;
    /**
     * Salts for decryptString's rounds: charSaltA and charSaltE are XORed with a 64-bit constant
     * on every use and cut to their low 16 bits, while charSaltC and charSaltD are passed
     * unchanged.
     */
    private static char charSaltE;
    private static char charSaltC;
    private static char charSaltA;
    private static char charSaltD;
    /**
     * Key source for decryptWords: both of its key arrays are derived from this one array, word by
     * word.
     */
    private static int[] decodedInts;

    /**
     * Stored as passed, not copied, so any later change the caller makes to the array shows up in
     * the data of the next command built.
     */
    private final byte[] cardResponse;
    /**
     * keyNumber and global are used only together, through keyNumber.keyReference(global), to
     * address the APDU.
     */
    private final KeyNumber keyNumber;
    private final boolean global;

    static {
        // Runs once at class load, before any static method can run, and sets both delta tables
        // and the counters' starting values; each init call writes its own fields, so their order
        // against the counter assignments does not matter.
        initStringKeyB();
        stepCounterA = 0;
        stepCounterB = 1;
        initStringKeyA();
        // C = 1 and D = 0 are the odd and even seeds of the parity rule kept by every later write.
        stepCounterD = 0;
        stepCounterC = 1;
        charSaltE = '\ue595';
        charSaltC = '\u7315';
        charSaltA = '\u1ade';
        charSaltD = '\u7d81';
        decodedInts = new int[]{};
    }

    @Override
    public Object parseResponse(byte[] responseData) {
        // D is set from C, then C from D plus 25. C is odd on entry, so counter is always odd, the
        // throw below is never reached and the parsed response is returned. Example from the
        // initial state C = 1, D = 0: D becomes 74, counter is 99, C becomes 99, and 99 is odd.
        stepCounterD = (stepCounterC + 73) % 128;
        // Parsing runs between the two counter updates; if parseSessionCrypto throws, D has
        // already moved but C keeps its old value.
        AuthenticationResponse response = parseSessionCrypto(responseData);
        int counter = stepCounterD + 25;
        stepCounterC = counter % 128;
        // A throw of null raises NullPointerException; the branch is unreachable while C stays
        // odd.
        if (counter % 2 == 0) {
            throw null;
        }
        return response;
    }

    /**
     * Package-private, so only code in this package builds the command. No argument is checked
     * here; a null keyNumber fails only later, when createCommand calls keyReference on it.
     */
    AkeInTerminalModeSessionCrypto(byte[] cardResponse, KeyNumber keyNumber, boolean global) {
        this.cardResponse = cardResponse;
        this.keyNumber = keyNumber;
        this.global = global;
    }

    @Override
    public boolean supportsSecureMessaging() {
        // C is assigned from D, and then D from the new C, in one expression. The returned value
        // does not depend on either: this command always reports that it does not support secure
        // messaging.
        stepCounterD = ((stepCounterC = (stepCounterD + 105) % 128) + 83) % 128;
        return false;
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        // counter is C plus 93, and C is odd, so counter is even and the first branch is skipped;
        // that branch builds an APDU and then throws ArithmeticException. Example with C = 99:
        // counter is 192 and D becomes 64.
        int counter = stepCounterC + 93;
        stepCounterD = counter % 128;
        if (counter % 2 != 0) {
            SeosApduFactory.generalAuthenticateEccTerminalMode(keyNumber.keyReference(global)).setData(cardResponse);
            throw new ArithmeticException();
        }

        // Builds a new APDU on each call for the key reference that keyNumber gives for the global
        // flag, and attaches the stored card response as its data.
        ApduCommand generalAuth1 = SeosApduFactory.generalAuthenticateEccTerminalMode(keyNumber.keyReference(global));
        generalAuth1.setData(cardResponse);

        // Second parity check: C plus 63 is also even for odd C, so D is moved and the APDU is
        // returned. Example with C = 99: 162, and D becomes 34.
        int nextCounter = stepCounterC + 63;
        stepCounterD = nextCounter % 128;
        if (nextCounter % 2 != 0) {
            throw null;
        }
        return generalAuth1;
    }

    /**
     * Public and free of counter updates. It reads only responseData and no instance field, so any
     * caller holding a reply can use it directly.
     */
    public AuthenticationResponse parseSessionCrypto(byte[] responseData) {
        // How malformed bytes are handled is up to ReflectiveLookup.parse; this method inspects
        // only the tags of the list it returns.
        TagValueList authenticatePrimitive = ReflectiveLookup.parse(responseData);

        // A reply without the authentication tag is rejected before any key is built. The
        // SeosException has an empty message, so callers can tell this case apart only by its
        // type.
        if (!authenticatePrimitive.contains(ReflectiveLookup.AUTHENTICATION_TAG)) {
            throw new SeosException("");
        }

        // Session encryption and MAC keys are always built as AES-128 from their tags, with no
        // check of key length here.
        SymmetricKeyBc sessionKeyEnc = new SymmetricKeyBc(EncryptionAlgorithm.AES_128, authenticatePrimitive.getValue(ReflectiveLookup.SESSION_ENC_KEY));
        SymmetricKeyBc sessionKeyMac = new SymmetricKeyBc(EncryptionAlgorithm.AES_128, authenticatePrimitive.getValue(ReflectiveLookup.SESSION_MAC_KEY));

        // Both auth key tags must be present. A reply with only one of them is treated like one
        // with neither, and its lone key is ignored.
        boolean isProtoMode3WithReaderAuthentication = authenticatePrimitive.contains(ReflectiveLookup.AUTH_ENC_KEY)
                && authenticatePrimitive.contains(ReflectiveLookup.AUTH_MAC_KEY);

        SymmetricKeyBc authKeyEnc = null;
        SymmetricKeyBc authKeyMac = null;

        // The auth keys stay null unless both tags are present, and the four-key
        // KeyDerivationResult below is used only in that same case, so the null values are never
        // passed on.
        if (isProtoMode3WithReaderAuthentication) {
            authKeyEnc = new SymmetricKeyBc(EncryptionAlgorithm.AES_128, authenticatePrimitive.getValue(ReflectiveLookup.AUTH_ENC_KEY));
            authKeyMac = new SymmetricKeyBc(EncryptionAlgorithm.AES_128, authenticatePrimitive.getValue(ReflectiveLookup.AUTH_MAC_KEY));
        }

        // The IV is read from its own tag and handed unchanged to SessionEstablishmentResult
        // together with the keys.
        byte[] iv = authenticatePrimitive.getValue(ReflectiveLookup.IV);
        // The algorithm is fixed here rather than read from the reply, matching the AES-128 keys
        // built above.
        EncryptionAlgorithm encryptionAlgorithm = EncryptionAlgorithm.AES_128;

        KeyDerivationResult keyDerivationResult = isProtoMode3WithReaderAuthentication
                ? new KeyDerivationResult(sessionKeyEnc, sessionKeyMac, authKeyEnc, authKeyMac)
                : new KeyDerivationResult(sessionKeyEnc, sessionKeyMac);
        SessionEstablishmentResult sessionEstablishmentResult = new SessionEstablishmentResult(encryptionAlgorithm, keyDerivationResult, iv);

        // parseResponse returns this value unchanged; the session crypto is derived from the
        // algorithm, keys and IV gathered above.
        return sessionEstablishmentResult.sessionCrypto();
    }

    // Decodes a string two characters at a time in 16 rounds; the round steps are looked up reflectively.
    private static void decryptString(String input, int length, Object[] output) {
        // Every throwable raised below, including those unwrapped from reflective calls, ends in
        // sneakyThrow, so checked exceptions leave this method without being declared.
        try {
            // input must be non-null and of even length: a null input makes data.length throw, and
            // with an odd length the read of data[position + 1] runs past the end on the last
            // pair.
            char[] data = (char[]) (input != null ? input.toCharArray() : input);
            // PairIndex carries the read position. This method never advances it, so progress
            // through data depends on the reflective call made after each pair.
            PairIndex index = new PairIndex();
            // result holds data.length chars, and the length argument picks how many of them form
            // the output string, so it must not exceed data.length.
            char[] result = new char[data.length];
            index.position = 0;
            char[] rawData = new char[2];
            while (index.position < data.length) {
                stepCounterA = (stepCounterB + 43) % 128;
                // rawData is reused for every pair, and both slots are overwritten before the
                // rounds start, so nothing carries over from one pair to the next.
                rawData[0] = data[index.position];
                rawData[1] = data[index.position + 1];
                // sum starts at 58224 and drops by 40503 per round: 58224, 17721, -22782 and so
                // on. After 16 rounds it is 58224 - 16 * 40503 = -589824, well inside int range.
                int sum = 58224;
                int round = 0;
                // The inner loop runs 16 rounds through the continue at the end of each round. On
                // the 17th pass it stores the pair and leaves through break; a throwable instead
                // leaves the failure block with error set.
                while (true) {
                    Throwable error;
                    failure: {
                        // Each round first replaces rawData[1] and then rawData[0], and the second
                        // half uses the newHigh just computed, so the two halves cannot be swapped
                        // or run independently.
                        if (round < 16) {
                            stepCounterB = (stepCounterA + 1) % 128;
                            // high and low are copies taken before the call, so the round method
                            // sees the pair as it stood at the start of the half-round.
                            char high = rawData[1];
                            char low = rawData[0];
                            // Only the low 16 bits of charSaltA XOR the long constant survive the
                            // char cast; the value is the same every round but is recomputed each
                            // time.
                            char saltA = (char) (int) (charSaltA ^ 0x4e3f407314d47848L);
                            char saltD = charSaltD;
                            char newHigh;
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) saltD;
                                args[2] = low >>> 5;
                                // Because + binds tighter than ^, this is ((low << 4) + saltA) ^
                                // (low + sum). The char is widened to int first, so the shift can
                                // set bits above bit 15.
                                args[1] = (low << 4) + saltA ^ low + sum;
                                args[0] = (int) high;
                                // Looks up the round method under a fixed key. On a miss it loads
                                // a class through RuntimeClassCache, gets the method name from
                                // decryptByteString and caches the Method, so later rounds reuse
                                // it without reflection.
                                Object method = RuntimeClassCache.methodCache.get(1531987314);
                                if (method == null) {
                                    // The three loadClass arguments mix constants with results of
                                    // platform calls; they are passed through as computed and not
                                    // checked here.
                                    char classKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                                    int classIndex = 1397 - TextUtils.getOffsetBefore("", 0);
                                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    Class loaded = (Class) RuntimeClassCache.loadClass(classKey, classIndex,
                                            19 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1));
                                    Object[] name = new Object[1];
                                    decryptByteString(20, 0, (short) 0, name);
                                    // The round method must be public and static, since it is
                                    // invoked with a null target, and must take four ints; its
                                    // result is cast to Character.
                                    method = loaded.getMethod((String) name[0], int.class, int.class, int.class, int.class);
                                    RuntimeClassCache.methodCache.put(1531987314, method);
                                }
                                newHigh = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable caught) {
                                error = caught;
                                break failure;
                            }
                            rawData[1] = newHigh;
                            char target = rawData[0];
                            char saltE = (char) (int) (charSaltE ^ 0x4e3f407314d47848L);
                            char saltC = charSaltC;
                            char newLow;
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) saltC;
                                args[2] = newHigh >>> 5;
                                // Same shape as the first half, now keyed on newHigh with saltE
                                // and saltC. It shares cache entry 1531987314, so both halves call
                                // the same method.
                                args[1] = (newHigh << 4) + saltE ^ newHigh + sum;
                                args[0] = (int) target;
                                Object method = RuntimeClassCache.methodCache.get(1531987314);
                                if (method == null) {
                                    // A miss here fills the same cache entry using differently
                                    // computed loadClass arguments; whichever half fills the entry
                                    // first decides the Method that both halves use from then on.
                                    Class loaded = (Class) RuntimeClassCache.loadClass((char) (-1
                                            - TextUtils.lastIndexOf("", '0')),
                                            1397 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                            19 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                                    Object[] name = new Object[1];
                                    decryptByteString(20, 0, (short) 0, name);
                                    method = loaded.getMethod((String) name[0], int.class, int.class, int.class, int.class);
                                    RuntimeClassCache.methodCache.put(1531987314, method);
                                }
                                newLow = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable caught) {
                                error = caught;
                                break failure;
                            }
                            rawData[0] = newLow;
                            // sum changes only after both halves of a round, so both halves of a
                            // round see the same sum.
                            sum -= 40503;
                            round++;
                            stepCounterA = (stepCounterB + 15) % 128;
                            continue;
                        }
                        // After the 16th round the decoded pair is written at the same position it
                        // was read from.
                        result[index.position] = rawData[0];
                        result[index.position + 1] = rawData[1];
                        try {
                            // Passes the index as both arguments of a static two-Object method
                            // cached under 1679226610; on a miss the method is found with the name
                            // as written in getMethod.
                            Object[] args = {index, index};
                            Object method = RuntimeClassCache.methodCache.get(1679226610);
                            if (method == null) {
                                method = ((Class) RuntimeClassCache.loadClass((char) TextUtils.indexOf("",
                                        "", 0, 0), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 907,
                                        (android.os.Process.myPid() >> 22) + 16))
                                        .getMethod("", Object.class, Object.class);
                                RuntimeClassCache.methodCache.put(1679226610, method);
                            }
                            ((Method) method).invoke(null, args);
                            // This break leaves only the inner loop; the outer loop then checks
                            // index.position again.
                            break;
                        } catch (Throwable caught) {
                            error = caught;
                        }
                    }
                    // Reflective failures arrive wrapped, so the cause is thrown when there is one
                    // and the throwable itself otherwise.
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
            }
            // Cuts the result to the requested length, which is why callers pass the decoded
            // length separately from the input.
            output[0] = new String(result, 0, length);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes a string from 32-bit words with a 16-round block cipher whose key table is decoded first.
    private static void decryptWords(int[] input, int length, Object[] output) {
        try {
            // BlockState holds the block's left and right words and the block index; it is passed
            // to the reflective helpers, which read and change it directly.
            BlockState rawData = new BlockState();
            // inBuf is reused both to split the input words and to join the output words of each
            // block.
            char[] inBuf = new char[4];
            // Each input int yields two chars, so the buffer holds input.length * 2 chars; the
            // length argument picks how many of them form the string.
            char[] decryptedCharBuf = new char[input.length << 1];
            int[] key1 = decodedInts;
            // 1559710604 keys the cached static int-to-int method that derives every key word in
            // both passes below.
            Integer cacheKey = 1559710604;
            Throwable error;
            failure: {
                // key1 is derived word by word through the cached method; a null source skips the
                // pass and leaves key1 as it is.
                if (key1 != null) {
                    int keyCount = key1.length;
                    int[] decoded = new int[keyCount];
                    for (int n = 0; n < keyCount; n++) {
                        stepCounterA = (stepCounterB + 3) % 128;
                        int word = key1[n];
                        int intValue;
                        try {
                            Object[] args = {word};
                            Object method = RuntimeClassCache.methodCache.get(cacheKey);
                            if (method == null) {
                                Class loaded = (Class) RuntimeClassCache.loadClass((char) View.resolveSizeAndState(0,
                                        0, 0), ExpandableListView.getPackedPositionGroup(0L) + 1863,
                                        19 - Gravity.getAbsoluteGravity(0, 0));
                                Object[] name = new Object[1];
                                decryptByteString(0, 0, (short) 0, name);
                                // getMethod needs a public static method taking one int, and its
                                // result is unboxed from an Integer.
                                method = loaded.getMethod((String) name[0], int.class);
                                RuntimeClassCache.methodCache.put(cacheKey, method);
                            }
                            intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable caught) {
                            error = caught;
                            break failure;
                        }
                        decoded[n] = intValue;
                    }
                    key1 = decoded;
                }
                // key2 is sized from key1 but filled from a second, separate pass over
                // decodedInts. Both passes call the same cached method on the same words, so the
                // copy matches key1 only if that method returns the same value for the same input.
                int keyLength = key1.length;
                int[] key2 = new int[keyLength];
                // Both passes read decodedInts afresh, so key1 and key2 start from the same words
                // and have the same length.
                int[] source = decodedInts;
                if (source != null) {
                    int sourceLength = source.length;
                    int[] decoded = new int[sourceLength];
                    for (int n = 0; n < sourceLength; n++) {
                        stepCounterB = (stepCounterA + 23) % 128;
                        int word = source[n];
                        int intValue;
                        try {
                            Object[] args = {word};
                            Object method = RuntimeClassCache.methodCache.get(cacheKey);
                            if (method == null) {
                                char classKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                                long uptimeMillis = SystemClock.uptimeMillis();
                                Class loaded = (Class) RuntimeClassCache.loadClass(classKey,
                                        1864 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                        TextUtils.getOffsetAfter("", 0) + 19);
                                Object[] name = new Object[1];
                                decryptByteString(0, 0, (short) 0, name);
                                method = loaded.getMethod((String) name[0], int.class);
                                RuntimeClassCache.methodCache.put(cacheKey, method);
                            }
                            intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable caught) {
                            error = caught;
                            break failure;
                        }
                        decoded[n] = intValue;
                    }
                    source = decoded;
                }
                // Copies keyLength words; since both arrays come from decodedInts, source is
                // exactly as long as key2 here.
                System.arraycopy(source, 0, key2, 0, keyLength);
                rawData.index = 0;
                // Each pass decodes one block of two ints into four chars, and the loop ends only
                // when the index reaches input.length. input must have even length, because with
                // an odd length the read at index + 1 runs past the end.
                blocks: while (true) {
                    if (rawData.index >= input.length) {
                        output[0] = new String(decryptedCharBuf, 0, length);
                        return;
                    }
                    // Splitting each int into two chars and joining them again leaves it
                    // unchanged: 0x12345678 becomes 0x1234 and 0x5678, and (0x1234 << 16) + 0x5678
                    // gives 0x12345678 back, so left and right equal the two input words.
                    inBuf[0] = (char) (input[rawData.index] >> 16);
                    inBuf[1] = (char) input[rawData.index];
                    inBuf[2] = (char) (input[rawData.index + 1] >> 16);
                    inBuf[3] = (char) input[rawData.index + 1];
                    rawData.left = (inBuf[0] << 16) + inBuf[1];
                    rawData.right = (inBuf[2] << 16) + inBuf[3];
                    // reverseKeys is applied to key2 before the rounds and again after them, so
                    // each block starts from key2 as the previous block's second call left it.
                    BlockState.reverseKeys(key2);
                    // Sixteen rounds: left is XORed with key word n and mapped through
                    // roundFunction, then the cached four-argument method is called with the state
                    // and that index. The halves then shift, so the method's result becomes the
                    // new right half.
                    for (int n = 0; n < 16; n++) {
                        stepCounterA = (stepCounterB + 123) % 128;
                        rawData.left ^= key2[n];
                        int keyIndex = BlockState.roundFunction(rawData.left);
                        int intValue;
                        try {
                            Object[] args = new Object[4];
                            args[3] = rawData;
                            args[2] = rawData;
                            args[1] = keyIndex;
                            args[0] = rawData;
                            // Cached under -2017208632; the method takes the BlockState three
                            // times plus the index, and its result is unboxed as an int.
                            Object method = RuntimeClassCache.methodCache.get(-2017208632);
                            if (method == null) {
                                char classKey = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                                int classIndex = Drawable.resolveOpacity(0, 0) + 956;
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                method = ((Class) RuntimeClassCache.loadClass(classKey, classIndex,
                                        16 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)))
                                        .getMethod("", Object.class, int.class, Object.class, Object.class);
                                RuntimeClassCache.methodCache.put(-2017208632, method);
                            }
                            intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable caught) {
                            error = caught;
                            // break blocks leaves the block loop but stays inside the failure
                            // block, so control reaches the unwrap-and-rethrow code after it.
                            break blocks;
                        }
                        rawData.left = rawData.right;
                        rawData.right = intValue;
                    }
                    // Undoes the last round's swap, then applies key2[16] and key2[17], so key2
                    // needs at least 18 words.
                    int swap = rawData.left;
                    rawData.left = rawData.right;
                    rawData.right = swap;
                    rawData.right ^= key2[16];
                    rawData.left ^= key2[17];
                    int leftValue = rawData.left;
                    int rightValue = rawData.right;
                    // Unsigned shifts are used here while the input split uses signed ones; the
                    // difference vanishes in the char cast, which keeps only the low 16 bits
                    // either way.
                    inBuf[0] = (char) (rawData.left >>> 16);
                    inBuf[1] = (char) rawData.left;
                    inBuf[2] = (char) (rawData.right >>> 16);
                    inBuf[3] = (char) rawData.right;
                    BlockState.reverseKeys(key2);
                    // The block at int index i fills chars 2i to 2i + 3; for example, index 2
                    // writes chars 4 to 7.
                    decryptedCharBuf[rawData.index << 1] = inBuf[0];
                    decryptedCharBuf[(rawData.index << 1) + 1] = inBuf[1];
                    decryptedCharBuf[(rawData.index << 1) + 2] = inBuf[2];
                    decryptedCharBuf[(rawData.index << 1) + 3] = inBuf[3];
                    try {
                        // As in decryptString, this method never changes rawData.index itself;
                        // moving to the next block depends on the two-argument call cached under
                        // 1249939603.
                        Object[] args = {rawData, rawData};
                        Object method = RuntimeClassCache.methodCache.get(1249939603);
                        if (method == null) {
                            char classKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            Class loaded = (Class) RuntimeClassCache.loadClass(classKey,
                                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1167,
                                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 19);
                            Object[] name = new Object[1];
                            decryptByteString(1, 0, (short) 0, name);
                            method = loaded.getMethod((String) name[0], Object.class, Object.class);
                            RuntimeClassCache.methodCache.put(1249939603, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable caught) {
                        error = caught;
                        // This plain break also leaves the block loop with error set; the line
                        // after the try runs only on success.
                        break;
                    }
                    stepCounterB = (stepCounterA + 81) % 128;
                }
            }
            // Reached only through a caught throwable, because a finished decode returns from
            // inside the loop.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets the delta table read by decryptByteString together with a shift value; the static
     * initializer calls this before anything else.
     */
    static void initStringKeyB() {
        stringKeyTableB = new byte[]{};
        stringKeyShift = 14;
    }

    /*
     * Reads the entries of a value obtained from the context, turns each entry's bytes into an object and
     * compares it with two expected values. The returned array holds the outcome of that comparison.
     */
    public static Object[] loadCryptoObjects(Context context, int useCygwin, int selfIsService) {
        // -92680163 keys the static three-int method whose result fills slot 3 of every array this
        // method returns, on all three return paths.
        try {
            Integer methodKey = -92680163;
            Integer zero = 0;
            Throwable error;
            failure: {
                // With no context nothing is looked up. Slots 0 and 1 both hold useCygwin, slot 2
                // is null, and slot 3 holds the reflective result for selfIsService, 0 and a value
                // derived from useCygwin.
                if (context == null) {
                    Object[] result = new Object[4];
                    int[] first = new int[1];
                    int[] second = new int[1];
                    int[] fourth = new int[1];
                    result[0] = first;
                    first[0] = useCygwin;
                    result[1] = second;
                    result[2] = null;
                    result[3] = fourth;
                    second[0] = useCygwin;
                    int inverted = ~useCygwin;
                    int intValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0xccd818f6 | inverted) | 0x2dfb1302) * -933 + 161882562
                                + (~(inverted | 0x2dfb1302) | 0xc00008f4) * 933 - 814590134;
                        args[1] = zero;
                        args[0] = selfIsService;
                        Object method = RuntimeClassCache.methodCache.get(methodKey);
                        if (method == null) {
                            Class loaded = (Class) RuntimeClassCache.loadClass((char) (TextUtils.indexOf("",
                                    '0') + 1), TextUtils.lastIndexOf("", '0', 0, 0) + 1844, 20 - Color.blue(0));
                            Object[] name = new Object[1];
                            decryptByteStringA((short) 0, (short) -1, (short) 0, name);
                            method = loaded.getMethod((String) name[0], int.class, int.class, int.class);
                            RuntimeClassCache.methodCache.put(methodKey, method);
                        }
                        // The result is unboxed to int. A failure here leaves through the failure
                        // block and is rethrown, unlike failures in the lookup chain below.
                        intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable caught) {
                        error = caught;
                        break failure;
                    }
                    ((int[]) result[3])[0] = intValue;
                    return result;
                }
                // Labeled blocks split the non-null case. Leaving noMatch, setupFailed or
                // lookupFailed, by break or by running off the end, leads to the fallback result
                // after noMatch; only a match returns early. setupError and lookupError are
                // assigned but never rethrown, so to the caller a failed lookup looks the same as
                // no match.
                noMatch: {
                    setupFailed: {
                        int inverted;
                        Object[] expected;
                        int[] encoded;
                        Throwable setupError;
                        try {
                            int red = Color.red(0);
                            int term4 = red * 960;
                            inverted = ~useCygwin;
                            int term5 = ~(inverted ^ 0xffffffd9 | inverted & ~0x26);
                            int term6 = ~(red ^ useCygwin | red & useCygwin);
                            int term7 = ((term4 | 0xfffee372) << 1) - (term4 ^ 0xfffee372) - ~((term6 & term5 | term5 ^ term6) * 959) - 1;
                            int term8 = ((term7 | 0x9219) << 1) - (term7 ^ 0x9219);
                            int term9 = ~(useCygwin | 0xffffffd9);
                            int term10 = ~(red & inverted | inverted ^ red);
                            int term11 = (term10 & term9 | term9 ^ term10) * 959;
                            Object[] name = new Object[1];
                            // The decoded class name types a two-slot array for the expected
                            // objects, and the comparison loop below relies on exactly two slots.
                            decryptString("",
                                    (term8 & term11) + (term8 | term11), name);
                            expected = (Object[]) Array.newInstance(Class.forName((String) name[0]), 2);
                            encoded = new int[16];
                        } catch (Throwable caught) {
                            setupError = caught;
                            break setupFailed;
                        }
                        // Encoded text for the first expected object's String constructor; 16
                        // words hold up to 32 chars.
                        encoded[0] = 45980404;
                        encoded[1] = -805613317;
                        encoded[2] = -613451648;
                        encoded[3] = -1096331975;
                        encoded[4] = -1197307944;
                        encoded[5] = 970009023;
                        encoded[6] = 1489340694;
                        encoded[7] = 722918669;
                        encoded[8] = 2052250810;
                        encoded[9] = 544552095;
                        encoded[10] = -613451648;
                        encoded[11] = -1096331975;
                        encoded[12] = 502792401;
                        encoded[13] = 384483389;
                        encoded[14] = -1345693105;
                        encoded[15] = 17806168;
                        String firstValue;
                        try {
                            int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
                            Object[] decoded = new Object[1];
                            // Decodes packedPositionGroup + 31 of the 32 chars the 16 words can
                            // hold.
                            decryptWords(encoded, packedPositionGroup + 31, decoded);
                            firstValue = (String) decoded[0];
                        } catch (Throwable caught) {
                            setupError = caught;
                            break setupFailed;
                        }
                        lookupFailed: {
                            Object firstExpected;
                            Throwable lookupError;
                            try {
                                Object[] args = {firstValue};
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                Object[] name = new Object[1];
                                decryptString("",
                                        36 - ~(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), name);
                                // Builds the first expected object through a public one-String
                                // constructor of the decoded class. A constructor exception comes
                                // wrapped and is unwrapped one level before it is recorded.
                                firstExpected = Class.forName((String) name[0]).getDeclaredConstructor(String.class).newInstance(args);
                            } catch (Throwable caught) {
                                // Unwraps by throwing the cause, or the throwable itself, and
                                // catching it at once, so lookupError holds the throwable with one
                                // wrapping layer removed.
                                try {
                                    Throwable cause = caught.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw caught;
                                } catch (Throwable rethrown) {
                                    lookupError = rethrown;
                                    break lookupFailed;
                                }
                            }
                            int[] secondEncoded;
                            try {
                                expected[0] = firstExpected;
                                secondEncoded = new int[16];
                            } catch (Throwable caught) {
                                setupError = caught;
                                break setupFailed;
                            }
                            // Words 2 to 7 here repeat words 8 to 13 of encoded in the same order,
                            // pair for pair, while the remaining words differ.
                            secondEncoded[0] = 1851521792;
                            secondEncoded[1] = 1367529706;
                            secondEncoded[2] = 2052250810;
                            secondEncoded[3] = 544552095;
                            secondEncoded[4] = -613451648;
                            secondEncoded[5] = -1096331975;
                            secondEncoded[6] = 502792401;
                            secondEncoded[7] = 384483389;
                            secondEncoded[8] = -1253007067;
                            secondEncoded[9] = -543252903;
                            secondEncoded[10] = 137941713;
                            secondEncoded[11] = 1202801967;
                            secondEncoded[12] = -1782133021;
                            secondEncoded[13] = 425640798;
                            secondEncoded[14] = -670425763;
                            secondEncoded[15] = 44169333;
                            String secondValue;
                            try {
                                int term4 = -(ViewConfiguration.getFadingEdgeLength() >> 16);
                                Object[] decoded = new Object[1];
                                // (x ^ 0x1f) + ((x & 0x1f) << 1) equals x + 31, so the length is
                                // 31 minus the fading-edge length shifted right by 16.
                                decryptWords(secondEncoded, (term4 ^ 0x1f) + ((term4 & 0x1f) << 1), decoded);
                                secondValue = (String) decoded[0];
                            } catch (Throwable caught) {
                                setupError = caught;
                                break setupFailed;
                            }
                            Object secondExpected;
                            try {
                                Object[] args = {secondValue};
                                int term4 = -Color.alpha(0);
                                Object[] name = new Object[1];
                                decryptString("",
                                        (term4 & 0x26) + (term4 | 0x26), name);
                                secondExpected = Class.forName((String) name[0]).getDeclaredConstructor(String.class)
                                        .newInstance(args);
                            } catch (Throwable caught) {
                                try {
                                    Throwable cause = caught.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw caught;
                                } catch (Throwable rethrown) {
                                    lookupError = rethrown;
                                    break lookupFailed;
                                }
                            }
                            try {
                                // Both expected slots are filled before any context work starts,
                                // so every candidate compared below is non-null.
                                expected[1] = secondExpected;
                            } catch (Throwable caught) {
                                setupError = caught;
                                break setupFailed;
                            }
                            Throwable managerError;
                            managerFailed: {
                                int[] classEncoded;
                                try {
                                    classEncoded = new int[12];
                                } catch (Throwable caught) {
                                    managerError = caught;
                                    break managerFailed;
                                }
                                // classEncoded, contextEncoded and the first eight words of
                                // infoClassEncoded and entryClassEncoded are the same words in the
                                // same order.
                                classEncoded[0] = -395133746;
                                classEncoded[1] = -1179985796;
                                classEncoded[2] = 236272868;
                                classEncoded[3] = 498276819;
                                classEncoded[4] = 296132343;
                                classEncoded[5] = 1357836895;
                                classEncoded[6] = 331823097;
                                classEncoded[7] = 1062836274;
                                classEncoded[8] = -945524325;
                                classEncoded[9] = -1945926930;
                                classEncoded[10] = -486780434;
                                classEncoded[11] = -804323771;
                                Object service;
                                try {
                                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    int term4 = complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1;
                                    Object[] name = new Object[1];
                                    // (x & 0x17) + (x | 0x17) equals x + 23, so this decodes 23
                                    // plus the sign of complexToFraction(0, 0, 0).
                                    decryptWords(classEncoded, (term4 & 0x17) + (term4 | 0x17), name);
                                    Class<?> contextType = Class.forName((String) name[0]);
                                    int term5 = -android.os.Process.getGidForName("");
                                    Object[] methodName = new Object[1];
                                    decryptString("",
                                            15 - ~term5, methodName);
                                    // Calls a public no-argument method, named by a decoded
                                    // string, on the context and keeps the result as service; a
                                    // null parameter list makes getMethod pick the no-argument
                                    // overload.
                                    service = contextType.getMethod((String) methodName[0], null).invoke(context, null);
                                } catch (Throwable caught) {
                                    managerError = caught;
                                    break managerFailed;
                                }
                                Throwable infoError;
                                infoFailed: {
                                    int[] contextEncoded;
                                    try {
                                        contextEncoded = new int[12];
                                    } catch (Throwable caught) {
                                        infoError = caught;
                                        break infoFailed;
                                    }
                                    contextEncoded[0] = -395133746;
                                    contextEncoded[1] = -1179985796;
                                    contextEncoded[2] = 236272868;
                                    contextEncoded[3] = 498276819;
                                    contextEncoded[4] = 296132343;
                                    contextEncoded[5] = 1357836895;
                                    contextEncoded[6] = 331823097;
                                    contextEncoded[7] = 1062836274;
                                    contextEncoded[8] = -945524325;
                                    contextEncoded[9] = -1945926930;
                                    contextEncoded[10] = -486780434;
                                    contextEncoded[11] = -804323771;
                                    Class contextClass;
                                    int[] methodEncoded;
                                    try {
                                        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                                        int term4 = ~(inverted | makeMeasureSpec) | ~(useCygwin ^ 0xffffffe8 | useCygwin & ~0x17);
                                        int term5 = ~(inverted | 0x17);
                                        int term6 = ~makeMeasureSpec;
                                        int term7 = term6 ^ 0xffffffe8 | term6 & ~0x17;
                                        int term8 = ~(term7 & useCygwin | term7 ^ useCygwin);
                                        int term9 = term6 ^ inverted | term6 & inverted;
                                        int term10 = ~(term9 ^ 0x17 | term9 & 0x17);
                                        int term11 = ~(term6 | 0x17);
                                        int term12 = ~(inverted ^ 0x17 | inverted & 0x17);
                                        Object[] name = new Object[1];
                                        decryptWords(contextEncoded, makeMeasureSpec * -515 + 11891 + (term4 ^ term5 | term4 & term5) * -516
                                                - ~((term8 ^ term10 | term10 & term8) * 516) - 1 + (term11 & term12 | term11 ^ term12) * 516,
                                                name);
                                        // The class used for the second context call is decoded
                                        // separately here, from the same words as classEncoded.
                                        contextClass = Class.forName((String) name[0]);
                                        methodEncoded = new int[8];
                                    } catch (Throwable caught) {
                                        infoError = caught;
                                        break infoFailed;
                                    }
                                    methodEncoded[0] = 610580859;
                                    methodEncoded[1] = 1684142218;
                                    methodEncoded[2] = -70239366;
                                    methodEncoded[3] = -1938188229;
                                    methodEncoded[4] = 1446431530;
                                    methodEncoded[5] = 164346190;
                                    methodEncoded[6] = -1286996839;
                                    methodEncoded[7] = -1242213815;
                                    Object identifier;
                                    try {
                                        int term4 = -(ViewConfiguration.getScrollDefaultDelay() >> 16);
                                        int term5 = term4 * 141 - 3906 + (useCygwin ^ 0xe | useCygwin & 0xe) * 140;
                                        int term6 = ~term4;
                                        int term7 = (~(term6 | 0xe) | ~(inverted ^ 0xe | inverted & 0xe)) * -280;
                                        int term8 = ~(term4 & ~0xe | term4 ^ 0xfffffff1);
                                        int term9 = ~(term4 ^ inverted | term4 & inverted);
                                        int term10 = term9 ^ term8 | term9 & term8;
                                        int term11 = term6 & 0xe | term6 ^ 0xe;
                                        int term12 = ~(term11 ^ useCygwin | term11 & useCygwin);
                                        Object[] name = new Object[1];
                                        decryptWords(methodEncoded, ((term5 | term7) << 1) - (term5 ^ term7) - ~((term10 ^ term12 | term10 & term12) * 140) - 1, name);
                                        // Second no-argument call on the context; its result,
                                        // identifier, becomes the first argument of the lookup on
                                        // service.
                                        identifier = contextClass.getMethod((String) name[0], null).invoke(context, null);
                                    } catch (Throwable caught) {
                                        infoError = caught;
                                        break infoFailed;
                                    }
                                    Throwable entriesError;
                                    entriesFailed: {
                                        Object[] infoArgs;
                                        Class serviceClass;
                                        int[] infoMethodEncoded;
                                        try {
                                            // infoArgs pairs identifier with the int 64 for a
                                            // method on service that takes a String and an int, so
                                            // identifier must be a String at run time or the
                                            // invoke below fails.
                                            infoArgs = new Object[2];
                                            infoArgs[1] = 64;
                                            infoArgs[0] = identifier;
                                            int indexOf = TextUtils.indexOf("", '0', 0);
                                            int term4 = indexOf * 503;
                                            int term5 = ((term4 | 0x42ce) << 1) - (term4 ^ 0x42ce);
                                            int term6 = indexOf ^ 0x22 | indexOf & 0x22;
                                            int term7 = term6 * -502;
                                            int term8 = (term5 ^ term7) + ((term5 & term7) << 1);
                                            int term9 = ~indexOf;
                                            int term10 = ~(term9 ^ 0xffffffdd | term9 & ~0x22) | ~(term9 ^ inverted | term9 & inverted);
                                            int term11 = ~(term6 ^ useCygwin | term6 & useCygwin);
                                            int term12 = (term10 ^ term11 | term10 & term11) * -502;
                                            int term13 = ~(term9 | inverted | 0x22);
                                            Object[] name = new Object[1];
                                            decryptString("",
                                                    (term8 & term12) + (term12 | term8) - ~((term11 ^ term13 | term11 & term13) * 502) - 1, name);
                                            // serviceClass is the class whose method is looked up
                                            // on service; it is named by its own decoded string,
                                            // not taken from service.getClass().
                                            serviceClass = Class.forName((String) name[0]);
                                            infoMethodEncoded = new int[8];
                                        } catch (Throwable caught) {
                                            entriesError = caught;
                                            break entriesFailed;
                                        }
                                        infoMethodEncoded[0] = 610580859;
                                        infoMethodEncoded[1] = 1684142218;
                                        infoMethodEncoded[2] = -70239366;
                                        infoMethodEncoded[3] = -1938188229;
                                        infoMethodEncoded[4] = -1221519666;
                                        infoMethodEncoded[5] = 1248677188;
                                        infoMethodEncoded[6] = -980928977;
                                        infoMethodEncoded[7] = -679308451;
                                        Object info;
                                        try {
                                            int rgb = Color.rgb(0, 0, 0);
                                            Object[] name = new Object[1];
                                            // 16777229 - ~rgb equals 16777229 + rgb + 1.
                                            // Color.rgb(0, 0, 0) is 0xff000000, that is -16777216,
                                            // which gives 14 chars of the 16 that eight words can
                                            // hold.
                                            decryptWords(infoMethodEncoded, 16777229 - ~rgb, name);
                                            info = serviceClass.getMethod((String) name[0], String.class, int.class).invoke(service, infoArgs);
                                        } catch (Throwable caught) {
                                            entriesError = caught;
                                            break entriesFailed;
                                        }
                                        int[] infoClassEncoded;
                                        try {
                                            // Unlike the allocations above, a failure here goes
                                            // straight to lookupFailed; either way the path ends
                                            // at the fallback result.
                                            infoClassEncoded = new int[16];
                                        } catch (Throwable caught) {
                                            lookupError = caught;
                                            break lookupFailed;
                                        }
                                        infoClassEncoded[0] = -395133746;
                                        infoClassEncoded[1] = -1179985796;
                                        infoClassEncoded[2] = 236272868;
                                        infoClassEncoded[3] = 498276819;
                                        infoClassEncoded[4] = 296132343;
                                        infoClassEncoded[5] = 1357836895;
                                        infoClassEncoded[6] = 331823097;
                                        infoClassEncoded[7] = 1062836274;
                                        infoClassEncoded[8] = -199728094;
                                        infoClassEncoded[9] = -1400068431;
                                        infoClassEncoded[10] = -70239366;
                                        infoClassEncoded[11] = -1938188229;
                                        infoClassEncoded[12] = -1221519666;
                                        infoClassEncoded[13] = 1248677188;
                                        infoClassEncoded[14] = -980928977;
                                        infoClassEncoded[15] = -679308451;
                                        Class infoClass;
                                        int[] fieldEncoded;
                                        try {
                                            int indexOf = TextUtils.indexOf("", "", 0, 0);
                                            Object[] name = new Object[1];
                                            // Decodes 30 minus the TextUtils.indexOf result chars
                                            // of the 32 that 16 words allow.
                                            decryptWords(infoClassEncoded, 30 - indexOf, name);
                                            infoClass = Class.forName((String) name[0]);
                                            fieldEncoded = new int[6];
                                        } catch (Throwable caught) {
                                            lookupError = caught;
                                            break lookupFailed;
                                        }
                                        fieldEncoded[0] = -322555487;
                                        fieldEncoded[1] = -1714174624;
                                        fieldEncoded[2] = -663775057;
                                        fieldEncoded[3] = -1826307119;
                                        fieldEncoded[4] = -934423628;
                                        fieldEncoded[5] = 104947582;
                                        Object[] entries;
                                        int length;
                                        int entryIndex;
                                        try {
                                            char mirror = AndroidCharacter.getMirror('0');
                                            int term5 = ~mirror;
                                            int term6 = ~(useCygwin ^ 0x25 | useCygwin & 0x25);
                                            int term7 = mirror * -947 - 36062 - ~((term6 ^ term5 | term5 & term6) * -948) - 1;
                                            int term8 = term5 ^ 0x25 | term5 & 0x25;
                                            int term9 = ~(term8 ^ inverted | term8 & inverted) * -948;
                                            Object[] name = new Object[1];
                                            decryptWords(fieldEncoded, (term7 ^ term9) + ((term9 & term7) << 1) + (mirror ^ 0x25 | mirror & 0x25) * 948,
                                                    name);
                                            // Reads a public field of info, named by a decoded
                                            // string, as an Object array; each element is one
                                            // entry checked below. A null field makes
                                            // entries.length throw, which is recorded like any
                                            // other lookup failure.
                                            entries = (Object[]) infoClass.getField((String) name[0]).get(info);
                                            length = entries.length;
                                            entryIndex = 0;
                                        } catch (Throwable caught) {
                                            lookupError = caught;
                                            break lookupFailed;
                                        }
                                        Throwable entryError;
                                        // Walks the entries in order and stops at the first one
                                        // whose parsed value equals either expected object.
                                        // Running past the last entry breaks noMatch and gives the
                                        // fallback result.
                                        nextEntry: while (true) {
                                            Object entry;
                                            String instanceKey;
                                            try {
                                                if (entryIndex >= length) {
                                                    break noMatch;
                                                }
                                                entry = entries[entryIndex];
                                                int[] keyEncoded = {};
                                                int term5 = -Color.rgb(0, 0, 0);
                                                Object[] name = new Object[1];
                                                decryptWords(keyEncoded, (~0xfffffa & term5) + (term5 | 0xff000005), name);
                                                instanceKey = (String) name[0];
                                            } catch (Throwable caught) {
                                                lookupError = caught;
                                                break lookupFailed;
                                            }
                                            Object factory;
                                            try {
                                                // Gets factory from a public static method of a
                                                // decoded class that takes one String. It is fetched
                                                // again for each entry, though none of its inputs
                                                // depend on the entry.
                                                Object[] args = {instanceKey};
                                                int indexOf = TextUtils.indexOf("", '0', 0);
                                                int term5 = indexOf * 491;
                                                int term6 = ~indexOf;
                                                int term7 = term6 | 0xffffffd9;
                                                Object[] name = new Object[1];
                                                decryptString("",
                                                        ((term5 | 0xffffb76a) << 1) - (term5 ^ 0xffffb76a)
                                                        + (term7 ^ inverted | term7 & inverted) * -490 + (~(indexOf ^ 0xffffffd9
                                                        | indexOf & ~0x26) | ~(useCygwin ^ 0xffffffd9 | useCygwin & ~0x26)) * 490
                                                        + term6 * 490, name);
                                                Class<?> factoryType = Class.forName((String) name[0]);
                                                int term8 = -(ViewConfiguration.getTapTimeout() >> 16);
                                                Object[] methodName = new Object[1];
                                                decryptString("",
                                                        ((term8 | 0xb) << 1) - (term8 ^ 0xb), methodName);
                                                factory = factoryType.getMethod((String) methodName[0], String.class).invoke(null, args);
                                            } catch (Throwable caught) {
                                                try {
                                                    Throwable cause = caught.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw caught;
                                                } catch (Throwable rethrown) {
                                                    lookupError = rethrown;
                                                    break lookupFailed;
                                                }
                                            }
                                            int[] entryClassEncoded;
                                            try {
                                                entryClassEncoded = new int[14];
                                            } catch (Throwable caught) {
                                                entryError = caught;
                                                // These plain breaks leave the nextEntry loop with
                                                // entryError set; the handler after the loop unwraps
                                                // it into lookupError.
                                                break;
                                            }
                                            entryClassEncoded[0] = -395133746;
                                            entryClassEncoded[1] = -1179985796;
                                            entryClassEncoded[2] = 236272868;
                                            entryClassEncoded[3] = 498276819;
                                            entryClassEncoded[4] = 296132343;
                                            entryClassEncoded[5] = 1357836895;
                                            entryClassEncoded[6] = 331823097;
                                            entryClassEncoded[7] = 1062836274;
                                            entryClassEncoded[8] = -1166091459;
                                            entryClassEncoded[9] = -441416282;
                                            entryClassEncoded[10] = 1787043166;
                                            entryClassEncoded[11] = -1205190557;
                                            entryClassEncoded[12] = -816594335;
                                            entryClassEncoded[13] = -1630263148;
                                            Class entryClass;
                                            int[] bytesMethodEncoded;
                                            try {
                                                int term5 = -KeyEvent.normalizeMetaState(0);
                                                int term6 = term5 * 868 + 24304;
                                                int term7 = ~term5;
                                                int term8 = ~(term7 ^ inverted | term7 & inverted);
                                                int term9 = ~(inverted | 0xffffffe3);
                                                int term10 = (term8 ^ term9 | term8 & term9) * -867;
                                                int term11 = ((term6 | term10) << 1) - (term10 ^ term6);
                                                int term12 = term7 | 0xffffffe3;
                                                int term13 = ~term12;
                                                int term14 = ~(term7 ^ useCygwin | term7 & useCygwin);
                                                int term15 = (term13 ^ term14 | term14 & term13 | ~(useCygwin ^ 0xffffffe3 | useCygwin & ~0x1c))
                                                        * -1734;
                                                int term16 = ~(term12 ^ inverted | term12 & inverted);
                                                int term17 = term7 ^ 0x1c | term7 & 0x1c;
                                                int term18 = ~(term17 ^ useCygwin | term17 & useCygwin);
                                                int term19 = term5 ^ 0xffffffe3 | term5 & ~0x1c;
                                                Object[] name = new Object[1];
                                                decryptWords(entryClassEncoded, (term11 ^ term15) + ((term15 & term11) << 1)
                                                        + (term16 & term18 | term16 ^ term18 | ~(term19 & useCygwin | term19 ^ useCygwin)) * 867, name);
                                                // entryClass names the type whose no-argument method
                                                // yields each entry's bytes; it is decoded again for
                                                // every entry.
                                                entryClass = Class.forName((String) name[0]);
                                                bytesMethodEncoded = new int[6];
                                            } catch (Throwable caught) {
                                                entryError = caught;
                                                break;
                                            }
                                            bytesMethodEncoded[0] = 1275999914;
                                            bytesMethodEncoded[1] = -919011008;
                                            bytesMethodEncoded[2] = 1437184174;
                                            bytesMethodEncoded[3] = -1308152987;
                                            bytesMethodEncoded[4] = 689660878;
                                            bytesMethodEncoded[5] = -1736648837;
                                            byte[] entryBytes;
                                            try {
                                                int term5 = -(ViewConfiguration.getFadingEdgeLength() >> 16);
                                                int term6 = term5 * 1773 - 9735;
                                                int term7 = ~term5;
                                                int term8 = ~(term7 ^ 0xfffffff4 | term7 & ~0xb) | ~(useCygwin ^ 0xfffffff4 | useCygwin & ~0xb);
                                                int term9 = inverted ^ term5 | inverted & term5;
                                                int term10 = ~(term9 | 0xb);
                                                int term11 = (term8 & term10 | term8 ^ term10) * 886;
                                                int term12 = ((term6 | term11) << 1) - (term6 ^ term11);
                                                int term13 = ~(inverted ^ 0xb | inverted & 0xb);
                                                int term14 = (term5 ^ term13 | term13 & term5) * -1772;
                                                Object[] name = new Object[1];
                                                decryptWords(bytesMethodEncoded, (term12 ^ term14) + ((term14 & term12) << 1) - ~(~term9 * 886) - 1, name);
                                                // Gets the entry's bytes through a public
                                                // no-argument method. The result is cast to byte[],
                                                // so any other return type throws ClassCastException
                                                // here and is recorded as entryError.
                                                entryBytes = (byte[]) entryClass.getMethod((String) name[0], null).invoke(entry, null);
                                            } catch (Throwable caught) {
                                                entryError = caught;
                                                break;
                                            }
                                            ByteArrayInputStream stream;
                                            try {
                                                // ByteArrayInputStream reads the array in place
                                                // without copying; a null array makes the
                                                // constructor throw.
                                                stream = new ByteArrayInputStream(entryBytes);
                                            } catch (Throwable caught) {
                                                lookupError = caught;
                                                break lookupFailed;
                                            }
                                            Throwable parseError;
                                            parseFailed: {
                                                Object[] streamArgs;
                                                Class parserClass;
                                                int[] parseMethodEncoded;
                                                try {
                                                    streamArgs = new Object[]{stream};
                                                    int axisFromString = MotionEvent.axisFromString("");
                                                    int term5 = axisFromString * 302;
                                                    int term6 = (term5 & 0x5982) + (term5 | 0x5982);
                                                    int term7 = ~axisFromString;
                                                    int term8 = ~(term7 & inverted | term7 ^ inverted);
                                                    int term9 = (term8 ^ 0x26 | term8 & 0x26) * -602;
                                                    int term10 = ~(term7 & ~0x26 | term7 ^ 0xffffffd9) | ~(term7 & useCygwin | term7 ^ useCygwin);
                                                    int term11 = axisFromString ^ inverted | axisFromString & inverted;
                                                    int term12 = ~(term11 ^ 0x26 | term11 & 0x26);
                                                    Object[] name = new Object[1];
                                                    decryptString("",
                                                            (term6 & term9) + (term6 | term9) + (term12 ^ term10 | term12 & term10) * -301
                                                            + ~(inverted | 0x26) * 301, name);
                                                    // parserClass must declare the parse method, since
                                                    // it is invoked on factory; factory has to be an
                                                    // instance of that class.
                                                    parserClass = Class.forName((String) name[0]);
                                                    parseMethodEncoded = new int[10];
                                                } catch (Throwable caught) {
                                                    parseError = caught;
                                                    break parseFailed;
                                                }
                                                parseMethodEncoded[0] = 938825669;
                                                parseMethodEncoded[1] = 308774992;
                                                parseMethodEncoded[2] = -823678740;
                                                parseMethodEncoded[3] = 710423954;
                                                parseMethodEncoded[4] = 2018552272;
                                                parseMethodEncoded[5] = 219389492;
                                                parseMethodEncoded[6] = -24847679;
                                                parseMethodEncoded[7] = -1370876001;
                                                parseMethodEncoded[8] = 982682884;
                                                parseMethodEncoded[9] = -1311949077;
                                                Object parsed;
                                                try {
                                                    int term5 = ViewConfiguration.getScrollBarSize() >> 8;
                                                    Object[] name = new Object[1];
                                                    decryptWords(parseMethodEncoded, (term5 & 0x13) + (term5 | 0x13), name);
                                                    // Parses the stream with a method on factory that
                                                    // takes an InputStream; this call is the only reader
                                                    // of the stream.
                                                    parsed = parserClass.getMethod((String) name[0], InputStream.class)
                                                            .invoke(factory, streamArgs);
                                                } catch (Throwable caught) {
                                                    parseError = caught;
                                                    break parseFailed;
                                                }
                                                int expectedIndex;
                                                try {
                                                    int expectedCount = expected.length;
                                                    expectedIndex = 0;
                                                } catch (Throwable caught) {
                                                    lookupError = caught;
                                                    break lookupFailed;
                                                }
                                                // Tries expected[0] and then expected[1] against the
                                                // current entry; the bound 2 matches the length
                                                // fixed when expected was created.
                                                while (true) {
                                                    Object candidate;
                                                    try {
                                                        if (expectedIndex >= 2) {
                                                            int term6 = entryIndex - 84;
                                                            // ((a | b) << 1) - (a ^ b) equals a + b, so with b =
                                                            // 0x55 = 85 this is entryIndex - 84 + 85, that is
                                                            // entryIndex + 1. For example, entry 0 moves on to
                                                            // entry 1.
                                                            entryIndex = ((term6 | 0x55) << 1) - (term6 ^ 0x55);
                                                            // Once both candidates fail, continue nextEntry
                                                            // leaves the inner loop and moves on to the next
                                                            // entry.
                                                            continue nextEntry;
                                                        }
                                                        candidate = expected[expectedIndex];
                                                    } catch (Throwable caught) {
                                                        lookupError = caught;
                                                        break;
                                                    }
                                                    Object parsedValue;
                                                    try {
                                                        int term6 = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
                                                        int term7 = term6 * -209;
                                                        int term8 = (term7 ^ 0xffffe43e) + ((term7 & ~0x1bc1) << 1);
                                                        int term9 = ~term6;
                                                        int term10 = ~(term9 | 0xffffffdd) * 210;
                                                        int term11 = ~(inverted ^ 0xffffffdd | inverted & ~0x22);
                                                        int term12 = ~(term9 ^ useCygwin | term9 & useCygwin);
                                                        int term13 = ((term8 | term10) << 1) - (term8 ^ term10)
                                                                - ~((term11 ^ term12 | term11 & term12) * 210) - 1;
                                                        int term14 = term9 | inverted;
                                                        int term15 = ~(term14 ^ 0x22 | term14 & 0x22);
                                                        int term16 = ~(term6 ^ 0xffffffdd | term6 & ~0x22 | useCygwin);
                                                        int term17 = (term16 ^ term15 | term16 & term15) * 210;
                                                        Object[] name = new Object[1];
                                                        decryptString("",
                                                                (term13 ^ term17) + ((term17 & term13) << 1), name);
                                                        // The value compared is read from the parsed object
                                                        // through a public no-argument method of a decoded
                                                        // class, and it is read again for each candidate.
                                                        Class<?> parsedClass = Class.forName((String) name[0]);
                                                        int threadPriority = android.os.Process.getThreadPriority(0);
                                                        // (p ^ 0x14) + ((p & 0x14) << 1) equals p + 20.
                                                        // Platform thread priorities run from -20 to 19, so
                                                        // p + 20 lies in 0 to 39, and shifting right by 6
                                                        // makes term18 zero.
                                                        int term18 = (threadPriority ^ 0x14)
                                                                + ((threadPriority & 0x14) << 1) >> 6;
                                                        int term19 = term18 * 592;
                                                        int term20 = ((term19 | 0xffffcafe) << 1) - (term19 ^ 0xffffcafe);
                                                        int term21 = ~term18;
                                                        int term22 = ~(term21 ^ 0x17 | term21 & 0x17) * -1182;
                                                        int term23 = ~(term21 & ~0x17 | term21 ^ 0xffffffe8 | inverted);
                                                        int term24 = ~(term18 & 0x17 | term18 ^ 0x17);
                                                        int term25 = (term20 ^ term22) + ((term22 & term20) << 1)
                                                                - ~((term24 ^ term23 | term23 & term24) * -591) - 1;
                                                        int term26 = term21 & useCygwin | term21 ^ useCygwin;
                                                        int term27 = (term26 ^ 0xffffffe8 | term26 & ~0x17) * 591;
                                                        Object[] methodName = new Object[1];
                                                        decryptString("",
                                                                (term25 & term27) + (term27 | term25), methodName);
                                                        parsedValue = parsedClass.getMethod((String) methodName[0], null).invoke(parsed, null);
                                                    } catch (Throwable caught) {
                                                        try {
                                                            Throwable cause = caught.getCause();
                                                            if (cause != null) {
                                                                throw cause;
                                                            }
                                                            throw caught;
                                                        } catch (Throwable rethrown) {
                                                            lookupError = rethrown;
                                                            break;
                                                        }
                                                    }
                                                    Object[] matched;
                                                    try {
                                                        // Equality is decided by the candidate's own equals,
                                                        // so the expected object's class sets the rule; a
                                                        // null parsedValue does not match.
                                                        if (!candidate.equals(parsedValue)) {
                                                            expectedIndex++;
                                                            continue;
                                                        }
                                                        // Result on a match: slot 0 holds useCygwin, slot 1
                                                        // a variant of it, slot 2 null and slot 3 the cached
                                                        // method's result.
                                                        matched = new Object[4];
                                                        int[] first = (int[]) (matched[0] = new int[1]);
                                                        int[] second = (int[]) (matched[1] = new int[1]);
                                                        matched[3] = new int[1];
                                                        first[0] = useCygwin;
                                                        // ~(u & 1) & (u | 1) is u ^ 1, so slot 1 differs
                                                        // from slot 0 only in the lowest bit: useCygwin 4
                                                        // gives 5, and 5 gives 4. This is the only path on
                                                        // which slots 0 and 1 differ.
                                                        second[0] = ~(useCygwin & 1) & (useCygwin | 1);
                                                        matched[2] = null;
                                                    } catch (Throwable caught) {
                                                        lookupError = caught;
                                                        break;
                                                    }
                                                    int intValue;
                                                    try {
                                                        Object[] args = new Object[3];
                                                        args[2] = (0xffafec1f | useCygwin) * -381 - 1388462170
                                                                + (~(0xf2aea013 | inverted) | 0x1f2f6c1f) * 381 + 1999475808;
                                                        // The match path passes 16 as the middle argument of
                                                        // the same cached method, where the other two paths
                                                        // pass 0.
                                                        args[1] = 16;
                                                        args[0] = selfIsService;
                                                        Object method = RuntimeClassCache.methodCache.get(methodKey);
                                                        if (method == null) {
                                                            float complexToFraction = TypedValue.complexToFraction(0,
                                                                    0.0F, 0.0F);
                                                            float complexToFraction1 = TypedValue.complexToFraction(0,
                                                                    0.0F, 0.0F);
                                                            // On a cache miss the class is loaded with arguments
                                                            // built from platform calls; whichever return path
                                                            // fills the entry first sets the Method that all
                                                            // three paths use.
                                                            Class loaded = (Class) RuntimeClassCache.loadClass((char) (complexToFraction
                                                                    > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                                                    (complexToFraction1 > 0.0F ? 1
                                                                    : complexToFraction1 == 0.0F ? 0 : -1) + 1843,
                                                                    20
                                                                    - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                                                            Object[] name = new Object[1];
                                                            decryptByteStringA((short) 0, (short) -1, (short) 0, name);
                                                            method = loaded.getMethod((String) name[0], int.class, int.class,
                                                                    int.class);
                                                            RuntimeClassCache.methodCache.put(methodKey, method);
                                                        }
                                                        intValue = ((Integer) ((Method) method).invoke(null, args))
                                                                .intValue();
                                                    } catch (Throwable caught) {
                                                        try {
                                                            Throwable cause = caught.getCause();
                                                            if (cause != null) {
                                                                throw cause;
                                                            }
                                                            throw caught;
                                                        } catch (Throwable rethrown) {
                                                            lookupError = rethrown;
                                                            break;
                                                        }
                                                    }
                                                    try {
                                                        ((int[]) matched[3])[0] = intValue;
                                                        // Returns on the first match, so later entries and
                                                        // the remaining candidate are never examined.
                                                        return matched;
                                                    } catch (Throwable caught) {
                                                        lookupError = caught;
                                                        break;
                                                    }
                                                }
                                                // Reached when the inner loop breaks on an error;
                                                // control goes on to the fallback result.
                                                break lookupFailed;
                                            }
                                            // parseError arrives here only through breaks out of
                                            // parseFailed; it is unwrapped one level and recorded
                                            // as lookupError.
                                            try {
                                                Throwable cause = parseError.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw parseError;
                                            } catch (Throwable rethrown) {
                                                lookupError = rethrown;
                                                break lookupFailed;
                                            }
                                        }
                                        try {
                                            Throwable cause = entryError.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw entryError;
                                        } catch (Throwable rethrown) {
                                            lookupError = rethrown;
                                            break lookupFailed;
                                        }
                                    }
                                    try {
                                        Throwable cause = entriesError.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw entriesError;
                                    } catch (Throwable rethrown) {
                                        lookupError = rethrown;
                                        break lookupFailed;
                                    }
                                }
                                try {
                                    Throwable cause = infoError.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw infoError;
                                } catch (Throwable rethrown) {
                                    lookupError = rethrown;
                                    break lookupFailed;
                                }
                            }
                            try {
                                Throwable cause = managerError.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw managerError;
                            } catch (Throwable rethrown) {
                                // Last stage of the error chain: managerError is recorded like the
                                // others, and control runs off the end of lookupFailed,
                                // setupFailed and noMatch into the fallback result.
                                lookupError = rethrown;
                            }
                        }
                    }
                }
                // No match or a failed lookup: the result is built the same way with another argument.
                Object[] result = new Object[4];
                int[] first = new int[1];
                int[] second = new int[1];
                int[] fourth = new int[1];
                result[0] = first;
                first[0] = useCygwin;
                result[1] = second;
                result[2] = null;
                result[3] = fourth;
                second[0] = useCygwin;
                int intValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = (~(0x24c7b904 | useCygwin) | 0x1f9ae4fd) * -668 - 1962095122
                            + (~(0x1f9ae4fd | useCygwin) | 0x24c7b904) * 1336 + (useCygwin | 0x3fdffdfd) * 668;
                    // The middle argument is 0 here, as on the null-context path; only the formula
                    // for the third argument differs.
                    args[1] = zero;
                    args[0] = selfIsService;
                    Object method = RuntimeClassCache.methodCache.get(methodKey);
                    if (method == null) {
                        Class loaded = (Class) RuntimeClassCache.loadClass((char) View.combineMeasuredStates(0,
                                0), 1843 - Gravity.getAbsoluteGravity(0, 0),
                                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 20);
                        Object[] name = new Object[1];
                        decryptByteStringA((short) 0, (short) -1, (short) 0, name);
                        method = loaded.getMethod((String) name[0], int.class, int.class, int.class);
                        RuntimeClassCache.methodCache.put(methodKey, method);
                    }
                    // If this fallback call fails, the throwable reaches the failure block and is
                    // rethrown, so the caller gets an exception rather than a result.
                    intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable caught) {
                    error = caught;
                    break failure;
                }
                ((int[]) result[3])[0] = intValue;
                return result;
            }
            // Reached only when the null-context call or the fallback call fails; errors in the
            // lookup chain never come here.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets the delta table read by decryptByteStringA and an offset value; the static initializer
     * calls this after initStringKeyB.
     */
    static void initStringKeyA() {
        stringKeyTableA = new byte[]{};
        stringKeyOffset = 128;
    }

    private static void decryptByteStringA(short base, short offset, short count, Object[] output) {
        // Makes 1 - 2 * count bytes, so count must be zero or negative: count 0 gives one byte,
        // and count -1 gives three.
        int doubled = count << 1;
        // The first byte is 101 - 2 * base, truncated to a byte; each later byte adds the next
        // table delta to the running value.
        int current = 101 - (base << 1);
        byte[] table = stringKeyTableA;
        // tableIndex is raised before every read, so the first delta comes from offset + 5. With
        // count -1, bytes 0, 1 and 2 are written and deltas are read at offset + 5 and offset + 6.
        int tableIndex = offset + 4;
        byte[] bytes = new byte[1 - doubled];
        int last = 0 - doubled;
        int position;
        // Only a null table changes the start value, by adding last; with a table present the
        // start stays as computed.
        if (table == null) {
            position = 0;
            current = last + current;
        } else {
            position = 0;
        }
        while (true) {
            tableIndex++;
            bytes[position] = (byte) current;
            // The loop stops right after writing position last, so it writes last + 1 bytes and
            // reads one delta fewer than it writes.
            if (position == last) {
                // The String(byte[], int) constructor uses 0 as each char's high byte and the byte
                // as its low byte, so every output char lies in 0 to 255.
                output[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[tableIndex];
            position++;
            current += delta;
        }
    }

    private static void decryptByteString(int typeIdx, int strLen, short strOffset, Object[] output) {
        // Same scheme as decryptByteStringA with a different layout: 1 - 3 * strOffset bytes,
        // deltas read from index 4 - 2 * strLen upward, and a start value of 2 * typeIdx + 67 when
        // the table exists.
        int tripled = strOffset * 3;
        int i = 3 - (strLen << 1);
        byte[] table = stringKeyTableB;
        byte[] tmpArr = new byte[1 - tripled];
        // With strOffset -1, loopCnt is 3: four bytes are written and deltas are read at 4 - 2 *
        // strLen and the two indexes after it; strOffset 0 writes one byte and reads no delta.
        int loopCnt = 0 - tripled;
        int j;
        int KEY;
        if (table == null) {
            KEY = i + loopCnt;
            j = 0;
        } else {
            j = 0;
            KEY = (typeIdx << 1) + 67;
        }
        while (true) {
            i++;
            tmpArr[j] = (byte) KEY;
            int next = j + 1;
            // j is compared before it advances, so positions 0 to loopCnt are written, loopCnt + 1
            // bytes in all.
            if (j == loopCnt) {
                output[0] = new String(tmpArr, 0);
                return;
            }
            KEY += table[i];
            j = next;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so any
        // throwable, checked or not, is thrown unchanged. The declared return type only lets
        // callers write throw sneakyThrow(...); nothing is ever returned.
        throw (T) thrown;
    }
}
