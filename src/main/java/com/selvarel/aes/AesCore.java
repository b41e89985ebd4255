package com.selvarel.aes;

/**
 * Core AES cipher functionality.
 */
public final class AesCore {

  /**
   * All tables are filled once in the static block; INV_SBOX and T0 to T3 are indexed by an S-box
   * output, not by the raw byte.
   */
  private static byte[] SBOX = new byte[256];
  static final byte[] INV_SBOX = new byte[256];
  static final int[] T0 = new int[256]; // inverse MixColumns table
  static final int[] T1 = new int[256]; // inverse MixColumns table
  static final int[] T2 = new int[256]; // inverse MixColumns table
  static final int[] T3 = new int[256]; // inverse MixColumns table
  private static int[] RCON = new int[10]; // Round constants

  static {
    // t1 steps through the powers of 3 and t2 through the matching inverses, so each pass fills
    // one nonzero entry; the loop stops after 255 passes when t1 is back at 1.
    byte t1 = 1;
    byte t2 = 1;

    // Iterate over all elements in GF(2^8)
    do {
      // multiply t1 by 3
      t1 ^= t1 << 1 ^ ((t1 & 0x80) != 0 ? 0x1B : 0);

      // divide t2 by 3
      t2 ^= t2 << 1;
      t2 ^= t2 << 2;
      t2 ^= t2 << 4;
      t2 ^= ((t2 & 0x80) != 0 ? 0x09 : 0);

      // affine transformation
      SBOX[t1 & 0xFF] =
          (byte)
              (t2
                  ^ 0x63
                  ^ ((t2 << 1) | ((t2 & 0xFF) >> 7))
                  ^ ((t2 << 2) | ((t2 & 0xFF) >> 6))
                  ^ ((t2 << 3) | ((t2 & 0xFF) >> 5))
                  ^ ((t2 << 4) | ((t2 & 0xFF) >> 4)));
    } while ((t1 & 0xFF) != 1);

    // 0 has no inverse, so its entry is set directly
    SBOX[0] = 0x63;

    // T tables are stored at SBOX[x], so T0[SBOX[b]] yields the inverse-MixColumns column of b
    // itself. Example x = 1: table0 is 0x0E090D0B.
    for (int x = 0; x < 256; x++) {
      int cachedX = SBOX[x] & 0xFF;
      INV_SBOX[cachedX] = (byte) x;

      int value = x;
      int value2 = value << 1;
      if (value2 >= 0x100) value2 ^= 0x11B;

      int value4 = value2 << 1;
      if (value4 >= 0x100) value4 ^= 0x11B;

      int value8 = value4 << 1;
      if (value8 >= 0x100) value8 ^= 0x11B;

      int value98 = value8 ^ value;

      // Bytes from low to high are 11x, 13x, 9x and 14x; T1 to T3 are this word rotated right by
      // 8, 16 and 24 bits.
      int table0 = value98 ^ value2 | (value4 ^ value98) << 8 | (value8 ^ value4 ^ value2) << 24 | value98 << 16;

      T0[cachedX] = table0;
      T1[cachedX] = table0 >>> 8 | table0 << 24;
      T2[cachedX] = table0 >>> 16 | table0 << 16;
      T3[cachedX] = table0 >>> 24 | table0 << 8;
    }

    // Doubling with reduction gives 0x01 up to 0x80, then 0x1B and 0x36.
    int rcon = 0x01;
    RCON[0] = 0x01000000;
    for (int i = 1; i < 10; i++) {
      rcon <<= 1;
      if (rcon >= 0x100) rcon ^= 0x11B;
      RCON[i] = rcon << 24;
    }
  }

  /**
   * Splits each of the four bytes of the provided integer into four 2-bit values.
   *
   * @param value the integer containing the bits to be split
   * @return an array of four byte arrays, each holding four 2-bit values
   */
  public static byte[][] splitBitPairs(int value) {
    // Byte 0 is the least significant, and within a byte the low pair comes first. Example: 0xE4
    // gives {0, 1, 2, 3}.
    final byte[][] bitPairs = new byte[4][]; // one entry per byte of value
    for (int i = 0; i < 4; i++) {
      int section = 0xFF & (value >>> (i << 3));
      bitPairs[i] =
          new byte[] {
            (byte) (section & 0x03),
            (byte) ((section >> 2) & 0x03),
            (byte) ((section >> 4) & 0x03),
            (byte) ((section >> 6) & 0x03)
          };
    }

    return bitPairs;
  }

  /**
   * Expands the AES key and derives the decryption round keys from it.
   *
   * @param key the original AES key
   * @return the decryption round keys as an integer array
   * @throws IllegalArgumentException if the key length is not 128 bits
   */
  static int[] expandKey(byte[] key, int intRounds) throws IllegalArgumentException {
    if (key.length != 16) {
      throw new IllegalArgumentException();
    }

    // Each block of four words uses one RCON entry, so intRounds above 10 throws
    // ArrayIndexOutOfBoundsException; ten rounds give 44 words.
    int[] expandedKey = new int[4 * (intRounds + 1)];
    int index = 0;

    for (int i = 0; i < 4; i++) {
      // No mask is needed here because the sign-extended bits are shifted out.
      int c0 = key[index] << 24; // most significant byte
      int c1 = (key[index + 1] & 0xFF) << 16; // next byte
      int c2 = (key[index + 2] & 0xFF) << 8; // next byte
      int c3 = key[index + 3] & 0xFF; // least significant byte

      expandedKey[i] = c0 | c1 | c2 | c3;
      index += 4;
    }

    /*
     * Derives the remaining words; every fourth word is rotated, substituted
     * and combined with the next round constant.
     */
    int i = 4;
    int rconIndex = 0;
    int step = 0;

    for (;i < expandedKey.length; i++) {
      int temp = expandedKey[i - 1];

      if (step == 0) {
        step = 4;
        // Reading bytes 2, 1, 0, 3 rotates the word left by one byte before substitution.
        temp = SBOX[(temp >>> 16) & 0xFF] << 24
            | (SBOX[(temp >>> 8) & 0xFF] & 0xFF) << 16
            | (SBOX[temp & 0xFF] & 0xFF) << 8
            | SBOX[temp >>> 24] & 0xFF;
        temp ^= RCON[rconIndex++];
      }
      expandedKey[i] = expandedKey[i - 4] ^ temp;
      step--;
    }

    int[] step2 = getDecryptRoundKeys(key, intRounds, expandedKey);
    return step2;
  }

  /**
   * Generates the decryption round keys for the AES cipher.
   *
   * @param key the original AES key
   * @param intRounds the number of rounds for encryption/decryption
   * @param encryptionKeys the encryption round keys
   * @return the decryption round keys as an integer array
   * @throws IllegalArgumentException if the key length is not 128 bits
   */
  private static int[] getDecryptRoundKeys(byte[] key, int intRounds, int[] encryptionKeys)
      throws IllegalArgumentException {
    // Validate key length (must be 128 bits)
    if (key.length != 16) {
      throw new IllegalArgumentException();
    }
    // Round keys come out in reverse order; only the middle rounds go through inverse MixColumns.
    int length = encryptionKeys.length;
    // Initialize the decryption round keys array
    int[] roundKeys = new int[length];

    // Calculate the index for the first key of the last round
    int keyIndex = intRounds << 2;

    // Copy the last encryption round key into the first decryption round key
    roundKeys[0] = encryptionKeys[keyIndex];
    roundKeys[1] = encryptionKeys[keyIndex + 1];
    roundKeys[2] = encryptionKeys[keyIndex + 2];
    roundKeys[3] = encryptionKeys[keyIndex + 3];

    // Update the key index for subsequent operations
    keyIndex -= 4;
    int roundKeyIndex = 4;

    /*
     * Loop through the rounds to generate decryption keys
     */
    int i1 = 1;
    // Looking each byte up through SBOX first cancels the S-box indexing of the T tables.
    while (i1 < intRounds) {
      // Calculate the next set of decryption keys
      roundKeys[roundKeyIndex] =
          T0[SBOX[encryptionKeys[keyIndex] >>> 24] & 0xFF]
              ^ T1[SBOX[(encryptionKeys[keyIndex] >>> 16) & 0xFF] & 0xFF]
              ^ T2[SBOX[(encryptionKeys[keyIndex] >>> 8) & 0xFF] & 0xFF]
              ^ T3[SBOX[encryptionKeys[keyIndex] & 0xFF] & 0xFF];

      // Calculate the second key for the current round
      roundKeys[roundKeyIndex + 1] =
          T0[SBOX[encryptionKeys[keyIndex + 1] >>> 24] & 0xFF]
              ^ T1[SBOX[(encryptionKeys[keyIndex + 1] >>> 16) & 0xFF] & 0xFF]
              ^ T2[SBOX[(encryptionKeys[keyIndex + 1] >>> 8) & 0xFF] & 0xFF]
              ^ T3[SBOX[encryptionKeys[keyIndex + 1] & 0xFF] & 0xFF];

      // Calculate the third key for the current round
      roundKeys[roundKeyIndex + 2] =
          T0[SBOX[encryptionKeys[keyIndex + 2] >>> 24] & 0xFF]
              ^ T1[SBOX[(encryptionKeys[keyIndex + 2] >>> 16) & 0xFF] & 0xFF]
              ^ T2[SBOX[(encryptionKeys[keyIndex + 2] >>> 8) & 0xFF] & 0xFF]
              ^ T3[SBOX[encryptionKeys[keyIndex + 2] & 0xFF] & 0xFF];

      // Calculate the fourth key for the current round
      roundKeys[roundKeyIndex + 3] =
          T0[SBOX[encryptionKeys[keyIndex + 3] >>> 24] & 0xFF]
              ^ T1[SBOX[(encryptionKeys[keyIndex + 3] >>> 16) & 0xFF] & 0xFF]
              ^ T2[SBOX[(encryptionKeys[keyIndex + 3] >>> 8) & 0xFF] & 0xFF]
              ^ T3[SBOX[encryptionKeys[keyIndex + 3] & 0xFF] & 0xFF];

      // Update indices for the next round
      roundKeyIndex += 4;
      // After intRounds - 1 passes keyIndex reaches 0, so the final copy takes the original key
      // words.
      keyIndex -= 4;
      i1++;
    }

    // Copy the last set of decryption keys from the encryption keys
    roundKeys[roundKeyIndex] = encryptionKeys[keyIndex];
    roundKeys[roundKeyIndex + 1] = encryptionKeys[keyIndex + 1];
    roundKeys[roundKeyIndex + 2] = encryptionKeys[keyIndex + 2];
    roundKeys[roundKeyIndex + 3] = encryptionKeys[keyIndex + 3];

    // Return the complete set of decryption round keys
    return roundKeys;
  }
}
