package o;

/**
 * One AD structure of a BLE advertisement: its length byte, its AD type and its data.
 */
public final class AdStructure {
    public final byte length;
    public final int adType;
    public final byte[] data;

    public AdStructure(byte length, int adType, byte[] data) {
        this.length = length;
        this.adType = adType;
        this.data = data;
    }

    /**
     * Byte length of the UUID an AD type carries: 2 for the 16-bit lists and service data (2, 3,
     * 0x16), 4 for the 32-bit ones (4, 5, 0x20), 16 for the 128-bit ones (6, 7, 0x21).
     */
    public static int uuidLength(int adType) {
        switch (adType) {
            case 2: case 3: case 0x16:
                return 2;
            case 4: case 5: case 0x20:
                return 4;
            case 6: case 7: case 0x21:
                return 16;
            default:
                throw new IllegalArgumentException("AD type " + adType + " carries no UUID");
        }
    }
}
