/*
 * Represents a private scalar for an elliptic-curve domain and rejects values outside the range 1
 * to order minus 1.
 */
package o;

import java.math.BigInteger;

public class Scalar extends EcKeyBase
{
    public final BigInteger scalar;
    
    public Scalar(final BigInteger bigInteger, final EcDomain count) {
        super(true, count);
        if (bigInteger == null) {
            throw new NullPointerException("Scalar cannot be null");
        }
        // Both bounds are checked against the domain order. With an order of 7, the scalars 0 and
        // 7 are rejected and 6 is accepted.
        if (bigInteger.compareTo(MathConstants.ONE) >= 0 && bigInteger.compareTo(count.order) < 0) {
            this.scalar = bigInteger;
            return;
        }
        throw new IllegalArgumentException("Scalar is not in the interval [1, n - 1]");
    }
}
