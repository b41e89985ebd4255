/*
 * Card-side DSA key that keeps the domain parameters p, q and g as three KeyComponent byte buffers
 * and converts them to and from BigInteger-based parameter objects. setParameters fills the
 * buffers, getParameters reads them back, and createKeyGenParameters either uses the stored values
 * or, when any is missing, falls back to built-in parameters chosen by the key size given to the
 * constructor. Missing components on reads surface as ApduException with reason 2, and unsupported
 * sizes as reason 1.
 */
package app;

import card.errors.ApduException;

import java.math.BigInteger;
import java.security.SecureRandom;

public class DsaKey extends CardKey {
    /**
     * Holds g, while prime holds p and subprime holds q, as filled by setParameters.
     */
    private KeyComponent base;
    private KeyComponent subprime;
    private KeyComponent prime;
    private boolean reservedFlag;

    /**
     * size and type are inherited from CardKey; size only matters when no parameters have been
     * set, and then it must be 512, 768 or 1024.
     */
    public DsaKey(byte type, short keyLen) {
        this.prime = new KeyComponent();
        this.subprime = new KeyComponent();
        this.base = new KeyComponent();
        size = keyLen;
        this.type = type;
    }

    @Override // app.CardKey
    public void setParameters(CipherParams params) {
        // The cast makes any other CipherParams subtype fail with ClassCastException. Each value
        // goes through BigIntegerBytes.toUnsignedBytes(32, …) and the whole resulting array is
        // stored, so a component's length follows that array rather than the key size.
        DsaKeyParams keyParams = (DsaKeyParams) params;
        KeyComponent primeComponent = this.prime;
        byte[] primeBytes = BigIntegerBytes.toUnsignedBytes(32, keyParams.params.p);
        primeComponent.setBytes(primeBytes, (short) 0, (short) primeBytes.length);
        KeyComponent subprimeComponent = this.subprime;
        byte[] subprimeBytes = BigIntegerBytes.toUnsignedBytes(32, keyParams.params.q);
        subprimeComponent.setBytes(subprimeBytes, (short) 0, (short) subprimeBytes.length);
        KeyComponent baseComponent = this.base;
        byte[] baseBytes = BigIntegerBytes.toUnsignedBytes(32, keyParams.params.g);
        baseComponent.setBytes(baseBytes, (short) 0, (short) baseBytes.length);
    }

    @Override // app.CardKey
    public CipherParams getParameters() {
        // All three components must be set; otherwise ApduException with reason 2 is thrown
        // instead of returning partial parameters.
        if (isInitialized()) {
            KeyComponent primeComponent = this.prime;
            if (primeComponent.initialized) {
                BigInteger p = BigIntegerBytes.fromUnsignedBytes(primeComponent.bytes);
                KeyComponent subprimeComponent = this.subprime;
                if (subprimeComponent.initialized) {
                    BigInteger q = BigIntegerBytes.fromUnsignedBytes(subprimeComponent.bytes);
                    KeyComponent baseComponent = this.base;
                    if (baseComponent.initialized) {
                        return new DsaKeyParams(false, new DsaParams(p, q, BigIntegerBytes.fromUnsignedBytes(baseComponent.bytes)));
                    }
                    throw new ApduException((short) 2);
                }
                throw new ApduException((short) 2);
            }
            throw new ApduException((short) 2);
        }
        throw new ApduException((short) 2);
    }

    @Override // app.CardKey
    public final KeyGenParams createKeyGenParameters(SecureRandom random) {
        // Unlike getParameters, an uninitialized key is not an error here: it drops to the
        // size-based defaults at the end. Example: new DsaKey(t, (short) 1024) with no
        // setParameters call gets the s == 1024 entry from defaultKeyGenParameters.
        if (isInitialized()) {
            KeyComponent primeComponent = this.prime;
            if (primeComponent.initialized) {
                BigInteger p = BigIntegerBytes.fromUnsignedBytes(primeComponent.bytes);
                KeyComponent subprimeComponent = this.subprime;
                if (subprimeComponent.initialized) {
                    BigInteger q = BigIntegerBytes.fromUnsignedBytes(subprimeComponent.bytes);
                    KeyComponent baseComponent = this.base;
                    if (baseComponent.initialized) {
                        return new DsaKeyGenParams(random, new DsaParams(p, q, BigIntegerBytes.fromUnsignedBytes(baseComponent.bytes)));
                    }
                    throw new ApduException((short) 2);
                }
                throw new ApduException((short) 2);
            }
            throw new ApduException((short) 2);
        }
        return defaultKeyGenParameters(size, random);
    }

    // Built-in domain parameters for the supported key sizes.
    public static KeyGenParams defaultKeyGenParameters(short s, SecureRandom random) {
        BigInteger p;
        BigInteger q;
        BigInteger g;
        BigInteger seed;
        int counter;
        // Sizes are matched exactly; for instance 1023 or 2048 reaches the final else and throws
        // ApduException with reason 1. Each branch also supplies a seed and counter that travel
        // with p, q and g as DsaValidationParams.
        if (s == 512) {
            p = new BigInteger("fca682ce8e12caba26efccf7110e526db078b05edecbcd1eb4a208f3ae1617ae01f35b91a47e6df63413c5e12ed0899bcd132acd50d99151bdc43ee737592e17", 16);
            q = new BigInteger("962eddcc369cba8ebb260ee6b6a126d9346e38c5", 16);
            g = new BigInteger("678471b27a9cf44ee91a49c5147db1a9aaf244f05a434d6486931d2d14271b9e35030b71fd73da179069b32e2935630e1c2062354d0da20a6c416e50be794ca4", 16);
            seed = new BigInteger("b869c82b35d70e1b1ff91b28e37a62ecdc34409b", 16);
            counter = 123;
        } else if (s == 768) {
            p = new BigInteger("e9e642599d355f37c97ffd3567120b8e25c9cd43e927b3a9670fbec5d890141922d2c3b3ad2480093799869d1e846aab49fab0ad26d2ce6a22219d470bce7d777d4a21fbe9c270b57f607002f3cef8393694cf45ee3688c11a8c56ab127a3daf", 16);
            q = new BigInteger("9cdbd84c9f1ac2f38d0f80f42ab952e7338bf511", 16);
            g = new BigInteger("30470ad5a005fb14ce2d9dcd87e38bc7d1b1c5facbaecbe95f190aa7a31d23c4dbbcbe06174544401a5b2c020965d8c2bd2171d3668445771f74ba084d2029d83c1c158547f3a9f1a2715be23d51ae4d3e5a1f6a7064f316933a346d3f529252", 16);
            seed = new BigInteger("77d0f8c4dad15eb8c4f2f8d6726cefd96d5bb399", 16);
            counter = 263;
        } else if (s == 1024) {
            p = new BigInteger("fd7f53811d75122952df4a9c2eece4e7f611b7523cef4400c31e3f80b6512669455d402251fb593d8d58fabfc5f5ba30f6cb9b556cd7813b801d346ff26660b76b9950a5a49f9fe8047b1022c24fbba9d7feb7c61bf83b57e7c6a8a6150f04fb83f6d3c51ec3023554135a169132f675f3ae2b61d72aeff22203199dd14801c7", 16);
            q = new BigInteger("9760508f15230bccb292b982a2eb840bf0581cf5", 16);
            g = new BigInteger("f7e1a085d69b3ddecbbcab5c36b857b97994afbbfa3aea82f9574c0b3d0782675159578ebad4594fe67107108180b449167123e84c281613b7cf09328cc8a6e13c167a8b547c8d28e0a3ae1e2bb3a675916ea37f0bfa213562f1fb627a01243bcca4f1bea8519089a883dfe15ae59f06928b665e807b552564014c3bfecf492a", 16);
            seed = new BigInteger("8d5155894229d5e689ee01e6018a237e2cae64cd", 16);
            counter = 92;
        } else {
            throw new ApduException((short) 1);
        }
        // A new DsaKeyGenParams is built on each call around the caller's SecureRandom.
        return new DsaKeyGenParams(random, new DsaParams(p, q, g, new DsaValidationParams(seed.toByteArray(), counter)));
    }

    @Override // app.CardKey
    public boolean isInitialized() {
        // Requires all three components, so a key with only p and q set still counts as
        // uninitialized.
        return this.prime.initialized && this.subprime.initialized && this.base.initialized;
    }
}
