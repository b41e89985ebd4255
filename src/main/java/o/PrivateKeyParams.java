/*
 * Holds the parameters of an RSA private key with CRT values. The constructor passes true as the
 * private flag to RSAKeyParameters, with the first and third arguments as its modulus and
 * exponent, and keeps the other values in public mutable fields.
 */
package o;

import java.math.BigInteger;

public final class PrivateKeyParams extends org.bouncycastle.crypto.params.RSAKeyParameters {
    public BigInteger exponent1;
    public BigInteger exponent2;
    public BigInteger modulus;
    public BigInteger prime1;
    public BigInteger prime2;
    public BigInteger privateExponent;

    public PrivateKeyParams(BigInteger publicExponent, BigInteger modulus, BigInteger privateValue, BigInteger privateExponent,
                            BigInteger prime1, BigInteger prime2, BigInteger exponent1, BigInteger exponent2) {
        super(true, publicExponent, privateValue);
        this.modulus = modulus;
        this.privateExponent = privateExponent;
        this.prime1 = prime1;
        this.prime2 = prime2;
        this.exponent1 = exponent1;
        this.exponent2 = exponent2;
    }
}
