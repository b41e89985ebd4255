/*
 * Builds a JwtRsaSsaPkcs1VerifyKeyManager11 around the Reader given as the first array element,
 * and updates two shared static counters on each call.
 */
package o;

import com.assaabloy.lorvotor.api.ble.Reader;

public final class ManagerFactory {

  private static int counter = 1;
  private static int dispatchState;

  public static Object createManager(Object[] objects) {
    // objects must hold at least one element, and that element must be a Reader or null; otherwise
    // the index or the cast throws.
    Reader reader = (Reader) objects[0];
    int i = counter;
    // (i & 105) + (i | 105) equals i + 105, so a counter of 1 gives 106.
    int i1 = (i & 105) + (i | 105);
    dispatchState = i1 % 128;
    if (i1 % 2 != 0) {
      throw null;
    }
    if (reader == null) {
      int i2 = (((i ^ 67) | (i & 67)) << 1) - (~(-(~(i & 67) & (i | 67)))) - 1;
      dispatchState = i2 % 128;
      if (i2 % 2 == 0) {
        return null;
      }
      throw null;
    }
    JwtRsaSsaPkcs1VerifyKeyManager11 manager = new JwtRsaSsaPkcs1VerifyKeyManager11(reader);
    int i4 = dispatchState;
    int i5 = (i4 ^ 109) + ((i4 & 109) << 1);
    counter = i5 % 128;
    if (i5 % 2 == 0) {
      throw new ArithmeticException();
    }
    return manager;
  }
}
