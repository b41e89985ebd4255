/*
 * Signature scheme contract: init with CipherParameters, then sign a message or verify it against
 * r and s.
 */
package o;

import java.math.BigInteger;

import org.bouncycastle.crypto.CipherParameters;

public interface SignatureAlgorithm {
    boolean verify(byte[] message, BigInteger r, BigInteger s);

    void init(boolean signing, CipherParameters parameters);

    BigInteger[] sign(byte[] message);
}
