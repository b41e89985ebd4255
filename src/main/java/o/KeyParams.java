/*
 * Holds elliptic-curve domain parameters as an AlgorithmParameterSpec. Equality and hashing depend
 * only on the curve and generator.
 */
package o;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

public class KeyParams implements AlgorithmParameterSpec {

    public Curve curve;

    public Point generator;

    public BigInteger order;

    public BigInteger cofactor;

    public byte[] seed;

    @Override
    public boolean equals(Object o) {
        // Order, cofactor and seed are ignored, so two specs differing only in those compare
        // equal.
        if (!(o instanceof KeyParams)) return false;
        KeyParams k = (KeyParams) o;
        return this.curve.sameCurve(k.curve) && this.generator.samePoint(k.generator);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares.
        return curve.hashCode() ^ generator.hashCode();
    }

    public KeyParams(Curve curve, Point generator, BigInteger order, BigInteger cofactor, byte[] seed) {
        this.curve = curve;
        // Stores the generator's normalize() result rather than the point passed in.
        this.generator = generator.normalize();
        this.order = order;
        this.cofactor = cofactor;
        this.seed = seed;
    }

}
