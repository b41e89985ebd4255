/*
 * Splits a short command APDU into its 4-byte header, optional Lc with data, and an optional
 * trailing Le byte, and serves the parts through the CommandApdu getters. The constructor decides
 * once whether the last byte is Le, and each getter reads only what it stored.
 */
package o;

import java.util.Arrays;

public final class CommandApduBytes implements CommandApdu {
    private byte lastByte = 0;
    private byte[] data;

    public CommandApduBytes(byte[] bytes) {
        if (bytes.length == 5) {
            this.data = Arrays.copyOf(bytes, bytes.length - 1);
            this.lastByte = bytes[bytes.length - 1];
        } else {
            // Keeps every byte when no Le fits. For example, with Lc=2 the command is 4+1+2=7
            // bytes, and 7 <= 2+5 keeps all of them; an eighth byte would become Le.
            if (bytes.length <= 4 || bytes.length <= (bytes[4] & 0xFF) + 5) {
                this.data = Arrays.copyOf(bytes, bytes.length);
                return;
            }
            this.data = Arrays.copyOf(bytes, bytes.length - 1);
            this.lastByte = bytes[bytes.length - 1];
        }
    }

    @Override
    public final int dataLength() {
        byte[] bytes = this.data;
        if (bytes.length <= 4) {
            return 0;
        }
        return bytes[4] & 0xFF;
    }

    @Override
    public final byte cla() {
        return this.data[0];
    }

    @Override
    public final byte ins() {
        return this.data[1];
    }

    @Override
    public final byte p1() {
        return this.data[2];
    }

    @Override
    public final byte p2() {
        return this.data[3];
    }

    @Override
    public final byte[] data() {
        return Arrays.copyOfRange(this.data, Math.min(5, this.data.length), this.data.length);
    }

    @Override
    public final short le() {
        return (short) (this.lastByte & 0xFF);
    }
}
