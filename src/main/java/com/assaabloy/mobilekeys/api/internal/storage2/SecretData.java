/*
 * Holds two secrets: a two-dimensional array of blocks and a single byte array. The constructor
 * and the getters pass these arrays through ArrayUtils.copy rather than handing out the stored
 * fields directly. hasBlocks and getBlocks both call dispatchBlocks with this object. Its integer
 * arguments pick between testing the blocks for presence and returning them. The two static
 * counters are rewritten modulo 128 during these calls.
 */
package com.assaabloy.mobilekeys.api.internal.storage2;

import com.assaabloy.mobilekeys.common.tools.ArrayUtils;

import java.lang.reflect.Array;

final class SecretData
{
  private static int getPercent = 1;
  private static int tickSum;
  /**
   * Starts as a 0-by-0 array and is replaced by the constructor.
   */
  private byte[][] data = (byte[][])Array.newInstance(Byte.TYPE, new int[] { 0, 0 });
  private byte[] msgDataBytes = new byte[0];
  
  SecretData(byte[][] paramArrayOfByte, byte[] paramArrayOfByte1)
  {
    data = ArrayUtils.copy(paramArrayOfByte);
    msgDataBytes = ArrayUtils.copy(paramArrayOfByte1);
  }
  
  // The key arguments select between checking for blocks and copying them
  public static Object dispatchBlocks(Object[] paramArrayOfObject, int paramInt1, int paramInt2, int paramInt3)
  {
    if ((paramInt1 * -209 + paramInt2 * -209 + ~(~paramInt1 | ~paramInt2) * 210 + (~(~paramInt2 | ~paramInt3) | ~(~paramInt1 | paramInt3)) * 210 + (~(paramInt1 | ~paramInt2 | paramInt3) | ~(paramInt2 | (~paramInt1 | ~paramInt3))) * 210) != 1)
    {
      SecretData localSecretData = (SecretData)paramArrayOfObject[0];
      int i = tickSum;
      getPercent = (i + 31) % 128;
      // A null or zero-length block array reports false; one or more rows report true, even when
      // every row is itself empty.
      if (localSecretData.data != null)
      {
        getPercent = (i + 7) % 128;
        if (localSecretData.data.length > 0)
        {
          getPercent = (i + 29) % 128;
          return Boolean.TRUE;
        }
      }
      tickSum = (getPercent + 77) % 128;
      return Boolean.FALSE;
    }
    SecretData localSecretData = (SecretData)paramArrayOfObject[0];
    getPercent = (tickSum + 19) % 128;
    byte[][] arrayOfByte = ArrayUtils.copy(localSecretData.data);
    getPercent = (tickSum + 59) % 128;
    return arrayOfByte;
  }
  
  final byte[] getData()
  {
    getPercent = (tickSum + 17) % 128;
    if (getPercent % 2 == 0) {
      ArrayUtils.copy(msgDataBytes);
      throw null;
    }
    return ArrayUtils.copy(msgDataBytes);
  }
  
  /**
   * True only when the byte array is non-null and holds at least one byte; a null array or a
   * zero-length one gives false.
   */
  final boolean hasData()
  {
    getPercent = (tickSum + 75) % 128;
    if (msgDataBytes != null)
    {
      getPercent = (tickSum + 71) % 128;
      if (getPercent % 2 == 0) {
        throw new ArithmeticException();
      }
      if (msgDataBytes.length > 0)
      {
        getPercent = (tickSum + 13) % 128;
        return true;
      }
    }
    return false;
  }
  
  final boolean hasBlocks()
  {
    // The identity hash code of this object is the third selector input to dispatchBlocks,
    // alongside the fixed constants.
    return ((Boolean)dispatchBlocks(new Object[] { this }, 722550241, -722550241, System.identityHashCode(this))).booleanValue();
  }
  
  final byte[][] getBlocks()
  {
    return (byte[][])dispatchBlocks(new Object[] { this }, 2091526424, -2091526423, System.identityHashCode(this));
  }
}
