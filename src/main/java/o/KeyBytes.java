/*
 * Wraps a 32-byte key, copied from the front of the given array, as a non-private asymmetric key
 * parameter.
 */
package o;

public final class KeyBytes extends org.bouncycastle.crypto.params.AsymmetricKeyParameter {
   public final byte[] key = new byte[32];

   public KeyBytes(byte[] data) {
      super(false);
      System.arraycopy(data, 0, this.key, 0, 32);
   }
}
