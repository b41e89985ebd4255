/*
 * Holds a Diffie-Hellman public value y, checked against its group when a group is given.
 */
package o;

import java.math.BigInteger;

public final class DhPublicValue extends DhKeyBase {
    private static final BigInteger ONE;
    private static final BigInteger TWO;

    public BigInteger y;

    static {
        BigInteger two = BigInteger.valueOf(2);
        TWO = two;
        ONE = BigInteger.valueOf(1);
    }

    public DhPublicValue(BigInteger value, DhGroup group) {
        super(false, group);
        // With a group, y must lie in [2, p-2] and satisfy y^q mod p = 1. For example, with p=23
        // and q=11, y=4 passes because 4^11 mod 23 = 1. A null group skips every check.
        if (group != null && (TWO.compareTo(value) > 0 || group.p.subtract(TWO).compareTo(value) < 0 || !ONE.equals(value.modPow(group.q, group.p)))) {
            throw new IllegalArgumentException("y value does not appear to be in correct group");
        }
        this.y = value;
    }
}
