package com.selvarel.aes;

/**
 * Utility class for bit operations on a byte array based on a long mask.
 */
public final class BitMasker {

  /**
   * Applies a bitwise XOR operation on the provided byte array using a long mask.
   *
   * @param data the byte array to modify
   * @param xorValue the byte value to XOR with
   * @param longMask the long value used as a mask
   */
  public static void xorBytes(byte[] data, byte xorValue, long longMask) {
    // Bit i of longMask selects data[i]; past index 63 the shift wraps, so bit i mod 64 is reused.
    for (int i = 0; i < data.length; i++) {
      long bitMask = 1L << i;
      if ((longMask & bitMask) != 0) {
        data[i] ^= xorValue;
      }
    }
  }
}
