/*
 * Holds private key bytes for one security category. It accepts category 5 only with exactly 5224
 * bytes and category 6 only with exactly 12392 bytes; any other category or length throws
 * IllegalArgumentException.
 */
package o;

public final class SecurityCategoryKey extends org.bouncycastle.crypto.params.AsymmetricKeyParameter {
    public int securityCategory;
    public byte[] keyData;

    public SecurityCategoryKey(int memLevel, byte[] header) {
        super(true);
        int length = header.length;
        int wantKeyLength;
        if (memLevel == 5) {
            wantKeyLength = 5224;
        } else if (memLevel == 6) {
            wantKeyLength = 12392;
        } else {
            throw new IllegalArgumentException("unknown security category: " + memLevel);
        }
        if (length != wantKeyLength) {
            throw new IllegalArgumentException("invalid key size for security category");
        }
        this.securityCategory = memLevel;
        // Cloning keeps later writes to the caller's array out of keyData.
        this.keyData = org.bouncycastle.util.Arrays.clone(header);
    }
}
