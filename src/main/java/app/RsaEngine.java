/*
 * RSA block engine. init stores the key in an RsaCore helper and picks a randomness source.
 * processBlock converts the input bytes to a number, runs the helper's exponentiation and converts
 * the result back. For CRT keys that carry a public exponent, it blinds the input and verifies the
 * answer, throwing on a mismatch.
 */
package app;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class RsaEngine implements AsymmetricCipher {
    private static final BigInteger ONE;
    private RsaKey core;
    private RsaCore key;
    private SecureRandom random;

    static {
        ONE = BigInteger.valueOf(1);
    }

    @Override
    public int getInputBlockSize() {
        return this.key.getInputBlockSize();
    }

    @Override
    public int getOutputBlockSize() {
        return this.key.getOutputBlockSize();
    }

    public RsaEngine() {
        this.key = new RsaCore();
    }

    @Override
    public void init(boolean forEncryption, CipherParams param) {
        // Randomized params supply their own SecureRandom for CRT keys. A bare CRT key gets one
        // from RandomSource, and non-CRT keys get none because they are never blinded.
        if (param instanceof RandomizedParams) {
            RandomizedParams p = (RandomizedParams) param;
            this.key.parameters = (RsaKey) p.params;
            this.key.forEncryption = forEncryption;
            if (p.params instanceof RsaCrtKey) {
                this.core = (RsaCrtKey) p.params;
                this.random = p.random;
            } else {
                this.core = (RsaKey) p.params;
                this.random = null;
            }
        } else {
            this.key.parameters = (RsaKey) param;
            this.key.forEncryption = forEncryption;
            if (param instanceof RsaCrtKey) {
                this.core = (RsaCrtKey) param;
                this.random = RandomSource.obtain();
            } else {
                this.core = (RsaKey) param;
                this.random = null;
            }
        }
    }

    @Override
    public byte[] processBlock(byte[] in, int inOff, int inLen) {
        if (this.core != null) {
            BigInteger result;
            BigInteger input = this.key.convertInput(in, inOff, inLen);
            if (this.core instanceof RsaCrtKey) {
                RsaCrtKey crtKey = (RsaCrtKey) this.core;
                BigInteger p = crtKey.publicExponent;
                if (p != null) {
                    // Blind the input with a random r, then check the result against the public exponent.
                    BigInteger m = crtKey.modulus;
                    BigInteger ONE2 = ONE;
                    // With private exponent d, (r^e·x)^d ≡ r·x^d mod m. Multiplying by the inverse
                    // from modInverse therefore leaves x^d, while the exponentiation never sees x
                    // itself.
                    BigInteger r = BigIntegerMath.randomInRange(ONE2, m.subtract(ONE2), this.random);
                    BigInteger blinded = r.modPow(p, m).multiply(input).mod(m);
                    result = this.key.process(blinded).multiply(BigIntegerMath.modInverse(m, r)).mod(m);
                    // Raising the result to e must give back the input. Otherwise the output is
                    // withheld and an exception is thrown.
                    if (!input.equals(result.modPow(p, m))) {
                        throw new IllegalStateException("RSA engine faulty decryption/signing detected");
                    }
                } else {
                    result = this.key.process(input);
                }
            } else {
                result = this.key.process(input);
            }
            return this.key.convertOutput(result);
        }
        // Reached when init was never called, because only init sets core.
        throw new IllegalStateException("RSA engine not initialised");
    }
}
