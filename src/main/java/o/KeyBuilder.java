/*
 * Validates a primary and a secondary key at construction and derives a one-byte keyType category
 * from their types. The constructor needs at least one key and requires each non-null key to be a
 * CompatibleKey; otherwise it throws ApduException with code 1. The secondary key's type is
 * applied after the primary's, so it wins when both map to a category.
 */
package o;

import card.error.ApduException;

import java.security.SecureRandom;

public final class KeyBuilder {
    public byte keyType;
    public SurfaceListener surfaceListener;
    public CornerHandle cornerHandle;
    public short flags;
    public SecureRandom random = new SecureRandom();
    public PrimaryKey primary;
    public SecondaryKey secondary;

    public KeyBuilder(PrimaryKey primaryKey, SecondaryKey secondaryKey) throws ApduException {
        if (primaryKey == null && secondaryKey == null) {
            throw new ApduException((short) 1);
        }
        if (primaryKey != null && !(primaryKey instanceof CompatibleKey)) {
            throw new ApduException((short) 1);
        }
        this.primary = primaryKey;
        PrimaryKey currentPrimary = this.primary;
        if (currentPrimary != null) {
            setKeyType(currentPrimary.getType());
        }
        if (secondaryKey != null && !(secondaryKey instanceof CompatibleKey)) {
            throw new ApduException((short) 1);
        }
        this.secondary = secondaryKey;
        SecondaryKey currentSecondary = this.secondary;
        // Example: a primary of type 6 and a secondary of type 9 leave keyType 4, while a
        // secondary of type 20 keeps the primary's 2.
        if (currentSecondary != null) {
            setKeyType(currentSecondary.getType());
        }
    }

    /**
     * Maps types 4-5, 6, 7-8, 9-10 and 11-12 to categories 1 to 5. Any other value returns early
     * and keeps the previous keyType, which is 0 if none was set.
     */
    private void setKeyType(byte b) {
        byte type;
        switch (b) {
            case 4:
            case 5:
                type = 1;
                break;
            case 6:
                type = 2;
                break;
            case 7:
            case 8:
                type = 3;
                break;
            case 9:
            case 10:
                type = 4;
                break;
            case 11:
            case 12:
                type = 5;
                break;
            default:
                return;
        }
        this.keyType = type;
    }
}
