package com.selvarel.aes;

/**
 * Utility class for character permutation based on a long mask.
 */
public final class CharPermuter {

  public int first;
  public int second;
  public int index;
  public int offset;
  public int length;
  public int position;
  public int outputPosition;
  public char current;

  /**
   * Permutes characters based on the provided mask.
   *
   * @param mask the long value used for permutation
   * @param chars the array of characters to permute
   * @param checkValue the value to check against the mask bits
   * @return a permuted character array
   */
  public static char[] permute(long mask, char[] chars, int checkValue) {
    // Chars whose mask bit equals checkValue fill slots 0 to 3 and the rest fill from slot 4,
    // spilling over when one side is full. Example: mask 0b1010, checkValue 1, "abcdef" gives
    // "bdefac".
    char[] permuted = new char[chars.length];

    int firstPosition = 0;
    int firstPass = 4;

    for (int j = 0; j < chars.length; j++) {
      if ((((mask >>> j) & 1) == checkValue && firstPosition < 4) || firstPass >= permuted.length) {
        permuted[firstPosition++] = chars[j];
      } else {
        permuted[firstPass++] = chars[j];
      }
    }

    return permuted;
  }

  /** The same permutation as {@link #permute}, under the name some callers use. */
  public static char[] Ed25519KeyFormat(long mask, char[] chars, int checkValue) {
    return permute(mask, chars, checkValue);
  }

  /** The same permutation as {@link #permute}, under the name some callers use. */
  public static char[] expandKey(long mask, char[] chars, int checkValue) {
    return permute(mask, chars, checkValue);
  }
}
