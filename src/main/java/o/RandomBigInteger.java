/*
 * Returns random BigIntegers from 1 up to limit minus 1, drawing from the SecureRandom given to
 * init. init must therefore run before generate.
 */
package o;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class RandomBigInteger implements BigIntegerGenerator
{
    private static final BigInteger ZERO;
    private BigInteger limit;
    private SecureRandom random;
    
    static {
        ZERO = BigInteger.valueOf(0L);
    }
    
    @Override
    public final BigInteger generate() {
        // Candidates are requested with the same bit length as limit. For limit 10 that is 4 bits,
        // and any result of 0 or of 10 and above is drawn again.
        final int bitLength = this.limit.bitLength();
        BigInteger bigInteger;
        // Draw until the value lies in [1, limit).
        do {
            bigInteger = BigIntegers.createRandomBigInteger(bitLength, this.random);
        } while (bigInteger.equals(RandomBigInteger.ZERO) || bigInteger.compareTo(this.limit) >= 0);
        return bigInteger;
    }
    
    @Override
    public final void init(final BigInteger limit, final SecureRandom random) {
        this.limit = limit;
        this.random = random;
    }
}
