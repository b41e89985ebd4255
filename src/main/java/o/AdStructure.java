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
}
