/*
 * Bundles a header, a payload and a key, with length and offset counters that start at zero.
 */
package o;

final class EncryptedPacket {
    final byte[] header;
    final byte[] payload;
    final PacketKey key;
    int length;
    int offset;

    public EncryptedPacket(final byte[] header, final byte[] payload, final PacketKey key) {
        this.header = header;
        this.payload = payload;
        this.key = key;
    }
}
