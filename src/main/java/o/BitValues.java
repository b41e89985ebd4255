/*
 * Shared BigInteger constants for the small values 0, 1, 2, 3, 4 and 8, so every class that uses
 * this interface reuses the same instances.
 */
package o;

import java.math.BigInteger;

public interface BitValues {
    public static final BigInteger ZERO = BigInteger.valueOf(0);
    public static final BigInteger ONE = BigInteger.valueOf(1);
    public static final BigInteger TWO = BigInteger.valueOf(2);
    public static final BigInteger THREE = BigInteger.valueOf(3);
    public static final BigInteger FOUR = BigInteger.valueOf(4);
    public static final BigInteger EIGHT = BigInteger.valueOf(8);
}
