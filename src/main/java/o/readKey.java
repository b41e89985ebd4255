package o;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class readKey extends org.bouncycastle.crypto.KeyGenerationParameters {
    public BigInteger setIconSize;
    public int createTranslationAppearAnimator;

    /**
     * Constructs a set of key generation parameters.
     *
     * @param publicExponent the public exponent (this cannot be even).
     * @param random the source of randomness.
     * @param strength the desired strength of the key.
     */
    public readKey(BigInteger publicExponent, SecureRandom random,
            int strength) {
        super(random, strength);

        if (strength < 12) {
            throw new IllegalArgumentException("key strength too small");
        }
        if (!publicExponent.testBit(0)) {
            throw new IllegalArgumentException("public exponent cannot be even");
        }

        this.setIconSize = publicExponent;
        this.createTranslationAppearAnimator = 80;
    }
}
