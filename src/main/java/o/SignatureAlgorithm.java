package o;

import java.math.BigInteger;

/**
 * Signing and verification. verify takes the signature as two values, r and s.
 */
public interface SignatureAlgorithm {
    boolean verify(byte[] message, BigInteger r, BigInteger s);

    void init(boolean signing, ArrayStoreException parameters);

    BigInteger[] sign(byte[] message);
}
