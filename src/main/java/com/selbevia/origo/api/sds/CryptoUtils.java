/*
 * Generates symmetric keys and encrypts bytes with an RSA public key read from an app asset,
 * taking each algorithm or transformation name from decodeString. Four static counters, stateA to
 * stateD, are advanced by the key, encryption and decoding methods and kept in 0..127 with % 128.
 * Their parity picks between two branches in generateKey, encrypt and the rotation step of
 * decodeString. The static block must run initBytes and initChars before its own decodeString
 * call, because decodeString reads encodedChars. Checked failures leave unchecked through
 * sneakyThrow.
 */
package com.selbevia.origo.api.sds;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.protector.runtime.IndexHolder;
import com.protector.runtime.reflect.ReflectCache;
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

public final class CryptoUtils {
    /**
     * stateA and stateB are stepped only inside decodeString, while stateC and stateD are stepped
     * by the static block, generateKey, loadPublicKey and encrypt.
     */
    private static int stateA = 0;
    private static int stateB = 1;
    private static int stateC = 0;
    private static int stateD = 1;
    private static byte[] emptyBytes;
    /**
     * This is the character table that decodeString copies its slice from; when it is null the
     * per-character mapping pass is skipped.
     */
    private static char[] encodedChars;

    static {
        // These two calls must come first, because the decodeString call below reads the table
        // that initChars sets.
        initBytes();
        initChars();
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        int[] params = {};
        Object[] result = new Object[1];
        decodeString("", false, params, result);
        loggerFactory.getLogger(((String) result[0]).intern());
        // With stateC still at its start value of 0, this sets stateD to 81.
        stateD = (stateC + 81) % 128;
    }

    public static byte[] generateKey() {
        try {
            // The parity of stateD + 39 picks the size passed to init; from the starting stateD of
            // 81 the sum is 120, which is even, so the 256 branch runs and stateC ends at (81 +
            // 77) % 128 = 30.
            int counter = stateD + 39;
            stateC = counter % 128;
            if (counter % 2 != 0) {
                int[] params = {};
                Object[] result = new Object[1];
                decodeString("", true, params, result);
                KeyGenerator instance = KeyGenerator.getInstance(((String) result[0]).intern());
                instance.init(12115);
                byte[] encoded = instance.generateKey().getEncoded();
                stateC = (stateD + 77) % 128;
                return encoded;
            }
            int[] params = {};
            Object[] result = new Object[1];
            decodeString("", true, params, result);
            KeyGenerator instance2 = KeyGenerator.getInstance(((String) result[0]).intern());
            instance2.init(256);
            byte[] encoded2 = instance2.generateKey().getEncoded();
            stateC = (stateD + 77) % 128;
            return encoded2;
        } catch (Throwable undeclared) {
            // Checked exceptions from KeyGenerator, such as an unknown algorithm, leave here
            // undeclared.
            throw sneakyThrow(undeclared);
        }
    }

    private static Key loadPublicKey(Context context) throws IOException, ClassNotFoundException, NoSuchAlgorithmException, InvalidKeySpecException {
        InputStream open = context.getAssets().open("");

         // The buffered asset stream is wrapped so that readObject can deserialize the key parts.
         ObjectInputStream objectInputStream = new ObjectInputStream(new BufferedInputStream(open));
         PublicKey key;

        try {
            // The asset must hold two serialized BigInteger objects, the modulus first and then
            // the exponent; any other type throws ClassCastException.
            BigInteger modulus = (BigInteger) objectInputStream.readObject();
            BigInteger exponent = (BigInteger) objectInputStream.readObject();

            int[] params = {};
            Object[] result = new Object[1];
            decodeString("", true, params, result);
            KeyFactory instance = KeyFactory.getInstance(((String) result[0]).intern());
            key = instance.generatePublic(new RSAPublicKeySpec(modulus, exponent));
        } finally {
            // The finally block closes the object stream, and with it the asset stream beneath, on
            // success and on failure alike.
            objectInputStream.close();
        }

        // stateD becomes stateC + 91, and then stateC becomes that value + 119, both mod 128; for
        // example, stateC 30 gives stateD 121 and stateC 112.
        stateC = ((stateD = (stateC + 91) % 128) + 119) % 128;
        return key;
    }

    public static String encrypt(byte[] bytes, Context context) throws IOException, ClassNotFoundException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The parity of stateC + 41 picks the branch; with stateC at 30 the sum is 71, which is
        // odd, so the second branch runs and stateD becomes 71 before loadPublicKey steps the
        // counters again.
        int counter = stateC + 41;
        stateD = counter % 128;
        if (counter % 2 == 0) {
            Key loadPublicKey = loadPublicKey(context);
            int[] params = {};
            Object[] result = new Object[1];
            decodeString("", true, params, result);
            Cipher instance = Cipher.getInstance(((String) result[0]).intern());
            // This branch differs from the one below in the decodeString flag, the Cipher mode of
            // 0 and the Base64 flags of 5 used for the plaintext.
            instance.init(0, loadPublicKey);

            byte[] doFinal = instance.doFinal(Base64.encodeToString(bytes, 5).getBytes());
            return Base64.encodeToString(doFinal, 2/*NO_WRAP*/);
        }
        Key loadPublicKey2 = loadPublicKey(context);
        int[] params = {};
        Object[] result = new Object[1];
        decodeString("", false, params, result);
        Cipher instance2 = Cipher.getInstance(((String) result[0]).intern());
        instance2.init(1, loadPublicKey2);
        // The input is first turned into single-line Base64 text, and that text's bytes in the
        // default charset are what get encrypted. Cipher mode 1 is ENCRYPT_MODE, and the
        // ciphertext is returned as single-line Base64 as well.
        byte[] doFinal2 = instance2.doFinal(Base64.encodeToString(bytes, 2/*NO_WRAP*/).getBytes());
        return Base64.encodeToString(doFinal2, 2/*NO_WRAP*/);
    }

    // Decodes an obfuscated string and stores the result in out[0].
    private static void decodeString(String source, boolean reverse, int[] a/*offset, length, key, rotate*/, Object[] out) {
        try {
            // Each entry of encoded chooses, for its output position, which of two reflective
            // character transforms the middle loop applies: a value of 1 picks the first, and any
            // other value picks the second.
            byte[] encoded = source.getBytes("");
            IndexHolder indexHolder = new IndexHolder();
            // The array a must hold at least four ints, or ArrayIndexOutOfBoundsException is
            // thrown. Offset and len pick the slice of the table, key is subtracted from every
            // character, and rotate shifts the slice.
            int offset = a[0];
            int len = a[1];
            int key = a[2];
            int rotate = a[3];
            char[] encodedChars = CryptoUtils.encodedChars;
            Throwable error;

            // Any failure inside this labeled block breaks out of it to the rethrow code that
            // follows the block.
            decode: {
                if (encodedChars != null) {
                    stateB = (stateA + 87) % 128;
                    int strLength = encodedChars.length;

                    char[] strChars = new char[strLength];
                    for (int index = 0; index < strLength; index++) {
                        stateB = (stateA + 11) % 128;
                        char encodedChar = encodedChars[index];
                        char charValue;
                        try {
                            Object[] args = {(int) encodedChar};
                            // Each reflective method is found once and cached in
                            // ReflectCache.methodCache under a fixed key, so later calls reuse it
                            // instead of looking it up again.
                            Object method = ReflectCache.methodCache.get(-1588967562);
                            if (method == null) {
                                int nameLength = MotionEvent.axisFromString("") + 18;
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                method = ((Class) ReflectCache.loadClass(nameLength,
                                        (char) (1
                                        - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                                        View.combineMeasuredStates(0, 0) + 67)).getMethod("", int.class);
                                ReflectCache.methodCache.put(-1588967562, method);
                            }
                            // Every table character is mapped through a static method that takes
                            // one int and returns a Character.
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decode;
                        }
                        strChars[index] = charValue;
                    }
                    encodedChars = strChars;
                }

                char[] realChars = new char[len];
                // This throws if offset + len runs past the end of the table.
                System.arraycopy(encodedChars, offset, realChars, 0, len);

                if (encoded != null) {
                    stateA = (stateB + 113) % 128;
                    char[] newChars = new char[len];
                    indexHolder.index = 0;
                    char previous = '\0';
                    // The loop has no increment of its own; it advances only through the method
                    // invoked below with indexHolder, because nothing else here changes
                    // indexHolder.index.
                    while (indexHolder.index < len) {
                        if (encoded[indexHolder.index] == 1) {
                            stateB = (stateA + 67) % 128;
                            int position = indexHolder.index;
                            char current = realChars[indexHolder.index];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                // The second argument is the previous output character, '\0' for
                                // the first one, so each output character depends on the one
                                // before it.
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ReflectCache.methodCache.get(-557880600);
                                if (method == null) {
                                    method = ((Class) ReflectCache.loadClass(Color.argb(0, 0, 0, 0) + 19, (char) Color.alpha(0),
                                            TextUtils.indexOf("", '0', 0, 0) + 610))
                                            .getMethod(methodName((short) 56), int.class, int.class);
                                    ReflectCache.methodCache.put(-557880600, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break decode;
                            }
                            newChars[position] = charValue;
                        } else {
                            int position = indexHolder.index;
                            char current = realChars[indexHolder.index];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ReflectCache.methodCache.get(-912190710);
                                if (method == null) {
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    int nameLength = 20 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                                    char nameKey = (char) TextUtils.getTrimmedLength("");
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    method = ((Class) ReflectCache.loadClass(nameLength, nameKey,
                                            (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 740))
                                            .getMethod(methodName((short) 0), int.class, int.class);
                                    ReflectCache.methodCache.put(-912190710, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break decode;
                            }
                            newChars[position] = charValue;
                        }
                        previous = newChars[indexHolder.index];
                        try {
                            Object[] args = {indexHolder, indexHolder};
                            Object method = ReflectCache.methodCache.get(-1872756627);
                            if (method == null) {
                                float minVolume = AudioTrack.getMinVolume();
                                int nameLength = 19 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                                char nameKey = (char) (TextUtils.getOffsetAfter("", 0) + 30758);
                                float complexToFloat = TypedValue.complexToFloat(0);
                                method = ((Class) ReflectCache.loadClass(nameLength, nameKey,
                                        684 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)))
                                        .getMethod(methodName((short) 1), Object.class, Object.class);
                                ReflectCache.methodCache.put(-1872756627, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decode;
                        }
                    }
                    realChars = newChars;
                }
                int cursor;
                if (rotate > 0) {
                    int counter = stateA + 35;
                    stateB = counter % 128;
                    if (counter % 2 == 0) {
                        char[] newChars = new char[len];
                        cursor = 0;
                        System.arraycopy(realChars, 0, newChars, 1, len);
                        System.arraycopy(newChars, 1, realChars, len / rotate, rotate);
                        System.arraycopy(newChars, rotate, realChars, 1, len >>> rotate);
                    } else {
                        cursor = 0;
                        char[] newChars = new char[len];
                        System.arraycopy(realChars, 0, newChars, 0, len);
                        // This branch rotates left by rotate: for "abcde" with rotate 2, split is
                        // 3, so a and b move to positions 3 and 4 and c, d, e move to positions 0
                        // to 2, giving "cdeab". The value of rotate must not exceed len.
                        int split = len - rotate;
                        System.arraycopy(newChars, 0, realChars, split, rotate);
                        System.arraycopy(newChars, rotate, realChars, 0, split);
                    }
                } else {
                    cursor = 0;
                }
                // Reversal mirrors the positions, so "cdeab" becomes "baedc".
                if (reverse) {
                    char[] newChars = new char[len];
                    while (true) {
                        indexHolder.index = cursor;
                        if (indexHolder.index >= len) {
                            break;
                        }
                        stateB = (stateA + 31) % 128;
                        newChars[indexHolder.index] = realChars[len - indexHolder.index - 1];
                        cursor = indexHolder.index + 1;
                    }
                    realChars = newChars;
                }
                if (key > 0) {
                    int shiftIndex = 0;
                    while (true) {
                        indexHolder.index = shiftIndex;
                        if (indexHolder.index >= len) {
                            break;
                        }
                        // Subtracting the key shifts every character down; for example, 'd' (100)
                        // with a key of 3 becomes 'a' (97).
                        realChars[indexHolder.index] = (char) (realChars[indexHolder.index] - a[2]);
                        shiftIndex = indexHolder.index + 1;
                    }
                }
                out[0] = new String(realChars);
                return;
            }
            // A reflective call wraps what the target throws in InvocationTargetException, so the
            // cause is rethrown when present to surface the underlying error.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    static void initBytes() {
        emptyBytes = new byte[]{};
    }

    private static String methodName(short code) {
        // The result is one character whose value is code + 66, built with the String(byte[], int
        // hibyte) constructor and a high byte of 0; for example, code 1 gives character value 67.
        byte[] bytes = {(byte) (code + 66)};
        return new String(bytes, 0);
    }

    static void initChars() {
        encodedChars = new char[]{};
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets checked throwables pass undeclared. The RuntimeException return
        // type lets callers write "throw sneakyThrow(x)" so the compiler treats the path as ended,
        // even though the method never returns.
        throw (T) thrown;
    }
}
