/*
 * Bouncy Castle private key parameter that keeps its own 32-byte key buffer.
 */
package o;

public final class FixedKeyBuffer extends org.bouncycastle.crypto.params.AsymmetricKeyParameter {
    private byte[] key;

    public FixedKeyBuffer(byte[] bArr) {
        super(true);
        key = new byte[32];
        // Input shorter than 32 bytes makes arraycopy throw; any bytes past 32 are ignored.
        System.arraycopy(bArr, 0, key, 0, 32);
    }
}
