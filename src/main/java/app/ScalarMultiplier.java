package app;

import java.math.BigInteger;

public interface ScalarMultiplier {

  /**
   * Multiplication between a point and a scalar
   *
   * @param point The point.
   * @param scalar The scalar that will multiply the point
   * @return The resulting point.
   */
  org.bouncycastle.math.ec.ECPoint multiply(org.bouncycastle.math.ec.ECPoint point, BigInteger scalar);
}
