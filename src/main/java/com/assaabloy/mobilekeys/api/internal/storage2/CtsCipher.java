/*
 * Encrypts and decrypts byte arrays with AES in CBC mode, using ciphertext stealing so output
 * length always equals input length for inputs of 16 bytes or more. Both public directions funnel
 * complete blocks through process, which asks the subclass for a key through getKey and wipes that
 * key afterwards. The static block first fills the byte and char tables, then builds DEFAULT_KEY
 * from a string produced by decodeString. Several static int counters are updated modulo 128 on
 * most calls, and their parity picks which branch runs, so all methods share that mutable state.
 */
package com.assaabloy.mobilekeys.api.internal.storage2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.runtime.support.IndexHolder;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.crypto.InvalidCipherTextException;

abstract class CtsCipher {
    /**
     * Byte table read by decodeName as a sequence of deltas; set by initBytes.
     */
    private static byte[] nameBytes = null;
    private static int nameOffset;
    private static char[] charPool;
    private static int decodeString;
    /**
     * This and the three int fields below are counters kept modulo 128; methods add constants to
     * them and branch on the parity of the sum.
     */
    private static int loadClass;
    private static int getError;
    private static int charTable;
    /**
     * Key built once in the static block; process refuses to use it unless the instance is a
     * BlockSource16.
     */
    static final byte[] DEFAULT_KEY;

    static {
        nameOffset = 0;
        // initBytes must run before decodeString, because name lookups inside it read nameBytes
        // and nameOffset.
        initBytes();
        decodeString = 0;
        loadClass = 1;
        getError = 0;
        charTable = 1;
        // The char pool has to exist before decodeString slices it on the next lines.
        initChars();
        int[] params = {};
        Object[] out = new Object[1];
        decodeString(null, params, true, out);
        // The decoded text is parsed as hex and interned before conversion.
        DEFAULT_KEY = HexUtils.toBytes(((String) out[0]).intern());
        charTable = (getError + 29) % 128;
    }

    // Ciphertext stealing: the last full block is moved behind the partial one so the output keeps the input length.
    final byte[] encrypt(byte[] data) {
        int step = charTable + 13;
        CtsCipher.getError = step % 128;
        int remainder;
        if (step % 2 != 0) {
            remainder = data.length >>> 62;
            if (remainder == 0) {
                return process(data, true);
            }
        } else {
            // A length that is a whole number of blocks needs no stealing and goes straight to
            // plain CBC.
            remainder = data.length % 16;
            if (remainder == 0) {
                return process(data, true);
            }
        }
        // Zero-pads to the next multiple of 16, which decrypt relies on: for 20 input bytes, (19 /
        // 16 + 1) << 4 = 32, so 12 zero bytes follow.
        byte[] encrypted = process(data.length % 16 != 0 ? Arrays.copyOf(data, (data.length - 1) / 16 + 1 << 4) : data, true);
        int blockCount = data.length / 16;
        // Copies the final 16 ciphertext bytes aside so they can overwrite the tail of the block
        // before it.
        byte[] lastBlock = new byte[16];
        int length = encrypted.length;
        int src = length - 16;
        int dst = 0;
        while (src < length) {
            int state = CtsCipher.getError;
            charTable = (state + 53) % 128;
            lastBlock[dst] = encrypted[src];
            src++;
            dst++;
            charTable = (state + 107) % 128;
        }
        // Start of the write: the partial plaintext block keeps only `remainder` bytes of the
        // previous ciphertext block. For 20 bytes, blockCount 1 and remainder 4 give target 4, so
        // bytes 4..19 receive the last block. With fewer than 16 bytes target is negative and the
        // write throws an index exception.
        int target = (blockCount - 1 << 4) + remainder;
        int index = 0;
        while (index < 16) {
            int state = charTable + 73;
            CtsCipher.getError = state % 128;
            if (state % 2 != 0) {
                encrypted[target] = lastBlock[index];
                lastBlock[index] = 0;
                index += 79;
                target += 101;
                continue;
            }
            // Each copied byte is cleared in the scratch block after use.
            encrypted[target] = lastBlock[index];
            lastBlock[index] = 0;
            index++;
            target++;
        }
        // Cuts the 32-byte buffer in the example back to 20 bytes: 4 bytes of the first ciphertext
        // block followed by the whole final block.
        return Arrays.copyOf(encrypted, data.length);
    }

    /**
     * Reverses encrypt: whole-block input is plain CBC decryption; otherwise the trailing full
     * block is decrypted on its own to recover the stolen bytes.
     */
    final byte[] decrypt(byte[] data) {
        int step = charTable + 53;
        getError = step % 128;
        int parity = step % 2;
        int index = 0;
        int remainder;
        byte[] result;
        if (parity != 0) {
            remainder = data.length / 27;
            if (remainder == 0) {
                result = process(data, false);
                charTable = (getError + 85) % 128;
                return result;
            }
        } else {
            // The remainder equals the length of the short block that encrypt kept in front of the
            // final block.
            remainder = data.length % 16;
            if (remainder == 0) {
                result = process(data, false);
                charTable = (getError + 85) % 128;
                return result;
            }
        }
        // Decrypted with a fresh cipher and no IV parameter, so BouncyCastle CBC uses an all-zero
        // IV and the result is the padded last plaintext XOR the preceding ciphertext block.
        byte[] lastBlock = process(Arrays.copyOfRange(data, data.length - 16, data.length), false);
        // The first remainder bytes are the real last plaintext XOR the stolen ciphertext bytes.
        byte[] head = Arrays.copyOf(lastBlock, remainder);
        // Because encrypt padded with zeros, these bytes are exactly the ciphertext bytes that
        // encrypt dropped.
        byte[] tail = Arrays.copyOfRange(lastBlock, remainder, lastBlock.length);
        // Reassembles the earlier ciphertext with the stolen tail restored and decrypts it as
        // whole blocks; for 20 bytes this is 4 + 12 = 16 bytes giving the first plaintext block.
        byte[] decrypted = process(new FluentOutputStream().write(Arrays.copyOf(data, data.length - 16)).write(tail).toByteArray(),
                false);
        // The short ciphertext piece sitting just before the final block, here bytes 0..3.
        byte[] partial = Arrays.copyOfRange(data, data.length - 16 - remainder, data.length - 16);
        while (index < partial.length) {
            int state = charTable + 99;
            getError = state % 128;
            if (state % 2 != 0) {
                partial[index] ^= head[index];
                index += 37;
                continue;
            }
            // XOR with the matching head byte cancels the ciphertext and leaves the final partial
            // plaintext.
            partial[index] ^= head[index];
            index++;
        }
        // Full blocks first, then the partial block, giving a result as long as the input.
        return new FluentOutputStream().write(decrypted).write(partial).toByteArray();
    }

    /**
     * Runs one AES-CBC pass without padding over input whose length must be a multiple of 16;
     * encrypt and decrypt only pass such lengths on their even-parity paths.
     */
    private byte[] process(byte[] input, boolean encrypt) {
        BufferedBlockCipher cipher = new BufferedBlockCipher(new CBCBlockCipher(new AESEngine()));
        // The array returned by getKey is zeroed below, so a subclass has to hand out a copy it
        // does not need again.
        byte[] key = getKey();
        // Only the dedicated subclass may run with the built-in default key.
        if (Arrays.equals(CtsCipher.DEFAULT_KEY, key)) {
            charTable = (getError + 107) % 128;
            if (!(this instanceof BlockSource16)) {
                int[] params = {};
                Object[] out = new Object[1];
                decodeString("",
                        params, true, out);
                throw new SecurityException(((String) out[0]).intern());
            }
        }
        // A bare KeyParameter means CBC starts from a zero IV; encrypt and decrypt both rely on
        // that for their stealing math.
        cipher.init(encrypt, new KeyParameter(key));
        byte[] output;
        try {
            // Padding failures are reported to callers as ApiException with the storage encryption
            // code.
            output = doFinal(cipher, input);
        } catch (InvalidCipherTextException e) {
            throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED, e);
        } finally {
            // Runs even on failure: reinitialising with a zero key replaces the real key in the
            // engine, and the key array is overwritten.
            cipher.init(true, new KeyParameter(new byte[16]));
            Arrays.fill(key, (byte) 0);
        }
        getError = (charTable + 47) % 128;
        return output;
    }

    /**
     * Sizes the buffer from getOutputSize, then trims it to the bytes that processBytes and
     * doFinal actually wrote.
     */
    private static byte[] doFinal(BufferedBlockCipher cipher, byte[] input) throws InvalidCipherTextException {
        int n = charTable + 15;
        getError = n % 128;
        byte[] result;
        if (n % 2 != 0) {
            byte[] buf = new byte[cipher.getOutputSize(input.length)];
            int outOff = cipher.processBytes(input, 0, input.length, buf, 1);
            result = Arrays.copyOf(buf,
                    outOff << cipher.doFinal(buf, outOff));
        } else {
            byte[] buf = new byte[cipher.getOutputSize(input.length)];
            int outOff = cipher.processBytes(input, 0, input.length, buf, 0);
            // The copy length is the sum of both write counts, so unused buffer space is dropped.
            result = Arrays.copyOf(buf,
                    outOff + cipher.doFinal(buf, outOff));
        }
        return result;
    }

    // Decodes an obfuscated string from the character pool.
    private static void decodeString(String str, int[] params, boolean reverse, Object[] out) {
        // Builds a string from a slice of charPool: each pool char is converted through a
        // reflected method, optionally mixed byte by byte with str, then rotated, reversed and
        // shifted per params before the result goes into out[0].
        try {
            Object raw = str;
            int step = loadClass + 77;
            decodeString = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            // A null str leaves strBytes null and skips the mixing step.
            byte[] strBytes = (byte[]) (str != null ? str.getBytes("ISO-8859-1") : raw);
            IndexHolder holder = new IndexHolder();
            // params holds offset, length, shift and rotation in that order.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] pool = CtsCipher.charPool;
            Throwable error;
            decode: {
                // The whole pool is converted char by char through a method looked up once and
                // cached under a fixed int key.
                if (pool != null) {
                    int poolLength = pool.length;
                    char[] converted = new char[poolLength];
                    for (int index = 0; index < poolLength; index++) {
                        char ch = pool[index];
                        char charValue;
                        try {
                            Object[] args = {(int) ch};
                            Object method = ReflectionCache.methodCache.get(-880718440);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.findClass(20
                                        - View.MeasureSpec.makeMeasureSpec(0, 0),
                                        (char) (ViewConfiguration.getEdgeSlop() >> 16),
                                        1998 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                                byte base = (byte) (nameOffset - 3);
                                byte next = (byte) (base + 1);
                                Object[] name = new Object[1];
                                decodeName(base, next, (byte) next, name);
                                method = type.getMethod((String) name[0], int.class);
                                ReflectionCache.methodCache.put(-880718440, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break decode;
                        }
                        converted[index] = charValue;
                    }
                    pool = converted;
                }
                // Only the length chars starting at offset are kept.
                char[] chars = new char[length];
                System.arraycopy(pool, offset, chars, 0, length);
                if (strBytes != null) {
                    char[] mixed = new char[length];
                    holder.index = 0;
                    char previous = '\0';
                    while (holder.index < length) {
                        loadClass = (decodeString + 29) % 128;
                        // A flag byte of 1 selects one reflected two-argument method, any other
                        // value another; both get the current char and the previous output char.
                        if (strBytes[holder.index] == 1) {
                            int position = holder.index;
                            char current = chars[holder.index];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ReflectionCache.methodCache.get(-945228999);
                                if (method == null) {
                                    int nameLength = 26 - Color.red(0);
                                    char seed = (char) (android.os.Process.myTid() >> 22);
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    Class type = (Class) ReflectionCache.findClass(nameLength, seed,
                                            1328 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                                    byte base = (byte) (nameOffset - 3);
                                    byte next = (byte) (base + 1);
                                    Object[] name = new Object[1];
                                    decodeName(base, next, (byte) (next + 3), name);
                                    method = type.getMethod((String) name[0], int.class, int.class);
                                    ReflectionCache.methodCache.put(-945228999, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break decode;
                            }
                            mixed[position] = charValue;
                        } else {
                            int position = holder.index;
                            char current = chars[holder.index];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ReflectionCache.methodCache.get(1262678036);
                                if (method == null) {
                                    method = ((Class) ReflectionCache.findClass(16
                                            - ExpandableListView.getPackedPositionChild(0L),
                                            (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                                            945 - TextUtils.indexOf("", "", 0, 0))).getMethod("", int.class, int.class);
                                    ReflectionCache.methodCache.put(1262678036, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break decode;
                            }
                            mixed[position] = charValue;
                        }
                        // Chains the output: the next char is combined with this result.
                        previous = mixed[holder.index];
                        try {
                            // The index advance is done by a reflected call on the holder rather
                            // than by a direct increment.
                            Object[] args = {holder, holder};
                            Object method = ReflectionCache.methodCache.get(363009971);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.findClass(26
                                        - TextUtils.lastIndexOf("", '0', 0),
                                        (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 7910),
                                        1379 - (byte) KeyEvent.getModifierMetaStateMask());
                                byte base = (byte) (nameOffset - 3);
                                byte next = (byte) (base + 1);
                                Object[] name = new Object[1];
                                decodeName(base, next, (byte) (next | 0x37), name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methodCache.put(363009971, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break decode;
                        }
                    }
                    chars = mixed;
                }
                // Left rotation by rotation places: for length 5 and rotation 2, split is 3 and
                // "abcde" becomes "cdeab".
                if (rotation > 0) {
                    decodeString = (loadClass + 57) % 128;
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // Reverses the array in place order.
                if (reverse) {
                    char[] reversed = new char[length];
                    int next = 0;
                    while (true) {
                        holder.index = next;
                        if (holder.index >= length) {
                            break;
                        }
                        reversed[holder.index] = chars[length - holder.index - 1];
                        next = holder.index + 1;
                    }
                    chars = reversed;
                }
                // Subtracts params[2] from every char.
                if (shift > 0) {
                    int next = 0;
                    while (true) {
                        holder.index = next;
                        if (holder.index >= length) {
                            break;
                        }
                        loadClass = (decodeString + 81) % 128;
                        chars[holder.index] = (char) (chars[holder.index] - params[2]);
                        next = holder.index + 1;
                    }
                }
                out[0] = new String(chars);
                return;
            }
            // Reflective failures usually wrap the real exception, so the cause is preferred when
            // present.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchecked so decodeString needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Also sets nameOffset to 2, from which decodeName call sites derive their starting arguments.
     */
    static void initBytes() {
        nameBytes = new byte[]{};
        nameOffset = 2;
    }

    static void initChars() {
        charPool = new char[]{};
    }

    // Decodes a reflected method name from the name byte table.
    private static void decodeName(short index, short count, short seed, Object[] out) {
        // Builds a name by starting from 121 minus seed and adding successive table deltas read
        // after index + 4, storing each running value as one byte.
        byte[] table = nameBytes;
        int position = index + 4;
        int length = count * 3;
        int value = 121 - seed;
        byte[] result = new byte[1 - length];
        int last = 0 - length;
        int written;
        if (table == null) {
            written = 0;
            value = position + value;
        } else {
            written = 0;
        }
        // Stops once written reaches last, then converts the collected bytes to a String with high
        // byte 0.
        while (true) {
            position++;
            result[written] = (byte) value;
            int next = written + 1;
            if (written == last) {
                out[0] = new String(result, 0);
                return;
            }
            byte delta = table[position];
            written = next;
            value = delta + value;
        }
    }

    /**
     * Supplies the AES key for each pass; process clears the returned array after use.
     */
    abstract byte[] getKey();

    /**
     * Generic cast erasure lets a checked Throwable leave without being declared; the method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
