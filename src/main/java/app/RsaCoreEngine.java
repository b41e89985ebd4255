/*
 * Performs the raw RSA operation on byte blocks. convertInput turns a slice into a BigInteger
 * below the modulus, processBlock raises it to the key exponent (through CRT when the key is an
 * RsaPrivateCrtKey), and convertOutput turns the result back into bytes. key and forEncryption
 * must be set before any call, because the block sizes and output padding depend on both.
 */
package app;

import java.math.BigInteger;
import java.util.Arrays;

import org.bouncycastle.crypto.DataLengthException;

final class RsaCoreEngine {
    boolean forEncryption;
    RsaKey key;

    /**
     * With a 2048-bit modulus the input block is 255 bytes when encrypting and 256 when
     * decrypting, so either direction accepts at most 256 bytes: encryption allows length
     * inputBlockSize+1, while decryption rejects it by reaching the final throw. The value must
     * also be below the modulus.
     */
    public final BigInteger convertInput(byte[] bArr, int i, int i2) {
        byte[] bArr2;
        if (i2 > getInputBlockSize() + 1) {
            throw new DataLengthException("input too large for RSA cipher.");
        }
        if (i2 != getInputBlockSize() + 1 || this.forEncryption) {
            // When the slice covers the whole array, it is used directly rather than copied.
            if (i == 0 && i2 == bArr.length) {
                bArr2 = bArr;
            } else {
                byte[] bArr3 = new byte[i2];
                System.arraycopy(bArr, i, bArr3, 0, i2);
                bArr2 = bArr3;
            }
            BigInteger bigInteger = new BigInteger(1, bArr2);
            if (bigInteger.compareTo(this.key.modulus) >= 0) {
                throw new DataLengthException("input too large for RSA cipher.");
            }
            return bigInteger;
        }
        throw new DataLengthException("input too large for RSA cipher.");
    }

    /**
     * When encrypting, toByteArray may prepend a zero sign byte (257 bytes for a 256-byte block),
     * which is stripped; a shorter result, say 250 bytes, is right-aligned at offset 6 in a zeroed
     * 256-byte array so the output always has the full block length.
     */
    public final byte[] convertOutput(BigInteger bigInteger) {
        byte[] byteArray = bigInteger.toByteArray();
        if (this.forEncryption) {
            if (byteArray[0] == 0 && byteArray.length > getOutputBlockSize()) {
                int length = byteArray.length - 1;
                byte[] bArr = new byte[length];
                System.arraycopy(byteArray, 1, bArr, 0, length);
                return bArr;
            }
            if (byteArray.length < getOutputBlockSize()) {
                byte[] bArr2 = new byte[getOutputBlockSize()];
                System.arraycopy(byteArray, 0, bArr2, bArr2.length - byteArray.length, byteArray.length);
                return bArr2;
            }
            return byteArray;
        }
        // When decrypting, only the sign byte is dropped and no padding is added, so leading zero
        // bytes of the value are lost.
        byte[] bArr3 = byteArray[0] == 0 ? new byte[byteArray.length - 1] : new byte[byteArray.length];
        // Skip the leading sign byte when present
        System.arraycopy(byteArray, byteArray[0] == 0 ? 1 : 0, bArr3, 0, bArr3.length);
        // Wipes the intermediate array, so the decrypted bytes remain only in the returned copy.
        Arrays.fill(byteArray, (byte) 0);
        return bArr3;
    }

    public final int getInputBlockSize() {
        int bitLength = (this.key.modulus.bitLength() + 7) / 8;
        return this.forEncryption ? bitLength - 1 : bitLength;
    }

    /**
     * Encryption output has the full modulus byte length; decryption output is one byte shorter,
     * matching the encryption input block.
     */
    public final int getOutputBlockSize() {
        int bitLength = (this.key.modulus.bitLength() + 7) / 8;
        if (this.forEncryption) {
            return bitLength;
        }
        return bitLength - 1;
    }

    /**
     * Keys other than RsaPrivateCrtKey use a single modPow with key.exponent and key.modulus.
     */
    public final BigInteger processBlock(BigInteger bigInteger) {
        if (this.key instanceof RsaPrivateCrtKey) {
            RsaPrivateCrtKey crtKey = (RsaPrivateCrtKey) this.key;
            BigInteger bigInteger2 = crtKey.p;
            BigInteger bigInteger3 = crtKey.q;
            BigInteger bigInteger4 = crtKey.dP;
            BigInteger bigInteger5 = crtKey.dQ;
            BigInteger bigInteger6 = crtKey.qInv;
            // Chinese remainder theorem: combine the partial results modulo p and q
            BigInteger bigInteger7 = bigInteger.remainder(bigInteger2).modPow(bigInteger4, bigInteger2);
            BigInteger bigInteger8 = bigInteger.remainder(bigInteger3).modPow(bigInteger5, bigInteger3);
            // Garner's step: h = (m1 - m2) * qInv mod p, and the result m2 + h*q lies in [0, p*q)
            // and equals the full-modulus exponentiation.
            return bigInteger7.subtract(bigInteger8).multiply(bigInteger6).mod(bigInteger2).multiply(bigInteger3).add(bigInteger8);
        }
        return bigInteger.modPow(this.key.exponent, this.key.modulus);
    }
}
