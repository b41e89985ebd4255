/*
 * Holds a privacy keyset: a required encryption key and MAC key, plus two optional key-encryption
 * keys. It hands them to the parent class through keys() in a fixed order. Beside this, static
 * helpers rebuild strings at run time from static tables, keys and character data. verifyContext
 * uses those strings to find classes and methods by reflection, call them on an Android Context,
 * and compare parsed entries against two expected objects, returning a four-slot result. Static
 * counters are updated as side effects, and the static initializer must run before any decoding,
 * because the helpers read the state it sets.
 */
package com.assaabloy.seos.access.domain;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.protection.runtime.CipherState;
import com.protection.runtime.IndexHolder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Privacy keyset object holding the encryption and MAC keys and, optionally, the key-encryption keys.
 */
public class PrivacyKeysetObject extends SymmetricKeysetObject<PrivacyKeysetFlags> {

    /**
     * Required key, checked against null in the constructor. keys() always places it after any
     * key-encryption keys and before macKey.
     */
    private final SymmetricKey encryptionKey;
    /**
     * Required key, also checked against null in the constructor. It is always the last entry of
     * the list built by keys().
     */
    private final SymmetricKey macKey;

    /**
     * Optional and may be null. keys() includes it only when kekMacKey is also non-null, so
     * setting one key-encryption key alone adds nothing to the list.
     */
    private final SymmetricKey kekEncKey;
    /**
     * Optional partner of kekEncKey. keys() emits the pair only when both are non-null, and then
     * kekEncKey comes first.
     */
    private final SymmetricKey kekMacKey;
    /**
     * Byte table that readTableA walks, subtracting one entry per output character. It is assigned
     * by initTableA during static initialization, so it is in place before any verifyContext call
     * reaches readTableA.
     */
    private static byte[] tableA;
    private static int tableALength;
    /**
     * Byte table that readTableB walks, adding one entry per output character. decodeCipher also
     * reads tableB[1] to pick a readTableB selector, so that call needs at least two entries.
     */
    private static byte[] tableB;
    /**
     * Set to 222 by initTableB. decodeChars takes its low two bits as a readTableB selector: 222 &
     * 3 = 2, so the selector is 2 and the derived shift is 2 - 2 = 0, which makes readTableB emit
     * a single byte.
     */
    private static int tableBLength;
    /**
     * Counter kept modulo 128 and written only as cursorB plus an odd constant (85 in
     * decodeCipher, 73 per decodeCipher step). Starting from 0 with cursorB odd, it stays even,
     * and decodeChars branches on its parity.
     */
    private static int cursorA;
    /**
     * Counter kept modulo 128 and written only as cursorA plus an odd constant (89 or 49 in
     * decodeChars). Because cursorA stays even, cursorB stays odd, which decodeCipher tests before
     * it converts its table text.
     */
    private static int cursorB;
    /**
     * Written only as stateB plus an odd constant, in keys() and getEncryptionKey. Since stateB
     * stays odd, stateA stays even, and getMacKey's parity check depends on that.
     */
    private static int stateA;
    /**
     * Starts at 1 and is written only in getMacKey as (stateA + 125) % 128. With stateA even this
     * is odd, so the odd/even pairing of the two counters holds across every call order.
     */
    private static int stateB;
    /**
     * Long key folded into every output character of decodeCipher, after XOR with the same long
     * constant that masks cipherSeed and cipherChar.
     */
    private static long cipherKey;
    /**
     * Integer seed cast from a long XOR in decodeCipher. Only its low 16 bits reach the output
     * character, because of the final char cast.
     */
    private static int cipherSeed;
    /**
     * Character folded into each decodeCipher output character after XOR with the shared long
     * constant and a cast back to char.
     */
    private static char cipherChar;
    /**
     * Source characters for decodeChars. Callers pass an offset and a count, and the selected
     * range must lie inside this array or the read throws ArrayIndexOutOfBoundsException.
     */
    private static char[] encodedChars;
    /**
     * Long key passed as the third argument of the reflected mixing call in decodeChars, together
     * with each expanded character, its index and the caller's key.
     */
    private static long charsKey;

    static {
        // Reset before initTableB assigns it, so the value decodeChars later masks with & 3 comes
        // from initTableB.
        PrivacyKeysetObject.tableBLength = 0;
        // The tables must exist before anything calls readTableA or readTableB. Both initializers
        // run here, inside the static block, ahead of any method that decodes.
        initTableB();
        // The starting values 0 and 1 set the parities that the modulo-128 updates keep: cursorA
        // even and cursorB odd.
        PrivacyKeysetObject.cursorA = 0;
        PrivacyKeysetObject.cursorB = 1;
        initTableA();
        // stateA starts at 0 and stateB at 1. Every later update adds an odd constant to the other
        // counter, so stateA stays even and stateB odd.
        PrivacyKeysetObject.stateA = 0;
        PrivacyKeysetObject.stateB = 1;
        // Fixed keys for the two decoders. cipherKey, cipherSeed and cipherChar are read only by
        // decodeCipher, and charsKey only by decodeChars.
        PrivacyKeysetObject.cipherKey = 1080560914056155102L;
        PrivacyKeysetObject.cipherSeed = 545066974;
        PrivacyKeysetObject.cipherChar = '\ud746';
        PrivacyKeysetObject.encodedChars = new char[]{};
        PrivacyKeysetObject.charsKey = 1456604714581237180L;
    }

    /**
     * Builds a keyset without key-encryption keys by passing null for both, so keys() returns just
     * the encryption key followed by the MAC key.
     */
    public PrivacyKeysetObject(final KeyNumber kn, final PrivacyKeysetFlags kf, final
    SymmetricKey encryptKey, final SymmetricKey macKey) {
        this(kn, kf, encryptKey, macKey, null, null);
    }

    /**
     * Full constructor. The key number and flags go to the parent class, the two working keys are
     * validated, and the two key-encryption keys are stored as given, null included.
     */
    public PrivacyKeysetObject(final KeyNumber keyNumber,
                               final PrivacyKeysetFlags keysetFlags,
                               final SymmetricKey encryptionKey,
                               final SymmetricKey macKey,
                               final SymmetricKey kekEncKey,
                               final SymmetricKey kekMacKey) {
        // The parent constructor runs first, as Java requires, so the key fields are still
        // unassigned while it runs and cannot be read from there.
        super(keyNumber, keysetFlags);

        // The encryption key is validated before it is stored. DataValidator.notNull is called
        // with an empty message, so any error it raises carries no custom text.
        DataValidator.notNull(encryptionKey, "");
        this.encryptionKey = encryptionKey;
        // Same check for the MAC key. The two working keys must be present for every keyset,
        // unlike the key-encryption pair.
        DataValidator.notNull(macKey, "");
        this.macKey = macKey;

        // No validation here. Either key-encryption key may be null, and keys() decides from both
        // together whether to include them.
        this.kekEncKey = kekEncKey;
        this.kekMacKey = kekMacKey;
    }

    /**
     * Builds a new list on each call, so callers may modify it without touching this object.
     * Order: kekEncKey and kekMacKey when both are non-null, then encryptionKey and macKey.
     * Example: with only kekEncKey set the list has 2 entries; with both set it has 4. The
     * encryptionAlgorithm argument is not consulted.
     */
    @Override
    protected List<SymmetricKey> keys(final EncryptionAlgorithm encryptionAlgorithm) {
        final List<SymmetricKey> keys = new ArrayList<>();

        // The nested check means kekMacKey alone, or kekEncKey alone, adds no key-encryption
        // entries.
        if (this.kekEncKey != null) {
            // Side effect on the static counter only. stateB is odd, so stateA becomes even, which
            // keeps getMacKey's parity test passing.
            PrivacyKeysetObject.stateA = (PrivacyKeysetObject.stateB + 85) % 128;
            if (this.kekMacKey != null) {
                // The key-encryption keys go in before the working keys, so the parent sees them
                // at positions 0 and 1 whenever they are present.
                keys.add(this.kekEncKey);
                keys.add(this.kekMacKey);
                PrivacyKeysetObject.stateA = (PrivacyKeysetObject.stateB + 43) % 128;
            }
        }

        // Added unconditionally, so the list always ends with the encryption key and then the MAC
        // key.
        keys.add(this.encryptionKey);
        keys.add(this.macKey);

        return keys;
    }

    // Decodes count characters of the encoded table, starting at offset, into out[0].
    private static void decodeChars(char key, int offset, int count, Object[] out) {
        // Runs in two phases inside one labeled loop. The first phase expands and mixes each
        // encoded character into decoded[]. Once holder.index reaches count, the second phase
        // narrows the values to chars and builds the string. A failed reflective step breaks out
        // to shared error handling, which rethrows the underlying cause.
        try {
            // The holder is passed twice to the reflected method cached under -1271829362. No
            // statement in either loop changes holder.index directly, so that call is what
            // advances the loops and lets them reach count.
            IndexHolder holder = new IndexHolder();
            // One long slot per output character. Mixing produces a long, and the value is only
            // narrowed to char after every slot is filled.
            long[] decoded = new long[count];
            holder.index = 0;
            Throwable failure;
            decode: while (true) {
                // Entered once the index reaches count. With count 0 it is true at once, so out[0]
                // becomes an empty string and no reflection runs.
                if (holder.index >= count) {
                    char[] chars = new char[count];
                    holder.index = 0;
                    while (holder.index < count) {
                        // Keeps only the low 16 bits of each mixed long. Any higher bits left by
                        // the mixing call do not reach the string.
                        chars[holder.index] = (char) (int) decoded[holder.index];
                        try {
                            Object[] args = {holder, holder};
                            // Reflected methods are cached in ReflectiveLookup.methodCache under
                            // fixed integer keys. On a miss, the class comes from
                            // ReflectiveLookup.resolveClass, the method name comes from
                            // readTableB, and the method is stored, so later iterations reuse it
                            // without another lookup.
                            Object method = ReflectiveLookup.methodCache.get(-1271829362);
                            if (method == null) {
                                // The resolveClass arguments are constants offset by results of
                                // framework calls on fixed inputs. They are computed only on a
                                // cache miss.
                                Class owner = (Class) ReflectiveLookup.resolveClass((char) (TextUtils.indexOf("", '0', 0, 0) + 1),
                                        KeyEvent.normalizeMetaState(0) + 1286, 27 - View.resolveSize(0, 0));
                                Object[] methodNameOut = new Object[1];
                                readTableB(1, (byte) 0, (byte) 0, methodNameOut);
                                method = owner.getMethod((String) methodNameOut[0], Object.class, Object.class);
                                ReflectiveLookup.methodCache.put(-1271829362, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        // Updates cursorB only. It does not affect the characters produced here.
                        cursorB = (cursorA + 89) % 128;
                    }
                    // The result goes back through the one-element out array. Callers read out[0]
                    // right after the call and cast it to String.
                    out[0] = new String(chars);
                    return;
                }
                // Chooses how the source character is located. cursorA stays even (see the field),
                // so cursorA + 49 is odd and execution takes the second arm, which reads
                // encodedChars[offset + index]. Example: offset 100, count 10 reads
                // encodedChars[100] through [109].
                int branch = cursorA + 49;
                cursorB = branch % 128;
                if (branch % 2 == 0) {
                    int position = holder.index;
                    // Each arm captures the index before the advance call, so decoded[] is filled
                    // at the position that was just read, even though the holder moves forward
                    // afterwards.
                    char encoded = PrivacyKeysetObject.encodedChars[offset << holder.index];
                    long expanded;
                    try {
                        Object[] args = {(int) encoded};
                        // Expands the char code to a long through the method cached under
                        // -1686882066. Both arms share this key, so whichever arm runs first
                        // resolves it for both.
                        Object method = ReflectiveLookup.methodCache.get(-1686882066);
                        if (method == null) {
                            Class owner = (Class) ReflectiveLookup.resolveClass((char) (47457 - View.getDefaultSize(0, 0)), 1149 - Color.red(0),
                                    19 - (ViewConfiguration.getEdgeSlop() >> 16));
                            Object[] methodNameOut = new Object[1];
                            readTableB(0, (byte) 0, (byte) 0, methodNameOut);
                            method = owner.getMethod((String) methodNameOut[0], int.class);
                            ReflectiveLookup.methodCache.put(-1686882066, method);
                        }
                        expanded = ((Long) ((Method) method).invoke(null, args)).longValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    // The mixing call takes four arguments in this order: the expanded value, the
                    // character's index as a long, charsKey, and the caller's key widened to int.
                    // The same encoded character therefore decodes differently at different
                    // positions or with different keys.
                    long step = holder.index;
                    long keyValue = PrivacyKeysetObject.charsKey;
                    long mixed;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = keyValue;
                        args[1] = step;
                        args[0] = expanded;
                        Object method = ReflectiveLookup.methodCache.get(-489853958);
                        if (method == null) {
                            char classKey = (char) (58376 - TextUtils.lastIndexOf("", '0', 0, 0));
                            float length = PointF.length(0.0F, 0.0F);
                            Class owner = (Class) ReflectiveLookup.resolveClass(classKey, 1021 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                    18 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                            // The readTableB arguments come from tableBLength: 222 & 3 = 2 gives
                            // the selector, and 2 - 2 = 0 gives the shift. These choose which name
                            // readTableB builds for the mixing method.
                            byte selector = (byte) (tableBLength & 3);
                            byte shift = (byte) (selector - 2);
                            Object[] methodNameOut = new Object[1];
                            readTableB(selector, shift, shift, methodNameOut);
                            method = owner.getMethod((String) methodNameOut[0], long.class, long.class, long.class, int.class);
                            ReflectiveLookup.methodCache.put(-489853958, method);
                        }
                        // Reflection returns a boxed Long, unboxed here. A method returning
                        // another type would fail the cast and be reported through the shared
                        // failure path.
                        mixed = ((Long) ((Method) method).invoke(null, args)).longValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    // Stored at the captured position, before the advance call changes
                    // holder.index.
                    decoded[position] = mixed;
                    try {
                        Object[] args = {holder, holder};
                        Object method = ReflectiveLookup.methodCache.get(-1271829362);
                        if (method == null) {
                            float maxVolume = AudioTrack.getMaxVolume();
                            Class owner = (Class) ReflectiveLookup.resolveClass((char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                                    (ViewConfiguration.getLongPressTimeout() >> 16) + 1286,
                                    26 - TextUtils.indexOf("", '0', 0, 0));
                            Object[] methodNameOut = new Object[1];
                            readTableB(1, (byte) 0, (byte) 0, methodNameOut);
                            method = owner.getMethod((String) methodNameOut[0], Object.class, Object.class);
                            ReflectiveLookup.methodCache.put(-1271829362, method);
                        }
                        ((Method) method).invoke(null, args);
                        // Returns to the top of the labeled loop, where the index is checked again
                        // against count.
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                } else {
                    int position = holder.index;
                    // Offset plus index, so the characters come from a consecutive range of
                    // encodedChars starting at offset.
                    char encoded = PrivacyKeysetObject.encodedChars[offset + holder.index];
                    long expanded;
                    try {
                        Object[] args = {(int) encoded};
                        Object method = ReflectiveLookup.methodCache.get(-1686882066);
                        if (method == null) {
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            Class owner = (Class) ReflectiveLookup.resolveClass((char) ((packedPositionForChild < 0L ? -1
                                    : packedPositionForChild == 0L ? 0 : 1) + 47458),
                                    1149 - (ViewConfiguration.getLongPressTimeout() >> 16),
                                    18 - TextUtils.indexOf("", '0', 0, 0));
                            Object[] methodNameOut = new Object[1];
                            readTableB(0, (byte) 0, (byte) 0, methodNameOut);
                            method = owner.getMethod((String) methodNameOut[0], int.class);
                            ReflectiveLookup.methodCache.put(-1686882066, method);
                        }
                        expanded = ((Long) ((Method) method).invoke(null, args)).longValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    long step = holder.index;
                    long keyValue = PrivacyKeysetObject.charsKey;
                    long mixed;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = keyValue;
                        args[1] = step;
                        args[0] = expanded;
                        Object method = ReflectiveLookup.methodCache.get(-489853958);
                        if (method == null) {
                            Class owner = (Class) ReflectiveLookup.resolveClass((char) (58377 - Color.argb(0, 0, 0, 0)),
                                    1021 - ExpandableListView.getPackedPositionType(0L),
                                    (ViewConfiguration.getJumpTapTimeout() >> 16) + 18);
                            byte selector = (byte) (tableBLength & 3);
                            byte shift = (byte) (selector - 2);
                            Object[] methodNameOut = new Object[1];
                            readTableB(selector, shift, shift, methodNameOut);
                            method = owner.getMethod((String) methodNameOut[0], long.class, long.class, long.class, int.class);
                            ReflectiveLookup.methodCache.put(-489853958, method);
                        }
                        mixed = ((Long) ((Method) method).invoke(null, args)).longValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    // Same storage step as the other arm. The mixed value lands at the position
                    // read before the advance.
                    decoded[position] = mixed;
                    try {
                        Object[] args = {holder, holder};
                        Object method = ReflectiveLookup.methodCache.get(-1271829362);
                        if (method == null) {
                            char classKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                            int classIndex = 1286 - TextUtils.getOffsetAfter("", 0);
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            Class owner = (Class) ReflectiveLookup.resolveClass(classKey, classIndex,
                                    28 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                            Object[] methodNameOut = new Object[1];
                            readTableB(1, (byte) 0, (byte) 0, methodNameOut);
                            method = owner.getMethod((String) methodNameOut[0], Object.class, Object.class);
                            ReflectiveLookup.methodCache.put(-1271829362, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                }
                // Reached only after an advance call has failed and set failure. It leaves the
                // loop for the unwrapping code below.
                break;
            }
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException.
            // Rethrowing the cause, when there is one, gives callers the original exception rather
            // than the reflective wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable error) {
            // Every Throwable, checked ones included, is passed through rethrow. This lets the
            // method throw it without a throws clause.
            throw rethrow(error);
        }
    }

    /**
     * Returns the stored key, never null because the constructor checked it. The two stateA writes
     * are side effects and do not change the result.
     */
    public SymmetricKey getEncryptionKey() {
        // stateB is read once, so both stateA writes derive from the same snapshot. Both add an
        // odd constant to an odd value and leave stateA even.
        int counter = PrivacyKeysetObject.stateB;
        PrivacyKeysetObject.stateA = (counter + 27) % 128;
        SymmetricKey encryptionKey = this.encryptionKey;
        PrivacyKeysetObject.stateA = (counter + 67) % 128;
        return encryptionKey;
    }

    // Deciphers dataText with the key and table texts into out[0].
    private static void decodeCipher(char key, String keyText, String tableText, String dataText, int adjust, Object[] out) {
        // Deciphers one character per data character. Each step gets a table index and a key index
        // from reflected calls, updates the working key and table copies, and XORs the data
        // character with the new key character and a fixed mask. Any failure is unwrapped and
        // rethrown unchecked.
        try {
            // A null dataText stays null, so data.length later throws NullPointerException, which
            // rethrow passes on.
            char[] data = (char[]) (dataText != null ? dataText.toCharArray() : dataText);
            Object tableChars;
            if (tableText != null) {
                // Side effect: cursorA becomes cursorB + 85 modulo 128, which stays even because
                // cursorB is odd.
                int branch = cursorB + 85;
                cursorA = branch % 128;
                // A null throw raises NullPointerException, so the conversion proceeds only when
                // cursorB + 85 is even. With cursorB odd, for example 1 + 85 = 86, the check
                // passes.
                if (branch % 2 != 0) {
                    throw null;
                }
                tableChars = tableText.toCharArray();
            } else {
                tableChars = tableText;
            }
            char[] table = (char[]) tableChars;
            char[] keyChars = (char[]) (keyText != null ? keyText.toCharArray() : keyText);
            // The CipherState carries the step index and a value. No statement here assigns
            // state.value, so the key character written at each step comes from the reflected call
            // that receives the state.
            CipherState state = new CipherState();
            int keyLength = keyChars.length;
            // The working copies are separate from the arrays returned by toCharArray. Each call
            // starts from the unaltered key and table text and changes only its own copies.
            char[] keyCopy = new char[keyLength];
            int tableLength = table.length;
            char[] tableCopy = new char[tableLength];
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
            System.arraycopy(table, 0, tableCopy, 0, tableLength);
            // Tailors the copies per call. The first key character is XORed with the key parameter
            // and the third table character is shifted by adjust, so the same texts give different
            // output for different key and adjust values. The key text needs at least 1 character
            // and the table text at least 3.
            keyCopy[0] ^= key;
            tableCopy[2] += (char) adjust;
            // The output has exactly the length of the data text. An empty data text skips the
            // loop and yields an empty string.
            int dataLength = data.length;
            char[] result = new char[dataLength];
            state.index = 0;
            while (state.index < dataLength) {
                // Moves cursorA on each step. It stays even, which keeps decodeChars on its
                // offset-plus-index reading.
                cursorA = (cursorB + 73) % 128;
                Throwable failure;
                step: {
                    int tableIndex;
                    int keyIndex;
                    try {
                        Object[] args = {state};
                        // The table index comes from the method cached under -2147178761, given
                        // the state. It must lie within tableCopy, or the read below throws
                        // ArrayIndexOutOfBoundsException.
                        Object method = ReflectiveLookup.methodCache.get(-2147178761);
                        if (method == null) {
                            Class owner = (Class) ReflectiveLookup.resolveClass((char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1378,
                                    19 - (android.os.Process.myPid() >> 22));
                            Object[] methodNameOut = new Object[1];
                            readTableB(45, (byte) 0, (byte) 0, methodNameOut);
                            method = owner.getMethod((String) methodNameOut[0], Object.class);
                            ReflectiveLookup.methodCache.put(-2147178761, method);
                        }
                        tableIndex = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        Object[] indexArgs = {state};
                        Object indexMethod = ReflectiveLookup.methodCache.get(-1346553599);
                        if (indexMethod == null) {
                            Class owner = (Class) ReflectiveLookup.resolveClass((char) (TextUtils.indexOf("", '0') + 1),
                                    1529 - TextUtils.lastIndexOf("", '0', 0, 0), Color.blue(0) + 18);
                            // Requires tableB to have at least two entries. The negated second
                            // entry picks which name readTableB builds for the key-index method.
                            byte selector = (byte) -tableB[1];
                            Object[] methodNameOut = new Object[1];
                            readTableB(selector, (byte) 0, (byte) 0, methodNameOut);
                            indexMethod = owner.getMethod((String) methodNameOut[0], Object.class);
                            ReflectiveLookup.methodCache.put(-1346553599, indexMethod);
                        }
                        // The key index is used against keyCopy, both to read and to overwrite a
                        // character below, so it must lie within the key length.
                        keyIndex = ((Integer) ((Method) indexMethod).invoke(null, indexArgs)).intValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break step;
                    }
                    // The key character cycles through the first four key positions. Example: step
                    // 5 uses keyCopy[1], because 5 % 4 = 1. Key texts shorter than four characters
                    // fail on the first out-of-range position.
                    char keyChar = keyCopy[state.index % 4];
                    char tableChar = tableCopy[tableIndex];
                    try {
                        Object[] args = new Object[3];
                        args[2] = (int) tableChar;
                        // The key character is scaled by 32718 before being passed. It goes in
                        // with the current table character and the state object, which the call
                        // receives so it can act on the state.
                        args[1] = keyChar * 32718;
                        args[0] = state;
                        Object method = ReflectiveLookup.methodCache.get(-1500492389);
                        if (method == null) {
                            Class owner = (Class) ReflectiveLookup.resolveClass((char) KeyEvent.getDeadChar(0, 0), Color.alpha(0) + 2021,
                                    android.os.Process.getGidForName("") + 21);
                            Object[] methodNameOut = new Object[1];
                            readTableB(44, (byte) 0, (byte) 0, methodNameOut);
                            method = owner.getMethod((String) methodNameOut[0], Object.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-1500492389, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break step;
                    }
                    // These values are read after the previous call, and before the writes below
                    // change the copies.
                    char swapKey = keyCopy[keyIndex];
                    char swapTable = tableCopy[tableIndex];
                    char mixedChar;
                    try {
                        Object[] args = new Object[2];
                        args[1] = (int) swapTable;
                        args[0] = swapKey * 32718;
                        Object method = ReflectiveLookup.methodCache.get(-1551595854);
                        if (method == null) {
                            char classKey = (char) Color.blue(0);
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            method = ((Class) ReflectiveLookup.resolveClass(classKey,
                                    2195 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                    TextUtils.getCapsMode("", 0, 0) + 19)).getMethod("", int.class, int.class);
                            ReflectiveLookup.methodCache.put(-1551595854, method);
                        }
                        // Reflection returns a boxed Character. It becomes the new table entry at
                        // keyIndex.
                        mixedChar = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break step;
                    }
                    // The order matters. The table entry is replaced first, then the key entry
                    // takes state.value, and the data character is combined with that new key
                    // value rather than the old one.
                    tableCopy[keyIndex] = mixedChar;
                    keyCopy[keyIndex] = state.value;
                    int position = state.index;
                    char dataChar = data[state.index];
                    // The character is widened to long so it can be XORed with the long keys
                    // below.
                    long combined = keyCopy[keyIndex] ^ dataChar;
                    long keyLong = PrivacyKeysetObject.cipherKey;
                    // The shared long constant masks each of the three keys. Only the low 16 bits
                    // survive the final char cast, so each output character is the data character
                    // XOR the new key character XOR a fixed 16-bit mask built from cipherSeed,
                    // cipherKey, cipherChar and that constant.
                    result[position] = (char) (int) ((int) (PrivacyKeysetObject.cipherSeed ^ 0xefeec6d207d0fdeL)
                            ^ (combined ^ (keyLong ^ 0xefeec6d207d0fdeL)) ^ (char) (int) (cipherChar ^ 0xefeec6d207d0fdeL));
                    // Advances to the next data character. This and the reflected calls are the
                    // only places the index can move.
                    state.index++;
                    continue;
                }
                // Reached only through break step. The reflective wrapper is removed and the
                // original exception rethrown, as in decodeChars.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // Hands the deciphered string back through out[0] for the caller to cast.
            out[0] = new String(result);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Returns the stored MAC key after a parity test on stateA. A null throw raises
     * NullPointerException when stateA + 125 is even. stateA only ever takes odd stateB plus an
     * odd constant, so it stays even: 0 + 125 = 125 is odd, and the key is returned.
     */
    public SymmetricKey getMacKey() {
        int next = PrivacyKeysetObject.stateA + 125;
        // The write happens before the test. stateB becomes odd again, which keeps stateA even on
        // its next update.
        PrivacyKeysetObject.stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this.macKey;
    }

    /**
     * Assigns tableB and its length together. It is called from the static initializer before any
     * reader of tableB runs.
     */
    static void initTableB() {
        final byte[] b = {};
        PrivacyKeysetObject.tableB = b;
        PrivacyKeysetObject.tableBLength = 222;
    }

    /**
     * Returns the input values together with a code computed reflectively; the code depends on
     * whether an entry read from the context matches one of the expected values.
     */
    public static Object[] verifyContext(final Context context, final int input, final int operand) {
        // Three exits build a four-slot result: result[0] wraps input, result[1] wraps a second
        // int, result[2] is null, and result[3] wraps a code from one shared reflected method. The
        // first exit is a null context; the second is a match between a parsed entry and an
        // expected object; the third is the default taken when nothing matches or any inspection
        // step fails.
        try {
            // One cache key serves all three code calls, so whichever path runs first resolves the
            // method and the others reuse it.
            Integer cacheKey = -92680163;
            // A boxed zero, passed as the middle argument on the null-context path and the default
            // path. The match path passes 16 instead.
            Integer zero = 0;
            Throwable failure;
            outcome: {
                // A null context skips all reflection on it. The result echoes input unchanged in
                // both int slots, and only the code call is made.
                if (context == null) {
                    Object[] result = new Object[4];
                    int[] first = new int[1];
                    int[] second = new int[1];
                    int[] third = new int[1];
                    result[0] = first;
                    first[0] = input;
                    result[1] = second;
                    result[2] = null;
                    result[3] = third;
                    second[0] = input;
                    // The third argument of the code call is an integer expression in input built
                    // from masks and multipliers. Each exit uses its own expression, so the code
                    // differs by path as well as by middle argument.
                    int masked = ~(0x8d565c0 | input);
                    int code;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (0xf4020a06 | masked) * -814 + 497261776 + (masked | (~(~input | 0x3a891b9) | 0x800180)) * 407
                                + (~(input | 0xf72a9a3f) | 0x800180 | ~(0xfc576e46 | input)) * 407;
                        args[1] = zero;
                        args[0] = operand;
                        // Looked up on every call, but resolved only the first time. The class
                        // comes from resolveClass and the method name from readTableA, with three
                        // int parameters.
                        Object method = ReflectiveLookup.methodCache.get(cacheKey);
                        if (method == null) {
                            Class owner = (Class) ReflectiveLookup.resolveClass((char) KeyEvent.normalizeMetaState(0),
                                    1843 - TextUtils.indexOf("", ""), 19 - (byte) KeyEvent.getModifierMetaStateMask());
                            Object[] methodNameOut = new Object[1];
                            readTableA((short) 0, (short) 0, (byte) 0, methodNameOut);
                            method = owner.getMethod((String) methodNameOut[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(cacheKey, method);
                        }
                        code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable thrown) {
                        // A failure in the code call is not turned into a default result. It
                        // leaves through outcome and is rethrown with its cause unwrapped.
                        failure = thrown;
                        break outcome;
                    }
                    ((int[]) result[3])[0] = code;
                    return result;
                }
                // Failures from plain steps break out of inspect, and failures from reflected
                // calls are unwrapped and break out of reflect. Both fall through to the default
                // result after the block, so a problem during inspection yields the default code
                // rather than an exception.
                inspect: {
                    String expectedFirstText;
                    Object[] expected;
                    Throwable inspectFailure;
                    try {
                        char classKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                        int alpha = Color.alpha(0);
                        Object[] classNameOut;
                        Object[] classNameAlias = classNameOut = new Object[1];
                        // The class name for the expected array's element type comes from
                        // decodeCipher. Its key and adjust come from framework calls on fixed
                        // inputs.
                        decodeCipher(classKey, "", "",
                                "",
                                alpha, classNameOut);
                        // The expected array has exactly two slots. The comparison loop below
                        // relies on this, stopping when candidate reaches 2.
                        expected = (Object[]) Array.newInstance(Class.forName((String) classNameAlias[0]), 2);
                        int fadingShift = ViewConfiguration.getFadingEdgeLength() >> 16;
                        int deadChar = KeyEvent.getDeadChar(0, 0);
                        int fadingEdgeLength = ViewConfiguration.getFadingEdgeLength();
                        Object[] textOut = new Object[1];
                        // Decodes the text passed to the first expected object's String
                        // constructor. Its key, offset and count are derived from framework values
                        // shifted right and combined with constants.
                        decodeChars((char) ((0xce30 & fadingShift) + (fadingShift | 0xce30)), deadChar, (fadingEdgeLength >> 16) + 31, textOut);
                        expectedFirstText = (String) textOut[0];
                    } catch (Throwable thrown) {
                        inspectFailure = thrown;
                        break inspect;
                    }
                    reflect: {
                        Object firstExpected;
                        Throwable reflectFailure;
                        try {
                            Object[] args = {expectedFirstText};
                            char classKey = (char) KeyEvent.keyCodeFromString("");
                            int deadChar = KeyEvent.getDeadChar(0, 0);
                            Object[] classNameOut = new Object[1];
                            decodeCipher(classKey, "", "",
                                    "",
                                    deadChar, classNameOut);
                            // The first expected object is built by reflection, through a
                            // constructor taking a single String.
                            firstExpected = Class.forName((String) classNameOut[0]).getDeclaredConstructor(String.class).newInstance(args);
                        } catch (Throwable thrown) {
                            try {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            } catch (Throwable unwrapped) {
                                reflectFailure = unwrapped;
                                break reflect;
                            }
                        }
                        // notInput holds ~input and is reused by the later bit expressions, which
                        // mix input into the keys, offsets and adjust values used for decoding.
                        int notInput;
                        String expectedSecondText;
                        try {
                            expected[0] = firstExpected;
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            int term3 = -(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                            int term4 = term3 * -209 - 209;
                            int term5 = ~term3;
                            int term6 = ~(term5 | 0xfffffffe) * 210;
                            notInput = ~input;
                            int term7 = ~(notInput ^ 0xfffffffe | notInput & ~1);
                            int term8 = ~(term5 ^ input | term5 & input);
                            // The terms combine bitwise AND, OR and XOR with multipliers. Patterns
                            // such as (a & b) + (a | b) equal a + b, so the sum acts as a plain
                            // addition.
                            int term9 = (term4 & term6) + (term4 | term6) + (term8 & term7 | term7 ^ term8) * 210;
                            int term10 = term5 & notInput | term5 ^ notInput;
                            int term11 = ~(term10 ^ 1 | term10 & 1);
                            int term12 = term3 ^ 0xfffffffe | term3 & ~1;
                            int term13 = ~(term12 ^ input | term12 & input);
                            int term14 = (term11 ^ term13 | term13 & term11) * 210;
                            char textKey = (char) ((term9 & term14) + (term9 | term14));
                            int packedPositionType = ExpandableListView.getPackedPositionType(0L);
                            int term15 = packedPositionType * -375;
                            int term16 = (term15 ^ 0xffffd297) + ((term15 & ~0x2d68) << 1);
                            int term17 = ~packedPositionType;
                            int term18 = ~(term17 ^ 0xffffffe0 | term17 & ~0x1f);
                            int term19 = ~(packedPositionType | 0x1f);
                            int term20 = (input ^ term18 | term18 & input | term19) * 376;
                            int term21 = (term16 & term20) + (term16 | term20);
                            int term22 = ~(packedPositionType & notInput | notInput ^ packedPositionType);
                            int term23 = (term22 ^ term19 | term19 & term22) * -376;
                            int term24 = ((term21 | term23) << 1) - (term21 ^ term23);
                            int term25 = ~(term17 & input | term17 ^ input);
                            int term26 = (term25 ^ 0x1f | term25 & 0x1f) * 376;
                            int term27 = -ExpandableListView.getPackedPositionChild(0L);
                            Object[] textOut = new Object[1];
                            // Decodes the text for the second expected object. Its key comes from
                            // the input-dependent expression above, and its offset and count from
                            // the next group of terms.
                            decodeChars(textKey, (term24 & term26) + (term26 | term24), ((term27 | 0x1e) << 1) - (term27 ^ 0x1e), textOut);
                            expectedSecondText = (String) textOut[0];
                        } catch (Throwable thrown) {
                            inspectFailure = thrown;
                            break inspect;
                        }
                        Object secondExpected;
                        try {
                            Object[] args = {expectedSecondText};
                            char classKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Object[] classNameOut = new Object[1];
                            decodeCipher(classKey, "", "",
                                    "",
                                    convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1,
                                    classNameOut);
                            secondExpected = Class.forName((String) classNameOut[0]).getDeclaredConstructor(String.class).newInstance(args);
                        } catch (Throwable thrown) {
                            try {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            } catch (Throwable unwrapped) {
                                reflectFailure = unwrapped;
                                break reflect;
                            }
                        }
                        try {
                            // The second slot is filled only after both constructions succeed. A
                            // failure in either skips comparison and leads to the default result.
                            expected[1] = secondExpected;
                        } catch (Throwable thrown) {
                            inspectFailure = thrown;
                            break inspect;
                        }
                        Object provider;
                        try {
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            int term3 = -(packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                            int term4 = term3 * 370;
                            int term5 = term3 | 0x349d;
                            int term6 = ((0x4c0aea | term4) << 1) - (term4 ^ 0x4c0aea) + (term5 & notInput | term5 ^ notInput) * -369;
                            int term7 = ~term3;
                            int term8 = term7 ^ notInput | term7 & notInput;
                            int term9 = (~term8 | 0x349d) * -369;
                            int term10 = ~(term3 | input) | ~(term3 & ~0x349d | term3 ^ 0xffffcb62);
                            int term11 = ~(term8 ^ 0x349d | term8 & 0x349d);
                            int tapTimeout = ViewConfiguration.getTapTimeout();
                            int term12 = -TextUtils.lastIndexOf("", '0');
                            Object[] classNameOut = new Object[1];
                            decodeChars((char) (((term6 | term9) << 1) - (term9 ^ term6) - ~((term10 ^ term11 | term11 & term10) * 369) - 1),
                                    (tapTimeout >> 16) + 62, 21 - ~term12, classNameOut);
                            // Resolves a class by decoded name, then invokes one of its
                            // zero-argument methods on the context. The returned object is kept as
                            // provider for a later lookup.
                            Class<?> type = Class.forName((String) classNameOut[0]);
                            int term13 = -TextUtils.getOffsetAfter("", 0);
                            int term14 = -(android.os.Process.myPid() >> 22);
                            int term15 = term14 * -520;
                            int term16 = ~term14;
                            int term17 = term16 | 0x74ae4e4b;
                            int term18 = ~(term14 ^ 0x8b51b1b4 | term14 & 0x8b51b1b4);
                            int term19 = (term15 ^ 0xeb6ba4ee) + ((term15 & 0xeb6ba4ee) << 1) + ~(term17 ^ input | term17 & input) * 521
                                    + term18 * -1042;
                            int term20 = (term18 | ~(term16 ^ notInput | term16 & notInput | 0x74ae4e4b)) * 521;
                            Object[] methodNameOut = new Object[1];
                            decodeCipher((char) (((0xaef7 | term13) << 1) - (term13 ^ 0xaef7)), "", "",
                                    "",
                                    ((term19 | term20) << 1) - (term19 ^ term20), methodNameOut);
                            // A null parameter-type array and a null argument array mean a
                            // no-argument method is looked up and invoked.
                            provider = type.getMethod((String) methodNameOut[0], null).invoke(context, null);
                        } catch (Throwable thrown) {
                            try {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            } catch (Throwable unwrapped) {
                                reflectFailure = unwrapped;
                                break reflect;
                            }
                        }
                        Object identifier;
                        try {
                            int term3 = -(ViewConfiguration.getMaximumFlingVelocity() >> 16);
                            char classKey = (char) (((term3 | 0x349d) << 1) - (term3 ^ 0x349d));
                            int term4 = -(ViewConfiguration.getMaximumFlingVelocity() >> 16);
                            int term5 = term4 * 399;
                            int term6 = ((term5 | 0x60a2) << 1) - (term5 ^ 0x60a2);
                            int term7 = ~term4;
                            int term8 = ~(term7 ^ 0x3e | term7 & 0x3e);
                            int term9 = ~(term4 | 0xffffffc1);
                            int term10 = term9 & term8 | term9 ^ term8;
                            int term11 = ~(input ^ 0xffffffc1 | input & ~0x3e);
                            int term12 = (term10 ^ term11 | term10 & term11) * 398;
                            int term13 = (term6 & term12) + (term12 | term6);
                            int term14 = (term4 ^ 0x3e | term4 & 0x3e) * -1194;
                            int term15 = (term13 ^ term14) + ((term14 & term13) << 1);
                            int term16 = ~(notInput ^ 0xffffffc1 | notInput & ~0x3e);
                            int term17 = term16 ^ term8 | term16 & term8;
                            int term18 = ~(term4 & ~0x3e | term4 ^ 0xffffffc1);
                            int term19 = (term17 ^ term18 | term18 & term17) * 398;
                            int term20 = -(ViewConfiguration.getLongPressTimeout() >> 16);
                            Object[] classNameOut = new Object[1];
                            decodeChars(classKey, ((term15 | term19) << 1) - (term19 ^ term15), ((term20 | 0x17) << 1) - (term20 ^ 0x17), classNameOut);
                            Class<?> type = Class.forName((String) classNameOut[0]);
                            char memberKey = (char) (19677 - TextUtils.getCapsMode("", 0, 0));
                            int blue = Color.blue(0);
                            Object[] methodNameOut = new Object[1];
                            decodeCipher(memberKey, "", "",
                                    "",
                                    blue, methodNameOut);
                            // Invokes a second zero-argument method on the context. Its result
                            // becomes the first argument of the next call.
                            identifier = type.getMethod((String) methodNameOut[0], null).invoke(context, null);
                        } catch (Throwable thrown) {
                            try {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            } catch (Throwable unwrapped) {
                                reflectFailure = unwrapped;
                                break reflect;
                            }
                        }
                        Object info;
                        try {
                            Object[] args = new Object[2];
                            // The next call receives the identifier and the constant 64. Its
                            // method takes a String and an int and is invoked on provider.
                            args[1] = 64;
                            args[0] = identifier;
                            char classKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                            int maxKeyCode = KeyEvent.getMaxKeyCode();
                            Object[] classNameOut = new Object[1];
                            decodeCipher(classKey, "", "",
                                    "",
                                    887889634 - ~(maxKeyCode >> 16), classNameOut);
                            Class<?> type = Class.forName((String) classNameOut[0]);
                            char memberKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                            int term3 = ViewConfiguration.getScrollBarSize() >> 8;
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            Object[] methodNameOut = new Object[1];
                            decodeChars(memberKey, ((term3 | 0x55) << 1) - (term3 ^ 0x55),
                                    13 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), methodNameOut);
                            info = type.getMethod((String) methodNameOut[0], String.class, int.class).invoke(provider, args);
                        } catch (Throwable thrown) {
                            try {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            } catch (Throwable unwrapped) {
                                reflectFailure = unwrapped;
                                break reflect;
                            }
                        }
                        Object[] entriesArray;
                        int entryCount;
                        int entryIndex;
                        try {
                            int term4 = -TextUtils.indexOf("", '0', 0, 0);
                            int packedPositionChild = ExpandableListView.getPackedPositionChild(0L);
                            Object[] classNameOut = new Object[1];
                            decodeCipher((char) ((term4 ^ 0x4a94) + ((term4 & 0x4a94) << 1)), "", "",
                                    "",
                                    (packedPositionChild ^ 1) + ((packedPositionChild & 1) << 1), classNameOut);
                            Class<?> type = Class.forName((String) classNameOut[0]);
                            int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                            int lastIndexOf = TextUtils.lastIndexOf("", '0', 0);
                            int deadChar = KeyEvent.getDeadChar(0, 0);
                            Object[] fieldNameOut = new Object[1];
                            decodeChars((char) (((0xcbdb | makeMeasureSpec) << 1) - (makeMeasureSpec ^ 0xcbdb)),
                                    lastIndexOf + 100, 10 - deadChar, fieldNameOut);
                            // Reads a public array field of the returned object by decoded name.
                            // Its length bounds the entry loop. A null field value throws
                            // NullPointerException and leads to the default result.
                            entriesArray = (Object[]) type.getField((String) fieldNameOut[0]).get(info);
                            entryCount = entriesArray.length;
                            entryIndex = 0;
                        } catch (Throwable thrown) {
                            inspectFailure = thrown;
                            break inspect;
                        }
                        // Each entry is processed in turn: a factory from a static method taking a
                        // String, bytes from a zero-argument method on the entry, a stream over
                        // those bytes, a parsed object from the factory, and then an item from the
                        // parsed object compared with both expected objects.
                        entries: while (entryIndex < entryCount) {
                            Object entry;
                            String factoryKey;
                            try {
                                entry = entriesArray[entryIndex];
                                char textKey = (char) (63774 - ~-ExpandableListView.getPackedPositionChild(0L));
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                int term4 = -(complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                                int term5 = term4 * -495 - 53955;
                                int term6 = ~term4;
                                int term7 = ~(term6 ^ 0xffffff92 | term6 & ~0x6d);
                                int term8 = ~(term6 ^ input | term6 & input);
                                int term9 = (term7 ^ term8 | term8 & term7) * 992;
                                int term10 = (term5 ^ term9) + ((term9 & term5) << 1);
                                int term11 = ~(term6 | input) | term7;
                                int term12 = term4 & notInput | notInput ^ term4;
                                int term13 = ~(term12 ^ 0x6d | term12 & 0x6d);
                                int term14 = (term11 ^ term13 | term11 & term13) * -496;
                                int term15 = -View.getDefaultSize(0, 0);
                                Object[] textOut = new Object[1];
                                // The factory key text is decoded again for every entry. Its
                                // offset expression folds in input through notInput.
                                decodeChars(textKey, (term10 & term14) + (term14 | term10) - ~((input ^ 0x6d | input & 0x6d) * 496) - 1, 4 - ~term15, textOut);
                                factoryKey = (String) textOut[0];
                            } catch (Throwable thrown) {
                                inspectFailure = thrown;
                                // These unlabeled breaks leave the entry loop early. Control then
                                // reaches the default result, so one bad entry ends the search.
                                break;
                            }
                            int notInputMask;
                            Object factory;
                            try {
                                Object[] args = {factoryKey};
                                char classKey = (char) TextUtils.indexOf("", "", 0);
                                int trimmedLength = TextUtils.getTrimmedLength("");
                                int term5 = trimmedLength * 765 - 2099782405;
                                int term6 = ~(notInput ^ trimmedLength | notInput & trimmedLength);
                                int term7 = (term6 & 0x7fa9afe3 | term6 ^ 0x7fa9afe3) * 764;
                                int term8 = ~trimmedLength;
                                int term9 = ((term5 | term7) << 1) - (term5 ^ term7) - ~((~(notInput ^ 0x7fa9afe3 | notInput & 0x7fa9afe3)
                                        | ~(term8 & 0x7fa9afe3 | term8 ^ 0x7fa9afe3)) * -1528) - 1;
                                int term10 = ~(term8 | 0x7fa9afe3);
                                int term11 = ~(trimmedLength & 0x8056501c | trimmedLength ^ 0x8056501c);
                                int term12 = term10 & term11 | term10 ^ term11;
                                int term13 = (term12 ^ term6 | term6 & term12) * 764;
                                Object[] classNameOut = new Object[1];
                                decodeCipher(classKey, "", "",
                                        "",
                                        (term9 ^ term13) + ((term13 & term9) << 1), classNameOut);
                                Class<?> type = Class.forName((String) classNameOut[0]);
                                int threadPriority = android.os.Process.getThreadPriority(0);
                                int term14 = threadPriority * 471;
                                int term15 = (term14 & 0x24cc) + (term14 | 0x24cc)
                                        + (threadPriority ^ 0x14 | threadPriority & 0x14) * -470;
                                int term16 = ~threadPriority;
                                int term17 = ~(term16 ^ 0xffffffeb | term16 & ~0x14);
                                int term18 = ~(term16 | input);
                                int term19 = term17 ^ term18 | term18 & term17;
                                // notInputMask is computed here and reused by the byte-reading
                                // step below. That step needs it from this step, so the two must
                                // stay in this order.
                                notInputMask = notInput | 0x14;
                                int term20 = ~(notInputMask ^ threadPriority | notInputMask & threadPriority);
                                int term21 = (term19 ^ term20 | term20 & term19) * -470;
                                int term22 = ((term15 | term21) << 1) - (term21 ^ term15);
                                int term23 = term16 & 0x14 | term16 ^ 0x14;
                                int term24 = ~(term23 ^ input | term23 & input);
                                int term25 = ~(notInput ^ 0x14 | notInput & 0x14 | threadPriority);
                                int term26 = (term24 ^ term25 | term24 & term25) * 470;
                                int term27 = -(ViewConfiguration.getKeyRepeatTimeout() >> 16);
                                Object[] methodNameOut = new Object[1];
                                decodeCipher((char) ((term22 & term26) + (term26 | term22) >> 6), "", "",
                                        "",
                                        (0x48c85a0c ^ term27) + ((term27 & 0x48c85a0c) << 1), methodNameOut);
                                // The factory method is static, so it is invoked with a null
                                // receiver and the decoded key as its only String argument.
                                factory = type.getMethod((String) methodNameOut[0], String.class).invoke(null, args);
                            } catch (Throwable thrown) {
                                try {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                } catch (Throwable unwrapped) {
                                    reflectFailure = unwrapped;
                                    break;
                                }
                            }
                            byte[] encoded;
                            try {
                                char classKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                                int threadPriority = android.os.Process.getThreadPriority(0);
                                int term5 = threadPriority * -495;
                                int term6 = ((term5 | 0xffffd954) << 1) - (term5 ^ 0xffffd954);
                                int term7 = ~threadPriority;
                                int term8 = ~(term7 & ~0x14 | term7 ^ 0xffffffeb);
                                int term9 = ~(input ^ 0xffffffeb | input & ~0x14);
                                int term10 = term8 ^ term9 | term8 & term9;
                                int term11 = term10 * 992;
                                int term12 = (term6 & term11) + (term6 | term11);
                                int term13 = (term10 | ~(notInputMask ^ threadPriority | notInputMask & threadPriority)) * -496;
                                int term14 = (term12 ^ term13) + ((term12 & term13) << 1);
                                int term15 = (threadPriority | input) * 496;
                                int term16 = (term14 & term15) + (term15 | term14) >> 6;
                                int term17 = term16 * -589;
                                int term18 = ~(notInput ^ 0xffffff8d | notInput & ~0x72);
                                int term19 = ~(term16 & ~0x72 | term16 ^ 0xffffff8d);
                                int term20 = term19 ^ term18 | term19 & term18;
                                int term21 = ~(notInput ^ term16 | notInput & term16);
                                int term22 = term20 ^ term21 | term20 & term21;
                                int term23 = ~term16;
                                int term24 = term23 ^ 0x72 | term23 & 0x72;
                                int term25 = ~(term24 ^ input | term24 & input);
                                int term26 = ~(term16 | 0xffffff8d);
                                int term27 = term18 ^ term26 | term26 & term18;
                                int term28 = ~(term23 ^ notInput | term23 & notInput);
                                int term29 = ~(notInput | 0x72);
                                long uptimeMillis = SystemClock.uptimeMillis();
                                int term30 = -(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                                int term31 = term30 * -520;
                                int term32 = ~term30;
                                int term33 = term32 ^ 0x1d | term32 & 0x1d;
                                int term34 = (term31 ^ 0x3b22) + ((term31 & 0x3b22) << 1) + ~(term33 ^ input | term33 & input) * 521;
                                int term35 = ~(term30 & ~0x1d | term30 ^ 0xffffffe2);
                                int term36 = term35 * -1042;
                                int term37 = (term34 & term36) + (term34 | term36);
                                int term38 = term32 ^ notInput | term32 & notInput;
                                int term39 = ~(term38 ^ 0x1d | term38 & 0x1d);
                                int term40 = (term39 ^ term35 | term35 & term39) * 521;
                                Object[] classNameOut = new Object[1];
                                decodeChars(classKey, (0x1072e ^ term17) + ((term17 & 0x1072e) << 1) + (term22 ^ term25 | term25 & term22) * 590
                                        + (term27 & term21 | term27 ^ term21) * -1180 + (term28 & term29 | term28 ^ term29) * 590,
                                        (term37 & term40) + (term37 | term40), classNameOut);
                                Class<?> type = Class.forName((String) classNameOut[0]);
                                char memberKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                                int term41 = -View.MeasureSpec.makeMeasureSpec(0, 0);
                                int term42 = term41 * -183 - 25986;
                                int term43 = notInput ^ 0xffffff71 | notInput & ~0x8e;
                                int term44 = ~term41;
                                int term45 = term44 | notInput;
                                int term46 = (~(term43 | term41) | ~(term45 | 0x8e)) * -184;
                                int term47 = (term42 & term46) + (term42 | term46);
                                int term48 = ~(term44 & ~0x8e | term44 ^ 0xffffff71);
                                int term49 = ~term45;
                                int term50 = term48 ^ term49 | term48 & term49;
                                int term51 = ~term43;
                                int term52 = (term50 ^ term51 | term50 & term51) * 184;
                                int term53 = -View.combineMeasuredStates(0, 0);
                                Object[] methodNameOut = new Object[1];
                                decodeChars(memberKey, ((term47 | term52) << 1) - (term52 ^ term47) + (term41 & 0x8e | term41 ^ 0x8e) * 184,
                                        (term53 & 0xb) + (term53 | 0xb), methodNameOut);
                                // The entry's bytes come from a zero-argument method cast to
                                // byte[]. Any other return type fails the cast and falls to the
                                // default result.
                                encoded = (byte[]) type.getMethod((String) methodNameOut[0], null).invoke(entry, null);
                            } catch (Throwable thrown) {
                                try {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                } catch (Throwable unwrapped) {
                                    reflectFailure = unwrapped;
                                    break;
                                }
                            }
                            ByteArrayInputStream stream;
                            Throwable streamFailure;
                            try {
                                // ByteArrayInputStream throws NullPointerException on a null
                                // array. That lands in streamFailure and breaks to the default
                                // result.
                                stream = new ByteArrayInputStream(encoded);
                            } catch (Throwable thrown) {
                                streamFailure = thrown;
                                break;
                            }
                            Object parsed;
                            try {
                                Object[] args = {stream};
                                char classKey = (char) KeyEvent.keyCodeFromString("");
                                int term5 = -View.resolveSize(0, 0);
                                int term6 = ~term5;
                                int term7 = ~(term6 & 0x8056501c | term6 ^ 0x8056501c);
                                int term8 = ~(term6 ^ input | term6 & input);
                                int term9 = term7 ^ term8 | term7 & term8;
                                int term10 = ~(0x8056501c ^ input | input & 0x8056501c);
                                int term11 = ~(term5 & input | term5 ^ input);
                                int term12 = term5 * 881 + 1458981939 + (term10 ^ term9 | term9 & term10) * -880
                                        + (~(term6 ^ notInput | term6 & notInput) | 0x7fa9afe3 | term11) * -880;
                                int term13 = term11 * 880;
                                Object[] classNameOut = new Object[1];
                                decodeCipher(classKey, "", "",
                                        "",
                                        (term12 ^ term13) + ((term12 & term13) << 1), classNameOut);
                                Class<?> type = Class.forName((String) classNameOut[0]);
                                char memberKey = (char) Color.green(0);
                                int term14 = ViewConfiguration.getScrollBarSize() >> 8;
                                int term15 = term14 * -1939;
                                int term16 = ~(term14 ^ 0xffffff66 | term14 & ~0x99);
                                int term17 = ~(notInput | 0x99);
                                int term18 = ~term14;
                                float minVolume = AudioTrack.getMinVolume();
                                int term19 = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
                                Object[] methodNameOut = new Object[1];
                                decodeChars(memberKey, (0x24453 ^ term15) + ((term15 & 0x24453) << 1) + (term16 & term17 | term16 ^ term17) * -970
                                        - ~(~(term18 ^ 0x99 | term18 & 0x99) * 1940) - 1
                                        + (~(term18 ^ 0xffffff66 | term18 & ~0x99) | ~(notInput ^ 0x99 | notInput & 0x99)) * 970,
                                        ((term19 | 0x13) << 1) - (term19 ^ 0x13), methodNameOut);
                                // The factory parses the stream through a method taking an
                                // InputStream. The parsed object supplies the item compared below.
                                parsed = type.getMethod((String) methodNameOut[0], InputStream.class).invoke(factory, args);
                            } catch (Throwable thrown) {
                                try {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                } catch (Throwable unwrapped) {
                                    reflectFailure = unwrapped;
                                    break;
                                }
                            }
                            int candidate;
                            try {
                                int expectedLength = expected.length;
                                // candidate indexes the two expected objects for the current entry
                                // and restarts at 0 for every entry.
                                candidate = 0;
                            } catch (Throwable thrown) {
                                streamFailure = thrown;
                                break;
                            }
                            while (true) {
                                Object expectedItem;
                                try {
                                    // Once both expected objects have been tried without a match,
                                    // control moves to the next entry. The entry index grows by
                                    // one: (i ^ 1) + ((i & 1) << 1) equals i + 1, for example 2
                                    // gives 3 + 0 = 3 and 3 gives 2 + 2 = 4.
                                    if (candidate >= 2) {
                                        entryIndex = (entryIndex ^ 1) + ((entryIndex & 1) << 1);
                                        continue entries;
                                    }
                                    expectedItem = expected[candidate];
                                } catch (Throwable thrown) {
                                    streamFailure = thrown;
                                    break;
                                }
                                Object actualItem;
                                try {
                                    int term6 = -TextUtils.getTrimmedLength("");
                                    char classKey = (char) ((0xbee5 ^ term6) + ((term6 & 0xbee5) << 1));
                                    int term7 = -TextUtils.getCapsMode("", 0, 0);
                                    int term8 = term7 * 367 + 63124;
                                    int term9 = (term7 ^ 0xac | term7 & 0xac) * -366;
                                    int term10 = (term8 & term9) + (term8 | term9);
                                    int term11 = ~(input | 0xffffff53);
                                    int term12 = (term11 ^ term7 | term11 & term7) * -366;
                                    int term13 = (term10 ^ term12) + ((term12 & term10) << 1);
                                    int term14 = ~(~term7 | 0xac);
                                    int term15 = ~(term7 ^ 0xffffff53 | term7 & ~0xac | input);
                                    int term16 = (term15 ^ term14 | term15 & term14) * 366;
                                    int term17 = -TextUtils.indexOf("", '0');
                                    Object[] classNameOut = new Object[1];
                                    decodeChars(classKey, ((term13 | term16) << 1) - (term16 ^ term13), 32 - ~term17, classNameOut);
                                    Class<?> type = Class.forName((String) classNameOut[0]);
                                    char mirror = AndroidCharacter.getMirror('0');
                                    int keyCodeFromString = KeyEvent.keyCodeFromString("");
                                    int indexOf = TextUtils.indexOf("", '0', 0, 0);
                                    Object[] methodNameOut = new Object[1];
                                    decodeChars((char) ((mirror ^ 0xffffffd0) + ((mirror & ~0x2f) << 1)), 206 - keyCodeFromString,
                                            (indexOf & 0x18) + (indexOf | 0x18), methodNameOut);
                                    // The item is read from the parsed object again for each
                                    // candidate, through a zero-argument method found by decoded
                                    // name.
                                    actualItem = type.getMethod((String) methodNameOut[0], null).invoke(parsed, null);
                                } catch (Throwable thrown) {
                                    try {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    } catch (Throwable unwrapped) {
                                        reflectFailure = unwrapped;
                                        break;
                                    }
                                }
                                Object[] result;
                                try {
                                    // equals is called on the expected object. A mismatch moves to
                                    // the next candidate: (c & 1) + (c | 1) equals c + 1, so 0
                                    // becomes 1 and 1 becomes 2.
                                    if (!expectedItem.equals(actualItem)) {
                                        candidate = (candidate & 1) + (candidate | 1);
                                        continue;
                                    }
                                    // The first match fills the result. Later entries and
                                    // candidates are not examined.
                                    result = new Object[4];
                                    int[] first = (int[]) (result[0] = new int[1]);
                                    int[] second = (int[]) (result[1] = new int[1]);
                                    result[3] = new int[1];
                                    first[0] = input;
                                    // On a match, the second slot holds input with its lowest bit
                                    // flipped, for example 6 becomes 7 and 7 becomes 6. The other
                                    // exits echo input unchanged, so the slots differ only here.
                                    second[0] = input & ~1 | notInput & 1;
                                    result[2] = null;
                                } catch (Throwable thrown) {
                                    streamFailure = thrown;
                                    break;
                                }
                                int code;
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = (~(0xef27fece | notInput) | ~(0xbab2d2a | notInput)) * -867 - 1946229672
                                            + (~(0xef27fece | input) | 0x10500011 | ~(0xbab2d2a | input)) * -1734
                                            + (~(0xefafffee | notInput) | ~(0xff77fedf | input) | ~(0x1bfb2d3b | input)) * 867;
                                    // The match path passes 16 as the middle argument, where the
                                    // other two exits pass 0, and uses its own input expression as
                                    // the third.
                                    args[1] = 16;
                                    args[0] = operand;
                                    Object method = ReflectiveLookup.methodCache.get(cacheKey);
                                    if (method == null) {
                                        Class owner = (Class) ReflectiveLookup.resolveClass((char) TextUtils.getOffsetAfter("", 0),
                                                1843 - (ViewConfiguration.getEdgeSlop() >> 16),
                                                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 20);
                                        Object[] methodNameOut = new Object[1];
                                        readTableA((short) 0, (short) 0, (byte) 0, methodNameOut);
                                        method = owner.getMethod((String) methodNameOut[0], int.class, int.class, int.class);
                                        ReflectiveLookup.methodCache.put(cacheKey, method);
                                    }
                                    code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                } catch (Throwable thrown) {
                                    try {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    } catch (Throwable unwrapped) {
                                        reflectFailure = unwrapped;
                                        // A failed code call on the match path is unwrapped into
                                        // reflectFailure and ends the search. Control reaches the
                                        // default result instead of throwing.
                                        break;
                                    }
                                }
                                try {
                                    ((int[]) result[3])[0] = code;
                                    return result;
                                } catch (Throwable thrown) {
                                    reflectFailure = thrown;
                                    break;
                                }
                            }
                            // Leaves the entry loop after the inner comparison loop has been
                            // broken by a failure.
                            break;
                        }
                    }
                }
                // Default exit, reached when the entries are exhausted without a match or any
                // inspection step failed. Both int slots echo input, and the code call uses 0 with
                // its own input expression.
                Object[] result = new Object[4];
                int[] first = new int[1];
                int[] second = new int[1];
                int[] third = new int[1];
                result[0] = first;
                first[0] = input;
                result[1] = second;
                result[2] = null;
                result[3] = third;
                second[0] = input;
                int code;
                try {
                    Object[] args = new Object[3];
                    // The third argument differs from the other two exits, so the code tells the
                    // default outcome apart from a match or a null context.
                    args[2] = (~(0xc6e58542 | input) | 0x310822b4) * -566 + 1831439870 + ~(input | 0xf7eda7f6) * 566;
                    args[1] = zero;
                    args[0] = operand;
                    Object method = ReflectiveLookup.methodCache.get(cacheKey);
                    if (method == null) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        Class owner = (Class) ReflectiveLookup.resolveClass((char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1),
                                1843 - KeyEvent.normalizeMetaState(0), 20 - (ViewConfiguration.getTouchSlop() >> 8));
                        Object[] methodNameOut = new Object[1];
                        readTableA((short) 0, (short) 0, (byte) 0, methodNameOut);
                        method = owner.getMethod((String) methodNameOut[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(cacheKey, method);
                    }
                    code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable thrown) {
                    failure = thrown;
                    // As on the null-context path, a failure computing the code is rethrown
                    // through outcome rather than replaced.
                    break outcome;
                }
                ((int[]) result[3])[0] = code;
                return result;
            }
            // Shared rethrow for the two code-call failures. The reflective wrapper's cause is
            // thrown when present.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Assigns tableA and its length together. It runs from the static initializer, after
     * initTableB and before any readTableA call.
     */
    static void initTableA() {
        final byte[] b = {};
        PrivacyKeysetObject.tableA = b;
        PrivacyKeysetObject.tableALength = 127;
    }

    // Builds a string from the running differences stored in tableA.
    private static void readTableA(final short count, final short offset, final byte base, final Object[] out) {
        // Produces count * 4 + 1 bytes. The first is 101 - base * 4, and each later one is the
        // previous value minus the next table byte, starting at table position offset * 3 + 4.
        // With count 0 only the first byte is written and the table is not read.
        int last = count << 2;
        byte[] table = PrivacyKeysetObject.tableA;
        int current = 101 - (base << 2);
        int position = offset * 3 + 4;
        // Indices 0 to last inclusive, so count 2 gives last 8 and a 9-byte string.
        byte[] bytes = new byte[last + 1];
        int index;
        // When the table is null, the first value and the starting position are recomputed.
        // Otherwise reading starts at the computed position.
        if (table == null) {
            int start = position;
            index = 0;
            position++;
            current = last - start;
        } else {
            index = 0;
        }
        while (true) {
            // The value is narrowed to a byte on each store, so running differences wrap modulo
            // 256.
            bytes[index] = (byte) current;
            if (index == last) {
                // The String(byte[], int) constructor uses 0 as the high byte, so every char
                // equals its byte taken as unsigned, from 0 to 255.
                out[0] = new String(bytes, 0);
                return;
            }
            index++;
            byte delta = table[position];
            position++;
            current -= delta;
        }
    }

    // Builds a string from the running sums stored in tableB.
    private static void readTableB(final int base, final byte lengthFactor, final byte offsetFactor, final Object[] out) {
        // The first byte is base + 71, and each later byte adds the next table entry, starting at
        // position 4 - offsetFactor * 3. The output has 1 - lengthFactor * 4 bytes, so a factor of
        // 0 gives one byte and no table read, and -2 gives 9 bytes.
        int current = base + 71;
        byte[] table = PrivacyKeysetObject.tableB;
        int position = 4 - offsetFactor * 3;
        int span = lengthFactor << 2;
        // A positive lengthFactor makes this size zero or negative. Array creation then throws, so
        // callers pass zero or negative factors.
        byte[] bytes = new byte[1 - span];
        int index;
        // With a null table, the starting position is added to the first value and the position
        // moves on by one. Otherwise reading starts at the computed position.
        if (table == null) {
            current += position;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) current;
            int next = index + 1;
            // Stops once the index reaches -span, the last slot of the array. Example: span -8
            // stops at index 8, after 9 bytes.
            if (index == 0 - span) {
                // As in readTableA, high byte 0 turns each byte into one char from 0 to 255.
                out[0] = new String(bytes, 0);
                return;
            }
            current += table[position];
            position++;
            index = next;
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, and at call sites T is inferred as
        // RuntimeException. The compiler therefore accepts throwing any Throwable without a throws
        // clause. The method never returns normally, and callers write throw rethrow(e) so flow
        // analysis sees the branch end.
        throw (T) thrown;
    }

}
