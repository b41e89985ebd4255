/*
 * Contract that is seeded with a BigInteger bound and a SecureRandom, and yields BigInteger keys.
 */
package o;

import java.math.BigInteger;
import java.security.SecureRandom;

public abstract interface KeyGenerator {
   BigInteger generateKey();

   void seed(BigInteger bound, SecureRandom random);
}
