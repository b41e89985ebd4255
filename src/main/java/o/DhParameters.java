/*
 * Holds Diffie-Hellman group parameters as cipher parameters, checked at construction so a private
 * value length above the prime's bit length fails unless an override property is set.
 */
package o;

import java.math.BigInteger;

public class DhParameters implements org.bouncycastle.crypto.CipherParameters {
    private BigInteger subgroupOrder;
    private BigInteger prime;
    private BigInteger generator;
    private int privateValueLength;
    private int flags;
    private BigInteger seed;
    private org.bouncycastle.crypto.params.DHValidationParameters validation;

    @Override
    public boolean equals(Object otherDHParams) {
        // Equality uses only the generator, prime and subgroup order; a null generator equals only
        // another null generator.
        if (otherDHParams instanceof DhParameters) {
            DhParameters otherDHParameters = (DhParameters) otherDHParams;
            if (generator == null) {
                if (otherDHParameters.generator != null) {
                    return false;
                }
            } else if (!generator.equals(otherDHParameters.generator)) {
                return false;
            }
            // Both objects' prime and subgroup order must be non-null, or this call throws
            // NullPointerException.
            return otherDHParameters.prime.equals(prime) && otherDHParameters.subgroupOrder.equals(subgroupOrder);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR of the same fields equality compares, so equal objects hash alike; a null generator
        // adds nothing.
        int code = prime.hashCode() ^ subgroupOrder.hashCode();
        if (generator != null) {
            code ^= generator.hashCode();
        }
        return code;
    }

    public DhParameters(BigInteger prime, BigInteger subgroupOrder, BigInteger generator, int l,
            org.bouncycastle.crypto.params.DHValidationParameters validation) {
        // A private value length longer than the prime is only accepted when explicitly allowed
        if ((l > prime.bitLength()) && !org.bouncycastle.util.Properties.isOverrideSet(
                "org.bouncycastle.dh.allow_unsafe_p_value")) {
            // For example, a 2048-bit prime with l of 2050 is rejected here.
            throw new IllegalArgumentException("unsafe p value so small specific l required");
        }
        this.subgroupOrder = subgroupOrder;
        this.prime = prime;
        this.generator = generator;
        this.privateValueLength = l;
        // Every instance starts with zero flags and no seed.
        this.flags = 0;
        this.seed = null;
        this.validation = validation;
    }
}
