/*
 * Keeps one shared LiveDataBase of BigInteger values, created when the class loads and reached
 * through getInstance.
 */
package o;

import java.math.BigInteger;

public final class BigIntegerSource extends LiveDataBase<BigInteger> {
   private static BigIntegerSource INSTANCE = new BigIntegerSource();

   private BigIntegerSource() {}

   public static BigIntegerSource getInstance() {
      return INSTANCE;
   }
}
