/*
 * Adds to Bouncy Castle's ECEndomorphism a method that splits one BigInteger into an array of
 * BigIntegers.
 */
package o;

import java.math.BigInteger;

public interface BigIntegerSplitter extends org.bouncycastle.math.ec.endo.ECEndomorphism {
    public BigInteger[] split(BigInteger bigInteger);

}
