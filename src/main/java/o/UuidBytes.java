package o;

/**
 * Byte order of UUIDs on air: BLE sends them least significant byte first.
 */
public final class UuidBytes {
    private UuidBytes() {
    }

    /**
     * Reverses the bytes in place, turning a big-endian UUID into the BLE order and back.
     */
    public static void reorder(byte[] bytes) {
        for (int i = 0, j = bytes.length - 1; i < j; i++, j--) {
            byte swap = bytes[i];
            bytes[i] = bytes[j];
            bytes[j] = swap;
        }
    }
}
