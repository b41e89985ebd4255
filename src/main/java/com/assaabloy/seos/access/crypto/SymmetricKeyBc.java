/*
 * Implements SymmetricKey with Bouncy Castle, choosing an AES or DESede engine from the algorithm
 * on each call. Encryption and decryption run CBC block by block with no padding. Callers must
 * therefore pass whole blocks and an IV of exactly one block; the forms without an IV use an
 * all-zero IV. The MAC is a CMAC over the same engine. Key bytes are copied on the way in and on
 * the way out, so the object keeps sole hold of its array.
 */
package com.assaabloy.seos.access.crypto;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.DataValidator;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.util.Arrays;

/**
 * {@link SymmetricKey} on Bouncy Castle: AES-128 or two-key triple DES.
 */
public final class SymmetricKeyBc implements SymmetricKey {

    private final EncryptionAlgorithm algorithm;
    /**
     * Its length equals algorithm.keySize(), checked in the constructor: 16 bytes for both
     * algorithms.
     */
    private final byte[] key;

    public SymmetricKeyBc(EncryptionAlgorithm algorithm, byte[] key) {
        DataValidator.notNull(algorithm, "algorithm");
        DataValidator.length(key, algorithm.keySize(), "key");
        this.algorithm = algorithm;
        this.key = ArrayUtils.copy(key);
    }

    @Override
    public EncryptionAlgorithm algorithm() {
        return algorithm;
    }

    @Override
    public byte[] encoded() {
        return ArrayUtils.copy(key);
    }

    @Override
    public byte[] encrypt(byte[] data) {
        // The zero IV is one block long: 8 bytes for triple DES, 16 for AES.
        return encrypt(data, new byte[algorithm.blockSize()]);
    }

    @Override
    public byte[] encrypt(byte[] data, byte[] iv) {
        return cbc(true, data, iv);
    }

    @Override
    public byte[] decrypt(byte[] data) {
        return decrypt(data, new byte[algorithm.blockSize()]);
    }

    @Override
    public byte[] decrypt(byte[] data, byte[] iv) {
        return cbc(false, data, iv);
    }

    @Override
    public byte[] mac(byte[] data) {
        CMac cmac = new CMac(engine());
        cmac.init(new KeyParameter(key));
        cmac.update(data, 0, data.length);
        // CMac built from just the engine gives a MAC the size of one block, 16 bytes for AES and
        // 8 for triple DES. Any truncation is left to the caller.
        byte[] out = new byte[cmac.getMacSize()];
        cmac.doFinal(out, 0);
        return out;
    }

    private byte[] cbc(boolean encrypt, byte[] data, byte[] iv) {
        int blockSize = algorithm.blockSize();
        DataValidator.length(iv, blockSize, "iv");
        // No padding is added, so 20 bytes under AES (16-byte blocks) is rejected. Zero bytes
        // passes and returns an empty array.
        if (data.length % blockSize != 0) {
            throw new IllegalArgumentException("Data of " + data.length + " bytes is not a whole number of blocks");
        }
        // A fresh cipher on each call means chaining never carries over between calls, only
        // between the blocks of one array.
        BlockCipher cipher = CBCBlockCipher.newInstance(engine());
        cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key), iv));
        byte[] out = new byte[data.length];
        // Each step handles one block; the CBC wrapper chains it to the previous ciphertext block.
        for (int offset = 0; offset < data.length; offset += blockSize) {
            cipher.processBlock(data, offset, out, offset);
        }
        return out;
    }

    private BlockCipher engine() {
        // Any algorithm other than AES_128 gets DESede. With a 16-byte key, DESede runs two-key
        // triple DES.
        return algorithm == EncryptionAlgorithm.AES_128 ? AESEngine.newInstance() : new DESedeEngine();
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares the algorithm and the key contents, matching the hashCode below, so
        // two instances built from equal bytes are equal.
        return o instanceof SymmetricKeyBc && algorithm == ((SymmetricKeyBc) o).algorithm
                && Arrays.equals(key, ((SymmetricKeyBc) o).key);
    }

    @Override
    public int hashCode() {
        return 31 * algorithm.hashCode() + Arrays.hashCode(key);
    }
}
