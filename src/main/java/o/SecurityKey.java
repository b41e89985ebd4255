/*
 * Bouncy Castle public key parameter that accepts only categories 5 and 6, requires the byte
 * length fixed for that category, and keeps its own copy of the bytes.
 */
package o;

public final class SecurityKey extends org.bouncycastle.crypto.params.AsymmetricKeyParameter {
  public int category;
  public byte[] key;

  public SecurityKey(int category, byte[] key) {
    super(false);
    int length = key.length;
    int expectedLength;
    // Category 5 needs 14880 bytes and 6 needs 38432; any other category fails here, before the
    // size check.
    if (category != 5) {
      if (category != 6) {
        throw new IllegalArgumentException(
            "unknown security category: " + category);
      }
      expectedLength = 38432;
    } else {
      expectedLength = 14880;
    }
    if (length != expectedLength) {
      throw new IllegalArgumentException("invalid key size for security category");
    }

    this.category = category;
    this.key = org.bouncycastle.util.Arrays.clone(key);
  }
}
