/*
 * Encrypts data with an RSA public key read from an app asset and generates symmetric keys, with
 * every algorithm, transformation and logger name produced at run time by decode rather than
 * written as a literal. decode runs a 16-round block cipher over packed int arrays, using key
 * words from initKeyWords and helper methods found through ReflectionCache by a one-character name
 * from resolveName. The static initialiser must set saltBytes and keyWords before any decode call,
 * and the methods share the static counters stateC to stateF, whose parity selects branches in
 * several methods.
 */
package com.selbevia.origo.api.sds;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.selvarel.aes.BlockCipher;
import com.selvarel.aes.reflect.ReflectionCache;
import com.selbevia.origo.logger.OrigoLogger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

import org.slf4j.ILoggerFactory;

public final class CryptoHelper {
    /**
     * Source words for decode's key schedule; decode needs at least 18 of them, since rounds use
     * indices 0 to 15 and the final step uses 16 and 17.
     */
    private static int[] keyWords = null;
    /**
     * Only its nullness is read, by resolveName, which switches to a fixed byte when it is null.
     */
    private static byte[] saltBytes = null;
    // Counters for the obfuscated control flow.
    private static int stateC = 0;
    private static int stateD = 1;
    private static int stateE = 0;
    private static int stateF = 1;

    static {
        // Both arrays must exist before decode runs below: resolveName reads saltBytes and decode
        // dereferences keyWords.
        initSalt();
        stateC = 0;
        stateD = 1;
        stateE = 0;
        stateF = 1;
        initKeyWords();
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        int[] encodedName = {1476886992, -1055582758, -386899683, 144540041, -1088210571, 724537858, -2097260268,
                -869104892, -1899286101, -82504695};
        int longPressTimeout = ViewConfiguration.getLongPressTimeout();
        Object[] result = new Object[1];
        // Ten ints decode to 20 characters; the length is 19 for any long-press timeout below
        // 65536 ms, since the shift then yields 0.
        decode(encodedName, 19 - (longPressTimeout >> 16), result);
        loggerFactory.getLogger(((String) result[0]).intern());
        // With stateF just reset to 1, stateE leaves initialisation at 122.
        stateE = (stateF + 121) % 128;
    }

    public static byte[] generateSecretKey() throws NoSuchAlgorithmException {
        // Right after class initialisation stateE is 122, so next is 223, odd, and the second
        // branch requests a 256-bit key.
        int next = stateE + 101;
        stateF = next % 128;
        KeyGenerator instance;
        int keySize;
        // Both branches compute a length of 3, because getPackedPositionGroup(0L) is 0, and decode
        // the same two-int, four-character array.
        if (next % 2 == 0) {
            int[] encodedAlgorithm = {-1702062788, 1868179576};
            int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
            Object[] result = new Object[1];
            decode(encodedAlgorithm, 3 >>> packedPositionGroup, result);
            instance = KeyGenerator.getInstance(((String) result[0]).intern());
            keySize = 3382;
        } else {
            int[] encodedAlgorithm = {-1702062788, 1868179576};
            int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
            Object[] result = new Object[1];
            decode(encodedAlgorithm, packedPositionGroup + 3, result);
            instance = KeyGenerator.getInstance(((String) result[0]).intern());
            keySize = 256;
        }
        // The key size comes from the branch taken above; generateKey then yields fresh random key
        // material on each call.
        instance.init(keySize);
        return instance.generateKey().getEncoded();
    }

    private static Key loadPublicKey(Context context) throws IOException, ClassNotFoundException, NoSuchAlgorithmException, InvalidKeySpecException {
        // The asset named c must hold two serialized BigInteger objects, modulus first and
        // exponent second; another type fails the casts with ClassCastException, and a short
        // stream makes readObject throw an IOException.
        InputStream open = context.getAssets().open("c");
        ObjectInputStream objectInputStream = new ObjectInputStream(new BufferedInputStream(open));
        PublicKey generatePublic;
        try {
            BigInteger modulus = (BigInteger) objectInputStream.readObject();
            BigInteger exponent = (BigInteger) objectInputStream.readObject();
            int[] encodedAlgorithm = {-1899751205, -1623345482};
            // MeasureSpec.getSize(0) is 0, so the key factory name is the first 3 characters of
            // the decoded array.
            int size = View.MeasureSpec.getSize(0);
            Object[] result = new Object[1];
            decode(encodedAlgorithm, size + 3, result);
            generatePublic = KeyFactory.getInstance(((String) result[0]).intern())
                    .generatePublic(new RSAPublicKeySpec(modulus, exponent));
        } finally {
            // The finally block closes the object stream, and with it the wrapped asset stream, on
            // both success and failure.
            objectInputStream.close();
        }
        // The counters advance only after the key is built, so a failed read leaves them as they
        // were.
        stateE = (stateF + 13) % 128;
        int next = stateE + 69;
        stateF = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return generatePublic;
    }

    public static String encrypt(byte[] data, Context context) throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, InvalidKeySpecException, ClassNotFoundException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        String str;
        // If nothing else has run since class initialisation, stateF is 1 and next is 110, so the
        // first branch is taken.
        int next = stateF + 109;
        stateE = next % 128;
        if (next % 2 == 0) {
            // loadPublicKey rereads the asset on every call, as it keeps no cached key.
            Key loadPublicKey = loadPublicKey(context);
            int[] encodedTransformation = {-1776254305, 356118024, 867588254, 25606434, 1550121331, 2024297851,
                    1923994907, 817392648, 91016116, 1907156705};
            int gidForName = android.os.Process.getGidForName("");
            Object[] result = new Object[1];
            decode(encodedTransformation, gidForName + 21, result);
            Cipher instance = Cipher.getInstance(((String) result[0]).intern());
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, loadPublicKey);
            // The data is Base64-encoded with flag 2 (NO_WRAP) and turned into bytes with the
            // platform charset before encryption, and the single doFinal means that text must fit
            // in one RSA block; for example 32 input bytes become 44 characters. The ciphertext is
            // again returned as Base64 text with NO_WRAP.
            str = Base64.encodeToString(instance.doFinal(Base64.encodeToString(data, 2).getBytes()), 2);
        } else {
            Key loadPublicKey2 = loadPublicKey(context);
            int[] encodedTransformation = {-1776254305, 356118024, 867588254, 25606434, 1550121331, 2024297851,
                    1923994907, 817392648, 91016116, 1907156705};
            int gidForName = android.os.Process.getGidForName("");
            Object[] result = new Object[1];
            decode(encodedTransformation, 32 % gidForName, result);
            Cipher instance2 = Cipher.getInstance(((String) result[0]).intern());
            instance2.init(1, loadPublicKey2);
            // Flag 3 combines NO_PADDING and NO_WRAP, so this branch's output has no trailing =
            // characters.
            str = Base64.encodeToString(instance2.doFinal(Base64.encodeToString(data, 2).getBytes()), 3);
        }
        int after = stateF + 89;
        stateE = after % 128;
        if (after % 2 == 0) {
            return str;
        }
        throw new ArithmeticException();
    }

    // Decodes an obfuscated string into out[0], keeping the first length characters.
    private static void decode(int[] encoded, int length, Object[] out) {
        try {
            BlockCipher blockCipher = new BlockCipher();
            char[] block = new char[4];
            // Each int carries two 16-bit characters, so the output buffer holds twice as many
            // chars as there are encoded ints; the length argument must not exceed that.
            char[] chars = new char[encoded.length << 1];
            int[] keySource = keyWords;
            // Method cache key for the reflected word-mapping helper, also used by the second
            // mapping loop.
            Integer wordMethodId = 367309459;
            Throwable failure;
            decoding: {
                // First pass maps every key word through the helper; the result, keySource, only
                // fixes the schedule length.
                if (keySource != null) {
                    int count = keySource.length;
                    int[] mapped = new int[count];
                    stateC = (stateD + 79) % 128;
                    for (int index = 0; index < count; index++) {
                        int word = keySource[index];
                        int value;
                        try {
                            Object[] args = {word};
                            // The helper Method is looked up once and stored in
                            // ReflectionCache.methodCache, so later words and later decode calls
                            // reuse it.
                            Object method = ReflectionCache.methodCache.get(wordMethodId);
                            if (method == null) {
                                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                                int classId = 168 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
                                char classKey = (char) TextUtils.getOffsetBefore("", 0);
                                float maxVolume = AudioTrack.getMaxVolume();
                                Class type = (Class) ReflectionCache.loadClass(classId, classKey,
                                        20 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                                Object[] name = new Object[1];
                                // resolveName(1, ...) supplies the helper's one-character method
                                // name, and that method must take a single int.
                                resolveName(1, name);
                                method = type.getMethod((String) name[0], int.class);
                                ReflectionCache.methodCache.put(wordMethodId, method);
                            }
                            value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable thrown) {
                            // Any reflection failure exits the whole labelled block and is
                            // rethrown after it.
                            failure = thrown;
                            break decoding;
                        }
                        mapped[index] = value;
                    }
                    keySource = mapped;
                }
                int keyLength = keySource.length;
                int[] schedule = new int[keyLength];
                // Second pass maps keyWords again into words, whose leading keyLength entries
                // become the schedule.
                int[] words = keyWords;
                if (words != null) {
                    int next = stateD + 125;
                    stateC = next % 128;
                    int[] mapped;
                    int index;
                    int count;
                    if (next % 2 != 0) {
                        count = words.length;
                        mapped = new int[count];
                        index = 1;
                    } else {
                        count = words.length;
                        mapped = new int[count];
                        index = 0;
                    }
                    while (index < count) {
                        int step = stateC + 59;
                        stateD = step % 128;
                        if (step % 2 == 0) {
                            int word = words[index];
                            int value;
                            try {
                                Object[] args = {word};
                                Object method = ReflectionCache.methodCache.get(wordMethodId);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass(
                                            167 - TextUtils.lastIndexOf("", '0', 0, 0),
                                            (char) ExpandableListView.getPackedPositionGroup(0L),
                                            18 - TextUtils.indexOf("", '0'));
                                    Object[] name = new Object[1];
                                    resolveName(1, name);
                                    method = type.getMethod((String) name[0], int.class);
                                    ReflectionCache.methodCache.put(wordMethodId, method);
                                }
                                value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decoding;
                            }
                            mapped[index] = value;
                        } else {
                            int word = words[index];
                            int value;
                            try {
                                Object[] args = {word};
                                Object method = ReflectionCache.methodCache.get(wordMethodId);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass(
                                            (byte) KeyEvent.getModifierMetaStateMask() + 169,
                                            (char) Color.argb(0, 0, 0, 0), 18 - TextUtils.indexOf("", '0', 0, 0));
                                    Object[] name = new Object[1];
                                    resolveName(1, name);
                                    method = type.getMethod((String) name[0], int.class);
                                    ReflectionCache.methodCache.put(wordMethodId, method);
                                }
                                value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decoding;
                            }
                            mapped[index] = value;
                            index++;
                        }
                    }
                    words = mapped;
                }
                // Copies keyLength mapped words into schedule; this needs words to be at least as
                // long as keySource, which holds since both come from keyWords.
                System.arraycopy(words, 0, schedule, 0, keyLength);
                blockCipher.index = 0;
                blocks: while (true) {
                    // Each block reads two ints, encoded[index] and encoded[index + 1], splits
                    // them into four 16-bit chars and rejoins them into the left and right halves.
                    if (blockCipher.index < encoded.length) {
                        stateC = (stateD + 105) % 128;
                        block[0] = (char) (encoded[blockCipher.index] >> 16);
                        block[1] = (char) encoded[blockCipher.index];
                        block[2] = (char) (encoded[blockCipher.index + 1] >> 16);
                        block[3] = (char) encoded[blockCipher.index + 1];
                        blockCipher.left = (block[0] << 16) + block[1];
                        blockCipher.right = (block[2] << 16) + block[3];
                        // expandKey is applied to schedule before the rounds and again after the
                        // output block is formed.
                        BlockCipher.expandKey(schedule);
                        int round = 0;
                        // Sixteen Feistel rounds: left is mixed with schedule[round], passed
                        // through transform and the reflected round helper, and the halves rotate
                        // so the helper's result becomes the new right half.
                        while (round < 16) {
                            stateC = (stateD + 101) % 128;
                            blockCipher.left ^= schedule[round];
                            int mixed = BlockCipher.transform(blockCipher.left);
                            int value;
                            try {
                                Object[] args = new Object[4];
                                args[3] = blockCipher;
                                args[2] = blockCipher;
                                args[1] = mixed;
                                args[0] = blockCipher;
                                // The round helper is cached under its own id and found via
                                // resolveName(0, ...) with signature (Object, int, Object,
                                // Object); it receives the cipher state three times plus the
                                // transformed value.
                                Object method = ReflectionCache.methodCache.get(637094822);
                                if (method == null) {
                                    int classId = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 513;
                                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    Class type = (Class) ReflectionCache.loadClass(classId,
                                            (char) (49674 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)),
                                            19 - ExpandableListView.getPackedPositionType(0L));
                                    Object[] name = new Object[1];
                                    resolveName(0, name);
                                    method = type.getMethod((String) name[0], Object.class, int.class, Object.class,
                                            Object.class);
                                    ReflectionCache.methodCache.put(637094822, method);
                                }
                                value = ((Integer) ((Method) method).invoke(null, args)).intValue();
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break blocks;
                            }
                            blockCipher.left = blockCipher.right;
                            blockCipher.right = value;
                            round++;
                            stateC = (stateD + 87) % 128;
                        }
                        // After the last round the halves are swapped back and whitened with
                        // schedule[16] and schedule[17], the two words beyond the sixteen round
                        // keys.
                        int swap = blockCipher.left;
                        blockCipher.left = blockCipher.right;
                        blockCipher.right = swap;
                        blockCipher.right ^= schedule[16];
                        blockCipher.left ^= schedule[17];
                        int finalLeft = blockCipher.left;
                        int finalRight = blockCipher.right;
                        block[0] = (char) (blockCipher.left >>> 16);
                        block[1] = (char) blockCipher.left;
                        block[2] = (char) (blockCipher.right >>> 16);
                        block[3] = (char) blockCipher.right;
                        BlockCipher.expandKey(schedule);
                        // The four output chars land at positions index*2 to index*2+3, matching
                        // the two input ints at index and index+1.
                        chars[blockCipher.index << 1] = block[0];
                        chars[(blockCipher.index << 1) + 1] = block[1];
                        chars[(blockCipher.index << 1) + 2] = block[2];
                        chars[(blockCipher.index << 1) + 3] = block[3];
                        try {
                            // The loop has no increment of its own; any change to
                            // blockCipher.index between blocks comes from this reflected call,
                            // named through resolveName(3, ...).
                            Object[] args = {blockCipher, blockCipher};
                            Object method = ReflectionCache.methodCache.get(-1607708574);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass(
                                        ExpandableListView.getPackedPositionChild(0L) + 972,
                                        (char) (11920 - (ViewConfiguration.getPressedStateDuration() >> 16)),
                                        20 - Color.alpha(0));
                                Object[] name = new Object[1];
                                resolveName(3, name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methodCache.put(-1607708574, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }
                    // Only the first length characters become the string, so extra decoded
                    // characters are dropped, e.g. 19 of 20 for the logger name.
                    out[0] = new String(chars, 0, length);
                    return;
                }
            }
            // Method.invoke wraps a helper's own exception in InvocationTargetException, so the
            // cause is rethrown when present to surface the underlying error.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // sneakyThrow lets checked exceptions escape without a throws clause, because the cast
            // to T is erased.
            throw sneakyThrow(thrown);
        }
    }

    static void initSalt() {
        saltBytes = new byte[]{0, 0, 0, 0};
    }

    // Key schedule for the string cipher.
    static void initKeyWords() {
        // Eighteen entries: sixteen round keys plus the two whitening words decode reads at
        // indices 16 and 17.
        keyWords = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    private static void resolveName(int offset, Object[] out) {
        // When saltBytes is set, the single byte is 110 minus offset, so offsets 0, 1 and 3 give
        // three different method names; String(bytes, 0) puts that byte in the low half of the
        // char with a high byte of 0.
        byte[] bytes = {(byte) (saltBytes == null ? 4 : 110 - offset)};
        out[0] = new String(bytes, 0);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so this throws thrown itself; the declared return type
        // only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
