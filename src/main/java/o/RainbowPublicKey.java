/*
 * Represents a Rainbow public key as a version, two short matrices and a short vector, exposed
 * through java.security.PublicKey. getEncoded wraps these fields in a RainbowPublicKeyStructure
 * under the Rainbow object identifier with a DER NULL parameter, and getFormat reports X.509. Both
 * equals and hashCode combine all four fields. The constructor stores the arrays exactly as
 * passed.
 */
package o;

import java.security.PublicKey;

public final class RainbowPublicKey implements PublicKey
{
    int version;
    short[][] publicVectors;
    private short[][] coefficients;
    short[] diagonal;
    
    public RainbowPublicKey(final RainbowKeyParams rainbowKeyParams) {
        this(rainbowKeyParams.version, rainbowKeyParams.publicVectors, rainbowKeyParams.coefficients, rainbowKeyParams.diagonal);
    }
    
    public RainbowPublicKey(final int version, final short[][] publicVectors, final short[][] coefficients, final short[] diagonal) {
        this.version = version;
        this.publicVectors = publicVectors;
        this.coefficients = coefficients;
        this.diagonal = diagonal;
    }
    
    @Override
    public final boolean equals(final Object o) {
        boolean b = false;
        if (o != null && o instanceof RainbowPublicKey) {
            final RainbowPublicKey rainbowPublicKey = (RainbowPublicKey)o;
            // The other key's coefficients and diagonal are compared through copies from
            // copyCoefficients and ShortArrays.arrayCopy, while publicVectors is compared
            // directly.
            if (this.version == rainbowPublicKey.version && ShortArrayEquality.deepEquals(this.publicVectors, rainbowPublicKey.publicVectors) && ShortArrayEquality.deepEquals(this.coefficients, rainbowPublicKey.copyCoefficients()) && ShortArrayEquality.arrayEquals(this.diagonal, ShortArrays.arrayCopy(rainbowPublicKey.diagonal))) {
                b = true;
            }
        }
        return b;
    }
    
    @Override
    public final String getAlgorithm() {
        return "Rainbow";
    }
    
    @Override
    public final byte[] getEncoded() {
        return SubjectPublicKeyEncoder.encode(new AlgorithmIdentifier(Oids.RAINBOW, DerNull.INSTANCE), new RainbowPublicKeyStructure(this.version, this.publicVectors, this.coefficients, this.diagonal));
    }
    
    @Override
    public final String getFormat() {
        return "X.509";
    }
    
    @Override
    public final int hashCode() {
        // Each part is folded in as running total times 37 plus the part. Each matrix row is
        // folded in as running total times 257 plus that row's hash. For example, version 1
        // contributes 37 before any array is added.
        int n = this.version * 37;
        short[][] array = this.publicVectors;
        int n2 = 0;
        for (int i = 0; i != array.length; ++i) {
            n2 = n2 * 257 + ShortArrays.arrayHash(array[i]);
        }
        int n3 = (n + n2) * 37;
        short[][] array2 = this.coefficients;
        int n4 = 0;
        for (int n5 = 0; n5 != array2.length; ++n5) {
            n4 = n4 * 257 + ShortArrays.arrayHash(array2[n5]);
        }
        return (n3 + n4) * 37 + ShortArrays.arrayHash(this.diagonal);
    }
    
    /**
     * Builds a new outer array of the same length and fills each slot with ShortArrays.arrayCopy
     * of the matching row.
     */
    public final short[][] copyCoefficients() {
        final short[][] array = new short[this.coefficients.length][];
        int n = 0;
        while (true) {
            final short[][] coefficients = this.coefficients;
            if (n == coefficients.length) {
                break;
            }
            array[n] = ShortArrays.arrayCopy(coefficients[n]);
            ++n;
        }
        return array;
    }
}
